/*
 * Holds direct, typed references to the seventy-six views of the receipt-settings screen, so
 * callers can reach each widget as a field instead of looking it up by id. A subclass finds each
 * view once, casts it, and passes all of them, in a fixed order, into the single constructor
 * together with the root view and binding component that ViewDataBinding needs. Every field is
 * final and assigned only in that constructor, so the set of views is fixed once the binding
 * exists. Any code holding the binding shares these same widget instances.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract because instances only come from a subclass that supplies the looked-up views; this
 * class adds no behaviour beyond keeping them.
 */
public abstract class ActivityReceiptSettingBinding extends ViewDataBinding {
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
   * autoEmail and autoemail are two separate fields whose names differ only by letter case, a
   * SwitchMaterial and a TextView. SwitchMaterial is itself a TextView subclass, so using one
   * where the other was meant still compiles wherever a TextView is accepted; check the case when
   * editing.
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
  public final CardView businessLogoCardView;

  /**
   * businessNameCard and businessNameCardView are distinct CardView fields of the same type, so
   * confusing the two compiles without complaint.
   */
  @NonNull
  public final CardView businessNameCard;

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
  public final LinearLayout generalSettings;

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
  public final AppCompatImageView logo;

  @NonNull
  public final View logoView;

  @NonNull
  public final TextView logoWarningTextView;

  @NonNull
  public final EditText message;

  @NonNull
  public final CardView messageCard;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final RelativeLayout messageLabelLayout;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView note;

  @NonNull
  public final RadioButton orderByAdded;

  @NonNull
  public final RadioButton orderByName;

  @NonNull
  public final RelativeLayout otherSettingsSection;

  @NonNull
  public final ProgressBar progressBarCyclic;

  @NonNull
  public final CardView receiptOptions;

  @NonNull
  public final TextView receiptOptionsLabel;

  @NonNull
  public final RelativeLayout receiptOptionsLayout;

  @NonNull
  public final EditText receiptTitle;

  @NonNull
  public final AppCompatButton removeIcon;

  @NonNull
  public final TextView save;

  @NonNull
  public final SwitchMaterial showAmountSaved;

  /**
   * These five MaterialCheckBox fields share one type and sit next to each other in the
   * constructor, so their argument order is the only thing that ties each box to its field.
   */
  @NonNull
  public final MaterialCheckBox showBusinessAddressInReceipt;

  @NonNull
  public final MaterialCheckBox showBusinessLogoInReceipt;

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
  public final RelativeLayout thankyouNoteSection;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * whatsApp and whatsAppBusiness are RadioButtons, while whatsapp further down is a TextView that
   * differs from the first only by case. RadioButton extends TextView, so a mix-up between them is
   * not caught by the compiler.
   */
  @NonNull
  public final RadioButton whatsApp;

  @NonNull
  public final RadioButton whatsAppBusiness;

  @NonNull
  public final CardView whatsAppCard;

  @NonNull
  public final TextView whatsapp;

  @NonNull
  public final RelativeLayout whatsappLabelLayout;

  /**
   * Views arrive purely by position, and many neighbouring parameters share a type (CardView,
   * EditText, SwitchMaterial, MaterialCheckBox). Swapping two of them in the subclass call
   * therefore compiles and silently binds the wrong widget to a field. Adding or removing a view
   * means changing the field, this parameter list and the subclass call in the same order.
   */
  public ActivityReceiptSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountSavedDescription, View amountSavedDivider, RelativeLayout amountSavedSection,
      EditText amountSavedTemplate, TextInputLayout amountSavedTemplateLayout,
      SwitchMaterial autoEmail, TextView autoemail, ImageView back, EditText businessAddress,
      CardView businessAddressCardView, CardView businessLogoCardView, CardView businessNameCard,
      CardView businessNameCardView, EditText businessPhone, CardView businessPhoneCardView,
      EditText businessTaxNo, CardView businessTaxNoCardView, EditText businessWebsite,
      CardView businessWebsiteCardView, View cashierSettingsDivider,
      RelativeLayout cashierSettingsSection, CardView checkboxCard,
      RelativeLayout checkboxLabelLayout, RelativeLayout customerDetailsLayout,
      View customerSettingsDivider, LinearLayout generalSettings,
      TextInputLayout inputLayoutLastMessage, TextInputLayout inputLayoutMessage,
      TextInputLayout inputLayoutName, EditText lastMessage, View lastMessageDivider,
      View listPriceDivider, RelativeLayout listPriceLabelSelection, EditText listPriceLabelText,
      AppCompatImageView logo, View logoView, TextView logoWarningTextView, EditText message,
      CardView messageCard, TextView messageLabel, RelativeLayout messageLabelLayout, EditText name,
      TextView note, RadioButton orderByAdded, RadioButton orderByName,
      RelativeLayout otherSettingsSection, ProgressBar progressBarCyclic, CardView receiptOptions,
      TextView receiptOptionsLabel, RelativeLayout receiptOptionsLayout, EditText receiptTitle,
      AppCompatButton removeIcon, TextView save, SwitchMaterial showAmountSaved,
      MaterialCheckBox showBusinessAddressInReceipt, MaterialCheckBox showBusinessLogoInReceipt,
      MaterialCheckBox showBusinessPhoneInReceipt, MaterialCheckBox showBusinessTaxNoInReceipt,
      MaterialCheckBox showBusinessWebsiteInReceipt, SwitchMaterial showCashier,
      SwitchMaterial showChangeReturned, SwitchMaterial showCustomerAddress,
      SwitchMaterial showCustomerPhone, SwitchMaterial showListPrice,
      LinearLayout showListPriceInReceiptSection, SwitchMaterial showNumberOfItems,
      SwitchMaterial showPaymentDetails, SwitchMaterial showPoweredBy, SwitchMaterial showRate,
      RelativeLayout thankyouNoteSection, RelativeLayout toolbar, RadioButton whatsApp,
      RadioButton whatsAppBusiness, CardView whatsAppCard, TextView whatsapp,
      RelativeLayout whatsappLabelLayout) {
    // Must come first, as Java requires. _localFieldCount tells ViewDataBinding how many
    // observable-field slots to reserve for change listeners; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment stores the received reference as is. Since the fields are final, this
    // constructor is the only place any of them can be set.
    this.amountSavedDescription = amountSavedDescription;
    this.amountSavedDivider = amountSavedDivider;
    this.amountSavedSection = amountSavedSection;
    this.amountSavedTemplate = amountSavedTemplate;
    this.amountSavedTemplateLayout = amountSavedTemplateLayout;
    this.autoEmail = autoEmail;
    this.autoemail = autoemail;
    this.back = back;
    this.businessAddress = businessAddress;
    this.businessAddressCardView = businessAddressCardView;
    this.businessLogoCardView = businessLogoCardView;
    this.businessNameCard = businessNameCard;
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
    this.generalSettings = generalSettings;
    this.inputLayoutLastMessage = inputLayoutLastMessage;
    this.inputLayoutMessage = inputLayoutMessage;
    this.inputLayoutName = inputLayoutName;
    this.lastMessage = lastMessage;
    this.lastMessageDivider = lastMessageDivider;
    this.listPriceDivider = listPriceDivider;
    this.listPriceLabelSelection = listPriceLabelSelection;
    this.listPriceLabelText = listPriceLabelText;
    this.logo = logo;
    this.logoView = logoView;
    this.logoWarningTextView = logoWarningTextView;
    this.message = message;
    this.messageCard = messageCard;
    this.messageLabel = messageLabel;
    this.messageLabelLayout = messageLabelLayout;
    this.name = name;
    this.note = note;
    this.orderByAdded = orderByAdded;
    this.orderByName = orderByName;
    this.otherSettingsSection = otherSettingsSection;
    this.progressBarCyclic = progressBarCyclic;
    this.receiptOptions = receiptOptions;
    this.receiptOptionsLabel = receiptOptionsLabel;
    this.receiptOptionsLayout = receiptOptionsLayout;
    this.receiptTitle = receiptTitle;
    this.removeIcon = removeIcon;
    this.save = save;
    this.showAmountSaved = showAmountSaved;
    this.showBusinessAddressInReceipt = showBusinessAddressInReceipt;
    this.showBusinessLogoInReceipt = showBusinessLogoInReceipt;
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
    this.thankyouNoteSection = thankyouNoteSection;
    this.toolbar = toolbar;
    this.whatsApp = whatsApp;
    this.whatsAppBusiness = whatsAppBusiness;
    this.whatsAppCard = whatsAppCard;
    this.whatsapp = whatsapp;
    this.whatsappLabelLayout = whatsappLabelLayout;
  }
}
