/*
 * Robolectric tests that drive the Dashboard's sales counter through its real views, from keypad,
 * item grid, scanners, cart sheet and parked sales to checkout, payment and the post-sale screen.
 * Each test creates a signed-in business with the statically imported SalesAppSupport helpers,
 * adds any products, and only then opens the Dashboard. It taps views and idles the main looper
 * after each step. Results are read back in two places: the live sale in the Dashboard's
 * liteCounterStore, and the Firestore documents under business/{id} such as "receipts", "sales",
 * "users" and "a1". Toasts and dialogs are always read as the latest one shown, so each check must
 * come right after the action that produced it.
 */
package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.SalesAppSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.EditItemActivity;
import com.eldevio.billing.money.reports.activities.NewPostSaleActivity;
import com.eldevio.billing.money.reports.activities.PaymentSettings;
import com.eldevio.billing.money.reports.activities.PostSaleActivity;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.eldevio.billing.money.reports.activities.UPIScannerActivity;
import com.eldevio.billing.money.reports.customviews.ZxingBarcodeScanner;
import com.eldevio.billing.money.reports.interfaces.BarCodeScannerCallBack;
import com.eldevio.billing.money.reports.models.Items;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.eldevio.pos.core.models.SaleItem;
import com.google.firebase.firestore.DocumentSnapshot;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The sales counter and checkout, from the Dashboard's Sales tab. */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest {

  /**
   * Reads the field directly, so every assertion on lines, totals or the calculator string sees
   * the sale the screen holds in memory, not anything written to Firestore.
   */
  private static LiteCounterStore store(DashboardActivity dashboard) {
    return dashboard.liteCounterStore;
  }

  /** Amounts, a product (Rhino-evaluated) and price×quantity on the keypad, then the receipt key. */
  @Test
  public void keypadBillsAmountsAndOpensCheckout() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
    keys(keypad, "5", "0", null);           // 50
    keys(keypad, "1", "+", "2", null);      // Rhino: 3
    keys(keypad, "2", "×", "3", null);      // price 2 × quantity 3
    // Each keypad entry closed by the enter key becomes its own line, so the three entries above
    // give three lines in entry order.
    List<SaleItem> lines = store(dashboard).getSale().state.getItems();
    assertEquals(3, lines.size());
    assertEquals(3.0, lines.get(1).getFinalSellingPrice(), 0.0);
    assertEquals(3.0, lines.get(2).getQuantity(), 0.0);
    // Worked total: 50 + 3 + 2 × 3 = 59.
    assertEquals(59.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
    // The receipt key's label carries the running total, so matching the exact text "Receipt $59"
    // also checks the label; key() throws an AssertionError if no key face reads that.
    key(keypad, "Receipt $59");
    PreSalesActivity checkout = next(dashboard, PreSalesActivity.class);
    // A whole-number total is shown with the currency sign and no decimals.
    assertEquals("$59", text(checkout, R.id.tvTotal));
  }

  /**
   * Switches the pager straight to page 1 without animation; the idle lets that page's views be
   * created before gridView is looked up.
   */
  private static GridView itemGrid(DashboardActivity dashboard) {
    ((ViewPager2) dashboard.findViewById(R.id.pager)).setCurrentItem(1, false);
    idle();
    return dashboard.findViewById(R.id.gridView);
  }

  private static View tile(GridView grid, int position) {
    // Passing a null convertView makes the adapter build a new, detached view on each call, so two
    // calls for one position give two different views. A test that reads back a tile's text must
    // keep the view it clicked.
    return grid.getAdapter().getView(position, null, grid);
  }

  /** The tile of the product with this name. */
  private static View tile(GridView grid, String name) {
    // Stops one short of the count because the last adapter entry is the "add item" tile. The
    // first product whose name equals the argument wins.
    for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
      if (((Items) grid.getAdapter().getItem(i)).getItemName().equals(name)) return tile(grid, i);
    }
    throw new AssertionError("no tile " + name);
  }

  /** Item tiles add their product to the sale; the last tile is "add item". */
  @Test
  public void itemGridAddsProducts() {
    String business = newBusiness("Corner Shop");
    product(business, "Tea", 12.5, "7", "");
    product(business, "Cake", 30.0, "8", "");
    DashboardActivity dashboard = dashboard();
    GridView grid = itemGrid(dashboard);
    // the four demo products seeded with the business, ours, and the "add item" tile
    assertEquals(7, grid.getAdapter().getCount());
    View tea = tile(grid, "Tea");
    // Two clicks on the same Tea box make a quantity of 2; with one Cake the total is 2 × 12.5 +
    // 30 = 55.
    tea.findViewById(R.id.cwBox).performClick();
    tea.findViewById(R.id.cwBox).performClick();
    tile(grid, "Cake").findViewById(R.id.cwBox).performClick();
    idle();
    // Reads from the same Tea view that was clicked; a fresh tile() call would build a different
    // view.
    assertEquals("2", ((TextView) tea.findViewById(R.id.tvQty)).getText().toString());
    assertEquals(55.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
    // Position 6 is count − 1, the "add item" tile.
    assertEquals(View.VISIBLE, tile(grid, 6).findViewById(R.id.addItemView).getVisibility());
  }

  /** A keyboard-wedge scanner types the barcode and Enter into the Dashboard. */
  @Test
  public void keyboardScannerAddsTheItem() {
    String business = newBusiness("Corner Shop");
    product(business, "Tea", 12.5, "7", "890123");
    DashboardActivity dashboard = dashboard();
    for (char c : "890123".toCharArray()) {
      // KEYCODE_0 to KEYCODE_9 are consecutive, so adding the digit's offset from '0' gives its
      // key code; this only works for digit characters. The constructor's arguments are down time,
      // event time, action, key code and repeat count.
      dashboard.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0'), 0));
    }
    // Enter ends the typed code; the idle lets the lookup and the new line finish before the sale
    // is read.
    dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    idle();
    List<SaleItem> lines = store(dashboard).getSale().state.getItems();
    assertEquals(1, lines.size());
    assertEquals("Tea", lines.get(0).getItemName());
  }

  /** The cart sheet lists the lines; clear takes one step back; a long press on AC clears the sale. */
  @Test
  public void cartShowsLinesAndClearSteps() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
    // Two lines: 5 and 7.
    keys(keypad, "5", null, "7", null);
    // The item count opens the cart as a dialog, which is then read as the latest dialog.
    click(dashboard, R.id.cvItemCount);
    RecyclerView cart = ShadowDialog.getLatestDialog().findViewById(R.id.rvItems);
    assertEquals(2, cart.getAdapter().getItemCount());
    // Clear removes the last step only, so the 7 line goes and 5 remains.
    click(dashboard, R.id.btnClear);
    assertEquals(5.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
    // A 3 typed without enter stays in the calculator string and makes no line.
    keys(keypad, "3");
    View ac = null;
    // Unlike key(), this loop only records the AC area without clicking it, and it keeps the last
    // match; if no AC key exists, ac stays null and the long press below fails.
    for (int i = 0; i < keypad.getChildCount(); i++) {
      ViewGroup area = (ViewGroup) ((ViewGroup) keypad.getChildAt(i)).getChildAt(0);
      if (area.getChildAt(0) instanceof TextView && ((TextView) area.getChildAt(0)).getText().toString().equals("AC")) ac = area;
    }
    // With "3" typed, the first long press only clears the calculator string. The second, with
    // nothing typed, empties the whole sale.
    ac.performLongClick();
    assertEquals("", store(dashboard).getCalcString());
    ac.performLongClick();
    idle();
    assertTrue(store(dashboard).getSale().state.getItems().isEmpty());
  }

  /** A parked sale is stored and the counter emptied; resuming it brings its lines to checkout. */
  @Test
  public void parkedSaleResumesWithItsLines() {
    String business = newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
    // Lines of 40 and 2 × 3, total 46.
    keys(keypad, "4", "0", null, "2", "×", "3", null);
    click(dashboard, R.id.cvPark);
    assertEquals("Sale parked", ShadowToast.getTextOfLatestToast());
    assertTrue(store(dashboard).getSale().state.getItems().isEmpty());
    // Parking writes the sale into the "sales" collection with status "parked" and clears the
    // counter.
    List<DocumentSnapshot> parked = docs(business, "sales");
    assertEquals(1, parked.size());
    assertEquals("parked", parked.get(0).getString("status"));

    ((ViewPager2) dashboard.findViewById(R.id.pager)).setCurrentItem(2, false);
    idle();
    RecyclerView list = dashboard.findViewById(R.id.recyclerView);
    assertEquals(1, list.getAdapter().getItemCount());
    // Creating and binding a holder by hand gives a row whose buttons can be clicked without the
    // list laying out its children.
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
    list.getAdapter().bindViewHolder(row, 0);
    // Resuming the parked sale reopens checkout with its $46 total, puts its two lines back in the
    // store, and removes its document from "sales".
    row.itemView.findViewById(R.id.add).performClick();
    idle();
    PreSalesActivity checkout = next(dashboard, PreSalesActivity.class);
    assertEquals("$46", text(checkout, R.id.tvTotal));
    assertEquals(2, store(dashboard).getSale().state.getItems().size());
    assertTrue(docs(business, "sales").isEmpty());
  }

  /** The camera scanner opens on the barcode button; a scanned code adds its item and shows it. */
  @Test
  public void cameraScanAddsTheItem() throws Exception {
    String business = newBusiness("Corner Shop");
    product(business, "Tea", 12.5, "7", "890123");
    // The camera permission is granted on the application before the Dashboard starts and before
    // the barcode button is tapped.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    DashboardActivity dashboard = dashboard();
    click(dashboard, R.id.barCode);
    ZxingBarcodeScanner scanner = dashboard.findViewById(R.id.scanner_view);
    assertEquals(View.VISIBLE, dashboard.findViewById(R.id.rlScanner).getVisibility());
    // The camera has no frames here: hand the decoded code to the scanner's callback.
    Field callback = ZxingBarcodeScanner.class.getDeclaredField("callback");
    callback.setAccessible(true);
    ((BarCodeScannerCallBack) callback.get(scanner)).onScanned("890123");
    View shown = dashboard.findViewById(R.id.l_l_check);
    assertEquals(View.VISIBLE, shown.getVisibility());
    assertEquals("Tea", ((TextView) shown.findViewById(R.id.tvItemName)).getText().toString());
    assertEquals(12.5, store(dashboard).getSale().state.getTotalAmount(), 0.001);
    ((BarCodeScannerCallBack) callback.get(scanner)).onScanned("000");
    assertEquals("Item not found for this barcode", ShadowToast.getTextOfLatestToast());
  }

  /** Fills and saves the charge sheet that addDiscount/addTax open. */
  private static Dialog charge(PreSalesActivity checkout, int button, String value, boolean percent) {
    // Opens the sheet, reads it as the latest dialog, sets percentage mode and the value, but does
    // not press save. The caller presses R.id.save or first reads the value back to see whether
    // the sheet limited it.
    click(checkout, button);
    Dialog sheet = ShadowDialog.getLatestDialog();
    ((CompoundButton) sheet.findViewById(R.id.checkbox)).setChecked(percent);
    ((TextView) sheet.findViewById(R.id.input1)).setText(value);
    return sheet;
  }

  /** Checkout lists the sale; a picked earlier day dates the receipt; an empty sale is refused. */
  @Test
  public void checkoutBackDatesTheSaleAndRefusesAnEmptyOne() {
    String business = newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    // On an empty sale the receipt key shows a toast and starts no activity.
    receiptKey(dashboard.findViewById(R.id.expGrid));
    assertEquals("No items in this sale", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(dashboard).getNextStartedActivity());

    // checkout() bills 120 and 80, so the subtotal is $200 over 2 items.
    PreSalesActivity checkout = checkout(dashboard);
    assertEquals("$200", text(checkout, R.id.subtotalPrice));
    assertEquals("2", text(checkout, R.id.tvTotalItems));
    // Ten days before today; Calendar moves month and year as needed.
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, -10);
    click(checkout, R.id.rlDate);
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // Calendar.MONTH is zero-based, the same as DatePickerDialog.updateDate expects, so the value
    // passes through unchanged.
    picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // Outside India the second payment card completes the sale directly and opens the post-sale
    // screen.
    click(checkout, R.id.cv_default_payment2);
    next(null, PostSaleActivity.class);
    // The day key is four-digit year, month and day run together. The receipt's "date" field and
    // the id of the "a1" day document must both equal this picked day, not today.
    String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
    assertEquals(date, docs(business, "receipts").get(0).getString("date"));
    assertEquals(date, docs(business, "a1").get(0).getId());
  }

  /** The line editor changes a quantity and drops a line set to 0. */
  @Test
  public void editorChangesAndRemovesLines() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    PreSalesActivity checkout = checkout(dashboard);
    // card1 opens the line editor for the sale's lines.
    click(checkout, R.id.card1);
    EditItemActivity editor = next(checkout, EditItemActivity.class);
    RecyclerView lines = editor.findViewById(R.id.recyclerView);
    RecyclerView.ViewHolder first = lines.getAdapter().createViewHolder(lines, 0);
    lines.getAdapter().bindViewHolder(first, 0);
    RecyclerView.ViewHolder second = lines.getAdapter().createViewHolder(lines, 0);
    lines.getAdapter().bindViewHolder(second, 1);
    // The add button raises the 120 line to quantity 2 (240), and quantity 0 on the 80 line drops
    // it; after save the total is $240 with one line left.
    first.itemView.findViewById(R.id.ivAdd).performClick();
    ((TextView) second.itemView.findViewById(R.id.etItemQty)).setText("0");
    click(editor, R.id.btnSave);
    assertTrue(editor.isFinishing());
    assertEquals("$240", text(checkout, R.id.tvTotal));
    assertEquals(1, store(dashboard).getSale().state.getItems().size());
  }

  /** A flat discount is held to the subtotal, then applied. */
  @Test
  public void discountIsHeldToTheSubtotal() {
    newBusiness("Corner Shop");
    PreSalesActivity checkout = checkout(dashboard());
    // A flat 500 is more than the 200 subtotal, so the sheet rewrites its input to "200" before
    // save.
    Dialog sheet = charge(checkout, R.id.addDiscount, "500", false);
    assertEquals("200", ((TextView) sheet.findViewById(R.id.input1)).getText().toString());
    ((TextView) sheet.findViewById(R.id.input1)).setText("20");
    sheet.findViewById(R.id.save).performClick();
    idle();
    assertEquals("$180", text(checkout, R.id.tvTotal));
    assertEquals(1, ((RecyclerView) checkout.findViewById(R.id.subRecycleView)).getAdapter().getItemCount());
  }

  /** A tax (no percentage box) is added on the subtotal. */
  @Test
  public void taxIsAddedToTheTotal() {
    newBusiness("Corner Shop");
    PreSalesActivity checkout = checkout(dashboard());
    // The tax sheet hides the checkbox, so charge() setting it has no visible effect.
    Dialog sheet = charge(checkout, R.id.addTax, "10", false);
    assertEquals(View.GONE, sheet.findViewById(R.id.checkbox).getVisibility());
    sheet.findViewById(R.id.save).performClick();
    idle();
    // The tax value is taken as a percentage: 200 + 10 % of 200 = 220.
    assertEquals("$220", text(checkout, R.id.tvTotal));
  }

  /**
   * The whole sale: two items from the grid and an amount on the keypad, a
   * discount and a tax, cash with the change shown; the post-sale total, the receipt and the day's
   * report total as stored.
   */
  @Test
  public void cashSaleFromGridAndKeypadShowsChangeAndIsStored() {
    String business = newBusiness("Corner Shop");
    product(business, "Tea", 12.5, "7", "");
    product(business, "Cake", 30.0, "8", "");
    DashboardActivity dashboard = dashboard();
    // itemGrid() moves to the item page; the pager is set back to page 0 below before the keypad
    // is used.
    GridView grid = itemGrid(dashboard);
    tile(grid, "Tea").findViewById(R.id.cwBox).performClick();
    tile(grid, "Cake").findViewById(R.id.cwBox).performClick();
    ((ViewPager2) dashboard.findViewById(R.id.pager)).setCurrentItem(0, false);
    idle();
    ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
    keys(keypad, "5", "7", ".", "5", null);                // 12.5 + 30 + 57.5 = 100
    receiptKey(keypad);
    PreSalesActivity checkout = next(dashboard, PreSalesActivity.class);
    // 10 % off 100 leaves 90.
    charge(checkout, R.id.addDiscount, "10", true).findViewById(R.id.save).performClick();   // 90
    idle();
    // The tax applies after the discount: 90 + 5 % of 90 = 94.5.
    charge(checkout, R.id.addTax, "5", false).findViewById(R.id.save).performClick();        // 94.5
    idle();
    assertEquals("$94.5", text(checkout, R.id.tvTotal));
    click(checkout, R.id.cv_default_payment1);
    // The first payment card opens the cash fragment tagged "Pre Sales"; its keypad and change
    // field are looked up within that fragment's own view.
    Fragment cash = checkout.getSupportFragmentManager().findFragmentByTag("Pre Sales");
    // 100 tendered against 94.5 gives 5.5 change.
    keys(cash.getView().findViewById(R.id.expGridLay), "1", "0", "0");
    assertEquals("$5.5", ((TextView) cash.getView().findViewById(R.id.amountReturnTv)).getText().toString());
    cash.getView().findViewById(R.id.cvBill).performClick();
    idle();
    PostSaleActivity done = next(null, PostSaleActivity.class);
    // The post-sale total is shown without the currency sign.
    assertEquals("94.5", text(done, R.id.tvTotalAmount));
    DocumentSnapshot receipt = docs(business, "receipts").get(0);
    assertEquals(94.5, ((Number) receipt.get("total")).doubleValue(), 0.001);
    assertEquals("Cash", receipt.getString("mode"));
    // The day's "a1" document maps each receipt id to a map whose "tl" holds that receipt's total.
    Map<?, ?> reported = (Map<?, ?>) docs(business, "a1").get(0).get(receipt.getId());
    assertEquals(94.5, ((Number) reported.get("tl")).doubleValue(), 0.001);
  }

  /** In India the second payment card is UPI: a QR for the payee and the total, then the post-sale screen. */
  @Test
  public void upiPaymentShowsTheQrCode() {
    // The lambda fills the partial that newBusiness writes after creating the business: country
    // code IN and a UPI payee id and name.
    String business = newBusiness("Corner Shop", b -> {
      b.setCountryCode("IN");
      Map<String, Object> upi = new HashMap<>();
      upi.put("id", "shop@upi");
      upi.put("name", "Corner Shop");
      b.setUpiConfig(upi);
    });
    PreSalesActivity checkout = checkout(dashboard());
    assertEquals("UPI / BHIM", text(checkout, R.id.tvDefaultPayment2));
    click(checkout, R.id.cv_default_payment2);
    UPIScannerActivity upi = next(null, UPIScannerActivity.class);
    assertEquals("shop@upi", text(upi, R.id.upi_id));
    // The UPI screen shows the payee id and the $200 total; the QR code is checked only as a
    // non-null drawable.
    assertEquals("$200", text(upi, R.id.puItemSince));
    assertNotNull(((ImageView) upi.findViewById(R.id.qrcode)).getDrawable());
    // Finishing the UPI screen completes the sale, and the receipt stores "UPI / BHIM" as its
    // mode.
    click(upi, R.id.finished);
    next(null, PostSaleActivity.class);
    assertEquals("UPI / BHIM", docs(business, "receipts").get(0).getString("mode"));
  }

  /** Completing numbers the receipt, stores it and the day's report totals, and empties the counter. */
  @Test
  public void completedSaleIsNumberedStoredAndReported() {
    String business = newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    click(checkout(dashboard), R.id.cv_default_payment2);
    next(null, PostSaleActivity.class);
    // Completing empties the counter, so the same dashboard can bill a second 200 sale.
    assertTrue(store(dashboard).getSale().state.getItems().isEmpty());
    click(checkout(dashboard), R.id.cv_default_payment2);
    next(null, PostSaleActivity.class);

    List<DocumentSnapshot> receipts = docs(business, "receipts");
    assertEquals(2, receipts.size());
    Set<String> numbers = new HashSet<>();
    for (DocumentSnapshot receipt : receipts) {
      assertEquals(200.0, ((Number) receipt.get("total")).doubleValue(), 0.0);
      // The greedy ".*-" removes everything up to the last hyphen, leaving the running number; a
      // bill ending in "-2" gives "2". The set allows the two receipts to come back in any order.
      numbers.add(receipt.getString("bill").replaceAll(".*-", ""));
    }
    assertEquals(new HashSet<>(Arrays.asList("1", "2")), numbers);
    DocumentSnapshot day = docs(business, "a1").get(0);
    double sold = 0;
    // Adds each receipt's "tl" from the day's "a1" document: 200 + 200 = 400.
    for (DocumentSnapshot receipt : receipts) sold += ((Number) ((Map<?, ?>) day.get(receipt.getId())).get("tl")).doubleValue();
    assertEquals(400.0, sold, 0.0);
    // The first "users" document counts both receipts.
    assertEquals(2L, ((Number) docs(business, "users").get(0).get("receiptCount")).longValue());
  }

  /** The saved receipt is shared as text, and to a WhatsApp number. */
  @Test
  public void receiptIsSharedAsText() {
    newBusiness("Corner Shop");
    click(checkout(dashboard()), R.id.cv_default_payment2);
    PostSaleActivity done = next(null, PostSaleActivity.class);
    click(done, R.id.cvShare);
    Intent chooser = shadowOf(done).getNextStartedActivity();
    // The share opens a chooser, and its EXTRA_INTENT carries the plain-text receipt.
    String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(message, message.contains("Total Bill Amount is $200"));
    click(done, R.id.cvShareWhatsapp);
    Dialog sheet = ShadowDialog.getLatestDialog();
    ((TextView) sheet.findViewById(R.id.editTextMobileNumber)).setText("+91 98765-43210");
    sheet.findViewById(R.id.btnSend).performClick();
    Uri chat = shadowOf(done).getNextStartedActivity().getData();
    assertTrue(chat.toString(), chat.toString().startsWith("https://wa.me/919876543210?text="));
  }

  /** The total is spoken in words; the speaker button turns the voice off and on. */
  @Test
  public void totalIsSpokenUntilTheVoiceIsTurnedOff() {
    newBusiness("Corner Shop");
    click(checkout(dashboard()), R.id.cv_default_payment2);
    PostSaleActivity done = next(null, PostSaleActivity.class);
    // The text is checked after the init listener is called by hand with SUCCESS; the spoken
    // phrase puts the amount in words after the currency sign.
    ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    voice.getOnInitListener().onInit(TextToSpeech.SUCCESS);   // the engine is ready
    assertEquals("Total Value $two hundred", voice.getLastSpokenText());
    // Each tap flips the stored post-sale voice preference: first off, then on again.
    click(done, R.id.imTTS);
    assertFalse(Prefs.getPostSaleVoiceEnabled(done));
    click(done, R.id.imTTS);
    assertTrue(Prefs.getPostSaleVoiceEnabled(done));
  }

  /** Item codes: "2Z7" bills two of the product whose SKU is 7, at its price. */
  @Test
  public void keypadItemCodeBillsTheProduct() {
    String business = newBusiness("Corner Shop");
    product(business, "Tea", 12.5, "7", "");
    DashboardActivity dashboard = dashboard();
    // "2Z7" means quantity 2 of the product with SKU 7: 2 × 12.5 = 25.
    keys(dashboard.findViewById(R.id.expGrid), "2", "Z", "7", null);
    List<SaleItem> lines = store(dashboard).getSale().state.getItems();
    assertEquals(1, lines.size());
    assertEquals("Tea", lines.get(0).getItemName());
    assertEquals(25.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
  }

  /** Percentage: a discount of 100 % or more is held to 99.99 %. */
  @Test
  public void percentageDiscountIsHeldBelowAHundred() {
    newBusiness("Corner Shop");
    PreSalesActivity checkout = checkout(dashboard());
    // A percentage of 150 is rewritten to "99.99" before save.
    Dialog sheet = charge(checkout, R.id.addDiscount, "150", true);
    assertEquals("99.99", ((TextView) sheet.findViewById(R.id.input1)).getText().toString());
  }

  /** Without UPI details: the user is told and sent to the payment settings. */
  @Test
  public void upiWithoutPayeeDetailsOpensPaymentSettings() {
    // Country IN with no UPI config makes the second card the UPI one, but with no payee.
    newBusiness("Corner Shop", b -> b.setCountryCode("IN"));
    PreSalesActivity checkout = checkout(dashboard());
    click(checkout, R.id.cv_default_payment2);
    assertEquals("No UPI ID is set for this business. Add one in payment settings.", ShadowToast.getTextOfLatestToast());
    // The PaymentSettings intent is read from the application's shadow, and carries "presales" as
    // fromActivity.
    Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(PaymentSettings.class.getName(), settings.getComponent().getClassName());
    assertEquals("presales", settings.getStringExtra("fromActivity"));
  }

  /** On the newer post-sale screen (remote config): the stored receipt is read back as a preview. */
  @Test
  public void newPostSaleScreenPreviewsTheStoredReceipt() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    // Globals.isNewPostSale is a static flag set after the Dashboard exists; the finally block
    // puts it back to false so later tests in the same class loader get the usual post-sale
    // screen.
    Globals.isNewPostSale = true;
    try {
      click(checkout(dashboard), R.id.cv_default_payment2);
      NewPostSaleActivity done = next(null, NewPostSaleActivity.class);
      // This screen shows two decimals ("200.00"), unlike the older screen's "94.5", and lists the
      // two lines of 120 and 80.
      assertEquals("200.00", text(done, R.id.tvTotalAmount));
      assertEquals(2, ((RecyclerView) done.findViewById(R.id.recyclerViewLayout)).getAdapter().getItemCount());
      assertEquals("200.00", text(done, R.id.grandTotal));
    } finally {
      Globals.isNewPostSale = false;
    }
  }

  /** Price asked at the counter: a tile without a price opens the price keypad; the typed price bills it. */
  @Test
  public void tileWithoutAPriceAsksForIt() {
    String business = newBusiness("Corner Shop");
    // Price 0 with askPrice set marks the product as priced at the counter.
    product(business, "Flowers", 0, "9", "", true);
    DashboardActivity dashboard = dashboard();
    tile(itemGrid(dashboard), "Flowers").findViewById(R.id.cwBox).performClick();
    idle();
    // Globals.getItemPriceFragment holds the price keypad fragment opened by the tile; its keypad
    // is found inside that fragment's view.
    View keypad = Globals.getItemPriceFragment.getView();
    keys(keypad.findViewById(R.id.expGridKeys), "4", "5", null);
    List<SaleItem> lines = store(dashboard).getSale().state.getItems();
    assertEquals(1, lines.size());
    assertEquals(45.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
  }

  /** Item codes: the same code again adds to its line, and the total follows at once. */
  @Test
  public void repeatedItemCodeAddsToTheTotal() {
    String business = newBusiness("Corner Shop");
    product(business, "Tea", 12.5, "7", "");
    DashboardActivity dashboard = dashboard();
    // The same code twice keeps a single Tea line with quantity 4: 4 × 12.5 = 50.
    keys(dashboard.findViewById(R.id.expGrid), "2", "Z", "7", null, "2", "Z", "7", null);
    assertEquals(1, store(dashboard).getSale().state.getItems().size());
    assertEquals(50.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
  }

  /** Percentages: 200 ÷ 10 % + 5 divides 200 by a tenth. */
  @Test
  public void keypadDividesByAPercentage() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    // 10 % counts as 0.1, so 200 ÷ 0.1 + 5 = 2005.
    keys(dashboard.findViewById(R.id.expGrid), "2", "0", "0", "÷", "1", "0", "%", "+", "5", null);
    assertEquals(2005.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
  }

  /** A row view bound again to the next line leaves the first line as it was. */
  @Test
  public void editorRowBoundAgainKeepsTheFirstLine() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
    // Lines of 50 and 2 × 3, total 56.
    keys(keypad, "5", "0", null, "2", "×", "3", null);
    receiptKey(keypad);
    PreSalesActivity checkout = next(dashboard, PreSalesActivity.class);
    click(checkout, R.id.card1);
    EditItemActivity editor = next(checkout, EditItemActivity.class);
    RecyclerView lines = editor.findViewById(R.id.recyclerView);
    RecyclerView.ViewHolder row = lines.getAdapter().createViewHolder(lines, 0);
    lines.getAdapter().bindViewHolder(row, 0);
    lines.getAdapter().bindViewHolder(row, 1);
    click(editor, R.id.btnSave);
    assertEquals("$56", text(checkout, R.id.tvTotal));
  }

  /** After the Sales screen pauses and resumes, a scan adds its item once. */
  @Test
  public void scanAfterResumeAddsTheItemOnce() {
    String business = newBusiness("Corner Shop");
    product(business, "Tea", 12.5, "7", "890123");
    DashboardActivity dashboard = dashboard();
    FragmentManager fm = dashboard.getSupportFragmentManager();
    Fragment sales = fm.findFragmentById(R.id.fmHomeBaseDashBoardLayout);
    // Capping the fragment at STARTED pauses it, and raising the cap to RESUMED resumes it;
    // commitNow applies each step at once.
    fm.beginTransaction().setMaxLifecycle(sales, Lifecycle.State.STARTED).commitNow();
    fm.beginTransaction().setMaxLifecycle(sales, Lifecycle.State.RESUMED).commitNow();
    for (char c : "890123".toCharArray()) {
      dashboard.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0'), 0));
    }
    dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    idle();
    // 12.5 is exactly one Tea; a scan handled twice would give 25.
    assertEquals(12.5, store(dashboard).getSale().state.getTotalAmount(), 0.001);
  }
}
