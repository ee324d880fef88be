/*
 * Holds non-null references to the subscription screen's views: plan cards, feature cards with
 * labels and icons, trial and premium areas, a FAQ list, loading indicators and two buttons. A
 * concrete subclass resolves each view from the inflated hierarchy and passes all of them to the
 * single constructor, which only stores them. The static inflate methods create an instance
 * through the data binding library, and screen code then reads the public fields directly.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySubscriptionBinding extends ViewDataBinding {
  /**
   * Filled from slot 3 of the subclass's binding array.
   */
  @NonNull
  public final TextView bizliLabel;

  /**
   * buyMonthly and buyYearly come from slots 8 and 10. tvMonthly and tvYearly come from slots 9
   * and 11.
   */
  @NonNull
  public final CardView buyMonthly;

  @NonNull
  public final CardView buyYearly;

  /**
   * Filled from slot 12.
   */
  @NonNull
  public final CardView cwComplimentarySub;

  /**
   * The feature cards come from scattered slots: cwExpense 51, cwInventory 27, cwReceipts 43,
   * cwReports 35 and cwStaffManagement 59.
   */
  @NonNull
  public final CardView cwExpense;

  @NonNull
  public final CardView cwInventory;

  /**
   * Filled from slot 6.
   */
  @NonNull
  public final CardView cwPlans;

  @NonNull
  public final CardView cwReceipts;

  @NonNull
  public final CardView cwReports;

  @NonNull
  public final CardView cwStaffManagement;

  /**
   * cwSubscriptionError comes from slot 25 and its text, tvSubscriptionErrorContent, from slot 26.
   */
  @NonNull
  public final CardView cwSubscriptionError;

  /**
   * Filled from slot 69, next to ivSupport at 70 and tvSupport at 71.
   */
  @NonNull
  public final CardView cwSupport;

  @NonNull
  public final TextView discountCondition;

  @NonNull
  public final TextView extendedMessage;

  /**
   * The only RecyclerView here, filled from slot 68. Its adapter and layout manager must be set by
   * the caller, because nothing in this class sets them.
   */
  @NonNull
  public final RecyclerView faqRecyclerView;

  /**
   * Each feature icon comes from the slot right after its card: expense 52, receipts 44, reports
   * 36 and staff 60.
   */
  @NonNull
  public final ImageView imExpenseIcon;

  @NonNull
  public final ImageView imFlash;

  @NonNull
  public final ImageView imReceiptsIcon;

  @NonNull
  public final ImageView imReportsIcon;

  @NonNull
  public final ImageView imStaffManagementIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView img1;

  /**
   * ivBack comes from slot 2 and ivFAQ from slot 1, the first slot after the root.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFAQ;

  /**
   * A LinearLayout, not an ImageView, despite its prefix. It is filled from slot 15, while
   * llFreeTrial comes from slot 17.
   */
  @NonNull
  public final LinearLayout ivFreeTrial;

  @NonNull
  public final ImageView ivInventory;

  /**
   * The "more" arrow icons come from slots 58, 34, 50, 42 and 66, in the order expense, inventory,
   * receipts, reports, staff.
   */
  @NonNull
  public final ImageView ivMoreExpense;

  @NonNull
  public final ImageView ivMoreInventory;

  @NonNull
  public final ImageView ivMoreReceipts;

  @NonNull
  public final ImageView ivMoreReports;

  @NonNull
  public final ImageView ivMoreStaff;

  @NonNull
  public final ImageView ivSupport;

  @NonNull
  public final LinearLayout llFreeTrial;

  /**
   * A FrameLayout from slot 72. progressBar (73) and pbText (74) take the last two slots.
   */
  @NonNull
  public final FrameLayout loading;

  /**
   * manage comes from slot 24 and upgrade from slot 23. Both are AppCompatButtons.
   */
  @NonNull
  public final AppCompatButton manage;

  @NonNull
  public final TextView pbText;

  @NonNull
  public final TextView premiumLabel;

  /**
   * A RelativeLayout from slot 19, with premiumPlan from slot 21.
   */
  @NonNull
  public final RelativeLayout premiumLayout;

  @NonNull
  public final TextView premiumPlan;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The "more" rows come from slots 56, 32, 48, 40 and 64, in the order expense, inventory,
   * receipts, reports, staff.
   */
  @NonNull
  public final RelativeLayout rlMoreExpense;

  @NonNull
  public final RelativeLayout rlMoreInventory;

  @NonNull
  public final RelativeLayout rlMoreReceipts;

  @NonNull
  public final RelativeLayout rlMoreReports;

  @NonNull
  public final RelativeLayout rlMoreStaff;

  /**
   * Filled from slot 22.
   */
  @NonNull
  public final TextView tvDeviceDetails;

  /**
   * Each feature has a label, subtitle and content view in three consecutive slots. For expense
   * these are 53, 54 and 55 (label, subtitle, content).
   */
  @NonNull
  public final TextView tvExpenseContent;

  @NonNull
  public final TextView tvExpenseLabel;

  @NonNull
  public final TextView tvExpenseSubTitle;

  @NonNull
  public final TextView tvInventoryContent;

  @NonNull
  public final TextView tvInventoryLabel;

  @NonNull
  public final TextView tvInventorySubTitle;

  @NonNull
  public final TextView tvMonthly;

  @NonNull
  public final TextView tvMoreExpense;

  @NonNull
  public final TextView tvMoreInventory;

  @NonNull
  public final TextView tvMoreReceipts;

  @NonNull
  public final TextView tvMoreReports;

  @NonNull
  public final TextView tvMoreStaff;

  @NonNull
  public final TextView tvReceiptLabel;

  @NonNull
  public final TextView tvReceiptsContent;

  @NonNull
  public final TextView tvReceiptsSubTitle;

  @NonNull
  public final TextView tvReportsContent;

  @NonNull
  public final TextView tvReportsLabel;

  @NonNull
  public final TextView tvReportsSubTitle;

  @NonNull
  public final TextView tvStaffContent;

  @NonNull
  public final TextView tvStaffLabel;

  @NonNull
  public final TextView tvStaffSubTitle;

  @NonNull
  public final TextView tvSubscriptionErrorContent;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvTitleSubPage;

  @NonNull
  public final TextView tvTrialContent;

  @NonNull
  public final TextView tvTrialLeft;

  @NonNull
  public final TextView tvYearly;

  @NonNull
  public final AppCompatButton upgrade;

  /**
   * Parameters follow alphabetical field order, not slot order, so the subclass must pass its
   * casts in exactly this sequence. Swapping two arguments of the same type still compiles but
   * wires the wrong view to a field.
   */
  public ActivitySubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bizliLabel, CardView buyMonthly, CardView buyYearly, CardView cwComplimentarySub,
      CardView cwExpense, CardView cwInventory, CardView cwPlans, CardView cwReceipts,
      CardView cwReports, CardView cwStaffManagement, CardView cwSubscriptionError,
      CardView cwSupport, TextView discountCondition, TextView extendedMessage,
      RecyclerView faqRecyclerView, ImageView imExpenseIcon, ImageView imFlash,
      ImageView imReceiptsIcon, ImageView imReportsIcon, ImageView imStaffManagementIcon,
      ImageView imageView, ImageView img1, ImageView ivBack, ImageView ivFAQ,
      LinearLayout ivFreeTrial, ImageView ivInventory, ImageView ivMoreExpense,
      ImageView ivMoreInventory, ImageView ivMoreReceipts, ImageView ivMoreReports,
      ImageView ivMoreStaff, ImageView ivSupport, LinearLayout llFreeTrial, FrameLayout loading,
      AppCompatButton manage, TextView pbText, TextView premiumLabel, RelativeLayout premiumLayout,
      TextView premiumPlan, ProgressBar progressBar, RelativeLayout rlMoreExpense,
      RelativeLayout rlMoreInventory, RelativeLayout rlMoreReceipts, RelativeLayout rlMoreReports,
      RelativeLayout rlMoreStaff, TextView tvDeviceDetails, TextView tvExpenseContent,
      TextView tvExpenseLabel, TextView tvExpenseSubTitle, TextView tvInventoryContent,
      TextView tvInventoryLabel, TextView tvInventorySubTitle, TextView tvMonthly,
      TextView tvMoreExpense, TextView tvMoreInventory, TextView tvMoreReceipts,
      TextView tvMoreReports, TextView tvMoreStaff, TextView tvReceiptLabel,
      TextView tvReceiptsContent, TextView tvReceiptsSubTitle, TextView tvReportsContent,
      TextView tvReportsLabel, TextView tvReportsSubTitle, TextView tvStaffContent,
      TextView tvStaffLabel, TextView tvStaffSubTitle, TextView tvSubscriptionErrorContent,
      TextView tvSupport, TextView tvTitleSubPage, TextView tvTrialContent, TextView tvTrialLeft,
      TextView tvYearly, AppCompatButton upgrade) {
    // super must run before any field assignment. It records the root and the local field count,
    // which the subclass passes as 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bizliLabel = bizliLabel;
    this.buyMonthly = buyMonthly;
    this.buyYearly = buyYearly;
    this.cwComplimentarySub = cwComplimentarySub;
    this.cwExpense = cwExpense;
    this.cwInventory = cwInventory;
    this.cwPlans = cwPlans;
    this.cwReceipts = cwReceipts;
    this.cwReports = cwReports;
    this.cwStaffManagement = cwStaffManagement;
    this.cwSubscriptionError = cwSubscriptionError;
    this.cwSupport = cwSupport;
    this.discountCondition = discountCondition;
    this.extendedMessage = extendedMessage;
    this.faqRecyclerView = faqRecyclerView;
    this.imExpenseIcon = imExpenseIcon;
    this.imFlash = imFlash;
    this.imReceiptsIcon = imReceiptsIcon;
    this.imReportsIcon = imReportsIcon;
    this.imStaffManagementIcon = imStaffManagementIcon;
    this.imageView = imageView;
    this.img1 = img1;
    this.ivBack = ivBack;
    this.ivFAQ = ivFAQ;
    this.ivFreeTrial = ivFreeTrial;
    this.ivInventory = ivInventory;
    this.ivMoreExpense = ivMoreExpense;
    this.ivMoreInventory = ivMoreInventory;
    this.ivMoreReceipts = ivMoreReceipts;
    this.ivMoreReports = ivMoreReports;
    this.ivMoreStaff = ivMoreStaff;
    this.ivSupport = ivSupport;
    this.llFreeTrial = llFreeTrial;
    this.loading = loading;
    this.manage = manage;
    this.pbText = pbText;
    this.premiumLabel = premiumLabel;
    this.premiumLayout = premiumLayout;
    this.premiumPlan = premiumPlan;
    this.progressBar = progressBar;
    this.rlMoreExpense = rlMoreExpense;
    this.rlMoreInventory = rlMoreInventory;
    this.rlMoreReceipts = rlMoreReceipts;
    this.rlMoreReports = rlMoreReports;
    this.rlMoreStaff = rlMoreStaff;
    this.tvDeviceDetails = tvDeviceDetails;
    this.tvExpenseContent = tvExpenseContent;
    this.tvExpenseLabel = tvExpenseLabel;
    this.tvExpenseSubTitle = tvExpenseSubTitle;
    this.tvInventoryContent = tvInventoryContent;
    this.tvInventoryLabel = tvInventoryLabel;
    this.tvInventorySubTitle = tvInventorySubTitle;
    this.tvMonthly = tvMonthly;
    this.tvMoreExpense = tvMoreExpense;
    this.tvMoreInventory = tvMoreInventory;
    this.tvMoreReceipts = tvMoreReceipts;
    this.tvMoreReports = tvMoreReports;
    this.tvMoreStaff = tvMoreStaff;
    this.tvReceiptLabel = tvReceiptLabel;
    this.tvReceiptsContent = tvReceiptsContent;
    this.tvReceiptsSubTitle = tvReceiptsSubTitle;
    this.tvReportsContent = tvReportsContent;
    this.tvReportsLabel = tvReportsLabel;
    this.tvReportsSubTitle = tvReportsSubTitle;
    this.tvStaffContent = tvStaffContent;
    this.tvStaffLabel = tvStaffLabel;
    this.tvStaffSubTitle = tvStaffSubTitle;
    this.tvSubscriptionErrorContent = tvSubscriptionErrorContent;
    this.tvSupport = tvSupport;
    this.tvTitleSubPage = tvTitleSubPage;
    this.tvTrialContent = tvTrialContent;
    this.tvTrialLeft = tvTrialLeft;
    this.tvYearly = tvYearly;
    this.upgrade = upgrade;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToParent is false, so the caller decides where the returned
    // root goes.
    return ViewDataBinding.<ActivitySubscriptionBinding>inflateInternal(inflater, 2131624009, null, false, component);
  }
}
