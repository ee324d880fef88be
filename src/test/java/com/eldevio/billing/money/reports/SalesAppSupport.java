package com.eldevio.billing.money.reports;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.PostSaleActivity;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.eldevio.pos.core.helpers.FirestoreHelper_Factory;
import com.eldevio.pos.core.helpers.ResetHelper_Factory;
import com.eldevio.pos.core.models.BusinessPartial;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.ProductRepo_Factory;
import com.eldevio.pos.core.repository.BusinessRepo_Factory;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import java.util.List;
import java.util.function.Consumer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Sales and receipts tests: a signed-in user with a business, the app's screens, the stored documents. */
final class SalesAppSupport {
  private SalesAppSupport() {}

  /** A signed-in owner with a business of their own (AppTest.owner); returns its id. */
  static String newBusiness(String name) {
    // Robolectric's MediaPlayer plays nothing unless told how long a sound lasts.
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    return AppTest.owner(null, name);
  }

  /** The same, with business settings written afterwards as the settings screens write them. */
  static String newBusiness(String name, Consumer<BusinessPartial> settings) {
    String businessId = newBusiness(name);
    BusinessPartial partial = new BusinessPartial(businessId);
    settings.accept(partial);
    BusinessRepo_Factory.newInstance().updateBusinessPartial(partial, null);
    idle();
    return businessId;
  }

  static ProductRepo products() {
    return ProductRepo_Factory.newInstance(BusinessRepo_Factory.newInstance(),
        ResetHelper_Factory.newInstance(), FirestoreHelper_Factory.newInstance());
  }

  /** A product with one variant, written as the inventory screens write it. */
  static void product(String businessId, String name, double price, String sku, String barcode) {
    product(businessId, name, price, sku, barcode, false);
  }

  static void product(String businessId, String name, double price, String sku, String barcode, boolean askPrice) {
    ProductRepo repo = products();
    repo.initializeListeners(businessId);
    idle();
    String category = repo.getCategoriesListLiveData().getValue().get(0).getOId();
    repo.createLiteItem(businessId, name, category, price, sku, askPrice, barcode, 0L, 0, null);
    idle();
  }

  /** The Dashboard, reached from the launcher. */
  static DashboardActivity dashboard() {
    return AppTest.dashboard();
  }

  /** Starts the activity the app started last (AppTest.next). */
  static <T extends Activity> T next(Activity from, Class<T> type) {
    T activity = AppTest.next(type);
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
    AppTest.tab(dashboard, item);
  }

}
