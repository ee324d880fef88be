/*
 * Drives the app's support chat end to end under Robolectric. Each test signs in an owner, walks
 * Login, Init and the Dashboard, opens the chat from the help icon and types into the real message
 * field. It then checks the chat server's side through its agent HTTP endpoints, found at the
 * synevik.server property, and makes the agent reply through them. The chat's network work runs
 * off the main thread, so every check goes through await, which alternates draining the main
 * looper with short sleeps until the condition holds or 400 rounds pass. Widgets are found by
 * walking the decor view tree by hint, content description or type.
 */
package com.eldevio.billing.money.reports;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.InitActivity;
import com.eldevio.billing.money.reports.activities.Login;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.synevik.library.core.SyneVik;
import com.synevik.library.ui.screens.main.SyneVikMainActivity;
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Support chat: opened from the Dashboard's help icon, against the chat server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    ParseApplication app;
    /**
     * Kept as a controller, not an activity, so tests can run pause and resume on the Dashboard
     * and then watch the unread badge change.
     */
    ActivityController<DashboardActivity> dashboard;

    /** A returning owner with a business starts the app at its launcher, which routes through Init to the Dashboard. */
    @Before
    public void openDashboard() throws Exception {
        // Assigned first because setUpChatForThisApplication initialises the chat SDK with this
        // Application's syneVikGo.
        app = StartSupport.app();
        setUpChatForThisApplication();
        StartSupport.owner("owner@shop.test");
        Robolectric.buildActivity(Login.class).setup();
        // 1100 ms is past Login's one-second wait, so it has already started InitActivity when
        // openNext looks for it.
        StartSupport.idle(1100);
        StartSupport.openNext(InitActivity.class);
        // Built here rather than through openNext so the controller is kept for the pause and
        // resume cycles later.
        dashboard = Robolectric.buildActivity(DashboardActivity.class, StartSupport.next()).setup();
        StartSupport.idle(500);
    }

    /**
     * The chat SDK is set up once a process, with the first Application; Robolectric makes a new
     * Application for each test, so the SDK left by an earlier test is dropped and set up again
     * with this one, the way ParseApplication.onCreate does.
     */
    private void setUpChatForThisApplication() throws Exception {
        // The SDK's static router field is cleared by reflection after its Koin application is
        // closed, so the init below builds everything again for this test's Application instead of
        // reusing objects from an earlier one.
        Field router = SyneVik.class.getDeclaredField("router");
        router.setAccessible(true);
        SyneVik.koinApp.close();
        // A null receiver is how reflection sets a static field.
        router.set(null, null);
        app.syneVikGo.init(app);
    }

    @Test
    public void helpIconOpensChatWhereMessagesGoBothWays() throws Exception {
        Activity chat = openChat();
        View root = chat.getWindow().getDecorView();
        write(root, "Printer not found");
        // chatWith gives 0 until the server lists a chat holding the sent text, so await keeps
        // polling; the id it returns is where the agent replies.
        int chatId = await(() -> chatWith("Printer not found"));
        // The sent text must also appear in the customer's own view, not only on the server.
        waitFor(() -> shows(root, "Printer not found"));

        // The reply is posted through the agent endpoint, so seeing it on screen shows that
        // messages reach the customer as well as leave.
        agent(chatId, "Turn Bluetooth on, then scan again");
        waitFor(() -> shows(root, "Turn Bluetooth on, then scan again"));
    }

    @Test
    public void agentReplyWhileAwayShowsUnreadOnDashboard() throws Exception {
        Activity chat = openChat();
        write(chat.getWindow().getDecorView(), "Receipt prints blank");
        int chatId = await(() -> chatWith("Receipt prints blank"));
        // Leaving before the agent answers is what makes the reply arrive unread.
        leave(chat);

        agent(chatId, "Which printer model?");
        // pause and resume run the Dashboard's onPause and onResume, after which the badge is
        // expected to reflect the unread reply.
        dashboard.pause().resume();
        View badge = dashboard.get().findViewById(R.id.ivNewMessageDashboard);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // One unread message: the agent's single reply, with the customer's own message not
        // counted.
        assertEquals(Integer.valueOf(1), app.syneVikGo.getCount().getValue());

        chat = openChat(); // the last chat opens, and its messages are read
        View root = chat.getWindow().getDecorView();
        waitFor(() -> shows(root, "Which printer model?"));
        leave(chat);
        // The same pause and resume cycle after reading must hide the badge, as GONE rather than
        // INVISIBLE.
        dashboard.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    /** An agent's image opens the previewer with sender and time; Share fetches it from 127.0.0.1 and shares it, or tells it can't. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void agentImageOpensPreviewerThatSharesIt() throws Exception {
        // A 300 by 200 solid PNG is encoded once; its bytes serve both the HTTP response and the
        // byte-for-byte check on the shared file later.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the image URL.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The content length is sent from the PNG's size before the body is written, and close
        // ends each exchange.
        images.createContext("/receipt.png", e -> { e.sendResponseHeaders(200, png.size()); e.getResponseBody().write(png.toByteArray()); e.close(); });
        images.start();
        // A made-up activity is registered for ACTION_SEND of image/png in the default category,
        // so a shared PNG resolves to at least one activity under Robolectric's package manager.
        ComponentName sharer = new ComponentName(app, "Sharer");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter pngs = new IntentFilter(Intent.ACTION_SEND, "image/png");
        pngs.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, pngs);

        Activity chat = openChat();
        View root = chat.getWindow().getDecorView();
        write(root, "Photo of the receipt?");
        // The agent's reply is Markdown image syntax pointing at the local server, and the chat is
        // expected to show it as an image part.
        agent(await(() -> chatWith("Photo of the receipt?")), "![receipt](http://127.0.0.1:" + images.getAddress().getPort() + "/receipt.png)");
        // Waits until the image view holds a decoded bitmap and has nonzero height, which shows
        // that both the download and the layout have happened.
        waitFor(() -> shows(root, "Photo of the receipt?") && find(root, v -> v.getId() == com.synevik.library.R.id.hc_image && ((ImageView) v).getDrawable() instanceof BitmapDrawable && v.getHeight() > 0) != null);
        ((View) root.findViewById(com.synevik.library.R.id.hc_image).getParent().getParent()).performClick(); // the image part

        HCImagePreviewerActivity previewer = StartSupport.openNext(HCImagePreviewerActivity.class);
        View screen = previewer.getWindow().getDecorView();
        assertTrue(shows(screen, "Support"));
        // The time text must end with " at ", an hour of one or two digits, two-digit minutes, and
        // AM or PM.
        assertTrue(((TextView) previewer.findViewById(com.synevik.library.R.id.time_millis)).getText().toString().matches(".+ at \\d{1,2}:\\d{2} [AP]M")); // date and time sent
        waitFor(() -> ((ImageView) previewer.findViewById(com.synevik.library.R.id.photo_view)).getDrawable() instanceof BitmapDrawable);
        // Writes the screen to target/screens unless the app.screens property names another
        // folder.
        AppTest.screenshot(previewer, "image-previewer.png");

        previewer.findViewById(com.synevik.library.R.id.share_button).performClick();
        Intent[] shared = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found, since Java lambdas may
        // capture only effectively final locals.
        waitFor(() -> (shared[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        // The started intent carries the actual send intent in EXTRA_INTENT, the way a chooser
        // intent does.
        Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The image is fetched into the external cache and shared as a content URI under the app's
        // .provider authority, and the cached bytes must equal the served PNG.
        assertEquals("content://" + app.getPackageName() + ".provider/external_cache/receipt.png", String.valueOf(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)));
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(app.getExternalCacheDir(), "receipt.png").toPath()));

        images.stop(0); // the image can no longer be fetched
        previewer.findViewById(com.synevik.library.R.id.share_button).performClick();
        String error = app.getString(com.synevik.library.R.string.hc_sharing_error);
        // With the server stopped, sharing must fail with a toast carrying hc_sharing_error; the
        // latest toast is checked again each round because it appears only after the background
        // fetch fails.
        waitFor(() -> ShadowToast.getLatestToast() != null && error.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));

        previewer.findViewById(com.synevik.library.R.id.back_button).performClick();
        // Back ends the previewer, which isFinishing reports.
        assertTrue(previewer.isFinishing());
    }

    /** Turning the device rebuilds the chat screen over its restored chat: the toolbar's loading ring goes once more. */
    @Test
    public void turnedChatScreenStopsLoading() throws Exception {
        dashboard.get().findViewById(R.id.ivHelpDeskTopBarMain).performClick();
        // Built through a controller rather than openChat so the test can call recreate on it.
        ActivityController<SyneVikMainActivity> chat = Robolectric.buildActivity(SyneVikMainActivity.class, StartSupport.next()).setup();
        write(chat.get().getWindow().getDecorView(), "Drawer will not open");
        await(() -> chatWith("Drawer will not open"));
        // recreate tears the activity down and builds a new one as a configuration change does;
        // chat.get() now returns the new instance, so root is read only after this.
        chat.recreate();
        View root = chat.get().getWindow().getDecorView();
        waitFor(() -> shows(root, "Drawer will not open"));
        // The toolbar's ProgressBar is found by type; once the restored chat has loaded, it must
        // be GONE again.
        waitFor(() -> find(chat.get().findViewById(com.synevik.library.R.id.toolbar), v -> v instanceof ProgressBar).getVisibility() == View.GONE);
    }

    /** Back closes the chat to the chats list, and again closes the chat screen. */
    private static void leave(Activity chat) {
        chat.onBackPressed();
        // Idling between presses lets the first back finish its work before the second press
        // arrives.
        StartSupport.idle();
        chat.onBackPressed();
        StartSupport.idle();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void signOutLogsTheChatUserOut() throws Exception {
        write(openChat().getWindow().getDecorView(), "Closing for today");
        int chatId = await(() -> chatWith("Closing for today"));
        // Signing out from the More tab must also sign the customer out on the chat server, which
        // signedIn reads for each chat.
        StartSupport.more(dashboard.get()).findViewById(R.id.logout).performClick();
        waitFor(() -> !signedIn(chatId));
        // Two more seconds let the app's sign-out finish before the Firebase user is checked.
        StartSupport.idle(2000);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    private Activity openChat() {
        dashboard.get().findViewById(R.id.ivHelpDeskTopBarMain).performClick();
        return StartSupport.openNext(SyneVikMainActivity.class);
    }

    /** The id of the stand-in's chat holding a message with this text, or 0. */
    private static int chatWith(String text) throws Exception {
        // Scans every chat and every message, and the first chat with an exact text match wins; 0
        // tells await to keep polling.
        for (JsonElement chat : http("GET", "/agent/chats", null).getAsJsonArray("chats")) {
            for (JsonElement m : chat.getAsJsonObject().getAsJsonArray("messages")) {
                if (text.equals(m.getAsJsonObject().get("text").getAsString())) return chat.getAsJsonObject().get("id").getAsInt();
            }
        }
        return 0;
    }

    /** Whether the stand-in has the customer of this chat signed in. */
    private static boolean signedIn(int chatId) {
        // Exceptions become AssertionError because BooleanSupplier cannot throw checked ones, and
        // a chat missing from the list fails instead of reading as signed out.
        try {
            for (JsonElement chat : http("GET", "/agent/chats", null).getAsJsonArray("chats")) {
                JsonObject c = chat.getAsJsonObject();
                if (c.get("id").getAsInt() == chatId) return c.get("customerSignedIn").getAsBoolean();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no chat " + chatId);
    }

    /** The agent writes into the chat on the stand-in's agent side. */
    private static void agent(int chatId, String text) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        // The body is a JSON object with a single text property.
        http("POST", "/agent/chats/" + chatId + "/messages", body.toString());
    }

    private static JsonObject http(String method, String path, String body) throws Exception {
        // The server's base address comes from the synevik.server system property, which is
        // prefixed to each path.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("synevik.server") + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // Any status but 200 fails the test before the body is read; the body must parse as a JSON
        // object.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Like IntSupplier, but allowed to throw, so chatWith's HTTP call can be passed directly.
     */
    interface IntCall { int get() throws Exception; }

    /** Runs the main looper until the call gives a non-zero answer (the chat's network work is on other threads). */
    private static int await(IntCall call) throws Exception {
        // Each of the 400 rounds idles the main looper, then checks, then sleeps 25 ms, giving
        // about ten seconds of sleep in all. Idling before each check lets callbacks that
        // background threads posted to the main thread run first.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            int v = call.get();
            if (v != 0) return v;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Maps true to 1 and false to 0, so boolean waits reuse await's non-zero rule.
        await(() -> done.getAsBoolean() ? 1 : 0);
    }

    /** Lays the window out and looks for a shown text view with this text. */
    private static boolean shows(View root, String text) {
        // A forced 720 by 1280 measure and layout on every check gives newly added views a layout
        // pass; RecyclerView adds its item views only while laying out.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return has(root, text);
    }

    private static boolean has(View v, String text) {
        // Both an exact text match and isShown are needed, so a text under any hidden ancestor
        // does not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (has(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Types the text into the chat's message field and taps its send button. */
    private void write(View root, String text) {
        // The field and the button are found by their localised hint and content description, not
        // by id.
        String hint = app.getString(com.synevik.library.R.string.hc_message_hint);
        String send = app.getString(com.synevik.library.R.string.hc_message_reply);
        ((EditText) find(root, v -> v instanceof EditText && hint.contentEquals(((EditText) v).getHint()))).setText(text);
        // String.valueOf turns a missing description into "null", so views without one never
        // match.
        find(root, v -> send.contentEquals(String.valueOf(v.getContentDescription()))).performClick();
    }

    private static View find(View v, Predicate<View> match) {
        // Pre-order depth-first: the view itself is tested first, and the first match in child
        // order wins; null when nothing matches.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
