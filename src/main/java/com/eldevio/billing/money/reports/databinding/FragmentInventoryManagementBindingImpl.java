/*
 * mapBindings scans the inflated tree once into a five-slot array. The private constructor casts
 * its entries into the base fields and mboundView0. mDirtyFlags is the only state that changes
 * after that. invalidateAll sets it and requests a rebind, executeBindings zeroes it, and
 * hasPendingBindings checks it, each inside synchronized(this).
 */
package com.eldevio.billing.money.reports.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.billing.money.reports.R;

/**
 * Binds fragment_inventory_management: the root (slot 0, found by its layout tag) and the views with ids. The layout
 * has no variables or expressions, so a binding pass only clears the dirty flag.
 */
public class FragmentInventoryManagementBindingImpl extends FragmentInventoryManagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts to map.
        sIncludes = null;
        // Each id maps to a bindings slot, and every slot is below the size 5 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkBoxExpiry, 1);
        sViewsWithIds.put(R.id.rlSort, 2);
        sViewsWithIds.put(R.id.inventoryItemsRecyclerview, 3);
        sViewsWithIds.put(R.id.rlAddItem, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentInventoryManagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentInventoryManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come in the base constructor's order: bindings[1] is checkBoxExpiry, [3]
        // inventoryItemsRecyclerview, [4] rlAddItem and [2] rlSort. A slot change in sViewsWithIds
        // needs the same change here.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts dirty, so one binding pass is pending once construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
