/*
 * Abstract data-binding base that exposes eighteen views and the ReceiptLayoutBinding of an
 * included layout, all received from a subclass constructor. It is inflated without a parent
 * through ViewDataBinding.inflateInternal, using the default component unless the deprecated
 * overload is given another. Only buttons is marked nullable; every other field is marked
 * non-null.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cdflynn.android.library.checkview.CheckView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class NewPostSaleActivityBinding extends ViewDataBinding {
  /**
   * Callers must null-check this field before using it, unlike every other field in this class.
   */
  @Nullable
  public final RelativeLayout buttons;

  @NonNull
  public final CheckView check;

  @NonNull
  public final CardView cvButtons;

  @NonNull
  public final CardView cvShare;

  @NonNull
  public final CardView cvShareSMS;

  @NonNull
  public final CardView cvShareWhatsapp;

  @NonNull
  public final EditText etAmountCollected;

  @NonNull
  public final ImageView icReports;

  @NonNull
  public final ImageView imTTS;

  @NonNull
  public final LinearLayout layoutReturnamount;

  @NonNull
  public final LottieAnimationView lotte;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialButton mbNewSale;

  @NonNull
  public final MaterialButton mbOpenReceipt;

  @NonNull
  public final MaterialButton mbPrintReceipt;

  /**
   * This field is typed as a binding, not a view, so the included layout's views are reached
   * through this object's own members.
   */
  @NonNull
  public final ReceiptLayoutBinding receipt;

  @NonNull
  public final LinearLayout reports;

  @NonNull
  public final TextView tvToReturn;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Each parameter is stored in the field of the same name without any check, so a subclass must
   * pass the views in exactly this order.
   */
  public NewPostSaleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout buttons, CheckView check, CardView cvButtons, CardView cvShare,
      CardView cvShareSMS, CardView cvShareWhatsapp, EditText etAmountCollected, ImageView icReports,
      ImageView imTTS, LinearLayout layoutReturnamount, LottieAnimationView lotte,
      CoordinatorLayout mainContent, MaterialButton mbNewSale, MaterialButton mbOpenReceipt,
      MaterialButton mbPrintReceipt, ReceiptLayoutBinding receipt, LinearLayout reports,
      TextView tvToReturn, TextView tvTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.check = check;
    this.cvButtons = cvButtons;
    this.cvShare = cvShare;
    this.cvShareSMS = cvShareSMS;
    this.cvShareWhatsapp = cvShareWhatsapp;
    this.etAmountCollected = etAmountCollected;
    this.icReports = icReports;
    this.imTTS = imTTS;
    this.layoutReturnamount = layoutReturnamount;
    this.lotte = lotte;
    this.mainContent = mainContent;
    this.mbNewSale = mbNewSale;
    this.mbOpenReceipt = mbOpenReceipt;
    this.mbPrintReceipt = mbPrintReceipt;
    this.receipt = receipt;
    this.reports = reports;
    this.tvToReturn = tvToReturn;
    this.tvTotalAmount = tvTotalAmount;
  }

  @NonNull
  public static NewPostSaleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload below, using DataBindingUtil's default component as the binding
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewPostSaleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the root gets no layout parameters from a
    // container and is returned detached, for the caller to place. The cast throws
    // ClassCastException if the binding returned for the layout is of another type.
    return (NewPostSaleActivityBinding) ViewDataBinding.inflateInternal(inflater, 2131624332, null,
        false, component);
  }
}
