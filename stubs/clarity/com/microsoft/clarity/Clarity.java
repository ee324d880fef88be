// Stand-in for Microsoft Clarity's Clarity (not served): keeps the session's project, user id and tags in-process; nothing is recorded or uploaded.
package com.microsoft.clarity;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Clarity {

    private static ClarityConfig config;
    private static String customUserId;
    private static final Map<String, String> customTags = new HashMap<>();

    private Clarity() {
    }

    /** False without a project id. */
    public static synchronized Boolean initialize(Context context, ClarityConfig clarityConfig) {
        if (clarityConfig == null || clarityConfig.getProjectId() == null || clarityConfig.getProjectId().isEmpty()) {
            return false;
        }
        config = clarityConfig;
        return true;
    }

    /** False before initialize or for a blank id. */
    public static synchronized Boolean setCustomUserId(String userId) {
        if (config == null || userId == null || userId.trim().isEmpty()) {
            return false;
        }
        customUserId = userId;
        return true;
    }

    /** False before initialize or for a blank key or value. */
    public static synchronized Boolean setCustomTag(String key, String value) {
        if (config == null || key == null || key.trim().isEmpty() || value == null || value.trim().isEmpty()) {
            return false;
        }
        customTags.put(key, value);
        return true;
    }
}
