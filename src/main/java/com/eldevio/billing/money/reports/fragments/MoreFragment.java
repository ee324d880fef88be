/*
 * Builds the settings and account screen: when the view is created it fills the user, business,
 * item-count, staff, language and subscription views, and gives each row a click action that opens
 * an activity, dialog or bottom sheet. Many of those actions first check permissionsContext
 * against the current business id and the signed-in user's uid. Data arrives through repository
 * callbacks and LiveData observed on the view lifecycle, so labels change after the view is
 * already on screen. The state shared across methods is the injected repos, businessContext (which
 * holds the current business id) and staffSize, which the staff callback writes and the
 * manage-staff click reads. receiptPrefixDialogue and setPrefix both write the receipt prefix and
 * count through businessUserRepo.
 */
package com.eldevio.billing.money.reports.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.AuthUI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixmevel.android.sdk.Phrase;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.CalculatorSettingsActivity;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.InventoryManagementActivity;
import com.eldevio.billing.money.reports.activities.LandingActivity;
import com.eldevio.billing.money.reports.activities.LinkAccountActivity;
import com.eldevio.billing.money.reports.activities.Login;
import com.eldevio.billing.money.reports.activities.ManageBusiness;
import com.eldevio.billing.money.reports.activities.PaymentSettings;
import com.eldevio.billing.money.reports.activities.PrinterHomeActivity;
import com.eldevio.billing.money.reports.activities.ReceiptSettingActivity;
import com.eldevio.billing.money.reports.activities.ReceiptSettingsActivity;
import com.eldevio.billing.money.reports.activities.ReceiptsActivity;
import com.eldevio.billing.money.reports.activities.StaffManagementActivity;
import com.eldevio.billing.money.reports.activities.SubscriptionActivity;
import com.eldevio.billing.money.reports.adapters.LanguageAdapter;
import com.eldevio.billing.money.reports.models.Language;
import com.eldevio.billing.money.reports.utils.Constants;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.SyneVikGo;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.eldevio.billing.money.reports.utils.Subscribe;
import com.eldevio.billing.money.reports.utils.SubscribeV3;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.Business;
import com.eldevio.pos.core.models.StaffPermission;
import com.eldevio.pos.core.models.User;
import com.eldevio.pos.core.models.UserPartial;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.InitRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.services.BusinessContext;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

@AndroidEntryPoint
public class MoreFragment extends Hilt_MoreFragment {
    @Inject
    ProductRepo productRepo;
    @Inject
    StaffRepo staffRepo;
    @Inject
    BusinessUserRepo businessUserRepo;
    YouTubePlayerView ytPlayer;
    @Inject
    InitRepo initRepo;
    @Inject
    ConfigRepo configRepo;
    @Inject
    BusinessRepo businessRepo;
    @Inject
    UserRepo userRepo;
    @Inject
    BusinessContext businessContext;
    @Inject
    PermissionsContext permissionsContext;
    /**
     * Opens the support chat from the contact row and is logged out as part of the logout
     * sequence.
     */
    @Inject
    SyneVikGo syneVikGo;

    /**
     * Badge whose visibility is set once, from Globals.newMessage, at the end of onViewCreated.
     */
    TextView newMessage;
    /**
     * Number of staff permissions from the most recent staffRepo callback; the manage-staff click
     * passes it to Subscribe.checkStaffLimit. It stays 0 until that callback arrives.
     */
    int staffSize;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_more, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        newMessage = view.findViewById(R.id.new_message);


        // Only runs for a signed-in user. An anonymous user gets the name colored with c1 and a
        // profile row that opens LinkAccountActivity; any other user has the User record loaded so
        // the row can show "name | email".
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

            int c1 = ContextCompat.getColor(getContext(), R.color.new_theme_color2);
            int c2 = ContextCompat.getColor(getContext(), R.color.grey_700);

            if(currentUser.isAnonymous()) {
                ((TextView) view.findViewById(R.id.name)).setTextColor(c1);
                view.findViewById(R.id.user_profile).setOnClickListener(view1 -> {
                    Globals.openAct(LinkAccountActivity.class);
                });
            }
            else{
                // Asynchronous. On failure the name label keeps its layout text and the profile
                // row gets no click listener.
                userRepo.getUser(currentUser.getUid(), new SingleObjectListener<User>() {
                    @Override
                    public void onSuccess(User user) {
                        ((TextView) view.findViewById(R.id.name)).setTextColor(c2);
                        ((TextView) view.findViewById(R.id.name)).setText(user.getName() +" | "+currentUser.getEmail() );
                        view.findViewById(R.id.user_profile).setOnClickListener(view1 -> {
                            // The values are captured when the record loads, and the bottom sheet
                            // reloads the user by uid before it fills its fields.
                            openUserUpdateBottomSheet(user.getName(), currentUser.getEmail() , user.getPhone() , currentUser.getUid()   );
                        });
                    }
                    @Override
                    public void onFailure(@NonNull RepositoryException e) {
                    }
                });
            }

        }

        // selectBusinessList returns the chosen id. Picking the current business returns early;
        // any other id is stored in businessContext before Globals.appRestart is called, so the
        // new id is already saved when the restart happens.
        view.findViewById(R.id.change_business).setOnClickListener(view6 -> {
            ((DashboardActivity) getActivity()).selectBusinessList(businessId -> {
                // If the user tries to switch to the same business, just return
                if (Objects.equals(businessContext.getBusinessId(), businessId)) {
                    return;
                }

                // Otherwise, switch the business and restart the app
                businessContext.setBusinessId(businessId);
                Globals.appRestart(getActivity());
            });
        });
        view.findViewById(R.id.staff_layout).setOnClickListener(view1 -> {
        });

        view.findViewById(R.id.contact_support).setOnClickListener(view15 -> {
            // The last two arguments are a "screen" tag and its value, passed through to the chat
            // call as given.
            syneVikGo.showChats(getActivity(), "screen", "MoreFragment =");
        });

        view.findViewById(R.id.what_is_new).setOnClickListener(view14 -> {
            // Opens a URL carrying a prefilled, URL-encoded feedback message in whichever app
            // handles ACTION_VIEW for it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15550000000?text=Hello%20Bizli%20Team%2C%20%0AI%20would%20like%20to%20share%20the%20Bizli%20app's%20feedback!"));
            startActivity(browserIntent);
        });

        view.findViewById(R.id.receipts).setOnClickListener(view12 -> {
            startActivity(new Intent(getContext(), ReceiptsActivity.class));
        });

        // The payment, receipt and printer rows share one gate,
        // canEditBusinessSettings(businessId, uid); a user who fails it gets a toast and no new
        // screen.
        view.findViewById(R.id.payment_settings).setOnClickListener(view1 -> {
            if (permissionsContext.canEditBusinessSettings(businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                startActivity(new Intent(getActivity(), PaymentSettings.class));
            } else
                Toast.makeText(getContext(), R.string.allow_roll_owner_accessto_payment_settings, Toast.LENGTH_SHORT).show();
        });

        view.findViewById(R.id.receipt_settings).setOnClickListener(view1 -> {
            if (permissionsContext.canEditBusinessSettings(businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                startActivity(new Intent(getActivity(), ReceiptSettingActivity.class));
            } else
                Toast.makeText(getContext(), R.string.role_manager_and_owner_receipt_settings, Toast.LENGTH_SHORT).show();
        });

        view.findViewById(R.id.calculator_settings).setOnClickListener(view13 -> {
            startActivity(new Intent(getActivity(), CalculatorSettingsActivity.class));
        });

        view.findViewById(R.id.thermal_printing).setOnClickListener(view13 -> {
            // Shows the same denial string as the receipt settings row.
            if (permissionsContext.canEditBusinessSettings(businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                startActivity(new Intent(getActivity(), PrinterHomeActivity.class));
            } else
                Toast.makeText(getContext(), R.string.role_manager_and_owner_receipt_settings, Toast.LENGTH_SHORT).show();
        });

        // The intent and its "edit" = true extra are built before the permission check, but the
        // intent is only started when canEditBusinessAccount passes.
        view.findViewById(R.id.manage_businesses).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ManageBusiness.class);
            intent.putExtra("edit", true);
            if (permissionsContext.canEditBusinessAccount( businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid() ) )
                startActivity(intent);
            else
                Toast.makeText(getContext(), R.string.permission_error_edit_business_account, Toast.LENGTH_SHORT).show();
        });

        // Logout runs in this order: initRepo.cleanup, Firestore clearPersistence,
        // syneVikGo.logout, and then, 1500 ms later, the Firebase UI sign-out.
        view.findViewById(R.id.logout).setOnClickListener(v -> {

            //clean init repo
            initRepo.cleanup();
            //clear persistance on logout
            FirebaseFirestore.getInstance().clearPersistence();
            syneVikGo.logout();
            // A Handler built without a Looper binds to the calling thread's looper, which is the
            // main thread here because the call comes from a click listener.
            new Handler().postDelayed(()-> {
                AuthUI.getInstance()
                        .signOut(Globals.global_ctx) .addOnSuccessListener(aVoid -> {
                            // The business id is cleared only after sign-out succeeds, so a failed
                            // sign-out is printed to the log and keeps the current business
                            // selected.
                            businessContext.setBusinessId(null);
                            Globals.openClearAct(LandingActivity.class);
                         }) .addOnFailureListener(e -> {
                             System.out.println(e);
                             e.printStackTrace();
                         });
            }, 1500);
        });


        // Only the view-inventory permission is checked here; a denied user sees a toast through
        // Globals.toast.
        view.findViewById(R.id.manage_inventory).setOnClickListener(v -> {
            // Manage Inventory checks for permissions to view inventory. Nothing else.
            if (permissionsContext.canViewInventory(businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                startActivity(new Intent(getContext(), InventoryManagementActivity.class));
            } else {
                Globals.toast(getString(R.string.api_error_inventory_view_blocked));
            }
        });
        view.findViewById(R.id.receipt_settings_est).setOnClickListener(view4 -> {
            Globals.openAct(ReceiptSettingsActivity.class);
        });
        view.findViewById(R.id.give_feedback).setOnClickListener(view3 -> {
            // Opens the external feedback form in whichever app handles ACTION_VIEW for the link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://airtable.com/shrEXAMPLEFORM00"));
            startActivity(browserIntent);
        });
        view.findViewById(R.id.change).setOnClickListener(view5 -> {
            // Editing the receipt prefix uses the same business-settings permission as the payment
            // and receipt rows.
            if (permissionsContext.canEditBusinessSettings(businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                receiptPrefixDialogue(view);
            } else {
                Toast.makeText(getContext(), R.string.receiptprefix_owner_role, Toast.LENGTH_SHORT).show();
            }
        });

        // Looks up the stored language code in Constants.SUPPORTED_LOCALES_LIST and shows the
        // first matching name. If no code is stored, or nothing matches, the label keeps its
        // layout text.
        if (Prefs.getLangCode(getContext()) != null) {
            for (Language language : Constants.SUPPORTED_LOCALES_LIST) {
                if (language.getCode().equals(Prefs.getLangCode(getContext()))) {
                    ((TextView) view.findViewById(R.id.lang_text)).setText(language.getName());
                    break;
                }
            }
        }
        view.findViewById(R.id.language_select).setOnClickListener(view27 -> {
            // The label is passed in so the picker can update it after a language is chosen.
            selectLangDialogue((TextView) view.findViewById(R.id.lang_text));
        });
        ((SwitchCompat) view.findViewById(R.id.vibration_switch)).setChecked(Prefs.getIsVibrationEnabled(getContext()));
        ((SwitchCompat) view.findViewById(R.id.vibration_switch)).setOnCheckedChangeListener((compoundButton, b) -> {
            // The listener is attached after the initial setChecked, so restoring the stored value
            // does not trigger a save; each toggle by the user writes the new state to Prefs.
            Prefs.setVibrationEnabled(getContext(), b);
        });


        // Everything that needs a business, from the names to the item count, prefix and rate
        // link, is set up only when businessContext has an id.
        if (businessContext.hasBusinessId()) {
            businessRepo.getBusiness(businessContext.getBusinessId(), new SingleObjectListener<Business>() {
                @Override
                public void onSuccess(Business business) {
                    setupBusiness(view, business);

                    // setPrefix may write a default prefix and a count of 0 before it updates the
                    // label.
                    setPrefix(view, business);

                    ((TextView) view.findViewById(R.id.business_name_txt)).setText(getString(R.string.current_business) + " " + business.getName());
                }

                @Override
                public void onFailure(@NonNull RepositoryException exception) {
                    // If the business cannot be loaded, the app goes to Login through
                    // openClearAct.
                    Globals.openClearAct(Login.class);
                }
            });

            // Null emissions are skipped. For 12 items the label reads "12" followed directly by
            // the items_count string; this code adds no space between them.
            productRepo.getItemListLiveData().observe(getViewLifecycleOwner(), items -> {
                //if we dont have new data
                if (items == null) {
                    return;
                }
                ((TextView) view.findViewById(R.id.items_count_txt)).setText(items.size() + getString(R.string.items_count));

            });
            ((TextView) view.findViewById(R.id.current_prefix_text)).setText(R.string.set_prefix);
            // The prefix label starts as the set_prefix placeholder, and the observer replaces it
            // with "prefix-count", for example "AB-42". setPrefix writes the same label, so the
            // label shows whichever update arrives last.
            businessUserRepo.getBusinessUserLiveData().observe(getViewLifecycleOwner(), businessUser -> {
                //if we dont have new data
                if (businessUser == null) {
                    return;
                }
                ((TextView) view.findViewById(R.id.current_prefix_text)).setText(businessUser.getReceiptPrefix() + "-" + businessUser.getReceiptCount());

            });

            view.findViewById(R.id.rateMe).setOnClickListener(view16 -> {
                // Opens the app's Play Store listing.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.eldevio.pos"));
                startActivity(browserIntent);
            });

            ((TextView) view.findViewById(R.id.versionName)).setText("1.1.0");
        }

        // The manage-staff click listener is attached inside onSuccess, so until the staff list
        // arrives, or if loading fails, this code gives that row no click action.
        staffRepo.getStaff(businessContext.getBusinessId(), new SingleObjectListener<List<StaffPermission>>() {
            @Override
            public void onSuccess(List<StaffPermission> staffs) {
                // staffSize is reset before counting so that a repeated callback does not add to
                // the previous total.
                staffSize = 0;
                for (StaffPermission sp : staffs) {
                    staffSize++;
                }
                ((TextView) view.findViewById(R.id.txt_staff)).setText("" + staffSize);

                // Checks run in order. An anonymous user gets a toast and nothing else. Next,
                // Subscribe.checkStaffLimit(staffSize, ...) must return true, and if it returns
                // false this code shows nothing. Last, canManageStaff decides between opening
                // StaffManagementActivity and a toast.
                view.findViewById(R.id.manage_staff).setOnClickListener(view -> {
                    if( FirebaseAuth.getInstance().getCurrentUser().isAnonymous() ) {
                        Globals.toast(getString(R.string.free_trial_staff_error_anonymous));
                        return;
                    }
                    if (Subscribe.checkStaffLimit(staffSize, getContext(), true)) {
                        if( permissionsContext.canManageStaff( businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid() )  )
                            Globals.openAct(StaffManagementActivity.class);
                        else
                            Globals.toast(getString(R.string.permission_error_allowed_all));
                    }
                });
            }

            @Override
            public void onFailure(@NonNull RepositoryException exception) {
            }
        });

        //subscription card section
        if (Prefs.isSubV3(getContext())) {
            // Prefs.isSubV3 decides whether the V3 or V2 business info is read. The plan card is
            // shown only when that info is non-null and has subscriptions enabled; otherwise the
            // card is hidden.
            if (SubscribeV3.getBusinessInfoV3(getContext()) != null && SubscribeV3.getBusinessInfoV3(getContext()).getSubscriptionEnabled()) {
                loadPlanCard(view);
            } else {
                view.findViewById(R.id.subscription_card_layout).setVisibility(View.GONE);
            }
        } else {
            if (Subscribe.getBusinessInfoV2(getContext()) != null && Subscribe.getBusinessInfoV2(getContext()).getSubscriptionEnabled()) {
                loadPlanCard(view);
            } else {
                view.findViewById(R.id.subscription_card_layout).setVisibility(View.GONE);
            }
        }

        // A non-anonymous user opens SubscriptionActivity and an event is logged with the business
        // id; an anonymous user gets a toast.
        view.findViewById(R.id.subscription_card_layout).setOnClickListener(view17 -> {
            if( !FirebaseAuth.getInstance().getCurrentUser().isAnonymous() ) {
                startActivity(new Intent(getContext(), SubscriptionActivity.class));
                Globals.logEvent(getContext(), "bizli_sub_plan_more_fragment", businessContext.getBusinessId());
            }
            else
                Globals.toast(getString(R.string.free_trial_subscribe_error_anonymous));
        });

        // Globals.newMessage is read once, when the view is created, so a later change does not
        // show until the view is rebuilt.
        if (Globals.newMessage) {
            newMessage.setVisibility(View.VISIBLE);
        } else {
            newMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Called only when the chosen business info is non-null and has subscriptions enabled; the
     * dereferences further down rely on that.
     */
    private void loadPlanCard(View view) {
        view.findViewById(R.id.subscription_card_layout).setVisibility(View.VISIBLE);

        // The order of checks matters: free trial is tested before premium, and anything else is
        // treated as the free plan. During a trial with 5 days left, the text reads "5 " followed
        // by the days_remaining string.
        if (Subscribe.isFreeTrial(getContext())) {
            ((TextView) view.findViewById(R.id.pro_tv)).setText(R.string.in_trial);
            view.findViewById(R.id.pro_top_layout).setBackgroundResource(R.drawable.best_sub_plan_background);
            view.findViewById(R.id.remian_days_text).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.remian_days_text)).setText(Subscribe.getfreeTrialRemainingDays(getContext()) + " " + getString(R.string.days_remaining));
        } else if (Subscribe.isPremium(getContext())) {
            ((TextView) view.findViewById(R.id.pro_tv)).setText(R.string.premium_plan);
            view.findViewById(R.id.pro_top_layout).setBackgroundResource(R.drawable.active_sub_plan);
            view.findViewById(R.id.remian_days_text).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.pro_tv)).setText(R.string.free_plan);
            view.findViewById(R.id.pro_top_layout).setBackgroundResource(R.drawable.best_sub_plan_background);
            view.findViewById(R.id.remian_days_text).setVisibility(View.VISIBLE);

            // On the free plan, the same isSubV3 flag the caller used picks the info source, and
            // its can-claim flag chooses between the start-trial text and the trial-finished text.
            if (Prefs.isSubV3(getContext())) {
                if (SubscribeV3.getBusinessInfoV3(getContext()).getCanClaimFreeTrial()) {
                    ((TextView) view.findViewById(R.id.remian_days_text)).setText(getContext().getText(R.string.free_trial_start));
                } else {
                    ((TextView) view.findViewById(R.id.remian_days_text)).setText(getContext().getText(R.string.free_trial_finsihed));
                }
            } else {
                if (Subscribe.getBusinessInfoV2(getContext()).isCanClaimFreeTrial()) {
                    ((TextView) view.findViewById(R.id.remian_days_text)).setText(getContext().getText(R.string.free_trial_start));
                } else {
                    ((TextView) view.findViewById(R.id.remian_days_text)).setText(getContext().getText(R.string.free_trial_finsihed));
                }
            }

        }
    }

    /**
     * Shows the language picker as a bottom sheet. Choosing a language sets the Phrase locale
     * code, updates translations, saves the code to Prefs, closes the sheet, updates the label and
     * then starts Login.
     */
    private void selectLangDialogue(TextView language_id) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
        bottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_language_picker, null));
        bottomSheetDialog.show();

        LanguageAdapter languageAdapter = new LanguageAdapter(getActivity(), (name, code) -> {
            Phrase.setLocaleCode(code);
            Phrase.updateTranslations();
            Prefs.setLangCode(getContext(), code);
            bottomSheetDialog.dismiss();
            language_id.setText(name);
            startActivity(new Intent(getContext(), Login.class));
        });

        // findViewById on the dialog finds the list because the content view was set before the
        // dialog was shown.
        RecyclerView languageList = bottomSheetDialog.findViewById(R.id.lang_recycler_view);
        // Languages are laid out in a two-column grid.
        languageList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        languageList.setItemAnimator(new DefaultItemAnimator());
        languageList.setAdapter(languageAdapter);
    }

    private void receiptPrefixDialogue(View view) {

        // Despite its name, this variable holds the current business id, which is the key for
        // every prefix and count read and write in the dialog.
        String reservationId = businessContext.getBusinessId();

        Dialog logoDialog = new Dialog(getActivity(), R.style.DialogThemeBig);
        logoDialog.setContentView(R.layout.bottom_sheet_receipt_prefix);
        logoDialog.setCancelable(true);

        EditText prefixText = logoDialog.findViewById(R.id.prefix_input);
        EditText numberText = logoDialog.findViewById(R.id.recept_number_input);
        TextView invLetterGenerate = logoDialog.findViewById(R.id.invoice_letter_generate);
        AppCompatButton invPrefixSave = logoDialog.findViewById(R.id.savePrefix);
        ImageView closeBtn = logoDialog.findViewById(R.id.closeButton);

        // The fields are prefilled with the stored prefix and count for the current business.
        prefixText.setText(businessUserRepo.getReceiptPrefix(reservationId));
        numberText.setText("" + businessUserRepo.getReceiptCount(reservationId));
        invLetterGenerate.setOnClickListener(v -> {
            // The generate button replaces the prefix with two random uppercase letters from
            // getstring.
            prefixText.setText(getstring(2));
        });
        invPrefixSave.setOnClickListener(view1 -> {
            // Validation runs in order: empty prefix, empty number, then a trimmed prefix shorter
            // than 2 characters. For example " " passes the first check but fails the length
            // check, while " ab " trims to "ab" and passes.
            if (prefixText.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), R.string.receiptprefix_empty_field, Toast.LENGTH_SHORT).show();
            } else if (numberText.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), R.string.recipient_empty_field, Toast.LENGTH_SHORT).show();
            } else if (prefixText.getText().toString().trim().length() < 2) {
                Toast.makeText(getContext(), R.string.recipient_two_character_validation, Toast.LENGTH_SHORT).show();
            } else {
                // The number is stored as Long.parseLong of the trimmed text, but the label is
                // built from the text itself, so "0042" is stored as 42 while the label shows
                // "ab-0042".
                businessUserRepo.updateReceiptPrefixAndCount(reservationId, prefixText.getText().toString().trim(), Long.parseLong(numberText.getText().toString().trim()));
                ((TextView) view.findViewById(R.id.current_prefix_text)).setText(prefixText.getText().toString().trim() + "-" + numberText.getText().toString().trim());
                logoDialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(view2 -> {
            logoDialog.dismiss();
        });
        logoDialog.show();

        // Repeats the business load, the LiveData observers and the rate link from onViewCreated.
        // Each time the dialog opens it adds observers bound to getViewLifecycleOwner, and those
        // are removed when the view is destroyed.
        if (businessContext.hasBusinessId()) {
            businessRepo.getBusiness(businessContext.getBusinessId(), new SingleObjectListener<Business>() {
                @Override
                public void onSuccess(Business business) {
                    setupBusiness(view, business);

                    setPrefix(view, business);

                    ((TextView) view.findViewById(R.id.business_name_txt)).setText(getString(R.string.current_business) + " " + business.getName());
                }

                @Override
                public void onFailure(@NonNull RepositoryException exception) {
                    Globals.openClearAct(Login.class);
                }
            });

            productRepo.getItemListLiveData().observe(getViewLifecycleOwner(), items -> {
                //if we dont have new data
                if (items == null) {
                    return;
                }
                ((TextView) view.findViewById(R.id.items_count_txt)).setText(items.size() + getString(R.string.items_count));

            });
            ((TextView) view.findViewById(R.id.current_prefix_text)).setText(R.string.set_prefix);
            // The label is reset to the placeholder and then refilled by this observer once a
            // non-null business user is emitted.
            businessUserRepo.getBusinessUserLiveData().observe(getViewLifecycleOwner(), businessUser -> {
                //if we dont have new data
                if (businessUser == null) {
                    return;
                }
                ((TextView) view.findViewById(R.id.current_prefix_text)).setText(businessUser.getReceiptPrefix() + "-" + businessUser.getReceiptCount());

            });

            view.findViewById(R.id.rateMe).setOnClickListener(view16 -> {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.eldevio.pos"));
                startActivity(browserIntent);
            });
        }
    }

    /**
     * Shows the current receipt prefix and number. If no prefix is stored yet,
     * a default prefix made from the name and a count of 0 are saved first.
     *
     * @param business : business model
     */
    private void setPrefix(View view, Business business) {
        // A null stored prefix and an empty one are both treated as missing; business.getOId() is
        // the key for the prefix and the count.
        if (businessUserRepo != null && (businessUserRepo.getReceiptPrefix(business.getOId()) == null || businessUserRepo.getReceiptPrefix(business.getOId()).isEmpty())) {
            // A missing prefix is replaced by one from getReceiptPrefixFromName and the count is
            // set to 0L, and the label then reads both values back from the repo.
            businessUserRepo.updateReceiptPrefix(business.getOId(), businessUserRepo.getReceiptPrefixFromName());
            businessUserRepo.updateReceiptCount(business.getOId(), 0L);
            ((TextView) view.findViewById(R.id.current_prefix_text)).setText(businessUserRepo.getReceiptPrefix(business.getOId()) + "-" + businessUserRepo.getReceiptCount(business.getOId()));
        } else {
            ((TextView) view.findViewById(R.id.current_prefix_text)).setText(businessUserRepo.getReceiptPrefix(business.getOId()) + "-" + businessUserRepo.getReceiptCount(business.getOId()));
        }
    }

    /**
     * Sets only the "current business is" title; the other business labels are set by the callers.
     */
    private void setupBusiness(View view, Business business) {
        ((TextView) view.findViewById(R.id.business_title_txt)).setText(getString(R.string.current_business_is) + " " + business.getName());
    }

    /**
     * Opens the profile editor as a bottom sheet.
     */
    private void openUserUpdateBottomSheet(String username, String useremail, String userPhone, String userId) {
        View modalView = getLayoutInflater().inflate(R.layout.need_help_fragment, null);
        BottomSheetDialog modalSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
        modalSheetDialog.setContentView(modalView);
        modalSheetDialog.show();

        //ids
        Button done = modalSheetDialog.findViewById(R.id.done_button);
        EditText profileUsername = modalSheetDialog.findViewById(R.id.username);
        EditText profileUseremail = modalSheetDialog.findViewById(R.id.email);
        EditText profileUserPhone = modalSheetDialog.findViewById(R.id.phone);

        //get complete user and fill field
        userRepo.getUser(userId, new SingleObjectListener<User>() {
            @Override
            public void onSuccess(User user) {
                profileUsername.setText(username);
                profileUseremail.setText(useremail);
                if (userPhone != null && !userPhone.isEmpty()) {
                    profileUserPhone.setText(userPhone);
                }
            }

            @Override
            public void onFailure(@NonNull RepositoryException e) {

            }
        });


        // Only the trimmed name is sent, in a UserPartial keyed by userId; the email and phone
        // fields are not written by this code.
        done.setOnClickListener(v -> {
            UserPartial userPartial = new UserPartial(userId);
            userPartial.setName(profileUsername.getText().toString().trim());

            userRepo.updateUserPartial(userPartial, new OnWriteListener() {
                @Override
                public void onOnlineSuccess() {
                    // The sheet closes only on online success; on failure it stays open and shows
                    // the exception message as a toast.
                    modalSheetDialog.dismiss();
                }

                @Override
                public void onOnlineFailure(@NonNull RepositoryException e) {
                    Toast.makeText(modalView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Builds a string of stringLength uppercase letters.
     */
    private String getstring(int stringLength) {
        StringBuilder sb = new StringBuilder(stringLength);
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        for (int i = 0; i < stringLength; i++) {
            // Math.random() is below 1, so the index falls in 0 to 25. For example, 0.5 × 26 gives
            // index 13, which is 'N'.
            int index = (int) (chars.length() * Math.random());
            sb.append(chars.charAt(index));
        }
        return sb.toString();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When the fragment's menu is hidden, the player is released, and any exception thrown by
        // release is caught and ignored.
        if (!menuVisible) {
            try {
                ytPlayer.release();
            } catch (Exception e) {

            }
        }
    }
}
