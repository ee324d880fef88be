// Stand-in for Firebase Dynamic Links' DynamicLink and its Builder: the long link is the domain prefix with the link as its query; the short link is the prefix with a key made from the long link, kept in FirebaseDynamicLinks.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {

        private final FirebaseDynamicLinks links;
        private Uri link;
        private String domainUriPrefix;
        private Uri longLink;

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            return new DynamicLink(Uri.parse(domainUriPrefix + "/?link=" + Uri.encode(link.toString())));
        }

        /** The key is the long link's hash in base 36; a key already taken by another long link moves on by one. */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            String key;
            for (int n = longLink.toString().hashCode(); ; n++) {
                key = Integer.toUnsignedString(n, 36);
                Uri known = links.shortened.putIfAbsent(key, longLink);
                if (known == null || known.equals(longLink)) break;
            }
            Uri shortLink = longLink.buildUpon().clearQuery().appendPath(key).build();
            return Tasks.forResult(() -> shortLink);
        }
    }
}
