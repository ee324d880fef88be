// Stand-in for FirebaseUI Auth's AuthUI (firebase-ui-auth is not served): its sign-in intent opens AuthUISignInActivity, which signs in through the FirebaseAuth stand-in.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public final class AuthUI {

    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.PROVIDERS";
    static final String EXTRA_THEME = "com.firebase.ui.auth.THEME";
    static final String EXTRA_TOS_URL = "com.firebase.ui.auth.TOS_URL";
    static final String EXTRA_PRIVACY_URL = "com.firebase.ui.auth.PRIVACY_URL";
    static final String EXTRA_UPGRADE_ANONYMOUS = "com.firebase.ui.auth.UPGRADE_ANONYMOUS";

    private static AuthUI instance;

    private AuthUI() {
    }

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    /** The app's context, as FirebaseUI takes it from the default FirebaseApp. */
    private static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            try {
                return (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application context for the sign-in intent", e);
            }
        }
    }

    /** One sign-in method offered on the sign-in screen. */
    public static final class IdpConfig {
        public static final String GOOGLE_PROVIDER = "google.com";
        public static final String EMAIL_PROVIDER = "password";

        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig(GOOGLE_PROVIDER);
            }
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig(EMAIL_PROVIDER);
            }
        }
    }

    public final class SignInIntentBuilder {
        private List<IdpConfig> providers;
        /**
         * Stays 0 unless setTheme is called, so the sign-in screen keeps its own theme, while
         * FirebaseUI starts from its own default theme.
         */
        private int theme;
        private String tosUrl;
        private String privacyPolicyUrl;
        private boolean upgradeAnonymous;

        private SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers = providers;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        /** No credential manager here: saving and hints have nothing to act on. */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enableCredentials, boolean enableHints) {
            return this;
        }

        /** A signed-in anonymous user is upgraded to the new account instead of replaced. */
        public SignInIntentBuilder enableAnonymousUsersAutoUpgrade() {
            this.upgradeAnonymous = true;
            return this;
        }

        /** Without providers, e-mail sign-in is offered. */
        public Intent build() {
            String[] ids;
            if (providers == null || providers.isEmpty()) {
                ids = new String[]{IdpConfig.EMAIL_PROVIDER};
            } else {
                ids = new String[providers.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = providers.get(i).getProviderId();
                }
            }
            return new Intent(appContext(), AuthUISignInActivity.class)
                    .putExtra(EXTRA_PROVIDERS, ids)
                    .putExtra(EXTRA_THEME, theme)
                    .putExtra(EXTRA_TOS_URL, tosUrl)
                    .putExtra(EXTRA_PRIVACY_URL, privacyPolicyUrl)
                    .putExtra(EXTRA_UPGRADE_ANONYMOUS, upgradeAnonymous);
        }
    }
}
