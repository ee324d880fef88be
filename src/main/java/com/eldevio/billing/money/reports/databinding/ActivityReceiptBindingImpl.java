/*
 * Concrete binding for the receipt layout that locates each view and hands it to the parent's
 * typed fields. A static table maps view ids to slot numbers; the public constructor has
 * mapBindings walk the inflated tree and fill a 62-slot array from that table, and the private
 * constructor casts each slot to its field type. A single dirty flag follows the usual rebind
 * cycle: invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it. No variables or observable fields exist, so a binding pass changes no
 * view content.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Works with fixed view lookup only. Expression-related methods return constants or just manage
 * the dirty flag.
 */
public class ActivityReceiptBindingImpl extends ActivityReceiptBinding  {

    /**
     * Null because the layout has no include tags that need their own bindings, so mapBindings has
     * no nested layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Map from view id to the slot in the bindings array where mapBindings stores the matching
     * view. It is filled once in the static block below and only read after that.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put stores one view id with its slot, covering slots 1 through 61 once each. Slot 0
        // is not listed here; the constructor reads it as the root FrameLayout. Changing a slot
        // number here without changing the matching bindings[...] index in the constructor would
        // give a field the wrong view, or a ClassCastException if the types differ.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131428343, 1);
        sViewsWithIds.put(2131427456, 2);
        sViewsWithIds.put(2131429035, 3);
        sViewsWithIds.put(2131429033, 4);
        sViewsWithIds.put(2131428602, 5);
        sViewsWithIds.put(2131428168, 6);
        sViewsWithIds.put(2131428224, 7);
        sViewsWithIds.put(2131428221, 8);
        sViewsWithIds.put(2131428817, 9);
        sViewsWithIds.put(2131427344, 10);
        sViewsWithIds.put(2131428756, 11);
        sViewsWithIds.put(2131427625, 12);
        sViewsWithIds.put(2131428793, 13);
        sViewsWithIds.put(2131428755, 14);
        sViewsWithIds.put(2131428331, 15);
        sViewsWithIds.put(2131428334, 16);
        sViewsWithIds.put(2131428333, 17);
        sViewsWithIds.put(2131428332, 18);
        sViewsWithIds.put(2131427430, 19);
        sViewsWithIds.put(2131428986, 20);
        sViewsWithIds.put(2131429252, 21);
        sViewsWithIds.put(2131428647, 22);
        sViewsWithIds.put(2131428727, 23);
        sViewsWithIds.put(2131429216, 24);
        sViewsWithIds.put(2131429217, 25);
        sViewsWithIds.put(2131429215, 26);
        sViewsWithIds.put(2131429214, 27);
        sViewsWithIds.put(2131428155, 28);
        sViewsWithIds.put(2131427806, 29);
        sViewsWithIds.put(2131427634, 30);
        sViewsWithIds.put(2131428569, 31);
        sViewsWithIds.put(2131428175, 32);
        sViewsWithIds.put(2131427984, 33);
        sViewsWithIds.put(2131428736, 34);
        sViewsWithIds.put(2131429045, 35);
        sViewsWithIds.put(2131427954, 36);
        sViewsWithIds.put(2131428174, 37);
        sViewsWithIds.put(2131427953, 38);
        sViewsWithIds.put(2131428934, 39);
        sViewsWithIds.put(2131428933, 40);
        sViewsWithIds.put(2131428935, 41);
        sViewsWithIds.put(2131428154, 42);
        sViewsWithIds.put(2131429227, 43);
        sViewsWithIds.put(2131427343, 44);
        sViewsWithIds.put(2131429050, 45);
        sViewsWithIds.put(2131428001, 46);
        sViewsWithIds.put(2131428809, 47);
        sViewsWithIds.put(2131428451, 48);
        sViewsWithIds.put(2131427628, 49);
        sViewsWithIds.put(2131427632, 50);
        sViewsWithIds.put(2131427633, 51);
        sViewsWithIds.put(2131427629, 52);
        sViewsWithIds.put(2131427630, 53);
        sViewsWithIds.put(2131427631, 54);
        sViewsWithIds.put(2131427508, 55);
        sViewsWithIds.put(2131429052, 56);
        sViewsWithIds.put(2131427877, 57);
        sViewsWithIds.put(2131428697, 58);
        sViewsWithIds.put(2131428668, 59);
        sViewsWithIds.put(2131427819, 60);
        // This is the highest slot, 61, which is why the constructor asks mapBindings for 62
        // entries (slots 0 to 61).
        sViewsWithIds.put(2131428700, 61);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * The 62 passed to mapBindings must be at least the highest slot in sViewsWithIds plus one. A
     * smaller value would make the lookup index past the end of the array. The filled array goes
     * straight to the private constructor.
     */
    public ActivityReceiptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the array by position: the n-th cast argument fills the parent's n-th view
     * parameter. For example, bindings[10] becomes Share (first parameter), bindings[44] becomes
     * TotalLayout and bindings[1] becomes mainContent. A slot whose view is missing from the
     * layout stays null.
     */
    private ActivityReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. It agrees with onFieldChange always
        // returning false, because no field is ever registered.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[55]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatButton) bindings[60]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.TextView) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[47]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.TextView) bindings[40]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[43]
            , (android.widget.TextView) bindings[21]
            );
        // The root FrameLayout sits in slot 0 and is kept only in this private field, not in the
        // parent's public fields.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it, so the tag does not stay on the
        // view.
        this.mboundView0.setTag(null);
        // Links this binding to the root so the binding can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the binding's own lock because a rebind may run at a
        // different time from the call that requested it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock so that scheduling the rebind does not happen while holding the
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value means work is pending. That includes the starting all-ones value and
        // the 0x1 set by invalidateAll; after executeBindings sets 0, this returns false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is stored or checked: the id and value are ignored and the result is true for
     * every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observable fields registered there is nothing to watch, so returning false means no
     * change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A binding pass only resets the dirty flag to 0 under the lock. There are no expressions, so
     * no view is changed.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
