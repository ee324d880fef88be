// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served): a plain in-process sign-in, no network.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the accounts signed in during this process and the current user. Each account gets a
 * generated uid the first time it signs in; signing in again with the same e-mail gives the same
 * account back. Nothing leaves the process.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accountsByEmail = new HashMap<>();
    private FirebaseUser currentUser;
    private String languageCode;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** An anonymous user already signed in is kept; otherwise a new anonymous account starts. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(newUid(), null, null, true, false);
        }
        return Tasks.forResult(new Result(currentUser));
    }

    /**
     * Signs in the account of {@code email} for a provider ("google.com" or "password"), creating it
     * on first use. With {@code linkAnonymous} and an anonymous current user, that user is upgraded
     * in place (same uid) unless the e-mail already belongs to another account, which fails with
     * {@link FirebaseAuthUserCollisionException}. Google accounts count as verified.
     * Called by the FirebaseUI stand-in's sign-in screen.
     */
    public synchronized Task<AuthResult> signInWithProvider(String providerId, String email,
                                                            String displayName, boolean linkAnonymous) {
        if (email == null || email.trim().isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted."));
        }
        String key = email.trim().toLowerCase(Locale.ROOT);
        boolean verified = "google.com".equals(providerId);
        FirebaseUser existing = accountsByEmail.get(key);
        if (linkAnonymous && currentUser != null && currentUser.isAnonymous()) {
            if (existing != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException(
                        "ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account."));
            }
            currentUser.link(email.trim(), displayName, verified);
            accountsByEmail.put(key, currentUser);
            return Tasks.forResult(new Result(currentUser));
        }
        if (existing == null) {
            existing = new FirebaseUser(newUid(), email.trim(), displayName, false, verified);
            accountsByEmail.put(key, existing);
        } else if (verified) {
            existing.link(existing.getEmail(), displayName != null ? displayName : existing.getDisplayName(), true);
        }
        currentUser = existing;
        return Tasks.forResult(new Result(currentUser));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** The language of e-mails sent for the user (verification). */
    public synchronized void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /** 28 characters of [A-Za-z0-9], the shape of a Firebase uid. */
    private static String newUid() {
        String hex = (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "");
        StringBuilder uid = new StringBuilder();
        for (int i = 0; uid.length() < 28; i += 2) {
            int v = Integer.parseInt(hex.substring(i, i + 2), 16) % 62;
            uid.append((char) (v < 10 ? '0' + v : v < 36 ? 'a' + v - 10 : 'A' + v - 36));
        }
        return uid.toString();
    }

    private static final class Result implements AuthResult {
        private final FirebaseUser user;

        Result(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }
}
