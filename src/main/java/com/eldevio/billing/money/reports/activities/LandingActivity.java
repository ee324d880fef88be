/*
 * Landing screen that signs a user in and makes sure a matching user record exists before moving
 * on. Sign-in starts either as an anonymous guest through FirebaseAuth or through a FirebaseUI
 * sheet offering Google or email, and the FirebaseUI result comes back through signInLauncher.
 * Both paths end in updateUI, which looks the record up by uid in UserRepo and branches to
 * updateUser or createUser. Each of those writes the record, after an installation id lookup when
 * needed, and then opens the next activity. The login button and progress bar are swapped while
 * work runs, and several failure branches put the login button back.
 */
package com.eldevio.billing.money.reports.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.installations.FirebaseInstallations;
import com.onesignal.OneSignal;
import com.ixmevel.android.sdk.Phrase;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.LandingPagerViewPager;
import com.eldevio.billing.money.reports.adapters.LanguageAdapter;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.User;
import com.eldevio.pos.core.models.UserPartial;
import com.eldevio.pos.core.repository.InitRepo;
import com.eldevio.pos.core.repository.UserRepo;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Hilt injects userRepo and initRepo, so they are usable once super.onCreate has returned.
 */
@AndroidEntryPoint
public class LandingActivity extends Hilt_LandingActivity {
    @Inject
    UserRepo userRepo;
    @Inject
    InitRepo initRepo;

    /**
     * Set in onCreate and used by the guest button. The FirebaseUI result path calls
     * FirebaseAuth.getInstance() directly instead.
     */
    private FirebaseAuth mAuth;
    /**
     * The email sign-in sheet. It is null until openLoginPage first runs, which is why the result
     * callback and onSignInResult check it before dismissing or reshowing it.
     */
    BottomSheetDialog dialog;
    ViewPager2 viewPager;
    DotsIndicator dot1;
    private LandingPagerViewPager viewAdapter;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutResource, and every findViewById call below depends on it
        // being set first.
        setContentView(getLayoutResource());

        mAuth = FirebaseAuth.getInstance();
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        dot1 = findViewById(R.id.dots_indicator);
        // The pager starts with an empty page list, and the adapter also receives the pager
        // itself.
        viewAdapter = new LandingPagerViewPager(this, new ArrayList<>(), viewPager);
        viewPager.setAdapter(viewAdapter);
        // The dots indicator reads the pager's adapter, so it is bound only after setAdapter has
        // run.
        dot1.setViewPager2(viewPager);

        OneSignal.promptForPushNotifications();

        findViewById(R.id.chatBtn).setOnClickListener(view ->
                syneVikGo.showChats(LandingActivity.this, "screen", "LandingActivity ="));

        // Guest sign-in hides the login button and shows the progress bar while Firebase creates
        // an anonymous session.
        findViewById(R.id.text_guest).setOnClickListener(v -> {
            findViewById(R.id.email_login_btn).setVisibility(View.GONE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            mAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Sign in success, update UI with the signed-in user's information
                                Log.d("LandingActivity ", "signInAnonymously:success");
                                FirebaseUser user = mAuth.getCurrentUser();
                                // isAnonymous is true here, so updateUser and createUser skip
                                // copying email and display name.
                                updateUI(user, true);
                            } else {
                                // If sign in fails, display a message to the user.
                                Log.w("LandingActivity ", "signInAnonymously:failure", task.getException());
                                Toast.makeText(LandingActivity.this, getString(R.string.no_internet_connection),
                                        Toast.LENGTH_SHORT).show();
                                // A null user sends updateUI to its else branch, which shows the
                                // login button again and hides the progress bar.
                                updateUI(null, true);
                            }
                        }
                    });
        });

        findViewById(R.id.text_login).setOnClickListener(v -> {
            openLoginPage();
        });
        // Landing screens 2 to 4 are passed to Globals.preLoadImages; the first screen is not.
        Globals.preLoadImages(LandingActivity.this, Globals.landingPageScreen2);
        Globals.preLoadImages(LandingActivity.this, Globals.landingPageScreen3);
        Globals.preLoadImages(LandingActivity.this, Globals.landingPageScreen4);
        findViewById(R.id.change_language).setOnClickListener((v)->{
            selectLangDialogue();
        });
    }

    /**
     * Shows a two-column language grid in a transparent bottom sheet. Picking an entry sets the
     * Phrase locale, refreshes translations, saves the code in Prefs, closes the sheet and starts
     * Login. This activity is not finished, so it stays in the back stack.
     */
    private void selectLangDialogue() {
        BottomSheetDialog btDialog = new BottomSheetDialog(this, R.style.MyTransparentBottomSheetDialogTheme);
        btDialog.setContentView(getLayoutInflater().inflate( R.layout.select_language, null));

        // Any exception from show() is dropped, and the list below is still wired up afterwards.
        try {
            btDialog.show();
        } catch (Exception ignore) {
        }

        LanguageAdapter adapter = new LanguageAdapter(this, (name, locale) -> {
            Phrase.setLocaleCode(locale);
            Phrase.updateTranslations();
            Prefs.setLangCode(this, locale);
            btDialog.dismiss();
            Intent myIntent = new Intent(LandingActivity.this, Login.class);
            startActivity(myIntent);
        });

        // The RecyclerView comes from the select_language layout that was set as the sheet's
        // content.
        RecyclerView listView = btDialog.findViewById(R.id.rv_lang);
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(adapter);

        // With no stored language code the sheet can't be cancelled, so a first-time user must
        // pick a language to close it.
        if(Prefs.getLangCode(this).isEmpty())
            btDialog.setCancelable(false);
    }

    /**
     * Builds the sign-in bottom sheet and keeps it in dialog so the result callback can hide and
     * reshow it. All three buttons launch a FirebaseUI flow through signInLauncher. The Google
     * button uses the Google provider, and both other buttons use the email provider.
     */
    private void openLoginPage() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_email_signin, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();

        // In landscape the sheet opens fully expanded, so its content is not cut to the collapsed
        // peek height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = getResources().getConfiguration();
            // On landscape screens wider than 450dp, the sheet window is capped at 450dp wide and
            // keeps full height. Narrower screens keep the default width.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float density = Resources.getSystem().getDisplayMetrics().density;  // Density (0.75, 1.0, 1.5, 2.0)
                // Converts 450dp to pixels with rounding. At density 2.0, 450 × 2.0 + 0.5 = 900.5,
                // cast to 900 px; at 1.5 it gives 675.5, so 675 px.
                int widthPx = (int)(450 * density + 0.5f);                          // Convert to Pixels
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(widthPx, height);
            }
        }

        dialog.findViewById(R.id.google_signin_btn).setOnClickListener(v -> {
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.GoogleBuilder().build());

            // Create and launch sign-in intent
            Intent signInIntent = AuthUI.getInstance()
                    .createSignInIntentBuilder().setAvailableProviders(providers)
                    .setTheme(com.firebase.ui.auth.R.style.FirebaseAuthUITheme)
                    .setIsSmartLockEnabled(false, true)
                    .setTosAndPrivacyPolicyUrls("https://pos-vendor.example/terms-and-conditions",
                            "https://pos-vendor.example/privacy-policy")
                    .build();

            // The result comes back to the callback registered in signInLauncher, not to this
            // listener.
            signInLauncher.launch(signInIntent);
        });
        dialog.findViewById(R.id.signup_insteadBtn).setOnClickListener(v -> {
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.EmailBuilder().build());

            // Create and launch sign-in intent
            Intent signInIntent = AuthUI.getInstance()
                    .createSignInIntentBuilder().setAvailableProviders(providers)
                    .setTheme(com.firebase.ui.auth.R.style.FirebaseAuthUITheme)
                    .setIsSmartLockEnabled(false, true)
                    .setTosAndPrivacyPolicyUrls("https://pos-vendor.example/terms-and-conditions",
                            "https://pos-vendor.example/privacy-policy")
                    .build();

            signInLauncher.launch(signInIntent);
        });
        dialog.findViewById(R.id.email_signin_btn).setOnClickListener(v -> {
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.EmailBuilder().build());

            // Create and launch sign-in intent
            Intent signInIntent = AuthUI.getInstance()
                    .createSignInIntentBuilder().setAvailableProviders(providers)
                    .setTheme(com.firebase.ui.auth.R.style.FirebaseAuthUITheme)
                    .setIsSmartLockEnabled(false, true)
                    .setTosAndPrivacyPolicyUrls("https://pos-vendor.example/terms-and-conditions",
                            "https://pos-vendor.example/privacy-policy")
                    .build();

            signInLauncher.launch(signInIntent);
        });
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as AndroidX
     * requires of registerForActivityResult. Every result, success or cancel, first dismisses the
     * sheet and shows the progress bar; onSignInResult then decides what to show.
     */
    private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new FirebaseAuthUIActivityResultContract(),
            new ActivityResultCallback<FirebaseAuthUIAuthenticationResult>() {
                @Override
                public void onActivityResult(FirebaseAuthUIAuthenticationResult result) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    findViewById(R.id.email_login_btn).setVisibility(View.GONE);
                    findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    onSignInResult(result);
                }
            }
    );

    private void onSignInResult(@NonNull FirebaseAuthUIAuthenticationResult result) {
        IdpResponse response = result.getIdpResponse();
        int resultCode = result.getResultCode();
        // RESULT_OK means FirebaseUI finished sign-in, so FirebaseAuth now holds the signed-in
        // user. false is passed so that email and name are copied.
        if (resultCode == RESULT_OK) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            updateUI(user, false);
            // Successfully signed in
        } else {
            // Sign in failed or was cancelled: reopen the sheet and show a message.
            if (dialog != null) {
                dialog.show();
            }
            findViewById(R.id.email_login_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            // The merge-conflict code gets its own message. Any other error, or a cancel with a
            // null response, gets the generic one.
            if (response != null && response.getError() != null && response.getError().getErrorCode() == ErrorCodes.ANONYMOUS_UPGRADE_MERGE_CONFLICT) {
                Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A null user or uid restores the login button. An existing record goes to updateUser, and
     * NOT_FOUND goes to createUser. Other failure codes restore the login button and show a message.
     */
    private void updateUI(FirebaseUser currentUser, boolean isAnonymous) {
        // The uid check guards the lookup, since the record is keyed by that uid.
        if (currentUser != null && currentUser.getUid() != null) {
            userRepo.getUser(currentUser.getUid(), new SingleObjectListener<User>() {
                @Override
                public void onSuccess(User o) {
                    updateUser(currentUser, o, isAnonymous);
                }

                @Override
                public void onFailure(@NonNull RepositoryException e) {
                    if (e.getCode() == RepositoryException.Code.NOT_FOUND) {
                        createUser(currentUser, isAnonymous);
                    } else {
                        findViewById(R.id.email_login_btn).setVisibility(View.VISIBLE);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(LandingActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            findViewById(R.id.email_login_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the partial update. On online success it runs initUser, logs the stored record
     * through Globals.logCreateUser, opens InitActivity via Globals.openClearAct and finishes this
     * activity. On failure an alert shows the repository error text, and no view on this screen is
     * changed.
     */
    private void updateUserToDb(@NonNull UserPartial user, @NonNull User dbUser) {
        userRepo.updateUserPartial(user, new OnWriteListener() {
            @Override
            public void onOnlineSuccess() {
                initUser();
                Globals.logCreateUser(dbUser);
                Globals.openClearAct(InitActivity.class);
                finish();
            }

            @Override
            public void onOnlineFailure(@NonNull RepositoryException exception) {
                Globals.showAlert(true, exception.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds a UserPartial for a returning user with the uid, an update time via setUAt, the
     * anonymous flag and the OneSignal device user id. Email and display name are set only for a
     * non-anonymous sign-in and only when Firebase has them, so a guest update never carries them.
     */
    private void updateUser(FirebaseUser currentUser, User dbUser, boolean isAnonymous) {

        UserPartial user = new UserPartial(currentUser.getUid());
        user.setUAt();
        user.setAnonymously(isAnonymous);
        user.setPlayerId(OneSignal.getDeviceState().getUserId());
        if (!isAnonymous) {
            if (currentUser.getEmail() != null) {
                user.setEmail(currentUser.getEmail());
            }

            if (currentUser.getDisplayName() != null)
                user.setName(currentUser.getDisplayName());
        }

        // Same lastUpdatedFrom value that createUser writes.
        user.setLastUpdatedFrom("xbe");
        // The installation id is looked up only when the stored record has none. A failed lookup
        // skips the write below and restores the login button.
        if (dbUser.getXbeInstallInstanceId() == null) {
            // The id arrives asynchronously, so the id and the write are both set inside the
            // callback.
            getInstanceId(instanceId -> {
                user.setInstallInstanceId(instanceId);
                updateUserToDb(user, dbUser);
            });
        } else {
            updateUserToDb(user, dbUser);
        }


    }

    /**
     * Builds a new User keyed by the Firebase uid, using the same anonymous flag, player id, email
     * and name rules as updateUser, and sets both the created-from and last-updated-from markers.
     * On a successful write it runs initUser, logs the new user and opens ManageBusiness. Unlike
     * updateUserToDb, it does not call finish here.
     */
    private void createUser(FirebaseUser currentUser, boolean isAnonymous) {
        User user = new User();
        user.setOId(currentUser.getUid());
        user.setAnonymous(isAnonymous);
        user.setPlayerId(OneSignal.getDeviceState().getUserId());
        if (!isAnonymous) {
            if (currentUser.getEmail() != null) {
                user.setEmail(currentUser.getEmail());
            }

            if (currentUser.getDisplayName() != null)
                user.setName(currentUser.getDisplayName());
        }

        user.setCreatedFrom("xbe");
        user.setLastUpdatedFrom("xbe");

        // The create call waits for the installation id lookup. If that lookup fails, no record is
        // written and the login button comes back.
        getInstanceId(instanceId -> {
            userRepo.createUser(user, new OnWriteListener() {
                @Override
                public void onOnlineSuccess() {
                    initUser();
                    Globals.logCreateUser(user);
                    Globals.openClearAct(ManageBusiness.class);
                }

                @Override
                public void onOnlineFailure(@NonNull RepositoryException exception) {
                    Globals.showAlert(true, exception.getLocalizedMessage());
                }
            });
        });
    }

    /**
     * The callback runs at most once and only on success. A failed lookup restores the login
     * button and shows a message.
     */
    public void getInstanceId(SimpleCallbackListener<String> callbackListener) {
        // FirebaseInstallations returns a Task, and the success listener passes the id string
        // straight to the caller's onSuccess. Both listeners run on the main thread, which the
        // view and Toast calls in the failure branch rely on.
        FirebaseInstallations.getInstance().getId()
                .addOnSuccessListener(
                        callbackListener::onSuccess
                )
                .addOnFailureListener(e -> {
                    findViewById(R.id.email_login_btn).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    Toast.makeText(LandingActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                });
    }

    @Override
    public int getLayoutResource() {
        // Read by onCreate to set the content view.
        return R.layout.activity_landing;
    }
}
