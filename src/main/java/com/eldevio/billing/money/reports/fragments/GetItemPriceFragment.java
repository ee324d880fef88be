/*
 * Shows a numeric keypad dialog for entering the price of one item SKU, starting from an optional
 * preloaded value. onCreateView builds a 3x4 grid of digit, decimal-point and done keys, and
 * onViewCreated fills in the heading, the preloaded text and the backspace handler. Key taps reach
 * onDialogElementClick, which appends to the price text or, on done, checks the value with
 * Globals.calcMath. A valid price is stored in Globals.itemPrices and passed to the callback
 * before the dialog closes. After each edit, updateKeys shows every key again and then hides the
 * ones that would make the text invalid.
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
import android.widget.Toast;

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

@SuppressLint("NonConstantResourceId")
public class GetItemPriceFragment extends DialogFragment {
    private String itemSku;
    /**
     * Initial price text; it must be non-null because onViewCreated calls length() on it.
     */
    private String preLoad;
    /**
     * May be null; every use checks for null, so the dialog still works without a listener.
     */
    private final GetValueFromUser getValueFromUser;

    public GetItemPriceFragment(String sku, String preLoad, GetValueFromUser getValueFromUser) {
        this.itemSku = sku;
        this.preLoad = preLoad;
        this.getValueFromUser = getValueFromUser;
    }

    private ExpandableHeightGridLayout expGridLayout;
    private TextView tvHead, tvSubHead, tvPrice;
    private Button btnClear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_counter_dialog, container);
        expGridLayout = view.findViewById(R.id.expGridKeys);
        tvHead = view.findViewById(R.id.dialogFragTV);
        tvSubHead = view.findViewById(R.id.dialogFragTVSub);
        btnClear = view.findViewById(R.id.dialogFragBtnClear);
        tvPrice = view.findViewById(R.id.dialogFragTVPrice);
        // The 12 keys are added in row-major order: 7 8 9 / 4 5 6 / 1 2 3 / . 0 done.
        final int maxCol = 3, maxRow = 4;
        expGridLayout.setColumnCount(maxCol);
        expGridLayout.setRowCount(maxRow);
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_7)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_8)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_9)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_4)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_5)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_6)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_1)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_2)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_3)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_dec_point)), true));
        expGridLayout.addView(Globals.getBtn(new GridItem(Globals.getStr(R.string.symbol_0)), true));
        // The done key holds an image rather than text, and onDialogElementClick uses that to tell
        // it apart from the digit keys.
        expGridLayout.addView(Globals.getBtnImg(new GridItem(R.drawable.ic_done, Globals.getClr(R.color.colorTextWhite)), true));

        return view;
    }

    /**
     * Wraps the labels in a list and hands them to Globals.updateBtns with the flag false;
     * updateKeys calls it only after showAllKeys has reset every key.
     */
    private void loadHiders(String... except) {
        ArrayList<String> items = new ArrayList<>(Arrays.asList(except));
        Globals.updateBtns(expGridLayout, items, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted so that the height is read after layout rather than as 0, which keeps the clear
        // button at least as wide as it is tall.
        btnClear.post(() -> {
            btnClear.setMinimumWidth(btnClear.getHeight());
            btnClear.setMinWidth(btnClear.getHeight());
        });

        Globals.delay(50L, () -> expGridLayout.setMinimumHeight(view.getWidth()));

        tvHead.setText(String.format(Globals.getStr(R.string.item_price), itemSku));
        tvPrice.setText(preLoad);
        // The sub-heading appears only when a previous price was passed in.
        if (preLoad.length() > 0) {
            tvSubHead.setVisibility(View.VISIBLE);
            tvSubHead.setText(String.format(Globals.getStr(R.string.add_sub_from_existing), itemSku));
        }
        // Sets the key state to match the preloaded text before the user types anything.
        updateKeys();

        btnClear.setOnClickListener(clickedView -> {
            String inputText = Globals.getTV(tvPrice);
            // An empty field returns early, with no vibration and no key update.
            if (inputText.isEmpty()) {
                return;
            }
            Globals.vibrate();
            tvPrice.setText(inputText.substring(0, inputText.length() - 1));
            updateKeys();
        });
    }

    @SuppressLint("NonConstantResourceId")
    public void onDialogElementClick(View clickedView) {
        // FrameLayouts are the views showAllKeys sets to GONE, so taps on them are ignored.
        if (clickedView instanceof FrameLayout) {
            return;
        }
        Globals.vibrate();
        String inputText;
        if (clickedView instanceof RelativeLayout) {
            View childAt = ((RelativeLayout) clickedView).getChildAt(0);
            // A text child means a digit or decimal-point key, and its label is appended as typed.
            if (childAt instanceof TextView) {
                String value = Globals.getTV(((TextView) childAt));
                inputText = Globals.getTV(tvPrice);
                inputText += value;
                tvPrice.setText(inputText);
            } else if (childAt instanceof ImageView) {
                inputText = Globals.getTV(tvPrice);
                // The input is rejected with a toast when it evaluates to "0.0", and the dialog
                // stays open; a non-numeric result also leaves it open, with no message.
                if (Globals.calcMath(inputText, true).equals("0.0")) {
                    Toast.makeText(requireContext(), "Please enter value greater than 0.0", Toast.LENGTH_SHORT).show();
                } else if (Globals.isNum(Globals.calcMath(inputText, true))) {
                    // The raw input text is stored under the SKU and passed to the callback, not
                    // the value calcMath returned.
                    Globals.itemPrices.put(itemSku, inputText);
                    if (getValueFromUser != null) {
                        getValueFromUser.setValue(inputText);
                    }
                    this.dismiss();
                }
            }
        }
        // This runs after every handled tap, including the done tap that has just dismissed the
        // dialog.
        updateKeys();
    }

    /**
     * With empty text, the decimal point is hidden so the price cannot start with "."; with
     * "12.5", the point is hidden because the text already contains one.
     */
    private void updateKeys() {
        showAllKeys(expGridLayout);
        String text = Globals.getTV(tvPrice);
        if (text.isEmpty() || text.endsWith(".")) {
            loadHiders(Globals.getStr(R.string.symbol_dec_point));
            loadHiders(Globals.getStr(R.string.zero));
        }

        if (text.contains(Globals.getStr(R.string.symbol_dec_point))) {
            loadHiders(Globals.getStr(R.string.symbol_dec_point));
        }
    }


    /**
     * Walks the children recursively, forcing FrameLayouts to GONE and making every other view
     * visible.
     */
    private void showAllKeys(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            v.setVisibility(v instanceof FrameLayout ? View.GONE : View.VISIBLE);
            if (v instanceof ViewGroup) {
                showAllKeys((ViewGroup) v);
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (getValueFromUser != null) {
            getValueFromUser.cancelled();
        }
    }
}
