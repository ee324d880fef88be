/*
 * Concrete binding in which mapBindings walks the inflated tree into a three-slot array: slot 0
 * holds the RelativeLayout root, and slots 1 and 2 hold the views keyed in sViewsWithIds. With no
 * variables or observed fields, binding work reduces to setting and clearing one dirty-flag word
 * under this object's lock.
 */
package com.eldevio.billing.money.reports.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;

public class FragmentPurchaseItemManagementBindingImpl extends FragmentPurchaseItemManagementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indices the private constructor reads: 1 for
        // listEmptyError and 2 for recyclerView.
        sViewsWithIds.put(R.id.list_empty_error, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentPurchaseItemManagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPurchaseItemManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // The root is kept privately as a RelativeLayout, and this cast fails if the layout's top
        // element has another type.
        this.mboundView0 = (RelativeLayout) bindings[0];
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

    /**
     * Starts with every bit set. invalidateAll in the constructor narrows it to 1, and
     * executeBindings resets it to 0, which is when hasPendingBindings turns false.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
