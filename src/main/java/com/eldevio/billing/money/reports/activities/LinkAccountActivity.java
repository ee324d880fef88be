/*
 * Screen that links the current session to a Google or email account, then makes sure a user
 * record exists for the signed-in uid. Both buttons launch FirebaseUI with anonymous auto-upgrade,
 * and the result arrives in signInLauncher, which shows the progress bar and passes it to
 * onSignInResult. Success goes through updateUI to updateUser or createUser, and both open
 * DashboardActivity after a successful write. A merge conflict opens a dialog that leads to
 * support chat.
 */
package com.eldevio.billing.money.reports.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.SyneVikGo;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.User;
import com.eldevio.pos.core.models.UserPartial;
import com.eldevio.pos.core.repository.InitRepo;
import com.eldevio.pos.core.repository.UserRepo;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class LinkAccountActivity extends Hilt_LinkAccountActivity {
    @Inject
    UserRepo userRepo;
    @Inject
    InitRepo initRepo;
    @Inject
    SyneVikGo syneVikGo;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_link_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back just closes the screen and changes no sign-in state.
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        // enableAnonymousUsersAutoUpgrade makes FirebaseUI link the new credential to the current
        // anonymous user rather than sign in as a new one. If the credential already belongs to
        // another account, the flow fails with ANONYMOUS_UPGRADE_MERGE_CONFLICT.
        findViewById(R.id.google_signin_btn).setOnClickListener(v -> {
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.GoogleBuilder().build());

            // Create and launch sign-in intent
            Intent signInIntent = AuthUI.getInstance()
                    .createSignInIntentBuilder().enableAnonymousUsersAutoUpgrade().setAvailableProviders(providers)
                    .setTheme(com.firebase.ui.auth.R.style.FirebaseAuthUITheme)
                    .setIsSmartLockEnabled(false, true)
                    .setTosAndPrivacyPolicyUrls("https://pos-vendor.example/terms-and-conditions",
                            "https://pos-vendor.example/privacy-policy")
                    .build();

            signInLauncher.launch(signInIntent);
        });
        // Same flow with the email provider. Unlike the Google button, it leaves the smart-lock
        // setting at the library default.
        findViewById(R.id.email_signin_btn).setOnClickListener(v -> {
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.EmailBuilder().build());

            // Create and launch sign-in intent
            Intent signInIntent = AuthUI.getInstance()
                    .createSignInIntentBuilder().enableAnonymousUsersAutoUpgrade().setAvailableProviders(providers)
                    .setTheme(com.firebase.ui.auth.R.style.FirebaseAuthUITheme)
                    .setTosAndPrivacyPolicyUrls("https://pos-vendor.example/terms-and-conditions",
                            "https://pos-vendor.example/privacy-policy")
                    .build();

            signInLauncher.launch(signInIntent);
        });
    }

    /**
     * Registered at construction, before the activity starts, as registerForActivityResult
     * requires. The progress bar is shown on every result, cancel included, and onSignInResult
     * hides it again on failure.
     */
    private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new FirebaseAuthUIActivityResultContract(),
            result -> {
                findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                onSignInResult(result);
            }
    );

    private void onSignInResult(FirebaseAuthUIAuthenticationResult result) {
        IdpResponse response = result.getIdpResponse();
        int resultCode = result.getResultCode();
        // false marks the account as not anonymous, so email and name are copied into the record.
        if (resultCode == RESULT_OK) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            updateUI(user, false);
            // Successfully signed in
        } else {
            // Sign in failed or was cancelled: a merge conflict goes to support, anything else shows a message.
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            if (response != null && response.getError() != null && response.getError().getErrorCode() == ErrorCodes.ANONYMOUS_UPGRADE_MERGE_CONFLICT) {
                contactSupportDialogue();
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The card with id cancel2 opens the support chat through syneVikGo. The dialog stays open
     * after the tap and can be cancelled with back.
     */
    private void contactSupportDialogue() {
        final Dialog dialog = new Dialog(this, R.style.DeleteDialog);
        dialog.setContentView(R.layout.confirm_contact_support);
        dialog.setCancelable(true);
        CardView buttonOK = dialog
                .findViewById(R.id.cancel2);
        buttonOK.setOnClickListener(view -> syneVikGo.showChats(LinkAccountActivity.this, "screen", "LinkAccountActivity ="));
        dialog.show();
    }

    /**
     * Same routing as in LandingActivity. An existing record goes to updateUser and NOT_FOUND goes
     * to createUser. Any other failure is printed, progress is hidden and a message is shown.
     */
    private void updateUI(FirebaseUser currentUser, boolean isAnonymous) {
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
                        e.printStackTrace();
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(LinkAccountActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            findViewById(R.id.email_login_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    /**
     * Unlike LandingActivity's version, this partial carries only the uid, anonymous flag, email,
     * name and last-updated-from. It has no update time, player id or installation id, and the
     * write starts at once.
     */
    private void updateUser(FirebaseUser currentUser, User dbUser, boolean isAnonymous) {
        UserPartial user = new UserPartial(currentUser.getUid())
                .setAnonymously(isAnonymous);
        if (!isAnonymous) {
            if (currentUser.getEmail() != null) {
                user.setEmail(currentUser.getEmail());
            }

            if (currentUser.getDisplayName() != null)
                user.setName(currentUser.getDisplayName());
        }

        user.setLastUpdatedFrom("xbe");

        // On success DashboardActivity opens through Globals.openClearAct, and this activity does
        // not call finish itself. On failure an alert shows the error text and the progress bar
        // stays visible.
        userRepo.updateUserPartial(user, new OnWriteListener() {
            @Override
            public void onOnlineSuccess() {
                Globals.openClearAct(DashboardActivity.class);
            }

            @Override
            public void onOnlineFailure(@NonNull RepositoryException exception) {
                Globals.showAlert(true, exception.getLocalizedMessage());
            }
        });
    }

    /**
     * Creates a record keyed by the Firebase uid, with the same email and name rules as
     * updateUser. No player id or installation id is set here.
     */
    private void createUser(FirebaseUser currentUser, boolean isAnonymous) {
        User user = new User();
        user.setOId(currentUser.getUid());
        user.setAnonymous(isAnonymous);
        if (!isAnonymous) {
            if (currentUser.getEmail() != null) {
                user.setEmail(currentUser.getEmail());
            }

            if (currentUser.getDisplayName() != null)
                user.setName(currentUser.getDisplayName());
        }

        user.setCreatedFrom("xbe");
        user.setLastUpdatedFrom("xbe");

        // Success and failure are handled as in updateUser: Dashboard on success, an alert with
        // the error text on failure.
        userRepo.createUser(user, new OnWriteListener() {
            @Override
            public void onOnlineSuccess() {
                Globals.openClearAct(DashboardActivity.class);
            }

            @Override
            public void onOnlineFailure(@NonNull RepositoryException exception) {
                Globals.showAlert(true, exception.getLocalizedMessage());
            }
        });
    }
}
