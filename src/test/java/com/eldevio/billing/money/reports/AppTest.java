package com.eldevio.billing.money.reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.InitActivity;
import com.eldevio.billing.money.reports.activities.Login;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.eldevio.pos.core.helpers.FirestoreHelper_Factory;
import com.eldevio.pos.core.helpers.ResetHelper_Factory;
import com.eldevio.pos.core.models.Business;
import com.eldevio.pos.core.models.User;
import com.eldevio.pos.core.repository.BusinessRepo_Factory;
import com.eldevio.pos.core.repository.ProductRepo_Factory;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.repository.UserRepo_Factory;
import com.eldevio.pos.core.utils.Uid;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.auth.FirebaseAuth;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the app's tests share. */
public final class AppTest {
  private AppTest() {}

  /** Draws the activity's window, and the dialog it shows if any, into target/screens/NAME. */
  public static File screenshot(Activity activity, String name) throws IOException {
    View root = activity.getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    root.draw(canvas);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      View d = dialog.getWindow().getDecorView();
      canvas.save();
      canvas.translate(0, root.getHeight() - d.getHeight());
      d.draw(canvas);
      canvas.restore();
    }
    File dir = new File(System.getProperty("app.screens", "target/screens"));
    dir.mkdirs();
    File png = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(png)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return png;
  }

  /** Runs the main looper for this long (Login waits 1 s before it routes). */
  public static void idle(long millis) {
    ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
  }

  public static UserRepo userRepo() {
    return UserRepo_Factory.newInstance(BusinessRepo_Factory.newInstance(), FirestoreHelper_Factory.newInstance());
  }

  /**
   * Signs in (a guest when email is null) and writes what sign-in and ManageBusiness write through
   * the app's repos: the user, a business with its default categories, the user's access to it;
   * selects the business. Returns its id.
   */
  public static String owner(String email) {
    return owner(email, "Corner Shop");
  }

  public static String owner(String email, String businessName) {
    FirebaseAuth auth = FirebaseAuth.getInstance();
    auth.signOut();
    if (email == null) auth.signInAnonymously(); else auth.signInWithProvider("password", email, "Owner", false);
    String uid = auth.getCurrentUser().getUid();
    User user = new User();
    user.setOId(uid);
    user.setAnonymous(email == null);
    user.setEmail(email);
    userRepo().createUser(user, null);
    Business business = new Business();
    business.setOId(Uid.Companion.newId());
    business.setName(businessName);
    business.setOwnerId(uid);
    BusinessRepo_Factory.newInstance().createBusiness(business, null);
    userRepo().createUserBusinessAccess(business.getOId(), uid, null);
    ProductRepo_Factory.newInstance(BusinessRepo_Factory.newInstance(), ResetHelper_Factory.newInstance(),
        FirestoreHelper_Factory.newInstance()).seedDefaultData(business.getOId());
    Prefs.setLangCode(RuntimeEnvironment.getApplication(), "en");
    RuntimeEnvironment.getApplication().getSharedPreferences("default", 0).edit()
        .putString("business_id", business.getOId()).commit();
    idle(100);
    return business.getOId();
  }

  /** The signed-in user's Dashboard, reached from the launcher: Login, InitActivity, DashboardActivity. */
  public static DashboardActivity dashboard() {
    Robolectric.buildActivity(Login.class).setup();
    idle(1100);
    next(InitActivity.class);
    return next(DashboardActivity.class);
  }

  /** Selects a Dashboard tab (R.id.moreTab...) and returns the view of the fragment it shows. */
  public static View tab(DashboardActivity dashboard, int tabId) {
    ((NavigationBarView) dashboard.findViewById(R.id.bottomNavigation)).setSelectedItemId(tabId);
    ShadowLooper.idleMainLooper();
    return dashboard.getSupportFragmentManager().findFragmentById(R.id.fmHomeBaseDashBoardLayout).requireView();
  }

  /** Starts the activity the app started last, which must be of this type. */
  public static <T extends Activity> T next(Class<T> type) {
    Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
      throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
    }
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    ShadowLooper.idleMainLooper();
    return activity;
  }
}
