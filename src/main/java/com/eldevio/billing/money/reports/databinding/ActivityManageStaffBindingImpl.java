/*
 * Binds a staff-management screen layout to fixed view fields. A static table assigns each listed
 * view id a slot, the public constructor has the library's mapBindings walk the inflated tree and
 * fill a 105-slot array, and the private constructor casts each slot into the matching superclass
 * field. There are no binding variables or observed fields, so the only state is a dirty-flag word
 * shared by invalidateAll, hasPendingBindings and executeBindings under this object's lock.
 * Construction ends with invalidateAll, so one rebind is queued at once, and executeBindings
 * simply clears the flag when it runs.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldevio.billing.money.reports.R;

/**
 * Concrete binding for the abstract ActivityManageStaffBinding: every view reference lives in
 * superclass fields, and this class only fills them and tracks whether a rebind is pending.
 */
public class ActivityManageStaffBindingImpl extends ActivityManageStaffBinding  {

    /**
     * Left null, which tells mapBindings there are no included layouts to bind into slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the index in the bindings array where mapBindings stores that view; it is
     * built once, when the class loads, in the static block below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Entries fill slots 1 through 104, one per line, with no slot repeated. Slot 0 is not
        // listed here because the private constructor reads the root layout from it. A new entry
        // must take an unused slot, and the count passed to mapBindings must grow with it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131427456, 1);
        sViewsWithIds.put(2131429033, 2);
        sViewsWithIds.put(2131427692, 3);
        // This is the one key given as a resource constant rather than a literal; its view lands
        // in slot 4 and is passed on as a TextView.
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(2131428646, 5);
        sViewsWithIds.put(2131427559, 6);
        sViewsWithIds.put(2131427995, 7);
        sViewsWithIds.put(2131428087, 8);
        sViewsWithIds.put(2131428247, 9);
        sViewsWithIds.put(2131428767, 10);
        sViewsWithIds.put(2131428183, 11);
        sViewsWithIds.put(2131429071, 12);
        sViewsWithIds.put(2131428783, 13);
        sViewsWithIds.put(2131428210, 14);
        sViewsWithIds.put(2131429122, 15);
        sViewsWithIds.put(2131428248, 16);
        sViewsWithIds.put(2131428795, 17);
        sViewsWithIds.put(2131428227, 18);
        sViewsWithIds.put(2131429168, 19);
        sViewsWithIds.put(2131428770, 20);
        sViewsWithIds.put(2131428196, 21);
        sViewsWithIds.put(2131429086, 22);
        sViewsWithIds.put(2131427994, 23);
        sViewsWithIds.put(2131428144, 24);
        sViewsWithIds.put(2131427909, 25);
        sViewsWithIds.put(2131428141, 26);
        sViewsWithIds.put(2131427904, 27);
        sViewsWithIds.put(2131427884, 28);
        sViewsWithIds.put(2131428377, 29);
        sViewsWithIds.put(2131427820, 30);
        sViewsWithIds.put(2131427435, 31);
        sViewsWithIds.put(2131427434, 32);
        sViewsWithIds.put(2131428245, 33);
        sViewsWithIds.put(2131428714, 34);
        sViewsWithIds.put(2131427606, 35);
        sViewsWithIds.put(2131428959, 36);
        sViewsWithIds.put(2131428716, 37);
        sViewsWithIds.put(2131427609, 38);
        sViewsWithIds.put(2131428962, 39);
        sViewsWithIds.put(2131428711, 40);
        sViewsWithIds.put(2131427602, 41);
        sViewsWithIds.put(2131428955, 42);
        sViewsWithIds.put(2131428713, 43);
        sViewsWithIds.put(2131427605, 44);
        sViewsWithIds.put(2131428958, 45);
        sViewsWithIds.put(2131428702, 46);
        sViewsWithIds.put(2131427592, 47);
        sViewsWithIds.put(2131428945, 48);
        sViewsWithIds.put(2131428250, 49);
        sViewsWithIds.put(2131427843, 50);
        sViewsWithIds.put(2131427842, 51);
        sViewsWithIds.put(2131428242, 52);
        sViewsWithIds.put(2131428705, 53);
        sViewsWithIds.put(2131427595, 54);
        sViewsWithIds.put(2131428948, 55);
        sViewsWithIds.put(2131428715, 56);
        sViewsWithIds.put(2131427608, 57);
        sViewsWithIds.put(2131428961, 58);
        sViewsWithIds.put(2131428704, 59);
        sViewsWithIds.put(2131427594, 60);
        sViewsWithIds.put(2131428947, 61);
        sViewsWithIds.put(2131428249, 62);
        sViewsWithIds.put(2131428703, 63);
        sViewsWithIds.put(2131427593, 64);
        sViewsWithIds.put(2131428946, 65);
        sViewsWithIds.put(2131428177, 66);
        sViewsWithIds.put(2131428176, 67);
        sViewsWithIds.put(2131428244, 68);
        sViewsWithIds.put(2131428709, 69);
        sViewsWithIds.put(2131427599, 70);
        sViewsWithIds.put(2131428952, 71);
        sViewsWithIds.put(2131428706, 72);
        sViewsWithIds.put(2131427596, 73);
        sViewsWithIds.put(2131428949, 74);
        sViewsWithIds.put(2131428707, 75);
        sViewsWithIds.put(2131427597, 76);
        sViewsWithIds.put(2131428950, 77);
        sViewsWithIds.put(2131428708, 78);
        sViewsWithIds.put(2131427598, 79);
        sViewsWithIds.put(2131428951, 80);
        sViewsWithIds.put(2131428747, 81);
        sViewsWithIds.put(2131428746, 82);
        sViewsWithIds.put(2131428246, 83);
        sViewsWithIds.put(2131428712, 84);
        sViewsWithIds.put(2131427604, 85);
        sViewsWithIds.put(2131428957, 86);
        sViewsWithIds.put(2131427607, 87);
        sViewsWithIds.put(2131428960, 88);
        sViewsWithIds.put(2131427926, 89);
        sViewsWithIds.put(2131427925, 90);
        sViewsWithIds.put(2131428243, 91);
        sViewsWithIds.put(2131428701, 92);
        sViewsWithIds.put(2131427591, 93);
        sViewsWithIds.put(2131428944, 94);
        sViewsWithIds.put(2131427603, 95);
        sViewsWithIds.put(2131428956, 96);
        sViewsWithIds.put(2131427560, 97);
        sViewsWithIds.put(2131427557, 98);
        sViewsWithIds.put(2131428240, 99);
        sViewsWithIds.put(2131428710, 100);
        sViewsWithIds.put(2131427600, 101);
        sViewsWithIds.put(2131428953, 102);
        sViewsWithIds.put(2131427601, 103);
        sViewsWithIds.put(2131428954, 104);
    }

    public ActivityManageStaffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 105 is the array length, covering slots 0 to 104 to match the highest slot in the table.
        // A view whose id is absent from the table is not stored, and a listed id with no view
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 105, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and must cast slots in exactly the order of the superclass
     * constructor's parameters; a slot holding a different widget type throws ClassCastException
     * here.
     */
    private ActivityManageStaffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: this binding observes no fields, which is also why
        // onFieldChange returns false. For example, bindings[2] is passed as the Toolbar, and
        // bindings[0], the root slot, as the CoordinatorLayout stored in mainContent.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[31]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[98]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[97]
            , (android.widget.CheckBox) bindings[93]
            , (android.widget.CheckBox) bindings[47]
            , (android.widget.CheckBox) bindings[64]
            , (android.widget.CheckBox) bindings[60]
            , (android.widget.CheckBox) bindings[54]
            , (android.widget.CheckBox) bindings[73]
            , (android.widget.CheckBox) bindings[76]
            , (android.widget.CheckBox) bindings[79]
            , (android.widget.CheckBox) bindings[70]
            , (android.widget.CheckBox) bindings[101]
            , (android.widget.CheckBox) bindings[103]
            , (android.widget.CheckBox) bindings[41]
            , (android.widget.CheckBox) bindings[95]
            , (android.widget.CheckBox) bindings[85]
            , (android.widget.CheckBox) bindings[44]
            , (android.widget.CheckBox) bindings[35]
            , (android.widget.CheckBox) bindings[87]
            , (android.widget.CheckBox) bindings[57]
            , (android.widget.CheckBox) bindings[38]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[30]
            , (android.widget.TextView) bindings[51]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[25]
            , (android.widget.TextView) bindings[90]
            , (android.widget.RelativeLayout) bindings[89]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (android.widget.TextView) bindings[67]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[99]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[49]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.RelativeLayout) bindings[92]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[72]
            , (android.widget.RelativeLayout) bindings[75]
            , (android.widget.RelativeLayout) bindings[78]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.RelativeLayout) bindings[100]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[84]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.TextView) bindings[82]
            , (android.widget.RelativeLayout) bindings[81]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[104]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the tag on the root layout after its slot has been read, before setRootTag
        // attaches this binding to the same view.
        this.mainContent.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests does not see
        // half-set fields.
        invalidateAll();
    }

    /**
     * Resets the dirty flag to the single bit 1 and asks the library to schedule executeBindings.
     * requestRebind is called outside the lock, so scheduling does not hold this object's monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings runs, because the flag starts as all
     * ones and invalidateAll sets it to 1, and both values are nonzero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag inside the lock so a concurrent invalidateAll or executeBindings
            // cannot be seen half-written; a plain 64-bit long write is not guaranteed atomic in
            // Java without it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are registered, so every change callback is ignored and none triggers a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts any variable id and value and returns true without storing anything, since this
     * class has no variable fields to hold it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Only clears the dirty flag under the lock; there are no expressions to evaluate, so no view
     * is changed. After this, hasPendingBindings returns false until invalidateAll runs again.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
