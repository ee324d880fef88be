/*
 * Holds typed references to the views of one inflated layout, so callers reach the toolbar, text
 * fields, cards, switches, checkboxes and radio buttons as fields instead of looking them up by
 * id. The static inflate methods pass a layout id to ViewDataBinding with no parent, and
 * ActivityReceiptSettingsBindingImpl below fills every field by position through this class's
 * constructor. Each field is final and set once there, so a binding stays tied to a single view
 * tree for its whole life. No binding variables or observed fields are declared, so the binding
 * carries view references and nothing else.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract so the inflation path can hand back a concrete subclass;
 * ActivityReceiptSettingsBindingImpl is one, and it supplies all sixty-seven views in a single
 * constructor call.
 */
public abstract class ActivityReceiptSettingsBinding extends ViewDataBinding {
  /**
   * The Impl fills this from bindings[13]. Every field below takes one slot of that array, and
   * slots 1 to 67 are each used exactly once. Slot numbers follow the Impl's id map, not this
   * alphabetical field order, so neighbouring fields can sit far apart in the array.
   */
  @NonNull
  public final TextView addtessTv;

  @NonNull
  public final TextView amountSavedDescription;

  @NonNull
  public final View amountSavedDivider;

  @NonNull
  public final RelativeLayout amountSavedSection;

  @NonNull
  public final EditText amountSavedTemplate;

  @NonNull
  public final TextInputLayout amountSavedTemplateLayout;

  /**
   * Slot 1, which the Impl's id map gives to view id 2131427456; ActivityReceiptsBinding looks up
   * its own appbar by that same id.
   */
  @NonNull
  public final AppBarLayout appbar;

  /**
   * Differs from autoemail below only in letter case and in type. This SwitchMaterial comes from
   * slot 67 and the TextView autoemail from slot 66, so check the case before using either.
   */
  @NonNull
  public final SwitchMaterial autoEmail;

  @NonNull
  public final TextView autoemail;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText businessAddress;

  @NonNull
  public final CardView businessAddressCardView;

  @NonNull
  public final CardView businessNameCardView;

  @NonNull
  public final EditText businessPhone;

  @NonNull
  public final CardView businessPhoneCardView;

  @NonNull
  public final EditText businessTaxNo;

  @NonNull
  public final CardView businessTaxNoCardView;

  @NonNull
  public final EditText businessWebsite;

  @NonNull
  public final CardView businessWebsiteCardView;

  @NonNull
  public final View cashierSettingsDivider;

  @NonNull
  public final RelativeLayout cashierSettingsSection;

  @NonNull
  public final CardView checkboxCard;

  @NonNull
  public final RelativeLayout checkboxLabelLayout;

  @NonNull
  public final RelativeLayout customerDetailsLayout;

  @NonNull
  public final View customerSettingsDivider;

  @NonNull
  public final TextInputLayout inputLayoutLastMessage;

  @NonNull
  public final TextInputLayout inputLayoutMessage;

  @NonNull
  public final TextInputLayout inputLayoutName;

  @NonNull
  public final EditText lastMessage;

  @NonNull
  public final View lastMessageDivider;

  @NonNull
  public final View listPriceDivider;

  @NonNull
  public final RelativeLayout listPriceLabelSelection;

  @NonNull
  public final EditText listPriceLabelText;

  @NonNull
  public final EditText message;

  @NonNull
  public final CardView messageCard;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final RelativeLayout messageLabelLayout;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView note;

  /**
   * orderByAdded takes slot 57 and orderByName takes slot 56, the reverse of their field order.
   */
  @NonNull
  public final RadioButton orderByAdded;

  @NonNull
  public final RadioButton orderByName;

  @NonNull
  public final RelativeLayout otherSettingsSection;

  @NonNull
  public final CardView receiptOptions;

  @NonNull
  public final TextView receiptOptionsLabel;

  @NonNull
  public final RelativeLayout receiptOptionsLayout;

  @NonNull
  public final EditText receiptTitle;

  @NonNull
  public final TextView save;

  @NonNull
  public final SwitchMaterial showAmountSaved;

  /**
   * These four show...InReceipt fields are MaterialCheckBox views, unlike the SwitchMaterial show
   * fields; in field order they take slots 15, 11, 19 and 23.
   */
  @NonNull
  public final MaterialCheckBox showBusinessAddressInReceipt;

  @NonNull
  public final MaterialCheckBox showBusinessPhoneInReceipt;

  @NonNull
  public final MaterialCheckBox showBusinessTaxNoInReceipt;

  @NonNull
  public final MaterialCheckBox showBusinessWebsiteInReceipt;

  @NonNull
  public final SwitchMaterial showCashier;

  @NonNull
  public final SwitchMaterial showChangeReturned;

  @NonNull
  public final SwitchMaterial showCustomerAddress;

  @NonNull
  public final SwitchMaterial showCustomerPhone;

  @NonNull
  public final SwitchMaterial showListPrice;

  /**
   * Named like the show switches but typed as a LinearLayout; it takes slot 28, just before
   * showListPrice at slot 29.
   */
  @NonNull
  public final LinearLayout showListPriceInReceiptSection;

  @NonNull
  public final SwitchMaterial showNumberOfItems;

  @NonNull
  public final SwitchMaterial showPaymentDetails;

  @NonNull
  public final SwitchMaterial showPoweredBy;

  @NonNull
  public final SwitchMaterial showRate;

  @NonNull
  public final TextView taxTv;

  @NonNull
  public final RelativeLayout thankyouNoteSection;

  /**
   * Slot 2, which is id 2131429033 in the Impl's map, the same id ActivityReceiptsBinding uses for
   * its toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView websiteTv;

  /**
   * Parameters match the fields one to one and in the same order. The Impl passes its casts by
   * position, so inserting or reordering a parameter shifts every later view into the wrong field.
   * Where the types differ this throws ClassCastException, and where they match it mixes views up
   * silently, for example two adjacent EditText parameters.
   */
  public ActivityReceiptSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addtessTv, TextView amountSavedDescription,
      View amountSavedDivider, RelativeLayout amountSavedSection, EditText amountSavedTemplate,
      TextInputLayout amountSavedTemplateLayout, AppBarLayout appbar, SwitchMaterial autoEmail,
      TextView autoemail, ImageView back, EditText businessAddress,
      CardView businessAddressCardView, CardView businessNameCardView, EditText businessPhone,
      CardView businessPhoneCardView, EditText businessTaxNo, CardView businessTaxNoCardView,
      EditText businessWebsite, CardView businessWebsiteCardView, View cashierSettingsDivider,
      RelativeLayout cashierSettingsSection, CardView checkboxCard,
      RelativeLayout checkboxLabelLayout, RelativeLayout customerDetailsLayout,
      View customerSettingsDivider, TextInputLayout inputLayoutLastMessage,
      TextInputLayout inputLayoutMessage, TextInputLayout inputLayoutName, EditText lastMessage,
      View lastMessageDivider, View listPriceDivider, RelativeLayout listPriceLabelSelection,
      EditText listPriceLabelText, EditText message, CardView messageCard, TextView messageLabel,
      RelativeLayout messageLabelLayout, TextView mobileTv, EditText name, TextView note,
      RadioButton orderByAdded, RadioButton orderByName, RelativeLayout otherSettingsSection,
      CardView receiptOptions, TextView receiptOptionsLabel, RelativeLayout receiptOptionsLayout,
      EditText receiptTitle, TextView save, SwitchMaterial showAmountSaved,
      MaterialCheckBox showBusinessAddressInReceipt, MaterialCheckBox showBusinessPhoneInReceipt,
      MaterialCheckBox showBusinessTaxNoInReceipt,
      MaterialCheckBox showBusinessWebsiteInReceipt, SwitchMaterial showCashier,
      SwitchMaterial showChangeReturned, SwitchMaterial showCustomerAddress,
      SwitchMaterial showCustomerPhone, SwitchMaterial showListPrice,
      LinearLayout showListPriceInReceiptSection, SwitchMaterial showNumberOfItems,
      SwitchMaterial showPaymentDetails, SwitchMaterial showPoweredBy, SwitchMaterial showRate,
      TextView taxTv, RelativeLayout thankyouNoteSection, Toolbar toolbar, TextView websiteTv) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; the Impl passes 0 because
    // it observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.addtessTv = addtessTv;
    this.amountSavedDescription = amountSavedDescription;
    this.amountSavedDivider = amountSavedDivider;
    this.amountSavedSection = amountSavedSection;
    this.amountSavedTemplate = amountSavedTemplate;
    this.amountSavedTemplateLayout = amountSavedTemplateLayout;
    this.appbar = appbar;
    this.autoEmail = autoEmail;
    this.autoemail = autoemail;
    this.back = back;
    this.businessAddress = businessAddress;
    this.businessAddressCardView = businessAddressCardView;
    this.businessNameCardView = businessNameCardView;
    this.businessPhone = businessPhone;
    this.businessPhoneCardView = businessPhoneCardView;
    this.businessTaxNo = businessTaxNo;
    this.businessTaxNoCardView = businessTaxNoCardView;
    this.businessWebsite = businessWebsite;
    this.businessWebsiteCardView = businessWebsiteCardView;
    this.cashierSettingsDivider = cashierSettingsDivider;
    this.cashierSettingsSection = cashierSettingsSection;
    this.checkboxCard = checkboxCard;
    this.checkboxLabelLayout = checkboxLabelLayout;
    this.customerDetailsLayout = customerDetailsLayout;
    this.customerSettingsDivider = customerSettingsDivider;
    this.inputLayoutLastMessage = inputLayoutLastMessage;
    this.inputLayoutMessage = inputLayoutMessage;
    this.inputLayoutName = inputLayoutName;
    this.lastMessage = lastMessage;
    this.lastMessageDivider = lastMessageDivider;
    this.listPriceDivider = listPriceDivider;
    this.listPriceLabelSelection = listPriceLabelSelection;
    this.listPriceLabelText = listPriceLabelText;
    this.message = message;
    this.messageCard = messageCard;
    this.messageLabel = messageLabel;
    this.messageLabelLayout = messageLabelLayout;
    this.mobileTv = mobileTv;
    this.name = name;
    this.note = note;
    this.orderByAdded = orderByAdded;
    this.orderByName = orderByName;
    this.otherSettingsSection = otherSettingsSection;
    this.receiptOptions = receiptOptions;
    this.receiptOptionsLabel = receiptOptionsLabel;
    this.receiptOptionsLayout = receiptOptionsLayout;
    this.receiptTitle = receiptTitle;
    this.save = save;
    this.showAmountSaved = showAmountSaved;
    this.showBusinessAddressInReceipt = showBusinessAddressInReceipt;
    this.showBusinessPhoneInReceipt = showBusinessPhoneInReceipt;
    this.showBusinessTaxNoInReceipt = showBusinessTaxNoInReceipt;
    this.showBusinessWebsiteInReceipt = showBusinessWebsiteInReceipt;
    this.showCashier = showCashier;
    this.showChangeReturned = showChangeReturned;
    this.showCustomerAddress = showCustomerAddress;
    this.showCustomerPhone = showCustomerPhone;
    this.showListPrice = showListPrice;
    this.showListPriceInReceiptSection = showListPriceInReceiptSection;
    this.showNumberOfItems = showNumberOfItems;
    this.showPaymentDetails = showPaymentDetails;
    this.showPoweredBy = showPoweredBy;
    this.showRate = showRate;
    this.taxTv = taxTv;
    this.thankyouNoteSection = thankyouNoteSection;
    this.toolbar = toolbar;
    this.websiteTv = websiteTv;
  }

  /**
   * Uses DataBindingUtil's process-wide default component, which stays null unless it is set
   * elsewhere, and defers to the two-argument overload.
   */
  @NonNull
  public static ActivityReceiptSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToParent false, so the caller must add getRoot() to a
   * container itself, and no parent layout params are applied.
   */
  @Deprecated
  @NonNull
  public static ActivityReceiptSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal goes through DataBindingUtil's inflate path, which picks the concrete
    // binding class registered for this layout id and returns it cast to this type.
    return ViewDataBinding.<ActivityReceiptSettingsBinding>inflateInternal(inflater, 2131624003, null, false, component);
  }
}
