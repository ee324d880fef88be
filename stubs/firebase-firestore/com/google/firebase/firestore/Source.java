// Stand-in for Cloud Firestore's Source: where a get() reads from (CACHE reads only what this client has seen).
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
