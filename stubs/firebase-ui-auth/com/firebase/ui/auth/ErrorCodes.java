// Stand-in for FirebaseUI Auth's ErrorCodes (firebase-ui-auth is not served).
package com.firebase.ui.auth;

public final class ErrorCodes {
    public static final int UNKNOWN_ERROR = 0;
    /** An anonymous user could not be upgraded: the account chosen already exists. */
    public static final int ANONYMOUS_UPGRADE_MERGE_CONFLICT = 5;

    private ErrorCodes() {
    }
}
