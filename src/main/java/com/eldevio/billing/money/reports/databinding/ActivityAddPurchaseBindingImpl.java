/*
 * Builds the add-purchase binding from an inflated tree. mapBindings walks the tree once and fills
 * a 12-slot array, the private constructor casts those slots into the superclass fields, and then
 * it tags the root and asks for a first rebind. Rebinding is tracked by one dirty bit:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock.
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
 * Binds activity_add_purchase: the root (slot 0, found by its layout tag) and the views with ids. The layout
 * has no variables or expressions, so a binding pass only clears the dirty flag.
 */
public class ActivityAddPurchaseBindingImpl extends ActivityAddPurchaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The count of 12 given to
        // mapBindings is the root in slot 0 plus these 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.etTitle, 2);
        sViewsWithIds.put(R.id.llDate, 3);
        sViewsWithIds.put(R.id.tvDate, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.cwAddPurchase, 6);
        sViewsWithIds.put(R.id.cwAddImage, 7);
        sViewsWithIds.put(R.id.etNote, 8);
        sViewsWithIds.put(R.id.cwDraftPurchase, 9);
        sViewsWithIds.put(R.id.cwCreatePurchase, 10);
        sViewsWithIds.put(R.id.tvCreatePurchase, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddPurchaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs in the this(...) call because the superclass constructor needs the
        // views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAddPurchaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order: cwAddImage comes from
        // slot 7 and cwAddPurchase from slot 6. Changing the id map means changing these indexes
        // too.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that let mapBindings recognise the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding can later return it from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because the layout has no variables or fields to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is made under the same lock as the writes in invalidateAll and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever
        // triggers a rebind.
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
