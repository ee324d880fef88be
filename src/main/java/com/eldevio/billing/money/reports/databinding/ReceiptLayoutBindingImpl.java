/*
 * Finds the receipt layout's 46 views through a static id table, hands them to
 * ReceiptLayoutBinding and keeps one flag bit for pending binding work. With no included layouts,
 * no variables and no observed fields, a binding pass does nothing but clear that bit.
 * invalidateAll sets the bit and requests a rebind, hasPendingBindings reads it, and
 * executeBindings resets it.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReceiptLayoutBindingImpl extends ReceiptLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts, so every slot in the mapped array is
        // a plain view.
        sIncludes = null;
        // Maps 46 view ids to slots 1 through 46, one slot each. For example id 2131428343 goes to
        // slot 1, which the constructor passes as the twentieth view argument, mainContent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131428343, 1);
        sViewsWithIds.put(2131428817, 2);
        sViewsWithIds.put(2131427344, 3);
        sViewsWithIds.put(2131428756, 4);
        sViewsWithIds.put(2131427625, 5);
        sViewsWithIds.put(2131428793, 6);
        sViewsWithIds.put(2131428755, 7);
        sViewsWithIds.put(2131428331, 8);
        sViewsWithIds.put(2131428334, 9);
        sViewsWithIds.put(2131428333, 10);
        sViewsWithIds.put(2131428332, 11);
        sViewsWithIds.put(2131427430, 12);
        sViewsWithIds.put(2131428986, 13);
        sViewsWithIds.put(2131429252, 14);
        sViewsWithIds.put(2131428647, 15);
        sViewsWithIds.put(2131428727, 16);
        sViewsWithIds.put(2131429216, 17);
        sViewsWithIds.put(2131429217, 18);
        sViewsWithIds.put(2131429215, 19);
        sViewsWithIds.put(2131429214, 20);
        sViewsWithIds.put(2131428155, 21);
        sViewsWithIds.put(2131427806, 22);
        sViewsWithIds.put(2131427634, 23);
        sViewsWithIds.put(2131428569, 24);
        sViewsWithIds.put(2131428175, 25);
        sViewsWithIds.put(2131428736, 26);
        sViewsWithIds.put(2131429045, 27);
        sViewsWithIds.put(2131427954, 28);
        sViewsWithIds.put(2131428174, 29);
        sViewsWithIds.put(2131427953, 30);
        sViewsWithIds.put(2131428934, 31);
        sViewsWithIds.put(2131428933, 32);
        sViewsWithIds.put(2131428935, 33);
        sViewsWithIds.put(2131428154, 34);
        sViewsWithIds.put(2131429227, 35);
        sViewsWithIds.put(2131427343, 36);
        sViewsWithIds.put(2131429050, 37);
        sViewsWithIds.put(2131428001, 38);
        sViewsWithIds.put(2131428809, 39);
        sViewsWithIds.put(2131428451, 40);
        sViewsWithIds.put(2131427508, 41);
        sViewsWithIds.put(2131429052, 42);
        sViewsWithIds.put(2131427877, 43);
        sViewsWithIds.put(2131428697, 44);
        sViewsWithIds.put(2131428668, 45);
        sViewsWithIds.put(2131428700, 46);
    }
    /**
     * The FrameLayout at slot 0, kept here because ReceiptLayoutBinding has no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ReceiptLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 slots: slot 0 plus the 46 ids from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private ReceiptLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false. The casts follow ReceiptLayoutBinding's parameter order; with so many
        // TextView slots, a misordered index would still compile.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[41]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[39]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[35]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The mapping tag on the slot-0 view is cleared once that view is held in a field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // At this point the field initializer has set mDirtyFlags to all ones; invalidateAll
        // narrows it to 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit listed in the mapping below.
                mDirtyFlags = 0x1L;
        }
        // Schedules a binding pass rather than running one now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // The flag word is set at construction or by invalidateAll, and only
                // executeBindings clears it.
                return true;
            }
        }
        // There are no child bindings here, so the flag word alone decides.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; any id and value are accepted and discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so the pass consists of clearing the flags under
            // the same lock the other methods use.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
