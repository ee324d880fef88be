package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.SalesAppSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.DateWiseReceiptsActivity;
import com.eldevio.billing.money.reports.activities.PrinterActivity;
import com.eldevio.billing.money.reports.activities.ReceiptActivity;
import com.eldevio.billing.money.reports.activities.ReceiptSettingActivity;
import com.eldevio.billing.money.reports.activities.ReceiptSettingsActivity;
import com.eldevio.billing.money.reports.activities.ReceiptsActivity;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: receipts and receipt settings, from the Dashboard's More tab. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptJobsTest {

  /** Two completed sales, then More → Receipts. */
  private static ReceiptsActivity twoSalesThenReceipts(DashboardActivity dashboard) {
    sell(dashboard);
    sell(dashboard);
    tab(dashboard, R.id.moreTab);
    click(dashboard, R.id.receipts);
    return next(dashboard, ReceiptsActivity.class);
  }

  private static View row(RecyclerView list, int position) {
    RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
    list.getAdapter().bindViewHolder(holder, position);
    return holder.itemView;
  }

  private static String rowText(RecyclerView list, int position, int id) {
    return ((TextView) row(list, position).findViewById(id)).getText().toString();
  }

  /** RC1: today's receipts list both sales with their totals. */
  @Test
  public void todaysReceiptsListTheSales() {
    newBusiness("Corner Shop");
    ReceiptsActivity receipts = twoSalesThenReceipts(dashboard());
    RecyclerView list = receipts.findViewById(R.id.receiptsRecyclerview);
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("$200", rowText(list, 0, R.id.total));
    assertEquals("$200", rowText(list, 1, R.id.total));
  }

  /** RC2: a date range that ends today finds them. */
  @Test
  public void dateRangeFindsTheReceipts() {
    newBusiness("Corner Shop");
    ReceiptsActivity receipts = twoSalesThenReceipts(dashboard());
    click(receipts, R.id.loadold);
    DateWiseReceiptsActivity byDate = next(receipts, DateWiseReceiptsActivity.class);
    click(byDate, R.id.todateclick);
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar today = Calendar.getInstance();
    picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    RecyclerView list = byDate.findViewById(R.id.recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
  }

  /** RC3: one receipt opens with its lines, number and business header. */
  @Test
  public void receiptOpensWithItsLines() {
    newBusiness("Corner Shop");
    ReceiptsActivity receipts = twoSalesThenReceipts(dashboard());
    RecyclerView list = receipts.findViewById(R.id.receiptsRecyclerview);
    String bill = rowText(list, 0, R.id.bill);
    row(list, 0).performClick();
    idle();
    ReceiptActivity receipt = next(receipts, ReceiptActivity.class);
    assertEquals("CORNER SHOP", text(receipt, R.id.logoText));
    assertTrue(text(receipt, R.id.invoiceNo).endsWith(bill));
    assertEquals(2, ((RecyclerView) receipt.findViewById(R.id.recyclerViewLayout)).getAdapter().getItemCount());
    assertEquals("$200.00", text(receipt, R.id.grandTotal));
  }
}
