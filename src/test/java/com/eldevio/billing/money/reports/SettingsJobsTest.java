/*
 * Drives the app's settings screens under Robolectric and checks where each change lands: in the
 * business document, in Prefs, or on a later screen. Every test here starts with owner(...), so it
 * runs as a signed-in owner of one selected business. Settings screens are reached by clicking a
 * row in the More tab and then picking up the started activity with openNext. Dialogs are read
 * with ShadowDialog.getLatestDialog, so the click that opens a dialog must come right before that
 * lookup. Firestore writes are read back with doc after idle has let their callbacks run.
 */
package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.StartSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.eldevio.billing.money.reports.activities.CalculatorSettingsActivity;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.PaymentSettings;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.eldevio.billing.money.reports.activities.UPIScannerActivity;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Payment, calculator and other settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

  /** The row of a list whose text is name. */
  private static View row(RecyclerView list, String name) {
    // Lays the list out at 1080x4000 before any lookup, because findViewHolderForAdapterPosition
    // only returns holders for rows that layout has bound.
    laidOut(list);
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = list.findViewHolderForAdapterPosition(i).itemView;
      // The whole paymentName text must match exactly. The first matching row wins, and a name
      // that matches no row ends in the AssertionError below.
      if (((TextView) row.findViewById(R.id.paymentName)).getText().toString().equals(name)) {
        return row;
      }
    }
    throw new AssertionError("no row " + name);
  }

  private static PaymentSettings paymentSettings(DashboardActivity dashboard) {
    // Clicking this row in More starts PaymentSettings. openNext then checks that the started
    // activity is that class and builds it.
    more(dashboard).findViewById(R.id.payment_settings).performClick();
    return openNext(PaymentSettings.class);
  }

  /** A sale of one 100.00 line on the counter, and the checkout screen for it. */
  private static PreSalesActivity checkout(DashboardActivity dashboard) {
    // Puts one 100 entry on the dashboard's counter store before the checkout is built, so
    // PreSalesActivity starts with a sale to show. idle then lets posted work finish.
    dashboard.liteCounterStore.addString("100", dashboard);
    PreSalesActivity checkout = Robolectric.buildActivity(PreSalesActivity.class).setup().get();
    idle();
    return checkout;
  }

  /** A payment mode added in More's payment settings and made default 2 shows on the checkout. */
  @Test
  public void addedModeMadeDefaultShowsOnTheCheckout() {
    String id = owner("asha@shop.test");
    DashboardActivity dashboard = dashboard();
    PaymentSettings settings = paymentSettings(dashboard);
    settings.findViewById(R.id.addPaymentModeBtn).performClick();
    // The add button opens a dialog. It is fetched right away, before any other dialog can become
    // the latest.
    Dialog add = ShadowDialog.getLatestDialog();
    ((EditText) add.findViewById(R.id.paymentModeEditText)).setText("Paytm");
    add.findViewById(R.id.saveButton).performClick();
    idle();
    // The new mode is appended to the business document's paymentSetting list, not kept only on
    // the device.
    assertTrue(((List<?>) doc("business/" + id).get("paymentSetting")).contains("Paytm"));
    // Clicking sale_item on the new row opens a dialog whose btn2 sets the mode as the second
    // default.
    row(settings.findViewById(R.id.paymentRecyclerView), "Paytm").findViewById(R.id.sale_item).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
    // The default is stored in Prefs under the business id, which is why the checkout built below
    // reads the same value.
    assertEquals("Paytm", Prefs.getDefPaymentMethod2(app(), id));
    PreSalesActivity checkout = checkout(dashboard);
    assertEquals("Paytm", ((TextView) checkout.findViewById(R.id.tvDefaultPayment2)).getText().toString());
  }

  /** The UPI payee details saved in payment settings are what the UPI payment's QR code carries. */
  @Test
  public void upiDetailsGoIntoTheQrCode() throws Exception {
    String id = owner("asha@shop.test");
    DashboardActivity dashboard = dashboard();
    PaymentSettings settings = paymentSettings(dashboard);
    // The add_btn on the UPI row opens the payee dialog rather than the whole row click.
    row(settings.findViewById(R.id.paymentRecyclerView), "UPI / BHIM").findViewById(R.id.add_btn).performClick();
    Dialog upi = ShadowDialog.getLatestDialog();
    ((EditText) upi.findViewById(R.id.upiIdEditText)).setText("cornershop@upi");
    ((EditText) upi.findViewById(R.id.NameEditText)).setText("Corner Shop");
    upi.findViewById(R.id.saveButton).performClick();
    idle();
    // The payee is stored as an upiConfig map on the business document, with the UPI id under the
    // key id.
    assertEquals("cornershop@upi", ((Map<?, ?>) doc("business/" + id).get("upiConfig")).get("id"));
    // The amount goes in as the string 100.0, and it appears unchanged as am in the decoded text
    // below.
    Intent pay = new Intent(app(), UPIScannerActivity.class).putExtra("amount", "100.0");
    UPIScannerActivity scanner = Robolectric.buildActivity(UPIScannerActivity.class, pay).setup().get();
    // Takes the bitmap straight from the qrcode ImageView and copies its pixels row by row, with a
    // stride equal to the width. ZXing then decodes them; the PURE_BARCODE hint treats the image
    // as the code alone.
    Bitmap qr = ((BitmapDrawable) ((ImageView) scanner.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
    int[] pixels = new int[qr.getWidth() * qr.getHeight()];
    qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
    String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
        new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    // The payee name's space comes out as %20. The expected string fixes the order pa, am, pn, cu,
    // mode, so reordering the parameters fails the test.
    assertEquals("upi://pay?pa=cornershop@upi&am=100.0&pn=Corner%20Shop&cu=INR&mode=02", text);
  }

  /** Price x quantity order, breakdown and amount collected, set in calculator settings, reach the keypad and cash payment. */
  @Test
  public void calculatorSettingsReachTheKeypadAndCashPayment() {
    owner("asha@shop.test");
    DashboardActivity dashboard = dashboard();
    more(dashboard).findViewById(R.id.calculator_settings).performClick();
    CalculatorSettingsActivity settings = openNext(CalculatorSettingsActivity.class);
    // Selects price-then-quantity order. Under that order, (12×3) below is read as price 12 and
    // quantity 3, which is what the next two asserts check.
    settings.findViewById(R.id.btnPricexQty).performClick();
    ((SwitchCompat) settings.findViewById(R.id.breakDownSwitch)).setChecked(true);
    ((SwitchCompat) settings.findViewById(R.id.enterAmountCollected)).setChecked(true);
    dashboard.liteCounterStore.addString("(12×3)", dashboard);
    // With a delta of 0, the price override must be exactly 12.0.
    assertEquals(12.0, dashboard.liteCounterStore.getSale().state.getItems().get(0).getSellingPriceOverride(), 0);
    assertEquals(3.0, dashboard.liteCounterStore.getSale().state.getItems().get(0).getQuantity(), 0);
    // The items string is passed as the failure message, so a failed run shows what the counter
    // actually built.
    assertTrue(dashboard.liteCounterStore.getItemsString(), dashboard.liteCounterStore.getItemsString().contains("×"));
    PreSalesActivity checkout = Robolectric.buildActivity(PreSalesActivity.class).setup().get();
    idle();
    // The first default payment card is clicked once amount collected is on. The only check is
    // that a fragment tagged Pre Sales appears.
    checkout.findViewById(R.id.cv_default_payment1).performClick();
    idle();
    assertNotNull(checkout.getSupportFragmentManager().findFragmentByTag("Pre Sales"));
  }

  /** More's vibration switch is kept. */
  @Test
  public void vibrationSwitchIsKept() {
    owner("asha@shop.test");
    SwitchCompat vibration = more(dashboard()).findViewById(R.id.vibration_switch);
    // Reads the current value rather than assuming a default, so the test holds whichever way the
    // switch starts.
    boolean before = Prefs.getIsVibrationEnabled(app());
    vibration.performClick();
    assertEquals(!before, Prefs.getIsVibrationEnabled(app()));
  }
}
