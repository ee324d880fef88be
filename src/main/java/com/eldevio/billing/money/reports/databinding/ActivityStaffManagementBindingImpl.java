/*
 * Fills the fields of ActivityStaffManagementBinding from the array that mapBindings builds, using
 * a static table from view id to array slot. The root CoordinatorLayout takes slot 0 and the seven
 * other views take slots 1 to 7. The binding holds no variables, so its dirty flag only records
 * whether a rebind pass is still pending.
 */
package com.eldevio.billing.money.reports.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.billing.money.reports.R;

public class ActivityStaffManagementBindingImpl extends ActivityStaffManagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to a slot. For example, R.id.title goes to slot 3, which the
        // constructor casts to TextView for the title field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131427456, 1);
        sViewsWithIds.put(2131429033, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(2131428072, 4);
        sViewsWithIds.put(2131428735, 5);
        sViewsWithIds.put(2131428284, 6);
        sViewsWithIds.put(2131427933, 7);
    }

    /**
     * All bits start set. The constructor's invalidateAll replaces this with 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityStaffManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 8 slots: the seven table entries plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityStaffManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the root's plain tag, then setRootTag links this binding to the root view.
        // invalidateAll then schedules the first bind.
        this.mainContent.setTag(null);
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
            // Returns true for any id and keeps no value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers zero local fields (the 0 passed to super), so there is nothing to
        // react to and it reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag under the lock, so afterwards hasPendingBindings returns false
        // until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
