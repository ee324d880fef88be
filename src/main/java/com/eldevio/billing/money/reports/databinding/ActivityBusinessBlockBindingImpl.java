/*
 * Builds the business-block binding from an inflated tree. mapBindings fills a 6-slot array, the
 * root in slot 0 plus five id-mapped views, and the private constructor casts the slots into the
 * superclass fields. It then clears the root's layout tag, stores the binding on the root and
 * requests a first pass. A single dirty bit, guarded by the instance lock, is all the rebinding
 * state.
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
 * Binds activity_business_block: the root (slot 0, found by its layout tag) and the views with ids. The layout
 * has no variables or expressions, so a binding pass only clears the dirty flag.
 */
public class ActivityBusinessBlockBindingImpl extends ActivityBusinessBlockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view id on the left maps to the array slot on the right; slot 0 is kept for the
        // root.
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.buyApp, 2);
        sViewsWithIds.put(R.id.switchBusiness, 3);
        sViewsWithIds.put(R.id.help, 4);
        sViewsWithIds.put(R.id.closeApp, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBusinessBlockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 must equal the root plus the number of entries in sViewsWithIds, or a slot index runs
        // past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBusinessBlockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow superclass parameter order: buyApp is slot 2, closeApp 5, help 4,
        // switchBusiness 3 and text 1.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that marked the root for mapBindings.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; requestRebind then schedules executeBindings.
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
        // Accepts any variable id without storing anything and reports it as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass, and hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
