/*
 * Checks the Reports tab and the screens it opens against one fixed day of trade that each test
 * first builds through the real screens and the expense repository. The setup keys a cash sale of
 * 200 and a card sale of 100 on the calculator, stores an expense of -30 and an income of 20, and
 * submits a 65 purchase form, then waits for Firestore to settle. The tests read the summary cards
 * into a name-to-value map, open the bar and pie chart screens from them, export Excel and PDF
 * through the save proxy, and try a date range beyond what the plan allows. Timed idling lets the
 * asynchronous loads finish before the tests read the results.
 */
package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.MoneyApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eldevio.billing.money.reports.activities.AddPurchaseActivity;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.DateRangePicker;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.eldevio.billing.money.reports.activities.ReportsBarGraphActivity;
import com.eldevio.billing.money.reports.activities.ReportsPieChartActivity;
import com.eldevio.billing.money.reports.fragments.ReportsFragment;
import com.eldevio.billing.money.reports.models.Items;
import com.eldevio.billing.money.reports.models.ReportsCategory;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Hourly;
import com.eldevio.billing.money.reports.utils.SAFProxyActivity;
import com.eldevio.billing.money.reports.viewmodels.ReportsViewModel;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.Timestamp;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The Reports tab after a cash sale of 200, a card sale of 100, an expense of 30, other
 * income of 20 and a purchase of 65 made from the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsJobsTest {

    /**
     * The Dashboard that setup starts and that every step in a test drives.
     */
    private DashboardActivity dashboard;

    /**
     * Runs before each test, so every test sees the same totals: sales 300, expenses 30 + 65 = 95,
     * other income 20.
     */
    @Before
    public void aDayOfTrade() {
        MoneyApp.owner("US");
        // Robolectric's MediaPlayer plays nothing unless told how long a sound lasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The sales below are keyed on this Dashboard's calculator, so it has to be running before
        // them.
        dashboard = MoneyApp.start();
        // The cash sale of 200, paid by handing over 250.
        sale(true, "1", "2", "0", null, "8", "0", null);
        // The card sale of 100.
        sale(false, "1", "0", "0", null);
        entry(-30.0, "fuel", "Fuel");
        entry(20.0, "refund", "Refund");
        purchase();
        // Waits until the a1 collection holds exactly one document with three fields, so no test
        // reads the figures before that write has landed.
        MoneyApp.waitFor(() -> SalesAppSupport.docs(MoneyApp.businessId, "a1").size() == 1
                && ((Map<?, ?>) SalesAppSupport.docs(MoneyApp.businessId, "a1").get(0).getData()).size() == 3);
    }

    /**
     * Runs after each test, so the next one starts without a report range this one may have set.
     */
    @After
    public void forgetTheRange() {
        MoneyApp.forgetReportRange();
    }

    /** A sale keyed on the calculator, paid in cash (250 handed over) or by the second payment card. */
    private Activity sale(boolean cash, String... keys) {
        ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
        SalesAppSupport.keys(keypad, keys);
        // Each grid cell wraps a view group whose first child is the label, so the cell whose
        // label starts with "Receipt" is the one clicked.
        for (int i = 0; i < keypad.getChildCount(); i++) {
            ViewGroup area = (ViewGroup) ((ViewGroup) keypad.getChildAt(i)).getChildAt(0);
            if (area.getChildAt(0) instanceof TextView
                    && ((TextView) area.getChildAt(0)).getText().toString().startsWith("Receipt")) area.performClick();
        }
        MoneyApp.idle();
        PreSalesActivity checkout = SalesAppSupport.next(dashboard, PreSalesActivity.class);
        if (cash) {
            // The cash payment opens a tender keypad in the fragment tagged "Pre Sales", where 250
            // is keyed and the bill is confirmed.
            SalesAppSupport.click(checkout, R.id.cv_default_payment1);
            Fragment tendered = checkout.getSupportFragmentManager().findFragmentByTag("Pre Sales");
            SalesAppSupport.keys(tendered.getView().findViewById(R.id.expGridLay), "2", "5", "0");
            tendered.getView().findViewById(R.id.cvBill).performClick();
        } else {
            // The second payment choice is the card payment, which ends the sale with no tender
            // keypad.
            SalesAppSupport.click(checkout, R.id.cv_default_payment2);
        }
        idleFor(300);
        // The payment starts the next screen through the application, and follow opens that
        // started intent so the sale can finish.
        Activity done = MoneyApp.follow(shadowOf(MoneyApp.app()).getNextStartedActivity());
        idleFor(300);
        return done;
    }

    private static void entry(double amount, String categoryId, String category) {
        ExpenseEntry entry = new ExpenseEntry();
        // The id joins the category id and the amount's text, for example "fuel" and -30.0 give
        // "fuel-30.0".
        entry.setId(categoryId + amount);
        // A negative amount is entered as an expense and a positive one as other income, matching
        // the -30 and 20 that setup passes.
        entry.setAmount(amount);
        entry.setCategoryId(categoryId);
        entry.setCategoryName(category);
        entry.setNote("");
        entry.setCreatedDate(Timestamp.now());
        entry.setCreatedById(MoneyApp.uid);
        MoneyApp.expenseRepo().createExpense(MoneyApp.businessId, entry);
        MoneyApp.idle();
    }

    /** A purchase of sugar (40) and flour (25) on the purchase form. */
    private void purchase() {
        AddPurchaseActivity form = (AddPurchaseActivity) MoneyApp.follow(new Intent(dashboard, AddPurchaseActivity.class));
        ((EditText) form.findViewById(R.id.etTitle)).setText("Market");
        RecyclerView rows = form.findViewById(R.id.recyclerView);
        // Measuring and laying out the list makes it create holders for its first rows; without
        // that, findViewHolderForAdapterPosition finds none.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        String[][] lines = {{"Sugar", "40"}, {"Flour", "25"}};
        for (int i = 0; i < lines.length; i++) {
            ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etName)).setText(lines[i][0]);
            ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etPrice)).setText(lines[i][1]);
        }
        // Sugar 40 plus Flour 25 gives the 65 purchase that counts toward total expenses.
        form.findViewById(R.id.cwCreatePurchase).performClick();
        idleFor(300);
    }

    private ReportsFragment reports() {
        // Switches the Dashboard to the Reports tab and returns its fragment. The idle that
        // follows lets the fragment's loads fill its cards.
        ReportsFragment reports = MoneyApp.tab(dashboard, R.id.reportsTab, ReportsFragment.class);
        idleFor(500);
        return reports;
    }

    private static Map<String, String> cards(ReportsFragment reports) {
        Map<String, String> cards = new HashMap<>();
        // Maps each card's name to its shown value; if two cards shared a name, the later one
        // would win.
        for (ReportsCategory card : reports.list) cards.put(card.getName(), card.getValue());
        return cards;
    }

    @Test
    public void rp1_theCardsMatchTheSalesExpensesIncomeAndPurchase() {
        Map<String, String> cards = cards(reports());
        assertEquals("$300", cards.get("Total Sales"));
        // The expense of 30 plus the purchase of 65 gives 95.
        assertEquals("$95", cards.get("Total Expenses(Expense + Purchase)"));
        assertEquals("$20", cards.get("Total Other Income"));
        // Profit is sales minus expenses plus other income: 300 - 95 + 20 = 225.
        assertEquals("$225", cards.get("Total Profit"));
        // The 300 in sales is spread over two sales, giving 150.
        assertEquals("$150", cards.get("Average Sales"));
        assertEquals("Cash", cards.get("Payment Modes"));
        assertEquals("1", cards.get("Sold By"));
        assertEquals("Sugar", cards.get("Purchase Items"));
    }

    @Test
    public void rp2_theHourlyBarsAddUpToTheDaysSales() {
        MoneyApp.card(reports(), "Total Sales").performClick();
        ReportsBarGraphActivity graph = (ReportsBarGraphActivity) MoneyApp.next(dashboard);
        idleFor(500);
        Tabbar_Hourly hourly = null;
        // The bar screen holds several tab fragments, so the hourly one is found by its type.
        for (Fragment fragment : graph.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Tabbar_Hourly) hourly = (Tabbar_Hourly) fragment;
        }
        assertNotNull(hourly);
        BarChart chart = hourly.requireView().findViewById(R.id.chart1);
        float sum = 0;
        for (int i = 0; i < chart.getData().getDataSets().get(0).getEntryCount(); i++) {
            sum += chart.getData().getDataSets().get(0).getEntryForIndex(i).getY();
        }
        // The 200 and 100 sales add to 300 however the hours split them.
        assertEquals(300f, sum, 0.001f);
        RecyclerView hours = hourly.requireView().findViewById(R.id.recyclerView);
        // The table under the chart has one row per bar.
        assertEquals(chart.getData().getDataSets().get(0).getEntryCount(), hours.getAdapter().getItemCount());
    }

    @Test
    public void rp3_thePaymentModesPieSplitsTheSalesByMode() {
        MoneyApp.card(reports(), "Payment Modes").performClick();
        ReportsPieChartActivity pie = (ReportsPieChartActivity) MoneyApp.next(dashboard);
        idleFor(500);
        PieChart chart = pie.findViewById(R.id.pieChart);
        Map<String, Float> slices = new HashMap<>();
        for (int i = 0; i < chart.getData().getDataSets().get(0).getEntryCount(); i++) {
            PieEntry slice = (PieEntry) chart.getData().getDataSets().get(0).getEntryForIndex(i);
            // Labels read as a mode, then " - ", then more text; only the part before the
            // separator is kept as the key.
            slices.put(slice.getLabel().split(" - ")[0], slice.getValue());
        }
        assertEquals(200f, slices.get("Cash"), 0.001f);
        assertEquals(100f, slices.get("Credit Card"), 0.001f);
        // Only the two payment modes actually used appear as slices.
        assertEquals(2, slices.size());
    }

    @Test
    public void rp4_excelAndPdfAreWrittenSavedWhereTheUserChoosesAndShared() throws Exception {
        reports();
        File excel = export(R.id.llExcel);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(excel))) {
            HSSFSheet sheet = book.getSheet("Sales Report");
            Map<String, String> rows = new HashMap<>();
            // Row 0 is skipped as the header; column 1 holds the card name and column 2 its value.
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                rows.put(sheet.getRow(i).getCell(1).getStringCellValue(), sheet.getRow(i).getCell(2).getStringCellValue());
            }
            assertEquals("$300", rows.get("Total Sales"));
            assertEquals("$225", rows.get("Total Profit"));
        }
        File pdf = export(R.id.llPDF);
        assertTrue(pdf.getName().endsWith(".pdf"));
        // ISO-8859-1 turns each byte into one character, so the binary file can be matched as
        // text; (?s) lets the dot span newlines between the header, a page object and the end
        // marker.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").matches("(?s)%PDF-1\\.4\n.*/Type /Page .*%%EOF\n"));
        PackageInfo w4b = new PackageInfo();
        w4b.packageName = "com.whatsapp.w4b";
        w4b.applicationInfo = new ApplicationInfo();
        w4b.applicationInfo.packageName = w4b.packageName;
        w4b.applicationInfo.enabled = true;
        // Registers an enabled package under this name with the package manager, so the share step
        // finds it installed.
        shadowOf(MoneyApp.app().getPackageManager()).installPackage(w4b);
        shadowOf(dashboard).clickMenuItem(R.id.action_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.llPDF).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llShare).performClick();
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("application/pdf", share.getType());
        // The file goes out as a content URI of the app's provider, under the external_cache root
        // followed by the file name.
        assertEquals("content://com.eldevio.billing.money.reports.provider/external_cache/" + pdf.getName(),
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    /** Share menu, the format, Save; the proxy asks where and copies the file there. */
    private File export(int format) throws Exception {
        shadowOf(dashboard).clickMenuItem(R.id.action_share);
        ShadowDialog.getLatestDialog().findViewById(format).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llSave).performClick();
        idleFor(300);
        // Saving starts the proxy activity, whose "path" extra names the file already written.
        Intent toProxy = shadowOf(dashboard).getNextStartedActivity();
        File made = new File(toProxy.getStringExtra("path"));
        assertTrue(made.exists());
        // The proxy is built from that same intent, so it receives the path and asks for a save
        // location.
        Activity proxy = Robolectric.buildActivity(SAFProxyActivity.class, toProxy).setup().get();
        Intent ask = shadowOf(proxy).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, ask.getAction());
        // The place the user picks in the system's document screen.
        Uri chosen = Uri.parse("content://com.android.externalstorage.documents/document/primary%3A" + made.getName());
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        // Whatever the proxy writes to the chosen URI is captured in this in-memory stream.
        shadowOf(MoneyApp.app().getContentResolver()).registerOutputStream(chosen, saved);
        shadowOf(proxy).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(chosen));
        assertTrue(proxy.isFinishing());
        // The bytes saved at the chosen place equal the exported file's bytes, so the copy is
        // complete.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(made.toPath()), saved.toByteArray()));
        return made;
    }

    @Test
    public void rpBg_theDashboardPreloadsTodaysFiguresAtStart() {
        // The total is held in a static, so it is zeroed first; otherwise the value left by setup
        // would pass the check without any new load.
        ReportsViewModel.totalsales.setValue(0d);
        // A new Dashboard alone, with the Reports tab never opened, loads today's total back to
        // 300.
        MoneyApp.follow(new Intent(MoneyApp.app(), DashboardActivity.class));
        idleFor(500);
        assertEquals(300d, ReportsViewModel.totalsales.getValue(), 0.001);
    }

    /** After a sale of two Coffees and an Apple from the item grid, Top Stocks names Coffee. */
    @Test
    public void topStocksNamesTheItemSoldMost() {
        ((ViewPager2) dashboard.findViewById(R.id.pager)).setCurrentItem(1, false);
        MoneyApp.idle();
        GridView grid = dashboard.findViewById(R.id.gridView);
        for (String name : new String[] {"Coffee", "Coffee", "Apple"}) {
            // The last grid entry is left out of the search; each match is clicked once, adding
            // that item to the sale.
            for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
                if (((Items) grid.getAdapter().getItem(i)).getItemName().equals(name)) grid.getAdapter().getView(i, null, grid).findViewById(R.id.cwBox).performClick();
            }
        }
        // No keys are typed, so this card sale is made only of the grid items.
        sale(false);
        ReportsFragment reports = reports();
        assertEquals("Coffee", cards(reports).get("Top Stocks"));
        MoneyApp.card(reports, "Top Stocks").performClick();
        PieChart chart = ((ReportsPieChartActivity) MoneyApp.next(dashboard)).findViewById(R.id.pieChart);
        StringBuilder slices = new StringBuilder();
        for (int i = 0; i < chart.getData().getDataSets().get(0).getEntryCount(); i++) {
            slices.append(((PieEntry) chart.getData().getDataSets().get(0).getEntryForIndex(i)).getLabel()).append(';');
        }
        // The pie labels Coffee with its count of 2.
        assertTrue(slices.toString(), slices.toString().contains("Coffee - 2;"));
    }

    /** The receipt screen's Reports button opens the Dashboard on the Reports tab. */
    @Test
    public void theReceiptsReportsButtonOpensTheReportsTab() {
        // A card sale of 50, returning the screen that opens once the sale is done.
        Activity done = sale(false, "5", "0", null);
        done.findViewById(R.id.reports).performClick();
        DashboardActivity again = (DashboardActivity) MoneyApp.next(done);
        idleFor(300);
        // The Dashboard that opens shows the Reports fragment in its main container.
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.fmHomeBaseDashBoardLayout) instanceof ReportsFragment);
    }

    /** The free plan shows 7 days back: a range further back asks to upgrade and changes nothing. */
    @Test
    public void aRangeBeyondThePlansReportDaysAsksToUpgrade() {
        ReportsFragment reports = reports();
        String shown = ((TextView) reports.requireView().findViewById(R.id.tv_current_date)).getText().toString();
        reports.requireView().findViewById(R.id.tv_goto_date).performClick();
        idleFor(100);
        Intent picker = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DateRangePicker.class.getName(), picker.getComponent().getClassName());
        Calendar day = Calendar.getInstance();
        // Twenty days back lies beyond the 7 days the free plan shows.
        day.add(Calendar.DAY_OF_MONTH, -20);
        // The picker's result uses the day-month-year text format, and the same day is sent as
        // both start and end.
        String from = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
        shadowOf(dashboard).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("from", from).putExtra("to", from));
        idleFor(300);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(upgrade.findViewById(R.id.upgrade));
        // The date label and the totals keep the earlier range, so the refused range changed
        // nothing.
        assertEquals(shown, ((TextView) reports.requireView().findViewById(R.id.tv_current_date)).getText().toString());
        assertEquals("$300", cards(reports).get("Total Sales"));
    }
}
