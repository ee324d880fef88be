/*
 * Exposes the sixteen views of the post-sale layout as final public fields, including a CheckView
 * and a LottieAnimationView from third-party libraries, and offers two static inflate methods.
 * Both factories go through ViewDataBinding.inflateInternal with no parent, so the caller must
 * attach the returned root. The result is cast to this abstract type, and its fields are set only
 * once, in the constructor.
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

public abstract class ActivityPostSaleBinding extends ViewDataBinding  {

  // views
  @NonNull
  public final RelativeLayout buttons;
  @NonNull
  public final CheckView check;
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
  public final LinearLayout reports;
  @NonNull
  public final TextView tvToReturn;
  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Parameters after _localFieldCount must arrive in this exact order, since subclasses pass them
   * positionally. Two neighbouring parameters of the same type, such as mbNewSale and
   * mbOpenReceipt, would still compile if swapped and would bind the wrong buttons.
   */
  public ActivityPostSaleBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RelativeLayout buttons
      , CheckView check
      , CardView cvShare
      , CardView cvShareSMS
      , CardView cvShareWhatsapp
      , EditText etAmountCollected
      , ImageView icReports
      , ImageView imTTS
      , LinearLayout layoutReturnamount
      , LottieAnimationView lotte
      , CoordinatorLayout mainContent
      , MaterialButton mbNewSale
      , MaterialButton mbOpenReceipt
      , LinearLayout reports
      , TextView tvToReturn
      , TextView tvTotalAmount
  ) {
    // Passes the local field count up to ViewDataBinding before the view fields are stored; the
    // subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount );
                this.buttons = buttons;
                this.check = check;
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
                this.reports = reports;
                this.tvToReturn = tvToReturn;
                this.tvTotalAmount = tvTotalAmount;
  }
  @NonNull
  public static ActivityPostSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityPostSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
      root) {
    // Inflates R.layout.activity_post_sale with no parent and without attaching; the second
    // argument is used as the binding component.
    return ((ActivityPostSaleBinding) ViewDataBinding.inflateInternal(inflater, com.eldevio.billing.money.reports.R.layout.activity_post_sale, null, false, root));
  }

}
