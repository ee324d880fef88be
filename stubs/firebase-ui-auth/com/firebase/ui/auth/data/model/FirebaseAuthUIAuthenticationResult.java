// Stand-in for FirebaseUI Auth's FirebaseAuthUIAuthenticationResult (firebase-ui-auth is not served).
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.IdpResponse;

/**
 * Unlike FirebaseUI's, this stub has no equals or hashCode.
 */
public class FirebaseAuthUIAuthenticationResult {
    private final IdpResponse idpResponse;
    private final Integer resultCode;

    public FirebaseAuthUIAuthenticationResult(Integer resultCode, IdpResponse idpResponse) {
        this.resultCode = resultCode;
        this.idpResponse = idpResponse;
    }

    public IdpResponse getIdpResponse() {
        return idpResponse;
    }

    public Integer getResultCode() {
        return resultCode;
    }
}
