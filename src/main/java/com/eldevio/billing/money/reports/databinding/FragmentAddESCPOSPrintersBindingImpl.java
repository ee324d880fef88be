/*
 * mapBindings walks the inflated tree once and fills a five-slot array. The private constructor
 * casts that array into the base fields and mboundView0. The only state that changes afterwards is
 * mDirtyFlags. invalidateAll sets it and asks for a rebind, executeBindings zeroes it, and
 * hasPendingBindings tests it, each under synchronized(this).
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
 * Binds fragment_add_e_s_c_p_o_s_printers: the root (slot 0, found by its layout tag) and the views with ids. The layout
 * has no variables or expressions, so a binding pass only clears the dirty flag.
 */
public class FragmentAddESCPOSPrintersBindingImpl extends FragmentAddESCPOSPrintersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings fills no include slots.
        sIncludes = null;
        // This table maps each id to its slot, and every slot must be below the array size 5 given
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.bluetooth, 2);
        sViewsWithIds.put(R.id.usb, 3);
        sViewsWithIds.put(R.id.network, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentAddESCPOSPrintersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAddESCPOSPrintersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: bindings[2] is bluetooth,
        // [1] container, [4] network and [3] usb. Renumbering a slot in sViewsWithIds means
        // changing the matching cast here.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so a first binding pass is pending right after construction.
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
        // The layout has no variables, so any id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
