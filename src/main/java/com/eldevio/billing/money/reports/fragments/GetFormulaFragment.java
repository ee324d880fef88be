/*
 * Dialog calculator keypad for entering an amount or an arithmetic expression. It builds a 4×4
 * grid of keys, and clicks passed to onDialogElementClick append the key's text to tvPrice or
 * delete its last character. After each change, updateKeys first shows every key and then passes
 * sets of keys to loadHiders, depending on how the text ends. The OK key hands the text to the
 * GetValueFromUser callback and dismisses the dialog, while cancelling calls its cancelled method.
 */
package com.eldevio.billing.money.reports.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.customviews.ExpandableHeightGridLayout;
import com.eldevio.billing.money.reports.interfaces.GetValueFromUser;
import com.eldevio.billing.money.reports.models.GridItem;
import com.eldevio.billing.money.reports.utils.Globals;

import java.util.ArrayList;
import java.util.Arrays;

public class GetFormulaFragment extends DialogFragment {

    private ExpandableHeightGridLayout expGridLayout;
    private TextView tvHead, tvPrice;
    private Button btnClear;
    private String head, preLoad;
    /**
     * Receives either the final text or a cancellation.
     */
    private final GetValueFromUser getValueFromUser;

    public GetFormulaFragment(String head, String preLoad, GetValueFromUser getValueFromUser) {
        this.head = head;
        // Initial text placed in tvPrice before any key is pressed.
        this.preLoad = preLoad;
        this.getValueFromUser = getValueFromUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_formula, container);
        expGridLayout = view.findViewById(R.id.parent);
        tvHead = view.findViewById(R.id.tv_head);
        btnClear = view.findViewById(R.id.btn_clear);
        tvPrice = view.findViewById(R.id.tv_amt);
        tvPrice.setText(preLoad);

        // Rows are 1 2 3 minus, 4 5 6 ×, 7 8 9 plus, then dot, 0, div and a green OK image key.
        expGridLayout.setColumnCount(4);
        expGridLayout.setRowCount(4);

        // Add GridItems to the ExpandableHeightGridLayout
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_1)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_2)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_3)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.minus)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_4)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_5)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_6)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem("×"), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_7)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_8)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_9)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.plus)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.dot)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.num_0)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.div)), true));
        expGridLayout.addView(Globals.getBtnImg(new GridItem(R.drawable.ic_ok, Globals.getClr(R.color.green_700)), true));
        return view;
    }

    /**
     * Collects the labels into a list and passes them to Globals.updateBtns on the grid with the
     * flag false.
     */
    private void loadHiders(String... keys) {
        ArrayList<String> listOfStrings = new ArrayList<>(Arrays.asList(keys));
        Globals.updateBtns(expGridLayout, listOfStrings, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the height is measured first. It makes the clear button at least as wide as it
        // is tall.
        btnClear.post(() -> {
            btnClear.setMinimumWidth(btnClear.getHeight());
            btnClear.setMinWidth(btnClear.getHeight());
        });

        // After 50 ms, the grid's minimum height is set to the dialog's width.
        Globals.delay(50, () -> expGridLayout.setMinimumHeight(view.getWidth()));

        tvHead.setText(head);
        updateKeys();
        // Deletes one character. On empty text it does nothing and does not vibrate.
        btnClear.setOnClickListener(v -> {
            String val = Globals.getTV(tvPrice);
            if (!val.isEmpty()) {
                Globals.vibrate();
                tvPrice.setText(val.substring(0, val.length() - 1));
                updateKeys();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    public void onDialogElementClick(View view) {
        // FrameLayout children are ignored; showAllKeys keeps them hidden.
        if (view instanceof FrameLayout) return;
        Globals.vibrate();
        if (view instanceof RelativeLayout) {
            View childView = ((RelativeLayout) view).getChildAt(0);
            if (childView instanceof TextView) {
                String valBtn = Globals.getTV((TextView) childView);
                String valOfTv = Globals.getTV(tvPrice);
                if (valBtn.equals(Globals.getStr(R.string.backSpace))) {
                    if (!valOfTv.isEmpty()) tvPrice.setText(valOfTv.substring(0, valOfTv.length() - 1));
                } else tvPrice.setText(Globals.getTV(tvPrice) + valBtn);
            } else if (childView instanceof ImageView) {
                String copyValOfTv = Globals.getTV(tvPrice);
                // × becomes * for calcMath. The displayed text keeps ×.
                if (copyValOfTv.contains("×"))
                    copyValOfTv = copyValOfTv.replaceAll("×", "*");
                // Needs at least two characters and a numeric result from calcMath on the text
                // minus its first character, so a one-character entry such as "7" is never
                // accepted. The unreplaced text is what gets submitted.
                if (copyValOfTv.length() > 1 && Globals.isNum(Globals.calcMath(copyValOfTv.substring(1), true))) {
                    getValueFromUser.setValue(Globals.getTV(tvPrice));
                    dismiss();
                }
            }
        }

        updateKeys();
    }

    /**
     * Empty text passes the digits, dot and clear key to loadHiders. Text ending in an operator or
     * a dot passes the non-number keys and dot. A separate check then passes the dot again when
     * isFloatTillPrev holds.
     */
    private void updateKeys() {
        showAllKeys(expGridLayout);
        String valOfTv = Globals.getTV(tvPrice);
        if (valOfTv.isEmpty()) {
            loadHiders(Globals.getNums());
            loadHiders(Globals.getStr(R.string.dot));
            loadHiders(Globals.getStr(R.string.clear_key));
        } else if (valOfTv.endsWith(".") ||
                valOfTv.endsWith("+") ||
                valOfTv.endsWith("-") ||
                valOfTv.endsWith("×") ||
                valOfTv.endsWith("÷")
        ) {
            loadHiders(Globals.getNonNums());
            loadHiders(Globals.getStr(R.string.dot));
        }
        if (Globals.isFloatTillPrev(valOfTv)) loadHiders(Globals.getStr(R.string.dot));
    }

    /**
     * Recursive. Every nested view is reset so the rules in updateKeys start from a full keypad,
     * except FrameLayouts, which are always set to GONE.
     */
    private void showAllKeys(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            child.setVisibility((child instanceof FrameLayout) ? View.GONE : View.VISIBLE);
            if (child instanceof ViewGroup) {
                showAllKeys((ViewGroup) child);
            }
        }
    }

    /**
     * Runs only when the dialog is cancelled, not after dismiss() from the OK key, so the callback
     * gets either setValue or cancelled.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        getValueFromUser.cancelled();
    }
}
