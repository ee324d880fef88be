// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): an account kept in-process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private String email;
    private String displayName;
    private boolean anonymous;
    private boolean emailVerified;
    private String idToken;
    /** The verification e-mails "sent" (there is no mail service): their action code settings. */
    private final List<ActionCodeSettings> verificationEmails = new ArrayList<>();

    FirebaseUser(String uid, String email, String displayName, boolean anonymous, boolean emailVerified) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.anonymous = anonymous;
        this.emailVerified = emailVerified;
    }

    /** An anonymous account becomes a provider account (same uid). */
    synchronized void link(String email, String displayName, boolean emailVerified) {
        this.email = email;
        if (displayName != null) {
            this.displayName = displayName;
        }
        this.anonymous = false;
        this.emailVerified = this.emailVerified || emailVerified;
    }

    public String getUid() {
        return uid;
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    /** No phone provider here, so always null. */
    public String getPhoneNumber() {
        return null;
    }

    public synchronized boolean isAnonymous() {
        return anonymous;
    }

    public synchronized boolean isEmailVerified() {
        return emailVerified;
    }

    /** The account lives in this process, so there is nothing newer to load. */
    public Task<Void> reload() {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> sendEmailVerification(ActionCodeSettings settings) {
        if (email == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_MISSING_EMAIL",
                    "This user has no email address."));
        }
        verificationEmails.add(settings);
        return Tasks.forResult(null);
    }

    /** An opaque token for this account; a new one when forced or on first use. */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null || forceRefresh) {
            idToken = uid + "." + UUID.randomUUID().toString().replace("-", "");
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
