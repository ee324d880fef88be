/*
 * Binds the sales-screen layout to typed view references. inflate turns R.layout.fragment_sales
 * into a view tree, bind looks up twenty-two required children of that tree by id, and the private
 * constructor stores them with the RelativeLayout root in final fields. Callers reach the views
 * through the public fields and the whole tree through getRoot. A missing child stops binding with
 * a NullPointerException that names the absent id, so the layout and this class must agree on ids
 * and view types.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cdflynn.android.library.checkview.CheckView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.customviews.ZxingBarcodeScanner;

public final class FragmentSalesBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to RelativeLayout, so only a tree with
   * that root type can be bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnReceipt;

  @NonNull
  public final ImageView cancelBarCode;

  /**
   * CheckView from an external library; bind needs the child with id check to be of this type.
   */
  @NonNull
  public final CheckView check;

  @NonNull
  public final TextView currencySymbol;

  @NonNull
  public final CardView cvCancelbarcode;

  @NonNull
  public final ImageView cwBarCode;

  @NonNull
  public final CardView cwSave;

  @NonNull
  public final LinearLayout lLCheck;

  /**
   * ViewPager2 found under id pager; any adapter or page wiring is left to the code that uses this
   * binding.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RelativeLayout relMath;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlScanner;

  @NonNull
  public final ZxingBarcodeScanner scannerView;

  @NonNull
  public final LinearLayout subLay;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFormulae;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvMath;

  /**
   * Only bind calls this, after every child lookup has succeeded, so each argument is non-null;
   * the values are stored as given with no further checks.
   */
  private FragmentSalesBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLay,
      @NonNull MaterialButton btnClear, @NonNull MaterialButton btnReceipt,
      @NonNull ImageView cancelBarCode, @NonNull CheckView check, @NonNull TextView currencySymbol,
      @NonNull CardView cvCancelbarcode, @NonNull ImageView cwBarCode, @NonNull CardView cwSave,
      @NonNull LinearLayout lLCheck, @NonNull ViewPager2 pager, @NonNull RelativeLayout relMath,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rlScanner,
      @NonNull ZxingBarcodeScanner scannerView, @NonNull LinearLayout subLay,
      @NonNull TabLayout tabLayout, @NonNull TextView tvFormulae, @NonNull TextView tvItem,
      @NonNull TextView tvItemName, @NonNull TextView tvItemPrice, @NonNull TextView tvMath) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.btnClear = btnClear;
    this.btnReceipt = btnReceipt;
    this.cancelBarCode = cancelBarCode;
    this.check = check;
    this.currencySymbol = currencySymbol;
    this.cvCancelbarcode = cvCancelbarcode;
    this.cwBarCode = cwBarCode;
    this.cwSave = cwSave;
    this.lLCheck = lLCheck;
    this.pager = pager;
    this.relMath = relMath;
    this.relativeLayout = relativeLayout;
    this.rlScanner = rlScanner;
    this.scannerView = scannerView;
    this.subLay = subLay;
    this.tabLayout = tabLayout;
    this.tvFormulae = tvFormulae;
    this.tvItem = tvItem;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvMath = tvMath;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent for the root's layout
    // params while leaving the actual attaching to the next step.
    View root = inflater.inflate(R.layout.fragment_sales, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSalesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // If tvItem and tvMath are both absent, the break at tvItem is taken and tvMath is never
    // looked up, so only tvItem is named in the error.
    missingId: {
      id = R.id.bottomLay;
      // findChildViewById returns null when no descendant has the id; a view of another class
      // under that id fails instead at the assignment to the typed local.
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnClear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnReceipt;
      MaterialButton btnReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnReceipt == null) {
        break missingId;
      }

      id = R.id.cancelBarCode;
      ImageView cancelBarCode = ViewBindings.findChildViewById(rootView, id);
      if (cancelBarCode == null) {
        break missingId;
      }

      id = R.id.check;
      CheckView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // Ids written with underscores, such as currency_symbol, are looked up under that id while
      // the field keeps its own name.
      id = R.id.currency_symbol;
      TextView currencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (currencySymbol == null) {
        break missingId;
      }

      id = R.id.cvCancelbarcode;
      CardView cvCancelbarcode = ViewBindings.findChildViewById(rootView, id);
      if (cvCancelbarcode == null) {
        break missingId;
      }

      id = R.id.cwBarCode;
      ImageView cwBarCode = ViewBindings.findChildViewById(rootView, id);
      if (cwBarCode == null) {
        break missingId;
      }

      id = R.id.cwSave;
      CardView cwSave = ViewBindings.findChildViewById(rootView, id);
      if (cwSave == null) {
        break missingId;
      }

      id = R.id.l_l_check;
      LinearLayout lLCheck = ViewBindings.findChildViewById(rootView, id);
      if (lLCheck == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.relMath;
      RelativeLayout relMath = ViewBindings.findChildViewById(rootView, id);
      if (relMath == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rlScanner;
      RelativeLayout rlScanner = ViewBindings.findChildViewById(rootView, id);
      if (rlScanner == null) {
        break missingId;
      }

      // scanner_view must be the project's ZxingBarcodeScanner, since it is assigned to a local of
      // that class.
      id = R.id.scanner_view;
      ZxingBarcodeScanner scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.subLay;
      LinearLayout subLay = ViewBindings.findChildViewById(rootView, id);
      if (subLay == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_formulae;
      TextView tvFormulae = ViewBindings.findChildViewById(rootView, id);
      if (tvFormulae == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_math;
      TextView tvMath = ViewBindings.findChildViewById(rootView, id);
      if (tvMath == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the cast of rootView to
      // RelativeLayout happens here, after the children are found.
      return new FragmentSalesBinding((RelativeLayout) rootView, bottomLay, btnClear, btnReceipt,
          cancelBarCode, check, currencySymbol, cvCancelbarcode, cwBarCode, cwSave, lLCheck, pager,
          relMath, relativeLayout, rlScanner, scannerView, subLay, tabLayout, tvFormulae, tvItem,
          tvItemName, tvItemPrice, tvMath);
    }
    // getResourceName gives the full name of the failing id in the form package:id/entry, for
    // example ending in id/tvItem when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the message carries only the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
