/*
 * Turns a layout ID plus an inflated root view into the matching ViewDataBinding object for the
 * layouts listed here. INTERNAL_LAYOUT_ID_LOOKUP first maps the layout ID to a case number from 1
 * to 25. Inside that case, the view's tag string picks the binding class, so a view inflated from
 * some other layout is rejected. getLayoutId works in the reverse direction, from tag string to
 * layout ID, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. All three
 * tables are filled in static initializers, and unknown IDs give null or 0 rather than an error.
 */
package com.eldevio.billing.money.reports;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.billing.money.reports.databinding.ActivityAddPurchaseBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityBusinessBlockBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityCalculatorSettingsBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityEditItemBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityManageStaffBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityParkedSalesBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityPostSaleBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityPurchaseItemBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityPurchaseReceiptBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityReceiptBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityReceiptSettingBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityReceiptSettingsBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivityStaffManagementBindingImpl;
import com.eldevio.billing.money.reports.databinding.ActivitySubscriptionBindingImpl;
import com.eldevio.billing.money.reports.databinding.CustomChargeTaxBindingImpl;
import com.eldevio.billing.money.reports.databinding.FragmentAddESCPOSPrintersBindingImpl;
import com.eldevio.billing.money.reports.databinding.FragmentInventoryManagementBindingImpl;
import com.eldevio.billing.money.reports.databinding.FragmentPurchaseGridViewBindingImpl;
import com.eldevio.billing.money.reports.databinding.FragmentPurchaseItemManagementBindingImpl;
import com.eldevio.billing.money.reports.databinding.FragmentTabbarPurchaseBindingImpl;
import com.eldevio.billing.money.reports.databinding.ItemInvoiceChargersBindingImpl;
import com.eldevio.billing.money.reports.databinding.ItemParkedBindingImpl;
import com.eldevio.billing.money.reports.databinding.NewPostSaleActivityBindingImpl;
import com.eldevio.billing.money.reports.databinding.NewPostSaleActivityBindingLandImpl;
import com.eldevio.billing.money.reports.databinding.ReceiptLayoutBindingImpl;
import com.eldevio.billing.money.reports.databinding.SaleItemListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout ID that getDataBinder accepts to a switch case number from 1 to 25, and the
   * capacity 25 equals the number of entries put below. Case numbers start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 can only mean an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Example: layoutId 2131623965 gives 1, and case 1 pairs that with the tag
    // "layout/activity_add_purchase_0" and ActivityAddPurchaseBindingImpl. The same ID is that
    // tag's value in InnerLayoutIdLookup, so the two tables must stay in step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131623965, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131623969, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131623971, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131623977, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131623991, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131623993, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131623995, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131623999, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624000, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624001, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624002, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624003, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624008, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624009, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624045, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624089, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624112, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624115, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624116, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624123, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624191, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624194, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624332, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624357, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131624360, 25);
  }

  /**
   * Builds the binding for a single root view. The layout ID selects the case, the view's tag must
   * then equal that case's expected string exactly, and the matching BindingImpl is built from the
   * component and the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, which skips the whole block and falls through to the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a known layout whose root has no tag counts as
      // an error rather than a miss, so the RuntimeException reaches the caller.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in INTERNAL_LAYOUT_ID_LOOKUP has its own case here, so no default
      // branch is reached. Each case calls equals on the literal, so a tag that is not a String
      // fails the match and ends in the IllegalArgumentException, whose message carries the tag
      // that was received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_add_purchase_0".equals(tag)) {
            return new ActivityAddPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_purchase is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_business_block_0".equals(tag)) {
            return new ActivityBusinessBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_block is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_calculator_settings_0".equals(tag)) {
            return new ActivityCalculatorSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calculator_settings is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_edit_item_0".equals(tag)) {
            return new ActivityEditItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_manage_staff_0".equals(tag)) {
            return new ActivityManageStaffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_staff is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_parked_sales_0".equals(tag)) {
            return new ActivityParkedSalesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parked_sales is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_post_sale_0".equals(tag)) {
            return new ActivityPostSaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_post_sale is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_purchase_item_0".equals(tag)) {
            return new ActivityPurchaseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase_item is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_purchase_receipt_0".equals(tag)) {
            return new ActivityPurchaseReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase_receipt is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_receipt_0".equals(tag)) {
            return new ActivityReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receipt is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_receipt_setting_0".equals(tag)) {
            return new ActivityReceiptSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receipt_setting is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_receipt_settings_0".equals(tag)) {
            return new ActivityReceiptSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receipt_settings is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_staff_management_0".equals(tag)) {
            return new ActivityStaffManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_staff_management is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_subscription_0".equals(tag)) {
            return new ActivitySubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/custom_charge_tax_0".equals(tag)) {
            return new CustomChargeTaxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_charge_tax is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_add_e_s_c_p_o_s_printers_0".equals(tag)) {
            return new FragmentAddESCPOSPrintersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_e_s_c_p_o_s_printers is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_inventory_management_0".equals(tag)) {
            return new FragmentInventoryManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inventory_management is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_purchase_grid_view_0".equals(tag)) {
            return new FragmentPurchaseGridViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase_grid_view is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_purchase_item_management_0".equals(tag)) {
            return new FragmentPurchaseItemManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase_item_management is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_tabbar__purchase_0".equals(tag)) {
            return new FragmentTabbarPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tabbar__purchase is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_invoice_chargers_0".equals(tag)) {
            return new ItemInvoiceChargersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_chargers is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_parked_0".equals(tag)) {
            return new ItemParkedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_parked is invalid. Received: " + tag);
        }
        // Case 23 is the only case with two accepted tags. The layout/ tag builds
        // NewPostSaleActivityBindingImpl and the layout-land/ tag builds
        // NewPostSaleActivityBindingLandImpl, so one layout ID yields a different binding class
        // depending on which tag the inflated view carries.
        case  23: {
          if ("layout/new_post_sale_activity_0".equals(tag)) {
            return new NewPostSaleActivityBindingImpl(component, view);
          }
          if ("layout-land/new_post_sale_activity_0".equals(tag)) {
            return new NewPostSaleActivityBindingLandImpl(component, view);
          }
          // Any other tag still fails here, even though the layout ID matched.
          throw new IllegalArgumentException("The tag for new_post_sale_activity is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/receipt_layout_0".equals(tag)) {
            return new ReceiptLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for receipt_layout is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/sale_item_list_0".equals(tag)) {
            return new SaleItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sale_item_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is unknown, because every known case either returns or
    // throws.
    return null;
  }

  /**
   * The multi-view variant returns null for every layout ID. A known ID only adds the null-tag
   * check on the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // These checks come before views[0] is read, so a null or empty array cannot throw here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it turns a tag string into the layout ID that
   * INTERNAL_LAYOUT_ID_LOOKUP accepts. A null tag returns 0 at once. An unknown tag also gives 0,
   * because HashMap.get returns null and the ternary turns that into 0 before unboxing.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: "layout-land/new_post_sale_activity_0" returns 2131624332, the same ID as its
    // layout/ tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a name for a local ID in InnerBrLookup. Only 0 has an entry, and SparseArray.get
   * returns null for every other ID, which is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Declares one other mapper, the data binding library's base adapters mapper, as a dependency. A
   * new instance is built on each call, and the list capacity 1 matches its single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the name table that convertBrIdToString reads, and its single entry maps 0 to "_all".
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-ID table for getLayoutId. Each tag here must match a string tested in getDataBinder,
   * and each ID must be a key of INTERNAL_LAYOUT_ID_LOOKUP, so adding a layout means changing this
   * table, that table and the switch together. It holds 26 entries, one more than the case count,
   * because two tags share one ID.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_add_purchase_0", 2131623965);
      sKeys.put("layout/activity_business_block_0", 2131623969);
      sKeys.put("layout/activity_calculator_settings_0", 2131623971);
      sKeys.put("layout/activity_edit_item_0", 2131623977);
      sKeys.put("layout/activity_manage_staff_0", 2131623991);
      sKeys.put("layout/activity_parked_sales_0", 2131623993);
      sKeys.put("layout/activity_post_sale_0", 2131623995);
      sKeys.put("layout/activity_purchase_item_0", 2131623999);
      sKeys.put("layout/activity_purchase_receipt_0", 2131624000);
      sKeys.put("layout/activity_receipt_0", 2131624001);
      sKeys.put("layout/activity_receipt_setting_0", 2131624002);
      sKeys.put("layout/activity_receipt_settings_0", 2131624003);
      sKeys.put("layout/activity_staff_management_0", 2131624008);
      sKeys.put("layout/activity_subscription_0", 2131624009);
      sKeys.put("layout/custom_charge_tax_0", 2131624045);
      sKeys.put("layout/fragment_add_e_s_c_p_o_s_printers_0", 2131624089);
      sKeys.put("layout/fragment_inventory_management_0", 2131624112);
      sKeys.put("layout/fragment_purchase_grid_view_0", 2131624115);
      sKeys.put("layout/fragment_purchase_item_management_0", 2131624116);
      sKeys.put("layout/fragment_tabbar__purchase_0", 2131624123);
      sKeys.put("layout/item_invoice_chargers_0", 2131624191);
      sKeys.put("layout/item_parked_0", 2131624194);
      sKeys.put("layout/new_post_sale_activity_0", 2131624332);
      // Shares the ID of the entry above, so both the default and the landscape tag resolve to
      // case 23.
      sKeys.put("layout-land/new_post_sale_activity_0", 2131624332);
      sKeys.put("layout/receipt_layout_0", 2131624357);
      sKeys.put("layout/sale_item_list_0", 2131624360);
    }
  }
}
