// Stand-in for FirebaseUI Auth's IdpResponse (firebase-ui-auth is not served): the sign-in screen's answer, carried in the result Intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    private static final String EXTRA_RESPONSE = "com.firebase.ui.auth.RESPONSE";
    private static final String EXTRA_ERROR_CODE = "com.firebase.ui.auth.ERROR_CODE";
    private static final String EXTRA_ERROR_MESSAGE = "com.firebase.ui.auth.ERROR_MESSAGE";

    /**
     * Only an error travels in this stub, while FirebaseUI's IdpResponse also carries the
     * signed-in user's provider, email and token.
     */
    private final FirebaseUiException error;

    IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    /** Null when the screen was left without an answer (back). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.getBooleanExtra(EXTRA_RESPONSE, false)) {
            return null;
        }
        if (!resultIntent.hasExtra(EXTRA_ERROR_CODE)) {
            return new IdpResponse(null);
        }
        return new IdpResponse(new FirebaseUiException(
                resultIntent.getIntExtra(EXTRA_ERROR_CODE, ErrorCodes.UNKNOWN_ERROR),
                resultIntent.getStringExtra(EXTRA_ERROR_MESSAGE)));
    }

    Intent toIntent() {
        Intent intent = new Intent().putExtra(EXTRA_RESPONSE, true);
        if (error != null) {
            intent.putExtra(EXTRA_ERROR_CODE, error.getErrorCode())
                    .putExtra(EXTRA_ERROR_MESSAGE, error.getMessage());
        }
        return intent;
    }

    public FirebaseUiException getError() {
        return error;
    }
}
