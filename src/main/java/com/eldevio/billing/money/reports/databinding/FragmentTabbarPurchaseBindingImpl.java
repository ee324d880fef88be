/*
 * Fills the purchase tab binding from an inflated tree. The static table maps eleven view ids to
 * slots, mapBindings collects the views into a 12-slot array, and the constructor passes each slot
 * to the base class as its typed field. The layout has no variables or observed fields, so the
 * dirty flags only record that a rebind was requested, and executeBindings clears them without
 * touching any view.
 */
package com.eldevio.billing.money.reports.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.eldevio.billing.money.reports.R;

public class FragmentTabbarPurchaseBindingImpl extends FragmentTabbarPurchaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are the array indices the constructor reads: R.id.recyclerView goes to slot
        // 10 and is cast to RecyclerView; slot 0 is left for the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listEmptyError, 1);
        sViewsWithIds.put(R.id.root, 2);
        sViewsWithIds.put(R.id.toggleButton, 3);
        sViewsWithIds.put(R.id.btnList, 4);
        sViewsWithIds.put(R.id.btnGrid, 5);
        sViewsWithIds.put(R.id.llFilter, 6);
        sViewsWithIds.put(R.id.llIncomeExpense, 7);
        sViewsWithIds.put(R.id.tvTotalAmount, 8);
        sViewsWithIds.put(R.id.purchaseGridFragment, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.addPurchase, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLinearLayout;

    public FragmentTabbarPurchaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, slot 0 plus the eleven ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTabbarPurchaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, which matches onFieldChange reporting no change for any field.
        super(bindingComponent, root, 0
            , (ExtendedFloatingActionButton) bindings[11]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (FrameLayout) bindings[9]
            , (RecyclerView) bindings[10]
            , (NestedScrollView) bindings[2]
            , (MaterialButtonToggleGroup) bindings[3]
            , (TextView) bindings[8]
            );
        this.rootLinearLayout = (LinearLayout) bindings[0];
        // Clears the root view's tag after mapBindings has read it; setRootTag then tags the tree
        // with this binding.
        this.rootLinearLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value becomes 1.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
