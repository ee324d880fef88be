/*
 * Fills ActivityPurchaseReceiptBinding's seventeen fields from an array that mapBindings collects
 * in one pass over the inflated tree, using sViewsWithIds to give each listed id a slot. No state
 * is bound: setVariable keeps nothing and onFieldChange ignores every change. The only state is
 * mDirtyFlags. invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package com.eldevio.billing.money.reports.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityPurchaseReceiptBindingImpl extends ActivityPurchaseReceiptBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot from 1 to 17; slot 0 is kept for the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131429033, 1);
        sViewsWithIds.put(2131427651, 2);
        sViewsWithIds.put(2131428109, 3);
        sViewsWithIds.put(2131428118, 4);
        sViewsWithIds.put(2131428107, 5);
        sViewsWithIds.put(2131428820, 6);
        sViewsWithIds.put(2131429153, 7);
        sViewsWithIds.put(2131429182, 8);
        sViewsWithIds.put(2131429087, 9);
        sViewsWithIds.put(2131428734, 10);
        sViewsWithIds.put(2131428280, 11);
        sViewsWithIds.put(2131429186, 12);
        sViewsWithIds.put(2131429137, 13);
        sViewsWithIds.put(2131429136, 14);
        sViewsWithIds.put(2131427531, 15);
        sViewsWithIds.put(2131427528, 16);
        sViewsWithIds.put(2131427529, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPurchaseReceiptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 18 is slot 0 for the root plus the seventeen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPurchaseReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's field order, not slot order. For example,
        // btnCreatePurchase takes slot 16, which sViewsWithIds assigns to 2131427528, and toolbar
        // takes slot 1 (2131429033). The 0 means no fields are observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be fetched again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released, so the rebind is scheduled without holding this
        // binding's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every variableId without storing the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is applied to views, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
