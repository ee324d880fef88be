/*
 * Builds the calculator-settings binding from an inflated tree. mapBindings fills a 7-slot array:
 * the root in slot 0 and six views mapped by id. The private constructor casts each slot to its
 * view type and passes it up in superclass order. It then clears the root tag, stores the binding
 * on the root and marks everything dirty, so one rebind pass is scheduled.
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
 * Binds activity_calculator_settings: the root (slot 0, found by its layout tag) and the views with ids. The layout
 * has no variables or expressions, so a binding pass only clears the dirty flag.
 */
public class ActivityCalculatorSettingsBindingImpl extends ActivityCalculatorSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered from 1 because slot 0 holds the root found by its layout tag.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(R.id.btnPricexQty, 3);
        sViewsWithIds.put(R.id.btnQtyxPrice, 4);
        sViewsWithIds.put(R.id.breakDownSwitch, 5);
        sViewsWithIds.put(R.id.enterAmountCollected, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCalculatorSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus the six entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCalculatorSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order follows the superclass parameters: back is slot 1, breakDownSwitch 5,
        // btnPricexQty 3, btnQtyxPrice 4, enterAmountCollected 6 and radioGroup 2. A wrong index
        // gives a ClassCastException or the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.RadioGroup) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding return this binding from the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to bit 0 alone, the only flag this layout has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the all-ones value set at construction, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every id without storing a value.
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
            // With no expressions to evaluate, a pass only clears the bit.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
