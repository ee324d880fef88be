package com.eldevio.billing.money.reports;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.Login;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.eldevio.pos.core.helpers.FirestoreHelper_Factory;
import com.eldevio.pos.core.models.Business;
import com.eldevio.pos.core.models.User;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.BusinessRepo_Factory;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.repository.UserRepo_Factory;
import com.eldevio.pos.core.utils.Uid;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** What the start, settings and help tests share: app state set up through the app's repos, and moving from screen to screen. */
final class StartSupport {
  private StartSupport() {}

  static ParseApplication app() {
    return (ParseApplication) RuntimeEnvironment.getApplication();
  }

  /** Runs the main looper; background work (Firebase installations) posts back to it. */
  static void idle() {
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
  }

  static void idle(long millis) {
    ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
  }

  /** The next activity the app started, waiting up to 5 s for it. */
  static Intent next() {
    for (int i = 0; i < 100; i++) {
      Intent intent = Shadows.shadowOf(app()).getNextStartedActivity();
      if (intent != null) {
        return intent;
      }
      idle();
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    return null;
  }

  /** Starts the activity the intent names, as the system would. */
  @SuppressWarnings("unchecked")
  static <T extends Activity> T open(Intent intent) {
    try {
      Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
      T activity = Robolectric.buildActivity(cls, intent).setup().get();
      idle();
      return activity;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** The next started activity, which must be a cls, started. */
  static <T extends Activity> T openNext(Class<T> cls) {
    Intent intent = next();
    org.junit.Assert.assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
    return open(intent);
  }

  /** The next started activity, started. */
  static <T extends Activity> T openNext() {
    Intent intent = next();
    if (intent == null) {
      throw new AssertionError("no activity started");
    }
    return open(intent);
  }

  static RecyclerView laidOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, 4000);
    return list;
  }

  static void clickRow(RecyclerView list, int position) {
    laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    idle();
  }

  static BusinessRepo businessRepo() {
    return BusinessRepo_Factory.newInstance();
  }

  static UserRepo userRepo() {
    return UserRepo_Factory.newInstance(businessRepo(), FirestoreHelper_Factory.newInstance());
  }

  /** A signed-in user (a guest when email is null) with a user record and a language chosen. */
  static String user(String email, String name) {
    FirebaseAuth auth = FirebaseAuth.getInstance();
    auth.signOut();
    if (email == null) {
      auth.signInAnonymously();
    } else {
      auth.signInWithProvider("password", email, name, false);
    }
    idle();
    String uid = auth.getCurrentUser().getUid();
    User user = new User();
    user.setOId(uid);
    user.setAnonymous(email == null);
    user.setEmail(email);
    user.setName(name);
    userRepo().createUser(user, null);
    Prefs.setLangCode(app(), "en");
    idle();
    return uid;
  }

  /** A business owned by the signed-in user, with its access record, as ManageBusiness writes them. */
  static String business(String name, String country, String currency) {
    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    Business business = new Business();
    business.setOId(Uid.Companion.newId());
    business.setName(name);
    business.setType("Retail");
    business.setCountryCode(country);
    business.setIsoCurrencyCode(currency);
    business.setIsdCode("+91");
    business.setPhone("5550100");
    business.setOwnerId(uid);
    business.setNewNumberSystem("##,##,##0");
    business.setNumberSystem("##,##,##0.00");
    business.setDigitsAfterDecimal(2);
    business.setTimezone("Asia/Kolkata");
    businessRepo().createBusiness(business, null);
    userRepo().createUserBusinessAccess(business.getOId(), uid, null);
    idle();
    return business.getOId();
  }

  /** A signed-in owner of one business, selected: what a returning user has. */
  static String owner(String email) {
    user(email, email == null ? null : "Asha");
    String id = business("Corner Shop", "IN", "INR");
    app().businessContext.setBusinessId(id);
    return id;
  }

  /** The Dashboard as a returning user reaches it: Login, then Init. */
  static DashboardActivity dashboard() {
    Robolectric.buildActivity(Login.class).setup();
    idle(1100);
    openNext();
    DashboardActivity dashboard = openNext();
    idle(500);
    return dashboard;
  }

  /** The More tab of the dashboard, opened. */
  static View more(DashboardActivity dashboard) {
    ((com.google.android.material.navigation.NavigationBarView) dashboard.findViewById(R.id.bottomNavigation))
        .setSelectedItemId(R.id.moreTab);
    idle(500);
    return dashboard.getSupportFragmentManager().findFragmentById(R.id.fmHomeBaseDashBoardLayout).requireView();
  }

  static DocumentSnapshot doc(String path) {
    DocumentSnapshot[] out = new DocumentSnapshot[1];
    String[] parts = path.split("/");
    com.google.firebase.firestore.DocumentReference ref = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
    for (int i = 2; i < parts.length; i += 2) {
      ref = ref.collection(parts[i]).document(parts[i + 1]);
    }
    ref.get().addOnSuccessListener(d -> out[0] = d);
    idle();
    return out[0];
  }
}
