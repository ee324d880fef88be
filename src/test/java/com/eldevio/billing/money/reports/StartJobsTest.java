/*
 * Runs the start-up and account flows end to end under Robolectric: language choice, landing,
 * guest and e-mail sign-in, creating, editing, deleting and switching a business, sign-out,
 * profile, e-mail verification, dashboard tabs and the checkout return link. App state is set up
 * with StartSupport's user, business and owner helpers, which write through the app's own repos.
 * Screens are followed with next, open and openNext, which pick up the activity the app started
 * and build it. Flows that restart are expected to go to Login, then InitActivity, then
 * DashboardActivity in that order. Results are read back from Firestore with doc and from Prefs.
 */
package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.StartSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.InitActivity;
import com.eldevio.billing.money.reports.activities.LandingActivity;
import com.eldevio.billing.money.reports.activities.Login;
import com.eldevio.billing.money.reports.activities.ManageBusiness;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.eldevio.pos.core.utils.Uid;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app starts and a user gets in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

  /**
   * Works for EditText views too, since EditText is a TextView.
   */
  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** A first start asks for the language (the sheet cannot be dismissed), then goes to Landing. */
  @Test
  public void firstStartAsksTheLanguageThenLands() {
    // With nobody signed in, Login takes the first-start path.
    FirebaseAuth.getInstance().signOut();
    Robolectric.buildActivity(Login.class).setup();
    // Lets 1100 ms pass on the main looper before the sheet is looked up.
    idle(1100);
    Dialog sheet = ShadowDialog.getLatestDialog();
    // Back must leave the sheet showing, because a language has to be picked.
    sheet.onBackPressed();
    assertTrue(sheet.isShowing());
    // Row 1 of the language list stores the code hi, as the next line asserts.
    clickRow(sheet.findViewById(R.id.rv_lang), 1);
    assertEquals("hi", Prefs.getLangCode(app()));
    // Picking a language restarts Login. With no user, that run moves on to Landing after the same
    // wait.
    openNext(Login.class);
    idle(1100);
    openNext(LandingActivity.class);
  }

  /** A guest sign-in writes the user record and opens the business setup. */
  @Test
  public void guestSignInCreatesTheUserAndOpensBusinessSetup() {
    FirebaseAuth.getInstance().signOut();
    Prefs.setLangCode(app(), "en");
    LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
    // The guest link signs in anonymously and starts ManageBusiness. openNext waits up to 5 s for
    // it.
    landing.findViewById(R.id.text_guest).performClick();
    openNext(ManageBusiness.class);
    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    DocumentSnapshot user = doc("users/" + uid);
    // The user record is written during sign-in, before any business exists.
    assertEquals(Boolean.TRUE, user.get("anonymous"));
    assertEquals("xbe", user.get("createdFrom"));
  }

  /** The form creates the business (name, type, country, currency); the restart lands on the Dashboard. */
  @Test
  public void newBusinessFromTheFormLandsOnTheDashboard() {
    // A guest with a user record and no business, so the form runs in create mode.
    String uid = user(null, null);
    ManageBusiness form = Robolectric.buildActivity(ManageBusiness.class).setup().get();
    idle();
    ((EditText) form.findViewById(R.id.et_business_name)).setText("Corner Shop");
    form.findViewById(R.id.btn_business_type).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ll_retail_cafe).performClick();
    form.findViewById(R.id.btn_country_code).performClick();
    // The list is taken before the search text is typed. Typing filters it, so row 0 is the India
    // match.
    RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.rv_item);
    ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search)).setText("India");
    clickRow(countries, 0);
    // The currency symbol follows the chosen country without opening the currency picker.
    assertEquals("₹", text(form, R.id.tv_selected_currency_code));
    ((EditText) form.findViewById(R.id.et_phone)).setText("5550100");
    form.findViewById(R.id.btn_create_business).performClick();
    idle();
    // Creating the business also selects it in Prefs. That id is the key for both documents
    // checked below.
    String id = Prefs.getSelectedBusinessId(app());
    DocumentSnapshot business = doc("business/" + id);
    assertEquals("Corner Shop", business.get("name"));
    assertEquals("IN", business.get("countryCode"));
    assertEquals("INR", business.get("isoCurrencyCode"));
    // The access record sits under users/uid/business/id and gives the creator the owner role.
    assertEquals("owner", doc("users/" + uid + "/business/" + id).get("role"));
    // Saving restarts at Login. After the 1100 ms wait it goes through Init to the Dashboard.
    openNext(Login.class);
    idle(1100);
    openNext(InitActivity.class);
    openNext(DashboardActivity.class);
  }

  /** E-mail sign-in through the sign-in screen copies e-mail and name to the new user record. */
  @Test
  public void emailSignInCopiesEmailAndName() {
    FirebaseAuth.getInstance().signOut();
    Prefs.setLangCode(app(), "en");
    LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
    landing.findViewById(R.id.text_login).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.email_signin_btn).performClick();
    // next returns the sign-in screen's intent. Keeping it lets the result be sent back under the
    // same request below.
    Intent request = next();
    Activity signIn = open(request);
    // A fresh id makes the address new on every run, so sign-in creates a user instead of meeting
    // an existing account, which is the failing case tested last.
    String email = "new" + Uid.Companion.newId() + "@shop.test";
    ((EditText) signIn.findViewById(android.R.id.text1)).setText(email);
    ((EditText) signIn.findViewById(android.R.id.text2)).setText("Asha");
    signIn.findViewById(android.R.id.button1).performClick();
    idle();
    // Robolectric does not return activity results by itself. receiveResult hands the sign-in
    // screen's code and data back to Landing, as the system would.
    shadowOf(landing).receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    openNext(ManageBusiness.class);
    DocumentSnapshot user = doc("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
    assertEquals(email, user.get("email"));
    assertEquals("Asha", user.get("name"));
  }

  /** The carousel shows its four slides. */
  @Test
  public void landingShowsFourSlides() {
    FirebaseAuth.getInstance().signOut();
    LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
    // The count must be exactly four, so adding or removing a slide fails here.
    assertEquals(4, ((ViewPager2) landing.findViewById(R.id.viewPager)).getAdapter().getItemCount());
  }

  /** With two businesses and none chosen, Init offers both; the pick is kept and opens the Dashboard. */
  @Test
  public void initOffersTheBusinessesAndKeepsThePick() {
    user(null, null);
    // Two businesses and no setBusinessId call, so Init finds none chosen and shows the picker.
    business("Corner Shop", "IN", "INR");
    String second = business("Tea Stall", "IN", "INR");
    Robolectric.buildActivity(Login.class).setup();
    idle(1100);
    openNext(InitActivity.class);
    RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.business_list);
    assertEquals(2, laidOut(list).getAdapter().getItemCount());
    // Row order is not fixed, so the row is found by its title. The loop does not stop at the
    // match, but only one row carries that name.
    for (int i = 0; i < 2; i++) {
      if (((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString().equals("Tea Stall")) {
        clickRow(list, i);
      }
    }
    assertEquals(second, Prefs.getSelectedBusinessId(app()));
    openNext(DashboardActivity.class);
  }

  /** A guest's Dashboard offers to keep the account; e-mail sign-in upgrades the same user. */
  @Test
  public void guestLinksTheAccountFromTheDashboardBanner() {
    // A guest who owns one selected business, which is what shows the anonymous banner.
    owner(null);
    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    dashboard();
    // The banner is clicked on this second Dashboard, not the first one built.
    DashboardActivity second = dashboard();
    second.findViewById(R.id.clAnonymousDialog).performClick();
    Activity link = openNext(com.eldevio.billing.money.reports.activities.LinkAccountActivity.class);
    link.findViewById(R.id.email_signin_btn).performClick();
    Intent request = next();
    Activity signIn = open(request);
    String email = "guest" + Uid.Companion.newId() + "@shop.test";
    ((EditText) signIn.findViewById(android.R.id.text1)).setText(email);
    signIn.findViewById(android.R.id.button1).performClick();
    idle();
    // Sends the sign-in result back to the link screen, which then returns to the Dashboard.
    shadowOf(link).receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    openNext(DashboardActivity.class);
    // The uid is unchanged: the guest account is upgraded, not replaced by a new one.
    assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    assertEquals(Boolean.FALSE, doc("users/" + uid).get("anonymous"));
    assertEquals(email, doc("users/" + uid).get("email"));
  }

  /** More's "manage business" edits the business in place. */
  @Test
  public void editingTheBusinessFromMoreSavesIt() {
    String id = owner("asha@shop.test");
    more(dashboard()).findViewById(R.id.manage_businesses).performClick();
    ManageBusiness form = openNext(ManageBusiness.class);
    // The form opens pre-filled with the business that owner created.
    assertEquals("Corner Shop", text(form, R.id.et_business_name));
    ((EditText) form.findViewById(R.id.et_business_name)).setText("Corner Cafe");
    form.findViewById(R.id.btn_create_business).performClick();
    idle();
    assertEquals("Corner Cafe", doc("business/" + id).get("name"));
    // Fields left alone keep their stored values after the save.
    assertEquals("IN", doc("business/" + id).get("countryCode"));
    assertTrue(form.isFinishing());
  }

  /** Deleting the business (after the confirmation) removes it and its access record, and restarts. */
  @Test
  public void deletingTheBusinessRemovesItAndRestarts() {
    String id = owner("asha@shop.test");
    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    // The edit extra opens the form on the existing business, where the delete link is offered.
    Intent edit = new Intent(app(), ManageBusiness.class).putExtra("edit", true);
    ManageBusiness form = Robolectric.buildActivity(ManageBusiness.class, edit).setup().get();
    idle();
    form.findViewById(R.id.tv_delete_business).performClick();
    // The confirmation's button with id no is the one that goes ahead with the delete in this
    // flow.
    ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
    idle();
    assertFalse(doc("business/" + id).exists());
    assertFalse(doc("users/" + uid + "/business/" + id).exists());
    // Deleting also clears the selection, so the restart at Login finds no business chosen.
    assertNull(Prefs.getSelectedBusinessId(app()));
    openNext(Login.class);
  }

  /** More's "change business" switches to the picked business and restarts. */
  @Test
  public void switchingBusinessRestartsOnThePickedOne() {
    owner("asha@shop.test");
    // owner has already selected the first business, so the picker must move the selection to this
    // one.
    String other = business("Tea Stall", "IN", "INR");
    more(dashboard()).findViewById(R.id.change_business).performClick();
    RecyclerView list = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.business_list));
    // Stops at the first row titled Tea Stall.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      if (((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString().equals("Tea Stall")) {
        clickRow(list, i);
        break;
      }
    }
    assertEquals(other, Prefs.getSelectedBusinessId(app()));
    openNext(Login.class);
  }

  /** Signing out from More ends the session and lands on Landing. */
  @Test
  public void signingOutLandsOnLanding() {
    owner("asha@shop.test");
    more(dashboard()).findViewById(R.id.logout).performClick();
    // Waits 1600 ms so the sign-out's delayed restart has run.
    idle(1600);
    openNext(LandingActivity.class);
    assertNull(FirebaseAuth.getInstance().getCurrentUser());
    assertNull(Prefs.getSelectedBusinessId(app()));
  }

  /** A signed-in user renames themself from More's profile row. */
  @Test
  public void profileSheetSavesTheName() {
    String uid = owner("asha@shop.test");
    // owner returns the business id, not the user id, so the uid is read from FirebaseAuth
    // instead.
    uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    more(dashboard()).findViewById(R.id.user_profile).performClick();
    idle();
    Dialog sheet = ShadowDialog.getLatestDialog();
    // The sheet shows the name that owner stored through user().
    assertEquals("Asha", ((EditText) sheet.findViewById(R.id.username)).getText().toString());
    ((EditText) sheet.findViewById(R.id.username)).setText(" Asha Rao ");
    sheet.findViewById(R.id.done_button).performClick();
    idle();
    assertEquals("Asha Rao", doc("users/" + uid).get("name"));
    // A successful save closes the sheet.
    assertFalse(sheet.isShowing());
  }

  /** An unverified user gets the verify-email prompt; sending it is confirmed and throttled. */
  @Test
  public void unverifiedUserSendsTheVerificationEmail() {
    owner("asha@shop.test");
    DashboardActivity dashboard = dashboard();
    // owner signs in with an e-mail, so the verify prompt is shown on the Dashboard.
    assertEquals(android.view.View.VISIBLE, dashboard.findViewById(R.id.clVerifyEmailSnackBar).getVisibility());
    dashboard.findViewById(R.id.clVerifyEmailSnackBar).performClick();
    Dialog verify = ShadowDialog.getLatestDialog();
    assertEquals("asha@shop.test", ((TextView) verify.findViewById(R.id.tvEmail)).getText().toString());
    verify.findViewById(R.id.btnSendVerificationEmail).performClick();
    idle();
    // Sending hides the prompt and shows a toast with the sent-to address.
    assertEquals(android.view.View.GONE, dashboard.findViewById(R.id.clVerifyEmailSnackBar).getVisibility());
    assertEquals(app().getString(R.string.verification_email_sent) + " asha@shop.test",
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // The send time is recorded in Prefs, which the throttling relies on. Any positive value
    // passes.
    assertTrue(Prefs.getLastSentVerificationEmail(app()) > 0);
  }

  /** The Dashboard's four tabs swap their screens, and Back asks before leaving. */
  @Test
  public void dashboardTabsAndExit() {
    owner("asha@shop.test");
    DashboardActivity dashboard = dashboard();
    com.google.android.material.navigation.NavigationBarView nav = dashboard.findViewById(R.id.bottomNavigation);
    // tabs and screens are paired by index. The loop ends on the sales tab, leaving the Dashboard
    // on its home screen.
    int[] tabs = {R.id.expensesTab, R.id.reportsTab, R.id.moreTab, R.id.menuPrimaryItem};
    String[] screens = {"ExpenseManagementFragment", "ReportsFragment", "MoreFragment", "SalesFragment"};
    for (int i = 0; i < tabs.length; i++) {
      nav.setSelectedItemId(tabs[i]);
      // Gives each fragment transaction 300 ms to commit before the container is checked.
      idle(300);
      assertEquals(screens[i], dashboard.getSupportFragmentManager().findFragmentById(R.id.fmHomeBaseDashBoardLayout).getClass().getSimpleName());
    }
    // Back does not finish the Dashboard at once. Finishing waits for the popup's OK.
    dashboard.onBackPressed();
    ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupBackPressedOk).performClick();
    assertTrue(dashboard.isFinishing());
  }

  /** The form's own type, currency, number format, decimals and time zone are what the business keeps and money shows in. */
  @Test
  public void formPickersSetCurrencyFormatAndTimeZone() {
    user(null, null);
    ManageBusiness form = Robolectric.buildActivity(ManageBusiness.class).setup().get();
    idle();
    ((EditText) form.findViewById(R.id.et_business_name)).setText("Dubai Mart");
    form.findViewById(R.id.btn_business_type).performClick();
    // Other opens a second dialog for a typed business type.
    ShadowDialog.getLatestDialog().findViewById(R.id.ll_other).performClick();
    Dialog other = ShadowDialog.getLatestDialog();
    ((EditText) other.findViewById(R.id.et_business_type)).setText("Florist ");
    other.findViewById(R.id.btn_done).performClick();
    form.findViewById(R.id.btn_country_code).performClick();
    ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search)).setText("Emirates");
    clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_item), 0);
    form.findViewById(R.id.btn_currency_code).performClick();
    ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search)).setText("US Dollar");
    clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_item), 0);
    form.findViewById(R.id.ll_num).performClick();
    // Option 2 of the number-format picker, with option 2 of the decimals picker below, gives the
    // stored pattern #,###,###.000 and 3 digits.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_option2).performClick();
    form.findViewById(R.id.ll_decimal).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_option2).performClick();
    form.findViewById(R.id.tv_time_zone).performClick();
    ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search)).setText("Kolkata");
    clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_item), 0);
    ((EditText) form.findViewById(R.id.et_phone)).setText("5550100");
    form.findViewById(R.id.btn_create_business).performClick();
    idle();
    DocumentSnapshot business = doc("business/" + Prefs.getSelectedBusinessId(app()));
    assertEquals("Florist", business.get("typeOther"));
    assertEquals("AE", business.get("countryCode"));
    // The dialling code in ist follows the country, while the currency was picked separately.
    assertEquals("+971", business.get("ist"));
    assertEquals("USD", business.get("isoCurrencyCode"));
    assertEquals("#,###,###.000", business.get("numberSystem"));
    // Firestore returns whole numbers as Long, so the value is read through Number.
    assertEquals(3L, ((Number) business.get("digitsAfterDecimal")).longValue());
    assertEquals("Asia/Kolkata", business.get("timezone"));
    openNext(Login.class);
    idle(1100);
    openNext(InitActivity.class);
    DashboardActivity dashboard = openNext(DashboardActivity.class);
    // The symbol comes from the stored currency, USD, not from the country.
    assertEquals("$", dashboard.localeUtil.getCurrencySymbol());
  }

  /** Opening the Dashboard marks the business as last seen in this app and adds the user to its members. */
  @Test
  public void dashboardRecordsTheAppAndTheMember() {
    String id = owner("asha@shop.test");
    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    dashboard();
    // Opening the Dashboard writes lastSeenAppId on the business document.
    assertEquals("xbe", doc("business/" + id).get("lastSeenAppId"));
    // The member entry is a document under business/id/users/uid.
    assertTrue(doc("business/" + id + "/users/" + uid).exists());
  }

  /** With no time server answering (this machine), the trusted clock gives the device time. */
  @Test
  public void trustedTimeFallsBackToTheDeviceClock() {
    owner("asha@shop.test");
    DashboardActivity dashboard = dashboard();
    long before = System.currentTimeMillis();
    long now = dashboard.businessUserRepo.getServerTimeService().getTimeInMillis();
    // Passes only if the returned time is within 60 s of the device clock read just before.
    assertTrue(Math.abs(now - before) < 60_000);
  }

  /** Error path: an e-mail that already has an account cannot absorb the guest; support is offered instead. */
  @Test
  public void linkingToAnExistingAccountOffersSupport() {
    // The account that already owns this address is created first. owner(null) then signs out and
    // signs in again as a guest.
    user("taken@shop.test", "Taken");
    owner(null);
    Activity link = Robolectric.buildActivity(com.eldevio.billing.money.reports.activities.LinkAccountActivity.class).setup().get();
    link.findViewById(R.id.email_signin_btn).performClick();
    Intent request = next();
    Activity signIn = open(request);
    ((EditText) signIn.findViewById(android.R.id.text1)).setText("taken@shop.test");
    signIn.findViewById(android.R.id.button1).performClick();
    idle();
    shadowOf(link).receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    // The dialog holding cancel2 is the support offer. Only its presence is checked.
    assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cancel2));
    // The failed link leaves the guest session in place.
    assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
  }

  /** Rule: the form refuses to save without a name, and points at the missing field. */
  @Test
  public void businessFormRefusesAnEmptyName() {
    user(null, null);
    ManageBusiness form = Robolectric.buildActivity(ManageBusiness.class).setup().get();
    // Save is clicked with every field empty.
    form.findViewById(R.id.btn_create_business).performClick();
    idle();
    assertEquals(app().getString(R.string.add_business_name), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // No business is written or selected, because user() leaves the selection empty.
    assertNull(Prefs.getSelectedBusinessId(app()));
  }

  /** The bizli:// link back from the web checkout tells how it went; Init's retry, 4 s on, goes back to Login. */
  @Test
  public void initReadsTheCheckoutLinkAndOffersARetry() {
    owner("asha@shop.test");
    // The response parameter of this link chooses the toast message.
    Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("bizli://checkout?response=success"));
    InitActivity init = Robolectric.buildActivity(InitActivity.class, link).setup().get();
    assertEquals("Subscribed Successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // Waits past the 4 s delay after which the retry button is shown.
    idle(4100);
    assertEquals(android.view.View.VISIBLE, init.findViewById(R.id.re_try_btn).getVisibility());
    // Retry starts Login again instead of going on to the Dashboard.
    init.findViewById(R.id.re_try_btn).performClick();
    openNext(Login.class);
  }
}
