// Stand-in for Cloud Firestore's AggregateSource: where an aggregate (count) query is computed.
package com.google.firebase.firestore;

public enum AggregateSource {
    SERVER
}
