package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.SalesAppSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.eldevio.billing.money.reports.models.Items;
import com.eldevio.pos.core.models.SaleItem;
import com.google.firebase.firestore.DocumentSnapshot;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the sales counter and checkout, from the Dashboard's Sales tab. */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest {

  private static LiteCounterStore store(DashboardActivity dashboard) {
    return dashboard.liteCounterStore;
  }

  /** SC1: amounts, a product (Rhino-evaluated) and price×quantity on the keypad, then the receipt key. */
  @Test
  public void keypadBillsAmountsAndOpensCheckout() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
    keys(keypad, "5", "0", null);           // 50
    keys(keypad, "1", "+", "2", null);      // Rhino: 3
    keys(keypad, "2", "×", "3", null);      // price 2 × quantity 3
    List<SaleItem> lines = store(dashboard).getSale().state.getItems();
    assertEquals(3, lines.size());
    assertEquals(3.0, lines.get(1).getFinalSellingPrice(), 0.0);
    assertEquals(3.0, lines.get(2).getQuantity(), 0.0);
    assertEquals(59.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
    key(keypad, "Receipt $59");
    PreSalesActivity checkout = next(dashboard, PreSalesActivity.class);
    assertEquals("$59", text(checkout, R.id.tvTotal));
  }

  private static GridView itemGrid(DashboardActivity dashboard) {
    ((ViewPager2) dashboard.findViewById(R.id.pager)).setCurrentItem(1, false);
    idle();
    return dashboard.findViewById(R.id.gridView);
  }

  private static View tile(GridView grid, int position) {
    return grid.getAdapter().getView(position, null, grid);
  }

  /** The tile of the product with this name. */
  private static View tile(GridView grid, String name) {
    for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
      if (((Items) grid.getAdapter().getItem(i)).getItemName().equals(name)) return tile(grid, i);
    }
    throw new AssertionError("no tile " + name);
  }

  /** SC3: item tiles add their product to the sale; the last tile is "add item". */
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
    tea.findViewById(R.id.cwBox).performClick();
    tea.findViewById(R.id.cwBox).performClick();
    tile(grid, "Cake").findViewById(R.id.cwBox).performClick();
    idle();
    assertEquals("2", ((TextView) tea.findViewById(R.id.tvQty)).getText().toString());
    assertEquals(55.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
    assertEquals(View.VISIBLE, tile(grid, 6).findViewById(R.id.addItemView).getVisibility());
  }

  /** SC5: a keyboard-wedge scanner types the barcode and Enter into the Dashboard. */
  @Test
  public void keyboardScannerAddsTheItem() {
    String business = newBusiness("Corner Shop");
    product(business, "Tea", 12.5, "7", "890123");
    DashboardActivity dashboard = dashboard();
    for (char c : "890123".toCharArray()) {
      dashboard.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0'), 0));
    }
    dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    idle();
    List<SaleItem> lines = store(dashboard).getSale().state.getItems();
    assertEquals(1, lines.size());
    assertEquals("Tea", lines.get(0).getItemName());
  }

  /** SC6: the cart sheet lists the lines; clear takes one step back; a long press on AC clears the sale. */
  @Test
  public void cartShowsLinesAndClearSteps() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
    keys(keypad, "5", null, "7", null);
    click(dashboard, R.id.cvItemCount);
    RecyclerView cart = ShadowDialog.getLatestDialog().findViewById(R.id.rvItems);
    assertEquals(2, cart.getAdapter().getItemCount());
    click(dashboard, R.id.btnClear);
    assertEquals(5.0, store(dashboard).getSale().state.getTotalAmount(), 0.001);
    keys(keypad, "3");
    View ac = null;
    for (int i = 0; i < keypad.getChildCount(); i++) {
      ViewGroup area = (ViewGroup) ((ViewGroup) keypad.getChildAt(i)).getChildAt(0);
      if (area.getChildAt(0) instanceof TextView && ((TextView) area.getChildAt(0)).getText().toString().equals("AC")) ac = area;
    }
    ac.performLongClick();
    assertEquals("", store(dashboard).getCalcString());
    ac.performLongClick();
    idle();
    assertTrue(store(dashboard).getSale().state.getItems().isEmpty());
  }

  /** SC7 and SC8: a parked sale is stored and the counter emptied; resuming it brings its lines to checkout. */
  @Test
  public void parkedSaleResumesWithItsLines() {
    String business = newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    ViewGroup keypad = dashboard.findViewById(R.id.expGrid);
    keys(keypad, "4", "0", null, "2", "×", "3", null);
    click(dashboard, R.id.cvPark);
    assertEquals("Sale parked", ShadowToast.getTextOfLatestToast());
    assertTrue(store(dashboard).getSale().state.getItems().isEmpty());
    List<DocumentSnapshot> parked = docs(business, "sales");
    assertEquals(1, parked.size());
    assertEquals("parked", parked.get(0).getString("status"));

    ((ViewPager2) dashboard.findViewById(R.id.pager)).setCurrentItem(2, false);
    idle();
    RecyclerView list = dashboard.findViewById(R.id.recyclerView);
    assertEquals(1, list.getAdapter().getItemCount());
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
    list.getAdapter().bindViewHolder(row, 0);
    row.itemView.findViewById(R.id.add).performClick();
    idle();
    PreSalesActivity checkout = next(dashboard, PreSalesActivity.class);
    assertEquals("$46", text(checkout, R.id.tvTotal));
    assertEquals(2, store(dashboard).getSale().state.getItems().size());
    assertTrue(docs(business, "sales").isEmpty());
  }
}
