/*
 * Robolectric tests for receipt printers: adding network, Bluetooth and USB printers, editing and
 * removing them, and printing test, auto-printed and on-demand receipts. Setup signs in an owner
 * and opens the printer list from More; the add, save and edit flows are built from the intents
 * each screen records as started. A network printer is imitated by `PrinterListener`, a real
 * socket on a random loopback address at port 9100 that collects every byte the app sends.
 * Printing and saving finish on other threads, so tests poll with `waitFor`, which keeps running
 * the main looper until the result arrives.
 */
package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.SalesAppSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.PostSaleActivity;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.eldevio.billing.money.reports.activities.ReceiptActivity;
import com.eldevio.billing.money.reports.activities.PrinterActivity;
import com.eldevio.billing.money.reports.activities.PrinterHomeActivity;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.eldevio.pos.core.models.BusinessPartial;
import com.eldevio.pos.core.models.ReceiptPrintSettings;
import com.eldevio.pos.core.repository.BusinessRepo_Factory;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Receipt printers: each job from the printer list that More opens. */
@RunWith(RobolectricTestRunner.class)
public class PrinterJobsTest {
  ParseApplication app;
  String business;
  DashboardActivity dashboard;
  /**
   * The printer list's controller is kept so `save` and `removePrinter` can pause and resume it,
   * which makes the list show the change.
   */
  ActivityController<PrinterHomeActivity> home;
  /**
   * Left null by tests that want no printer to answer; connecting to port 9100 at the address then
   * fails, which is the failure those tests expect.
   */
  PrinterListener printer;
  // the printer's address: this machine, on a loopback address of its own so that runs side by side
  // don't share port 9100
  final String ip = "127." + new java.util.Random().ints(3, 1, 255).mapToObj(String::valueOf)
      .collect(java.util.stream.Collectors.joining("."));
  /**
   * Set by `printDialogOfASale` so the A4 test can read the page the receipt screen builds.
   */
  ReceiptActivity receipt;

  @Before
  public void openPrintersFromMore() {
    app = (ParseApplication) RuntimeEnvironment.getApplication();
    business = AppTest.owner("owner@shop.test");
    dashboard = AppTest.dashboard();
    // The More tab's printing entry only records a started intent; the next step builds the
    // printer list from that intent, because Robolectric does not launch it.
    AppTest.tab(dashboard, R.id.moreTab).findViewById(R.id.thermal_printing).performClick();
    home = Robolectric.buildActivity(PrinterHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    settle();
  }

  @After
  public void closeListener() throws Exception {
    // Closing the socket makes the listener's blocked accept throw, which ends its thread and
    // frees the port.
    if (printer != null) printer.close();
  }

  /** Runs the main looper until cond holds: the printing and saving coroutines run on IO threads. */
  private static void waitFor(BooleanSupplier cond) {
    // Deadline of 15 s of wall-clock time. Each round advances the main looper by 50 ms and sleeps
    // 10 ms so the IO threads can post back.
    long end = System.currentTimeMillis() + 15000;
    while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
    // The condition is checked once more after the loop, so a result that arrives exactly at the
    // deadline still passes.
    assertTrue("timed out", cond.getAsBoolean());
  }

  private static void settle() {
    // `waitFor` on a clock condition always succeeds after about 300 ms, and it runs the looper
    // the whole time; this gives screens time to start.
    long end = System.currentTimeMillis() + 300;
    waitFor(() -> System.currentTimeMillis() > end);
  }

  /** A network printer: takes ESC/POS on ip:9100 until the app closes the connection. */
  static class PrinterListener implements AutoCloseable {
    /**
     * Created unbound so address reuse can be set before `bind`, which lets a port still closing
     * from an earlier test be bound again.
     */
    final ServerSocket server = new ServerSocket();
    final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * Volatile because the accept thread writes it and the test thread reads it in `waitFor`.
     */
    volatile int jobs;

    PrinterListener(String ip) throws Exception {
      server.setReuseAddress(true);
      server.bind(new InetSocketAddress(InetAddress.getByName(ip), 9100));
      Thread t = new Thread(() -> {
        try {
          while (true) {
            // Each accepted connection counts as one job. It is read until the app closes its end
            // and `read` returns -1.
            try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
              byte[] buf = new byte[4096];
              // Guarded on `received` because `text()` reads the buffer from the test thread while
              // this thread writes it.
              for (int n; (n = in.read(buf)) > 0; ) synchronized (received) { received.write(buf, 0, n); }
              // Counted only after the connection ends, so when `jobs == 1` the whole job's bytes
              // are already in `received`.
              jobs++;
            }
          }
        } catch (Exception closed) { }
      });
      // Daemon, so a listener that is never closed does not keep the JVM alive.
      t.setDaemon(true);
      t.start();
    }

    String text() {
      // ISO-8859-1 maps each byte to one char with the same value from 0 to 255. Control codes and
      // raster data can then be matched as text, and `charAt` returns the byte.
      synchronized (received) { return new String(received.toByteArray(), StandardCharsets.ISO_8859_1); }
    }

    @Override public void close() throws Exception { server.close(); }
  }

  private PrinterActivity addPrinterScreen() {
    home.get().findViewById(R.id.add_printer_button).performClick();
    // Add printer records its intent, and the add screen is built from it.
    PrinterActivity add = Robolectric.buildActivity(PrinterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    settle();
    return add;
  }

  /** Add printer, Network, types the address, Next: the new printer's settings form. */
  private View networkPrinterForm(PrinterActivity add, String ip) {
    // Chooses the network type; typing the address and pressing Next opens the settings form in
    // `fragment_container`.
    add.findViewById(R.id.network).performClick();
    settle();
    ((EditText) add.findViewById(R.id.networkPrinterIp)).setText(ip);
    add.findViewById(R.id.done).performClick();
    settle();
    return form(add, R.id.fragment_container);
  }

  private View form(PrinterActivity add, int container) {
    // Each flow puts the form in a different container: `fragment_container` for network and USB,
    // `dashboard_frame` for Bluetooth and `contentContainer` for edit.
    Fragment f = add.getSupportFragmentManager().findFragmentById(container);
    assertNotNull(f);
    return f.requireView();
  }

  /**
   * Tab 0 is text mode. Forms left alone print graphically, as the saved subtitles and the raster
   * test show.
   */
  private static void textMode(View form) {
    ((TabLayout) form.findViewById(R.id.print_mode)).getTabAt(0).select();
  }

  private void save(PrinterActivity add, View form) {
    form.findViewById(R.id.done).performClick();
    // The add screen finishes once the printer is saved, which happens on another thread.
    waitFor(add::isFinishing);
    // Pausing and resuming the list makes it reload so it shows the saved printer.
    home.pause().resume();
    settle();
  }

  private RecyclerView printerList() {
    RecyclerView list = home.get().findViewById(R.id.recycler_view);
    // Robolectric lays nothing out by itself. Measuring and placing the list in a 1000×2000 area
    // creates view holders for its rows.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    return list;
  }

  /**
   * Row 0 is always the disable-printing entry, so saved printers start at row 1.
   */
  private View row(int i) {
    return printerList().findViewHolderForAdapterPosition(i).itemView;
  }

  private static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  @Test
  public void networkPrinterPrintsATestReceipt() throws Exception {
    // The listener must be bound before the test print, or the connection is refused.
    printer = new PrinterListener(ip);
    View form = networkPrinterForm(addPrinterScreen(), ip);
    assertEquals(ip, text(form, R.id.title));
    textMode(form);
    form.findViewById(R.id.test_print).performClick();
    waitFor(() -> printer.jobs == 1);
    String out = printer.text();
    // Checks the first bytes: ESC @ resets the printer.
    assertTrue(out.startsWith("\u001b@")); // ESC @ resets the printer
    assertTrue(out.contains("Corner Shop"));
    assertTrue(out.contains("Coco Cola Regular"));
    // `(?s)` lets `.` cross line breaks. Any run of spaces and an optional currency prefix may sit
    // between the label and 850.60.
    assertTrue(out.matches("(?s).*Total Amount +\\S*850\\.60.*"));
    assertTrue(out.contains("\u001dV")); // GS V cuts the paper
  }

  /** A logo that can't be fetched (offline) is left out; the test receipt still prints. */
  @Test
  public void printsWhenTheLogoCannotBeLoaded() throws Exception {
    ReceiptPrintSettings settings = new ReceiptPrintSettings();
    settings.setShowLogo(true);
    BusinessRepo_Factory.newInstance().updateBusinessPartial(new BusinessPartial(business).setReceiptPrintSettings(settings), null);
    // The logo points to port 9 on the printer's address, where the listener does not listen, so
    // fetching the logo fails.
    FirebaseFirestore.getInstance().collection("business").document(business).update("icon", "http://" + ip + ":9/logo.png");
    printer = new PrinterListener(ip);
    View form = networkPrinterForm(addPrinterScreen(), ip);
    textMode(form);
    form.findViewById(R.id.test_print).performClick();
    waitFor(() -> printer.jobs == 1);
    assertTrue(printer.text().contains("Corner Shop"));
  }

  @Test
  public void printerThatDoesNotAnswerShowsTheFailure() {
    // No listener is started, so the test print's connection fails.
    View form = networkPrinterForm(addPrinterScreen(), ip);
    textMode(form);
    form.findViewById(R.id.test_print).performClick();
    String failure = app.getString(R.string.receipt_print_disconnected);
    waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void savedPrinterIsListedWithAutoPrint() {
    PrinterActivity add = addPrinterScreen();
    View form = networkPrinterForm(add, ip);
    textMode(form);
    ((TabLayout) form.findViewById(R.id.paper_width)).getTabAt(1).select();
    form.findViewById(R.id.auto_print_root).performClick();
    save(add, form);
    // Two rows: the disable-printing entry and the new printer.
    assertEquals(2, printerList().getAdapter().getItemCount());
    assertEquals(app.getString(R.string.disable_printing), text(row(0), R.id.title));
    View saved = row(1);
    assertEquals(ip, text(saved, R.id.title));
    // The subtitle is built as type • address • paper width • print mode.
    assertEquals("network • " + ip + " • 80mm • " + app.getString(R.string.text), text(saved, R.id.subtitle));
    assertEquals(View.VISIBLE, saved.findViewById(R.id.auto).getVisibility());
  }

  @Test
  public void removePrinter() {
    PrinterActivity add = addPrinterScreen();
    save(add, networkPrinterForm(add, ip));
    // Clicking a saved printer opens the edit screen, whose form sits in `contentContainer`.
    row(1).performClick();
    PrinterActivity edit = Robolectric.buildActivity(PrinterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    settle();
    View form = form(edit, R.id.contentContainer);
    assertEquals(ip, text(form, R.id.title));
    form.findViewById(R.id.remove).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    // Confirms the removal in the dialog.
    confirm.findViewById(R.id.dialog_btn_ok).performClick();
    waitFor(edit::isFinishing);
    home.pause().resume();
    settle();
    // Only the disable-printing entry remains.
    assertEquals(1, printerList().getAdapter().getItemCount());
  }

  @Test
  public void thirdAutoPrintPrinterIsSavedWithoutAutoPrint() {
    // Three printers with auto-print on, at fixed addresses; nothing needs to answer because they
    // are only saved.
    for (String address : new String[] {"127.0.0.1", "127.0.0.2", "127.0.0.3"}) {
      PrinterActivity add = addPrinterScreen();
      View form = networkPrinterForm(add, address);
      form.findViewById(R.id.auto_print_root).performClick();
      save(add, form);
    }
    // The third save is refused for auto-print with a toast that names its address.
    assertEquals(app.getString(R.string.receipt_autoprint_exceeds) + " 127.0.0.3", ShadowToast.getTextOfLatestToast());
    // Row 2, the second printer, keeps auto-print; row 3, the third, is listed without it.
    assertEquals(View.VISIBLE, row(2).findViewById(R.id.auto).getVisibility());
    assertEquals(View.GONE, row(3).findViewById(R.id.auto).getVisibility());
  }

  @Test
  public void addBluetoothPrinter() {
    // Grants the Bluetooth permissions the app needs, turns the adapter on and adds one paired
    // device.
    shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    adapter.enable();
    BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    shadowOf(paired).setName("PT-210");
    shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
    PrinterActivity add = addPrinterScreen();
    add.findViewById(R.id.bluetooth).performClick();
    settle();
    RecyclerView devices = add.findViewById(R.id.recycler);
    devices.measure(0, 0);
    devices.layout(0, 0, 1000, 1000);
    // The device list shows the paired device's name.
    assertEquals("PT-210", text(devices.getChildAt(0), R.id.title));
    devices.getChildAt(0).performClick();
    settle();
    View form = form(add, R.id.dashboard_frame);
    assertEquals("PT-210", text(form, R.id.title));
    save(add, form);
    // A Bluetooth printer saved without changes defaults to 58 mm and graphical mode.
    assertEquals("bluetooth • PT-210 • 58mm • " + app.getString(R.string.graphical), text(row(1), R.id.subtitle));
  }

  @Test
  public void addUsbPrinter() {
    UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
    // Builds a USB device; its path becomes the printer's title.
    UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22304, 7, 1, 2, "Acme", "POS-80", "1.0",
        new UsbConfiguration[0], "SN1", false, false, false, false, false)
        .build(new IUsbSerialReader.Stub() { @Override public String getSerial(String pkg) { return "SN1"; } });
    shadowOf(usb).addOrUpdateUsbDevice(device, false);
    PrinterActivity add = addPrinterScreen();
    add.findViewById(R.id.usb).performClick();
    settle();
    RecyclerView devices = add.findViewById(R.id.recycler);
    devices.measure(0, 0);
    devices.layout(0, 0, 1000, 1000);
    devices.getChildAt(0).performClick();
    // the system asks the user; granted, it broadcasts the app's permission intent
    usb.grantPermission(device);
    // Delivers the grant as the broadcast the app listens for, with the device and the granted
    // flag; `setPackage` sends it to the app alone.
    app.sendBroadcast(new Intent("com.android.example.USB_PERMISSION").setPackage(app.getPackageName())
        .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
    settle();
    View form = form(add, R.id.fragment_container);
    assertEquals("/dev/bus/usb/001/002", text(form, R.id.title));
    save(add, form);
    // USB printers get the same defaults as Bluetooth: 58 mm and graphical.
    assertEquals("usb • /dev/bus/usb/001/002 • 58mm • " + app.getString(R.string.graphical), text(row(1), R.id.subtitle));
  }

  /** A sale on the Dashboard's keypad: 120, enter, the receipt key, the first payment mode. */
  private PostSaleActivity sellOnTheKeypad() {
    // the post-sale screen plays a sound: Robolectric's MediaPlayer needs to be told its length
    ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(500, 0));
    ViewGroup keypad = AppTest.tab(dashboard, R.id.menuPrimaryItem).findViewById(R.id.expGrid);
    // Keys 1, 2 and 0, then `null`, the enter key, which adds a 120 item.
    keys(keypad, "1", "2", "0", null);
    key(keypad, "Receipt $120");
    PreSalesActivity checkout = next(dashboard, PreSalesActivity.class);
    click(checkout, R.id.cv_default_payment1);
    // cash asks for the amount collected; bill without it
    Fragment collected = checkout.getSupportFragmentManager().findFragmentByTag("Pre Sales");
    // Bill is pressed in the cash form without entering an amount.
    collected.requireView().findViewById(R.id.cvBill).performClick();
    return next(null, PostSaleActivity.class);
  }

  @Test
  public void autoPrintsTheReceiptAfterASale() throws Exception {
    // a receipt number longer than 14 characters prints in text mode too
    click(dashboard, R.id.change);
    // The prefix dialog opened by `change` is the latest dialog.
    Dialog prefix = ShadowDialog.getLatestDialog();
    ((TextView) prefix.findViewById(R.id.prefix_input)).setText("CORNERSHOP-MAIN");
    prefix.findViewById(R.id.savePrefix).performClick();
    printer = new PrinterListener(ip);
    PrinterActivity add = addPrinterScreen();
    View form = networkPrinterForm(add, ip);
    textMode(form);
    form.findViewById(R.id.auto_print_root).performClick();
    save(add, form);
    sellOnTheKeypad();
    waitFor(() -> printer.jobs == 1);
    String out = printer.text();
    assertTrue(out.contains("Corner Shop"));
    // The receipt number starts with the saved prefix and a hyphen.
    assertTrue(out.contains("CORNERSHOP-MAIN-"));
    // The item row: name, price, quantity and amount, separated by spaces.
    assertTrue(out.matches("(?s).*Item 1 +120\\.00 +1 +120\\.00.*"));
    assertTrue(out.matches("(?s).*Total Amount +\\$120\\.00.*"));
  }

  /** Native graphics: the receipt's page is drawn into real pixels. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void autoPrintsAGraphicalReceiptAsRasterRows() throws Exception {
    // No `textMode` call, so the printer keeps its default graphical mode.
    printer = new PrinterListener(ip);
    PrinterActivity add = addPrinterScreen();
    View form = networkPrinterForm(add, ip);
    form.findViewById(R.id.auto_print_root).performClick();
    save(add, form);
    sellOnTheKeypad();
    waitFor(() -> printer.jobs == 1);
    String out = printer.text();
    boolean ink = false;
    // GS v 0 m xL xH yL yH: a band of raster rows, xL + 256 xH bytes wide and yL + 256 yH rows high
    for (int at = out.indexOf("\u001dv0"), size; at >= 0; at = out.indexOf("\u001dv0", at + 8 + size)) {
      // The header bytes GS v 0 m sit at `at` to `at+3`, so the width bytes are at +4 and +5 and
      // the height bytes at +6 and +7.
      size = (out.charAt(at + 4) + 256 * out.charAt(at + 5)) * (out.charAt(at + 6) + 256 * out.charAt(at + 7));
      // A non-zero byte means at least one dot in the band is black.
      ink |= out.substring(at + 8, at + 8 + size).chars().anyMatch(b -> b != 0);
    }
    assertTrue(ink);
  }

  @Test
  public void autoPrintToAPrinterThatDoesNotAnswerShowsTheFailure() {
    PrinterActivity add = addPrinterScreen();
    View form = networkPrinterForm(add, ip);
    textMode(form);
    form.findViewById(R.id.auto_print_root).performClick();
    save(add, form);
    sellOnTheKeypad();
    // Auto-print failure shows `printer_status_disconnected`, a different message from the test
    // print's failure.
    String failure = app.getString(R.string.printer_status_disconnected);
    waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
  }

  /** A text printer saved without auto-print, a sale, and the print dialog of the receipt it opens. */
  private RecyclerView printDialogOfASale() {
    PrinterActivity add = addPrinterScreen();
    View form = networkPrinterForm(add, ip);
    textMode(form);
    // Saved without auto-print, so the sale itself sends nothing to the printer.
    save(add, form);
    PostSaleActivity done = sellOnTheKeypad();
    // The receipt screen needs the sale's receipt document, so the test waits until it exists in
    // Firestore.
    waitFor(() -> docs(business, "receipts").size() == 1);
    click(done, R.id.mbOpenReceipt);
    receipt = next(done, ReceiptActivity.class);
    settle();
    click(receipt, R.id.ivPrint);
    RecyclerView printers = ShadowDialog.getLatestDialog().findViewById(R.id.printerList);
    // The dialog's list fills asynchronously. Row 0 is A4 printing through the system, and row 1
    // is the saved printer.
    waitFor(() -> printers.getAdapter().getItemCount() == 2);
    printers.measure(0, 0);
    printers.layout(0, 0, 1000, 1000);
    return printers;
  }

  @Test
  public void printsOneReceiptOnDemand() throws Exception {
    RecyclerView printers = printDialogOfASale();
    // The listener starts only now, since the sale did not print and only the on-demand job should
    // arrive.
    printer = new PrinterListener(ip);
    printers.getChildAt(1).performClick();
    waitFor(() -> printer.jobs == 1);
    String out = printer.text();
    assertTrue(out.matches("(?s).*Item 1 +120\\.00 +1 +120\\.00.*"));
    assertTrue(out.matches("(?s).*Total Amount +\\$120\\.00.*"));
  }

  @Test
  public void printsAReceiptOnA4ThroughTheSystemPrintService() {
    RecyclerView printers = printDialogOfASale();
    printers.getChildAt(0).performClick();
    // Choosing A4 adds a WebView to `editPrint`; its HTML is taken from the shadow's last
    // `loadDataWithBaseURL` call.
    ViewGroup page = receipt.findViewById(R.id.editPrint);
    waitFor(() -> page.getChildCount() == 1);
    WebView invoice = (WebView) page.getChildAt(0);
    String html = shadowOf(invoice).getLastLoadDataWithBaseURL().data;
    assertTrue(html.contains("<h1>CORNER SHOP</h1>"));
    assertTrue(html.contains("<strong>Item 1</strong>"));
    assertTrue(html.matches("(?s).*TOTAL</strong></td>\\s*<td[^>]*>\\$120\\.00</td>.*"));
  }
}
