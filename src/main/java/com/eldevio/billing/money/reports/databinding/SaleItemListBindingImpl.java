/*
 * Concrete binding for the sale-item row that finds its views once and then binds nothing. The
 * public constructor has mapBindings walk the view tree into a 13-slot array, and sViewsWithIds
 * decides which slot each view id fills. The private constructor casts those slots into the
 * superclass fields. The layout declares no variables or observed fields, so binding only sets and
 * clears a dirty flag in mDirtyFlags, which invalidateAll and executeBindings share.
 */
package com.eldevio.billing.money.reports.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;

public class SaleItemListBindingImpl extends SaleItemListBinding {

  /**
   * Null because the layout pulls in no other bound layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps a view id to its slot in the bindings array, filling slots 1 to 12. Slot 0 is not listed
   * here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131428295, 1);
    sViewsWithIds.put(2131427492, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(2131427727, 4);
    sViewsWithIds.put(2131429201, 5);
    sViewsWithIds.put(2131427726, 6);
    sViewsWithIds.put(2131428128, 7);
    sViewsWithIds.put(2131427491, 8);
    sViewsWithIds.put(2131428453, 9);
    sViewsWithIds.put(2131427843, 10);
    sViewsWithIds.put(2131427844, 11);
    sViewsWithIds.put(2131427845, 12);
  }

  public SaleItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 13 covers slots 0 to 12, which is one more than the highest index in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private SaleItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 0 means no observables are tracked. Each cast index must match the
    // id map, so bindings[8] becomes baseAmount and bindings[0] becomes root.
    super(bindingComponent, root, 0
        , (TextView) bindings[8]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[4]
        , (RelativeLayout) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[1]
        , (RecyclerView) bindings[9]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    // Clears the view's tag and then attaches this binding to the root view.
    this.root.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so that the first rebind runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single set bit is enough because there are no variables to track separately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from invalidateAll until executeBindings resets the flag to zero.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so every id is rejected with false.
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed because the local field count is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Nothing needs to be written to the views, so this only clears the pending flag.
        mDirtyFlags = 0;
    }
  }

  /**
   * Starts all-ones and is replaced by 0x1 when the constructor calls invalidateAll. Any nonzero
   * value means a rebind is pending.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
