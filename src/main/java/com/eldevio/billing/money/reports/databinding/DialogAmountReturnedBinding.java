/*
 * Gives view-binding access to the amount-returned dialog's LinearLayout root and nine child
 * views, including a total, a price, a clear icon and a checkbox. Both inflate forms go through
 * bind, which looks up all nine views by id in a fixed order. The binding is built only when every
 * lookup succeeds, so a returned binding never has a null field.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.customviews.ExpandableHeightGridLayout;

/**
 * Views of dialog_amount_returned, looked up once by id.
 */
public final class DialogAmountReturnedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountReturnTv;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final CheckBox checkBoxCounter;

  @NonNull
  public final CardView cvBill;

  @NonNull
  public final TextView enableDisableText;

  @NonNull
  public final ExpandableHeightGridLayout expGridLay;

  @NonNull
  public final TextView grandTotal;

  @NonNull
  public final TextView tvPrice;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private DialogAmountReturnedBinding(@NonNull LinearLayout rootView, @NonNull TextView amountReturnTv, @NonNull LinearLayout bottomLayout, @NonNull ImageView btnClear, @NonNull CheckBox checkBoxCounter, @NonNull CardView cvBill, @NonNull TextView enableDisableText, @NonNull ExpandableHeightGridLayout expGridLay, @NonNull TextView grandTotal, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.amountReturnTv = amountReturnTv;
    this.bottomLayout = bottomLayout;
    this.btnClear = btnClear;
    this.checkBoxCounter = checkBoxCounter;
    this.cvBill = cvBill;
    this.enableDisableText = enableDisableText;
    this.expGridLay = expGridLay;
    this.grandTotal = grandTotal;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAmountReturnedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAmountReturnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when attaching, because with true the inflater returns the
    // parent instead of the dialog's root.
    View root = inflater.inflate(R.layout.dialog_amount_returned, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    // bind checks the tree the layout just produced, so a throw here means the layout lacks an id
    // that the field list expects.
    return bind(root);
  }

  /**
   * Lookup order is the field order. If cvBill and tvPrice are both absent, the loop stops at
   * cvBill, and only cvBill is named in the exception.
   */
  @NonNull
  public static DialogAmountReturnedBinding bind(@NonNull View rootView) {
    // The first view not found leaves its id in id, and the message names it.
    int id;
    missingId: {
      // Each step sets id before searching, so a break leaves the failing id for the message.
      id = R.id.amountReturnTv;
      TextView amountReturnTv = ViewBindings.findChildViewById(rootView, id);
      if (amountReturnTv == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.checkBoxCounter;
      CheckBox checkBoxCounter = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCounter == null) {
        break missingId;
      }

      id = R.id.cvBill;
      CardView cvBill = ViewBindings.findChildViewById(rootView, id);
      if (cvBill == null) {
        break missingId;
      }

      id = R.id.enableDisableText;
      TextView enableDisableText = ViewBindings.findChildViewById(rootView, id);
      if (enableDisableText == null) {
        break missingId;
      }

      id = R.id.expGridLay;
      // The lookup returns the view typed as ExpandableHeightGridLayout, so a view of another
      // class under this id fails with ClassCastException rather than with the missing-view
      // message.
      ExpandableHeightGridLayout expGridLay = ViewBindings.findChildViewById(rootView, id);
      if (expGridLay == null) {
        break missingId;
      }

      id = R.id.grandTotal;
      TextView grandTotal = ViewBindings.findChildViewById(rootView, id);
      if (grandTotal == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogAmountReturnedBinding((LinearLayout) rootView, amountReturnTv, bottomLayout, btnClear, checkBoxCounter, cvBill, enableDisableText, expGridLay, grandTotal, tvPrice);
    }
    // Reached only by a break out of missingId. getResourceName gives the package:type/name form
    // of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
