package com.eldevio.billing.money.reports.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.eldevio.pos.core.models.Business;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.synevik.library.core.Callback;
import com.synevik.library.core.SyneVik;
import com.synevik.library.core.models.user.HCUser;
import com.synevik.server.SyneVikServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the support chat (the SyneVik chat SDK): sets the SDK up with the app's chat
 * account, tells it who is signed in and for which business, opens the chat, keeps the count of
 * chats with unread messages, and signs the chat user out.
 */
public class SyneVikGo {
    private static final String TAG = "SyneVikGo";

    // The app's chat account: organization (its chat domain), application id and secret.
    private static final String ORGANIZATION = "bizli";
    private static final int APPLICATION_ID = 1;
    private static final String SECRET = "YOUR_SYNEVIK_SECRET";

    // Where the chat server is: "local" (the default) starts the chat server stand-in on this
    // machine; any other value is the address of a chat server to use (http://host:port).
    private static final String SERVER_SETTING = "synevik.server";

    // Chats with unread messages; one count for every screen that shows it.
    private static final MutableLiveData<Integer> count = new MutableLiveData<>(0);

    private static SyneVikServer localServer;

    private final BusinessRepo businessRepo;
    private final UserRepo userRepo;
    private final BusinessContext businessContext;
    private final PermissionsContext permissionsContext;
    private final Context context;

    public SyneVikGo(BusinessRepo businessRepo, UserRepo userRepo, BusinessContext businessContext,
                     PermissionsContext permissionsContext, Context context) {
        this.businessRepo = businessRepo;
        this.userRepo = userRepo;
        this.businessContext = businessContext;
        this.permissionsContext = permissionsContext;
        this.context = context;
    }

    public void init(Context ctx) {
        startLocalServerIfSet();
        SyneVik.INSTANCE.initService(ctx.getApplicationContext());
        SyneVik.initialize(ORGANIZATION, APPLICATION_ID, SECRET);
    }

    /**
     * Tells the chat who the signed-in user is: their id, name and email, the business as their
     * company, and the app version.
     */
    public void registerUser(String version, Context ctx) {
        HCUser.Builder builder = new HCUser.Builder();
        Map<String, Object> customData = new HashMap<>();
        customData.put("app_version", version);
        String businessId = businessContext.getBusinessId();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (businessId != null) {
            customData.put("business_id", businessId);
            Business business = businessRepo.getBusinessCache(businessId);
            if (business != null && !business.getName().isEmpty()) {
                builder.withCompany(business.getName());
            }
            if (user != null) {
                customData.put("staff", permissionsContext.getPermissions(businessId, user.getUid()) != null);
            }
        }
        if (user != null) {
            builder.withUserId(user.getUid());
            if (user.getEmail() != null) builder.withEmail(user.getEmail());
            if (user.getDisplayName() != null) builder.withName(user.getDisplayName());
        }
        builder.withCustomData(customData);
        SyneVik.updateUser(builder.build());
    }

    /**
     * Opens the support chat; the chat is told which screen it was opened from.
     */
    public void showChats(Activity activity, String key, String value) {
        Map<String, Object> customData = new HashMap<>();
        customData.put(key, value);
        SyneVik.updateUser(new HCUser.Builder().withCustomData(customData).build());
        SyneVik.showChatScreen();
    }

    public LiveData<Integer> getCount() {
        return count;
    }

    /**
     * Asks the chat how many chats hold unread messages; {@link #getCount()} then shows it.
     */
    public void recallCount(Activity activity) {
        SyneVik.getUnreadChatsCount(new Callback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    count.setValue(result);
                } else {
                    count.postValue(result);
                }
            }

            @Override
            public void onError(String message) {
                Log.w(TAG, "Unread chats count: " + message);
            }
        });
    }

    /**
     * Signs the chat user out, as the app user signs out.
     */
    public void logout() {
        SyneVik.logout();
        count.postValue(0);
    }

    private static synchronized void startLocalServerIfSet() {
        if (!"local".equals(System.getProperty(SERVER_SETTING, "local")) || localServer != null) return;
        try {
            localServer = new SyneVikServer(0);
            System.setProperty(SERVER_SETTING, localServer.getAddress());
        } catch (IOException e) {
            Log.e(TAG, "Chat server stand-in did not start", e);
        }
    }
}
