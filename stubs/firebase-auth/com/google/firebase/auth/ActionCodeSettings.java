// Stand-in for Firebase Auth's ActionCodeSettings (firebase-auth is not served): where an e-mail action link leads.
package com.google.firebase.auth;

public class ActionCodeSettings {

    private final String url;
    private final String androidPackageName;
    private final boolean androidInstallApp;
    private final String androidMinimumVersion;

    private ActionCodeSettings(Builder b) {
        url = b.url;
        androidPackageName = b.androidPackageName;
        androidInstallApp = b.androidInstallApp;
        androidMinimumVersion = b.androidMinimumVersion;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only the continue URL can be read back in this stub; the public class also has getters for
     * the Android package name, the install flag and the minimum version.
     */
    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String url;
        private String androidPackageName;
        private boolean androidInstallApp;
        private String androidMinimumVersion;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable,
                                             String minimumVersion) {
            this.androidPackageName = packageName;
            this.androidInstallApp = installIfNotAvailable;
            this.androidMinimumVersion = minimumVersion;
            return this;
        }

        /** The link needs a continue URL. */
        public ActionCodeSettings build() {
            if (url == null) {
                throw new IllegalArgumentException("Cannot build ActionCodeSettings without a continue URL.");
            }
            return new ActionCodeSettings(this);
        }
    }
}
