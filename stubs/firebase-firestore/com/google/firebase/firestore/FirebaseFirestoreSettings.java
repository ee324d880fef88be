// Stand-in for Cloud Firestore's FirebaseFirestoreSettings: the in-process store keeps the values but needs none of them.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    public static final long CACHE_SIZE_UNLIMITED = -1;

    private final long cacheSizeBytes;
    private final boolean persistenceEnabled;

    private FirebaseFirestoreSettings(Builder builder) {
        cacheSizeBytes = builder.cacheSizeBytes;
        persistenceEnabled = builder.persistenceEnabled;
    }

    public static final class Builder {
        private long cacheSizeBytes = 100L * 1024 * 1024;
        private boolean persistenceEnabled = true;

        /**
         * Kept as given; the library throws IllegalArgumentException below 1 MiB unless
         * CACHE_SIZE_UNLIMITED.
         */
        public Builder setCacheSizeBytes(long value) {
            cacheSizeBytes = value;
            return this;
        }

        public Builder setPersistenceEnabled(boolean value) {
            persistenceEnabled = value;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
