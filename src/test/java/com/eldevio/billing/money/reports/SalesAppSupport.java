package com.eldevio.billing.money.reports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.PostSaleActivity;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.eldevio.pos.core.helpers.FirestoreHelper_Factory;
import com.eldevio.pos.core.helpers.ResetHelper_Factory;
import com.eldevio.pos.core.models.Business;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.ProductRepo_Factory;
import com.eldevio.pos.core.repository.BusinessRepo_Factory;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.repository.UserRepo_Factory;
import com.eldevio.pos.core.utils.Uid;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import java.util.List;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Sales and receipts tests: a signed-in user with a business, the app's screens, the stored documents. */
final class SalesAppSupport {
  private SalesAppSupport() {}

  /** Signs in, creates a business (as ManageBusiness writes it) and selects it; returns its id. */
  static String newBusiness(String name) {
    return newBusiness(name, business -> { });
  }

  static String newBusiness(String name, Consumer<Business> setUp) {
    Context ctx = RuntimeEnvironment.getApplication();
    // Robolectric's MediaPlayer plays nothing unless told how long a sound lasts.
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    FirebaseAuth.getInstance().signInAnonymously();
    idle();
    Business business = new Business();
    business.setOId(Uid.Companion.newId());
    business.setName(name);
    setUp.accept(business);
    BusinessRepo_Factory.newInstance().createBusiness(business, null);
    UserRepo users = UserRepo_Factory.newInstance(BusinessRepo_Factory.newInstance(), FirestoreHelper_Factory.newInstance());
    users.createUserBusinessAccess(business.getOId(), uid(), null);
    products().seedDefaultData(business.getOId());
    idle();
    ctx.getSharedPreferences("default", 0).edit()
        .putString("business_id", business.getOId()).putString("lang_code", "en").commit();
    return business.getOId();
  }

  static ProductRepo products() {
    return ProductRepo_Factory.newInstance(BusinessRepo_Factory.newInstance(),
        ResetHelper_Factory.newInstance(), FirestoreHelper_Factory.newInstance());
  }

  /** A product with one variant, written as the inventory screens write it. */
  static void product(String businessId, String name, double price, String sku, String barcode) {
    ProductRepo repo = products();
    repo.initializeListeners(businessId);
    idle();
    String category = repo.getCategoriesListLiveData().getValue().get(0).getOId();
    repo.createLiteItem(businessId, name, category, price, sku, false, barcode, 0L, 0, null);
    idle();
  }

  static String uid() {
    return FirebaseAuth.getInstance().getCurrentUser().getUid();
  }

  static DashboardActivity dashboard() {
    DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    idle();
    return dashboard;
  }

  /** Starts the activity that the given one (or the application) started last. */
  static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = from != null ? shadowOf(from).getNextStartedActivity()
        : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
      throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
    }
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    idle();
    return activity;
  }

  /** Taps the calculator key with this label (null: the enter key) in a keypad grid. */
  static void key(ViewGroup grid, String label) {
    for (int i = 0; i < grid.getChildCount(); i++) {
      ViewGroup area = (ViewGroup) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
      View face = area.getChildAt(0);
      boolean match = label == null ? !(face instanceof TextView)
          : face instanceof TextView && ((TextView) face).getText().toString().equals(label);
      if (match) {
        area.performClick();
        idle();
        return;
      }
    }
    throw new AssertionError("no key " + label);
  }

  static void keys(ViewGroup grid, String... labels) {
    for (String label : labels) key(grid, label);
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    idle();
  }

  /** The documents of business/{id}/{collection}, as stored. */
  static List<DocumentSnapshot> docs(String businessId, String collection) {
    Task<QuerySnapshot> task = FirebaseFirestore.getInstance()
        .collection("business").document(businessId).collection(collection).get();
    idle();
    return task.getResult().getDocuments();
  }

  static void idle() {
    ShadowLooper.idleMainLooper();
  }

  /** The keypad's receipt key (its label carries the running total). */
  static void receiptKey(ViewGroup keypad) {
    for (int i = 0; i < keypad.getChildCount(); i++) {
      ViewGroup area = (ViewGroup) ((ViewGroup) keypad.getChildAt(i)).getChildAt(0);
      if (area.getChildAt(0) instanceof TextView
          && ((TextView) area.getChildAt(0)).getText().toString().startsWith("Receipt")) {
        area.performClick();
        idle();
        return;
      }
    }
    throw new AssertionError("no receipt key");
  }

  /** Bills 120 and 80 on the keypad and opens checkout. */
  static PreSalesActivity checkout(DashboardActivity dashboard) {
    ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
    keys(keypad, "1", "2", "0", null, "8", "0", null);
    receiptKey(keypad);
    return next(dashboard, PreSalesActivity.class);
  }

  /** Bills 120 and 80, pays by the second payment card and completes the sale. */
  static PostSaleActivity sell(DashboardActivity dashboard) {
    click(checkout(dashboard), R.id.cv_default_payment2);
    return next(null, PostSaleActivity.class);
  }

  /** Opens a tab of the Dashboard's bottom bar. */
  static void tab(DashboardActivity dashboard, int item) {
    ((BottomNavigationView) dashboard.findViewById(R.id.bottomNavigation)).setSelectedItemId(item);
    idle();
  }
}
