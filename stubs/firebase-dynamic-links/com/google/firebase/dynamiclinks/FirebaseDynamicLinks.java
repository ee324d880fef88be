// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (its link service needs Google Play services, which this host lacks): builds and shortens links in process.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    /** Each short link's key, with the long link it stands for. */
    final Map<String, Uri> shortened = new ConcurrentHashMap<>();

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) instance = new FirebaseDynamicLinks();
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }
}
