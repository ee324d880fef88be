/*
 * Concrete binding for a CardView-rooted layout with no variables or watched fields. mapBindings
 * fills a thirteen-slot array from the id-to-slot table, and the constructor hands twelve slots to
 * the base fields before tagging the root and marking it dirty. A binding pass only resets the
 * dirty flag.
 */
package com.eldevio.billing.money.reports.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.billing.money.reports.R;

public class ItemParkedBindingImpl extends ItemParkedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array. Slot 0 is the root, so
        // the child slots run from 1 to 12, and the constructor uses each of them exactly once.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428341, 1);
        sViewsWithIds.put(2131429025, 2);
        sViewsWithIds.put(2131428540, 3);
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(2131429224, 5);
        sViewsWithIds.put(2131428573, 6);
        sViewsWithIds.put(2131429050, 7);
        sViewsWithIds.put(2131428612, 8);
        sViewsWithIds.put(2131429218, 9);
        sViewsWithIds.put(2131428732, 10);
        sViewsWithIds.put(2131427819, 11);
        sViewsWithIds.put(2131427419, 12);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemParkedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the root slot plus the twelve ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemParkedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken out of order to match the base constructor's parameters. For example,
        // add is slot 12, delete is 11, time is 4 (where R.id.time was put) and view is 5.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.github.curioustechizen.ago.RelativeTimeTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[5]
            );
        // Slot 0 is the root. Its tag is cleared here, and setRootTag then records this binding on
        // root.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // This returns true from construction until the first executeBindings, and again after
            // each invalidateAll until the rebind runs.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
