/*
 * Binds a layout whose root is a RelativeLayout to typed public fields, one per child view.
 * Instances come only from bind, because the constructor is private: bind searches the given tree
 * for every field except root, stops at the first id it cannot find, and otherwise passes all the
 * views to the constructor, which just stores them. All lookups share one id variable, so the
 * exception raised on failure names exactly the view that stopped the search. No view is created,
 * inflated or attached here; the caller must supply an already built tree.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;

public final class ContentMainPreSaleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.TotalItemsLayout; the field keeps the id's capital letter, unlike most fields
   * here, and TotalLayout below follows the same pattern.
   */
  @NonNull
  public final RelativeLayout TotalItemsLayout;

  @NonNull
  public final RelativeLayout TotalLayout;

  @NonNull
  public final TextView addDiscount;

  @NonNull
  public final TextView addTax;

  @NonNull
  public final AppCompatButton btnSaveForLater;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final RelativeLayout card2value;

  /**
   * Each default-payment field (the cv, iv and tv ones numbered 1 and 2) is found by its own id
   * anywhere under the root, not inside this card, so bind does not check how they nest.
   */
  @NonNull
  public final CardView cvDefaultPayment1;

  @NonNull
  public final CardView cvDefaultPayment2;

  @NonNull
  public final TextView grandTotal;

  /**
   * itemsListRc and subRecycleView are separate RecyclerViews with different ids; the binding
   * gives neither an adapter nor a layout manager, and a RecyclerView shows no rows until both are
   * set.
   */
  @NonNull
  public final RecyclerView itemsListRc;

  @NonNull
  public final ImageView ivDefaultPayment1;

  @NonNull
  public final ImageView ivDefaultPayment2;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llPaymentMode;

  @NonNull
  public final LinearLayout llTaxDisc;

  /**
   * Bound from R.id.more_payments: the id uses an underscore where the field is camel case, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final CardView morePayments;

  /**
   * Declared as AppCompatButton; if the view with R.id.rlAddItem is of another type, the
   * assignment in bind throws ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final AppCompatButton rlAddItem;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final RelativeLayout rlTax;

  /**
   * Not found by id: bind assigns the root view cast to RelativeLayout, so this field and
   * getRoot() return the same object, and it can never trigger the missing-view exception.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView subRecycleView;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final RelativeLayout subtotalLayout;

  @NonNull
  public final TextView subtotalPrice;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvDefaultPayment1;

  @NonNull
  public final TextView tvDefaultPayment2;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPaymentModes;

  @NonNull
  public final TextView tvTotalItems;

  /**
   * Bound from R.id.view, not from an id named after the field; typed as plain View, so any view
   * class carrying that id is accepted.
   */
  @NonNull
  public final View viewTotal;

  /**
   * Takes views already found and checked by bind and only stores them, so the non-null promise of
   * every field rests on bind's checks running first.
   */
  private ContentMainPreSaleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout TotalItemsLayout, @NonNull RelativeLayout TotalLayout,
      @NonNull TextView addDiscount, @NonNull TextView addTax,
      @NonNull AppCompatButton btnSaveForLater, @NonNull CardView card1, @NonNull CardView card2,
      @NonNull RelativeLayout card2value, @NonNull CardView cvDefaultPayment1,
      @NonNull CardView cvDefaultPayment2, @NonNull TextView grandTotal,
      @NonNull RecyclerView itemsListRc, @NonNull ImageView ivDefaultPayment1,
      @NonNull ImageView ivDefaultPayment2, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llPaymentMode, @NonNull LinearLayout llTaxDisc,
      @NonNull CardView morePayments, @NonNull AppCompatButton rlAddItem,
      @NonNull RelativeLayout rlDiscount, @NonNull RelativeLayout rlTax,
      @NonNull RelativeLayout root, @NonNull RecyclerView subRecycleView,
      @NonNull TextView subtotal, @NonNull RelativeLayout subtotalLayout,
      @NonNull TextView subtotalPrice, @NonNull TextView total,
      @NonNull TextView tvDefaultPayment1, @NonNull TextView tvDefaultPayment2,
      @NonNull TextView tvMore, @NonNull TextView tvPaymentModes, @NonNull TextView tvTotalItems,
      @NonNull View viewTotal) {
    this.rootView = rootView;
    this.TotalItemsLayout = TotalItemsLayout;
    this.TotalLayout = TotalLayout;
    this.addDiscount = addDiscount;
    this.addTax = addTax;
    this.btnSaveForLater = btnSaveForLater;
    this.card1 = card1;
    this.card2 = card2;
    this.card2value = card2value;
    this.cvDefaultPayment1 = cvDefaultPayment1;
    this.cvDefaultPayment2 = cvDefaultPayment2;
    this.grandTotal = grandTotal;
    this.itemsListRc = itemsListRc;
    this.ivDefaultPayment1 = ivDefaultPayment1;
    this.ivDefaultPayment2 = ivDefaultPayment2;
    this.llButtons = llButtons;
    this.llPaymentMode = llPaymentMode;
    this.llTaxDisc = llTaxDisc;
    this.morePayments = morePayments;
    this.rlAddItem = rlAddItem;
    this.rlDiscount = rlDiscount;
    this.rlTax = rlTax;
    this.root = root;
    this.subRecycleView = subRecycleView;
    this.subtotal = subtotal;
    this.subtotalLayout = subtotalLayout;
    this.subtotalPrice = subtotalPrice;
    this.total = total;
    this.tvDefaultPayment1 = tvDefaultPayment1;
    this.tvDefaultPayment2 = tvDefaultPayment2;
    this.tvMore = tvMore;
    this.tvPaymentModes = tvPaymentModes;
    this.tvTotalItems = tvTotalItems;
    this.viewTotal = viewTotal;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers get RelativeLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Works on an already inflated tree and only searches under rootView, which must be a
   * RelativeLayout for the final cast to succeed. Lookup order decides which id is reported when
   * several are missing: if both tvMore and addTax are absent, the message names addTax, because
   * it is checked first.
   */
  @NonNull
  public static ContentMainPreSaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves the block with id still holding the failed lookup's value; only a full pass
    // reaches the return inside, so the code after the block runs solely on failure.
    missingId: {
      id = R.id.TotalItemsLayout;
      RelativeLayout TotalItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (TotalItemsLayout == null) {
        break missingId;
      }

      id = R.id.TotalLayout;
      RelativeLayout TotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (TotalLayout == null) {
        break missingId;
      }

      id = R.id.addDiscount;
      TextView addDiscount = ViewBindings.findChildViewById(rootView, id);
      if (addDiscount == null) {
        break missingId;
      }

      id = R.id.addTax;
      TextView addTax = ViewBindings.findChildViewById(rootView, id);
      if (addTax == null) {
        break missingId;
      }

      id = R.id.btnSaveForLater;
      AppCompatButton btnSaveForLater = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveForLater == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card2value;
      RelativeLayout card2value = ViewBindings.findChildViewById(rootView, id);
      if (card2value == null) {
        break missingId;
      }

      id = R.id.cvDefaultPayment1;
      CardView cvDefaultPayment1 = ViewBindings.findChildViewById(rootView, id);
      if (cvDefaultPayment1 == null) {
        break missingId;
      }

      id = R.id.cvDefaultPayment2;
      CardView cvDefaultPayment2 = ViewBindings.findChildViewById(rootView, id);
      if (cvDefaultPayment2 == null) {
        break missingId;
      }

      id = R.id.grandTotal;
      TextView grandTotal = ViewBindings.findChildViewById(rootView, id);
      if (grandTotal == null) {
        break missingId;
      }

      id = R.id.itemsListRc;
      RecyclerView itemsListRc = ViewBindings.findChildViewById(rootView, id);
      if (itemsListRc == null) {
        break missingId;
      }

      id = R.id.ivDefaultPayment1;
      ImageView ivDefaultPayment1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultPayment1 == null) {
        break missingId;
      }

      id = R.id.ivDefaultPayment2;
      ImageView ivDefaultPayment2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultPayment2 == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llPaymentMode;
      LinearLayout llPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMode == null) {
        break missingId;
      }

      id = R.id.llTaxDisc;
      LinearLayout llTaxDisc = ViewBindings.findChildViewById(rootView, id);
      if (llTaxDisc == null) {
        break missingId;
      }

      id = R.id.more_payments;
      CardView morePayments = ViewBindings.findChildViewById(rootView, id);
      if (morePayments == null) {
        break missingId;
      }

      id = R.id.rlAddItem;
      AppCompatButton rlAddItem = ViewBindings.findChildViewById(rootView, id);
      if (rlAddItem == null) {
        break missingId;
      }

      id = R.id.rlDiscount;
      RelativeLayout rlDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.rlTax;
      RelativeLayout rlTax = ViewBindings.findChildViewById(rootView, id);
      if (rlTax == null) {
        break missingId;
      }

      // Takes rootView itself instead of searching and leaves id unchanged; that is harmless
      // because no break can occur before the next lookup overwrites id.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.subRecycleView;
      RecyclerView subRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (subRecycleView == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.subtotalLayout;
      RelativeLayout subtotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLayout == null) {
        break missingId;
      }

      id = R.id.subtotalPrice;
      TextView subtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (subtotalPrice == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tvDefaultPayment1;
      TextView tvDefaultPayment1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPayment1 == null) {
        break missingId;
      }

      id = R.id.tvDefaultPayment2;
      TextView tvDefaultPayment2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPayment2 == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvPaymentModes;
      TextView tvPaymentModes = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModes == null) {
        break missingId;
      }

      id = R.id.tvTotalItems;
      TextView tvTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItems == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every earlier lookup found its
      // view.
      id = R.id.view;
      View viewTotal = ViewBindings.findChildViewById(rootView, id);
      if (viewTotal == null) {
        break missingId;
      }

      // rootView is cast again and also passed as root, so the constructor receives the same
      // object twice.
      return new ContentMainPreSaleBinding((RelativeLayout) rootView, TotalItemsLayout, TotalLayout,
          addDiscount, addTax, btnSaveForLater, card1, card2, card2value, cvDefaultPayment1,
          cvDefaultPayment2, grandTotal, itemsListRc, ivDefaultPayment1, ivDefaultPayment2,
          llButtons, llPaymentMode, llTaxDisc, morePayments, rlAddItem, rlDiscount, rlTax, root,
          subRecycleView, subtotal, subtotalLayout, subtotalPrice, total, tvDefaultPayment1,
          tvDefaultPayment2, tvMore, tvPaymentModes, tvTotalItems, viewTotal);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing tvMore
    // yields a message ending in id/tvMore after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // The whole bind fails at the first missing view, so no partially filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
