// Stand-in for FirebaseUI Auth's sign-in screens (firebase-ui-auth is not served): asks for an e-mail and a name and signs in through the FirebaseAuth stand-in.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

/**
 * Views: android.R.id.text1 (e-mail), android.R.id.text2 (name), android.R.id.message (error),
 * one button per provider from android.R.id.button1 on. RESULT_OK once signed in; back gives
 * RESULT_CANCELED with no response; a merge conflict on an anonymous upgrade gives RESULT_CANCELED
 * with ErrorCodes.ANONYMOUS_UPGRADE_MERGE_CONFLICT.
 */
public class AuthUISignInActivity extends Activity {

    private static final int[] BUTTON_IDS = {android.R.id.button1, android.R.id.button2, android.R.id.button3};

    private EditText email;
    private EditText name;
    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setText("Sign in");
        title.setTextSize(22);
        root.addView(title);

        email = new EditText(this);
        email.setId(android.R.id.text1);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        root.addView(email);

        name = new EditText(this);
        name.setId(android.R.id.text2);
        name.setHint("Name");
        name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        root.addView(name);

        error = new TextView(this);
        error.setId(android.R.id.message);
        error.setTextColor(0xFFB00020);
        root.addView(error);

        String[] providers = getIntent().getStringArrayExtra(AuthUI.EXTRA_PROVIDERS);
        if (providers == null) {
            providers = new String[]{AuthUI.IdpConfig.EMAIL_PROVIDER};
        }
        // Only three buttons exist, so any provider after the third is dropped, whereas FirebaseUI
        // lists every configured provider.
        for (int i = 0; i < providers.length && i < BUTTON_IDS.length; i++) {
            String provider = providers[i];
            Button button = new Button(this);
            button.setId(BUTTON_IDS[i]);
            button.setText(AuthUI.IdpConfig.GOOGLE_PROVIDER.equals(provider)
                    ? "Sign in with Google" : "Sign in with email");
            button.setOnClickListener(v -> signIn(provider));
            root.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        String tos = getIntent().getStringExtra(AuthUI.EXTRA_TOS_URL);
        String privacy = getIntent().getStringExtra(AuthUI.EXTRA_PRIVACY_URL);
        if (tos != null || privacy != null) {
            TextView terms = new TextView(this);
            terms.setText("By continuing you accept the Terms of Service (" + tos
                    + ") and the Privacy Policy (" + privacy + ").");
            root.addView(terms);
        }
        setContentView(root);
    }

    private void signIn(String provider) {
        String address = email.getText().toString().trim();
        int at = address.indexOf('@');
        if (at <= 0 || at == address.length() - 1) {
            error.setText("Enter a valid email address");
            return;
        }
        String displayName = name.getText().toString().trim();
        boolean upgrade = getIntent().getBooleanExtra(AuthUI.EXTRA_UPGRADE_ANONYMOUS, false);
        // Every provider, Google included, signs in with just the typed address and name; there is
        // no password step and no Google account picker as in FirebaseUI.
        FirebaseAuth.getInstance()
                .signInWithProvider(provider, address, displayName.isEmpty() ? null : displayName, upgrade)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        setResult(RESULT_OK, new IdpResponse(null).toIntent());
                        finish();
                    } else if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                        setResult(RESULT_CANCELED, new IdpResponse(new FirebaseUiException(
                                ErrorCodes.ANONYMOUS_UPGRADE_MERGE_CONFLICT,
                                task.getException().getMessage())).toIntent());
                        finish();
                    } else {
                        error.setText(task.getException().getMessage());
                    }
                });
    }
}
