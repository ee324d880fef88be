/*
 * Fills the many fields of ActivitySubscriptionBinding from the array that mapBindings builds,
 * using a static table of 74 view ids mapped to slots 1 to 74. Slot 0 holds the root
 * RelativeLayout, which the base class has no field for, so it is kept here. The binding declares
 * no variables: the dirty flag only tracks whether the scheduled rebind has run, and
 * executeBindings just clears it.
 */
package com.eldevio.billing.money.reports.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySubscriptionBindingImpl extends ActivitySubscriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each put assigns a view id its slot in the bindings array. For example, the first entry
        // gets slot 1, which the constructor casts to ImageView for ivFAQ. Changing a slot number
        // here without changing the matching cast in the constructor would hand a field the wrong
        // view or throw ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428202, 1);
        sViewsWithIds.put(2131428184, 2);
        sViewsWithIds.put(2131427500, 3);
        sViewsWithIds.put(2131428111, 4);
        sViewsWithIds.put(2131428670, 5);
        sViewsWithIds.put(2131427791, 6);
        sViewsWithIds.put(2131427931, 7);
        sViewsWithIds.put(2131427588, 8);
        sViewsWithIds.put(2131429125, 9);
        sViewsWithIds.put(2131427589, 10);
        sViewsWithIds.put(2131429195, 11);
        sViewsWithIds.put(2131427780, 12);
        sViewsWithIds.put(2131429183, 13);
        sViewsWithIds.put(2131427841, 14);
        sViewsWithIds.put(2131428204, 15);
        sViewsWithIds.put(2131429188, 16);
        sViewsWithIds.put(2131428304, 17);
        sViewsWithIds.put(2131429189, 18);
        sViewsWithIds.put(2131428671, 19);
        sViewsWithIds.put(2131428125, 20);
        sViewsWithIds.put(2131428672, 21);
        sViewsWithIds.put(2131429091, 22);
        sViewsWithIds.put(2131429206, 23);
        sViewsWithIds.put(2131428346, 24);
        sViewsWithIds.put(2131427799, 25);
        sViewsWithIds.put(2131429178, 26);
        sViewsWithIds.put(2131427788, 27);
        sViewsWithIds.put(2131428208, 28);
        sViewsWithIds.put(2131429108, 29);
        sViewsWithIds.put(2131429109, 30);
        sViewsWithIds.put(2131429107, 31);
        sViewsWithIds.put(2131428787, 32);
        sViewsWithIds.put(2131429128, 33);
        sViewsWithIds.put(2131428215, 34);
        sViewsWithIds.put(2131427794, 35);
        sViewsWithIds.put(2131428114, 36);
        sViewsWithIds.put(2131429160, 37);
        sViewsWithIds.put(2131429161, 38);
        sViewsWithIds.put(2131429159, 39);
        sViewsWithIds.put(2131428789, 40);
        sViewsWithIds.put(2131429131, 41);
        sViewsWithIds.put(2131428218, 42);
        sViewsWithIds.put(2131427793, 43);
        sViewsWithIds.put(2131428113, 44);
        sViewsWithIds.put(2131429152, 45);
        sViewsWithIds.put(2131429158, 46);
        sViewsWithIds.put(2131429157, 47);
        sViewsWithIds.put(2131428788, 48);
        sViewsWithIds.put(2131429130, 49);
        sViewsWithIds.put(2131428217, 50);
        sViewsWithIds.put(2131427785, 51);
        sViewsWithIds.put(2131428110, 52);
        sViewsWithIds.put(2131429099, 53);
        sViewsWithIds.put(2131429100, 54);
        sViewsWithIds.put(2131429098, 55);
        sViewsWithIds.put(2131428786, 56);
        sViewsWithIds.put(2131429127, 57);
        sViewsWithIds.put(2131428214, 58);
        sViewsWithIds.put(2131427797, 59);
        sViewsWithIds.put(2131428119, 60);
        sViewsWithIds.put(2131429172, 61);
        sViewsWithIds.put(2131429174, 62);
        sViewsWithIds.put(2131429169, 63);
        sViewsWithIds.put(2131428790, 64);
        sViewsWithIds.put(2131429132, 65);
        sViewsWithIds.put(2131428219, 66);
        sViewsWithIds.put(2131428123, 67);
        sViewsWithIds.put(2131427939, 68);
        sViewsWithIds.put(2131427800, 69);
        sViewsWithIds.put(2131428228, 70);
        sViewsWithIds.put(2131429179, 71);
        sViewsWithIds.put(2131428324, 72);
        sViewsWithIds.put(2131428684, 73);
        sViewsWithIds.put(2131428642, 74);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Guarded by this object's lock. It starts with all bits set, becomes 1 in invalidateAll and
     * drops to 0 in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 75 slots: the 74 table entries plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 75, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and forwards one cast element per base-class field. A view whose
     * actual type differs from its cast fails here with ClassCastException while the binding is
     * being built.
     */
    private ActivitySubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields are registered, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[51]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[43]
            , (androidx.cardview.widget.CardView) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[59]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[69]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[68]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[72]
            , (androidx.appcompat.widget.AppCompatButton) bindings[24]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ProgressBar) bindings[73]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            );
        // The root from slot 0 is cast to RelativeLayout, so the layout's root must be that type
        // or construction fails.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings is true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit, because this binding has only one thing to invalidate.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this reports no change and requests no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag under the lock. No view is updated, so the screen code sets every
        // view's content itself.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
