// Stand-in for Firebase Dynamic Links' ShortDynamicLink: the short link that DynamicLink.Builder made in process.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    @interface Suffix {
        int SHORT = 2;
    }
}
