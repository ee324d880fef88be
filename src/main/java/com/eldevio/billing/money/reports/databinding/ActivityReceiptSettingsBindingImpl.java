/*
 * Turns one inflated view tree into the sixty-seven typed fields of
 * ActivityReceiptSettingsBinding. A static id map gives each view id a slot. mapBindings walks the
 * tree once and fills a 68-slot array, with slot 0 holding the root LinearLayout, and the private
 * constructor casts each slot into the matching parameter of the parent constructor. With no
 * variables or observed fields, the only state is the dirty flag: construction marks the binding
 * dirty and requests a rebind, and executeBindings just clears the flag.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityReceiptSettingsBindingImpl extends ActivityReceiptSettingsBinding {

    /**
     * Null, so mapBindings tracks no included layouts for this binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; mapBindings checks it for each view that
     * has an id and leaves views whose ids are not listed unbound.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id 2131427456 lands in slot 1, which the private constructor
        // casts to AppBarLayout and passes as appbar. The puts below cover slots 1 to 67 with no
        // gaps and no repeats.
        sViewsWithIds.put(2131427456, 1);
        sViewsWithIds.put(2131429033, 2);
        sViewsWithIds.put(2131427482, 3);
        sViewsWithIds.put(2131428804, 4);
        sViewsWithIds.put(2131427562, 5);
        sViewsWithIds.put(2131428144, 6);
        sViewsWithIds.put(2131428540, 7);
        sViewsWithIds.put(2131427564, 8);
        sViewsWithIds.put(2131428450, 9);
        sViewsWithIds.put(2131427563, 10);
        sViewsWithIds.put(2131428868, 11);
        sViewsWithIds.put(2131427556, 12);
        sViewsWithIds.put(2131427431, 13);
        sViewsWithIds.put(2131427555, 14);
        sViewsWithIds.put(2131428866, 15);
        sViewsWithIds.put(2131427566, 16);
        sViewsWithIds.put(2131428985, 17);
        sViewsWithIds.put(2131427565, 18);
        sViewsWithIds.put(2131428869, 19);
        sViewsWithIds.put(2131427570, 20);
        sViewsWithIds.put(2131429253, 21);
        sViewsWithIds.put(2131427569, 22);
        sViewsWithIds.put(2131428870, 23);
        sViewsWithIds.put(2131428728, 24);
        sViewsWithIds.put(2131428724, 25);
        sViewsWithIds.put(2131428726, 26);
        sViewsWithIds.put(2131428725, 27);
        sViewsWithIds.put(2131428860, 28);
        sViewsWithIds.put(2131428859, 29);
        sViewsWithIds.put(2131428289, 30);
        sViewsWithIds.put(2131428287, 31);
        sViewsWithIds.put(2131428864, 32);
        sViewsWithIds.put(2131428286, 33);
        sViewsWithIds.put(2131427446, 34);
        sViewsWithIds.put(2131428852, 35);
        sViewsWithIds.put(2131427448, 36);
        sViewsWithIds.put(2131427447, 37);
        sViewsWithIds.put(2131427444, 38);
        sViewsWithIds.put(2131427445, 39);
        sViewsWithIds.put(2131427636, 40);
        sViewsWithIds.put(2131428853, 41);
        sViewsWithIds.put(2131427635, 42);
        sViewsWithIds.put(2131427756, 43);
        sViewsWithIds.put(2131428857, 44);
        sViewsWithIds.put(2131428856, 45);
        sViewsWithIds.put(2131427758, 46);
        sViewsWithIds.put(2131429008, 47);
        sViewsWithIds.put(2131428142, 48);
        sViewsWithIds.put(2131428255, 49);
        sViewsWithIds.put(2131428256, 50);
        sViewsWithIds.put(2131428611, 51);
        sViewsWithIds.put(2131428861, 52);
        sViewsWithIds.put(2131428854, 53);
        sViewsWithIds.put(2131428862, 54);
        sViewsWithIds.put(2131428863, 55);
        sViewsWithIds.put(2131428604, 56);
        sViewsWithIds.put(2131428603, 57);
        sViewsWithIds.put(2131428436, 58);
        sViewsWithIds.put(2131428442, 59);
        sViewsWithIds.put(2131428441, 60);
        sViewsWithIds.put(2131428143, 61);
        sViewsWithIds.put(2131428435, 62);
        sViewsWithIds.put(2131428568, 63);
        sViewsWithIds.put(2131427676, 64);
        sViewsWithIds.put(2131427678, 65);
        sViewsWithIds.put(2131427476, 66);
        sViewsWithIds.put(2131427473, 67);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A nonzero value means a rebind is pending. It starts at -1 so the binding counts as pending
     * even before the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans root once into an array of 68 slots (0 to 67) using sViewsWithIds, then
     * the private constructor consumes it. The count must stay one above the highest slot in the
     * map; with 67 instead of 68, slot 67 would fall outside the array.
     */
    public ActivityReceiptSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads a fixed slot, and the parent constructor's parameter order decides which
     * field that slot lands in. Slot numbers here and in sViewsWithIds must therefore change
     * together.
     */
    private ActivityReceiptSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange reports false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[38]
            , (android.view.View) bindings[39]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.EditText) bindings[37]
            , (com.google.android.material.textfield.TextInputLayout) bindings[36]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[67]
            , (android.widget.TextView) bindings[66]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.EditText) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.EditText) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.EditText) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.view.View) bindings[42]
            , (android.widget.RelativeLayout) bindings[40]
            , (androidx.cardview.widget.CardView) bindings[64]
            , (android.widget.RelativeLayout) bindings[65]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.view.View) bindings[46]
            , (com.google.android.material.textfield.TextInputLayout) bindings[48]
            , (com.google.android.material.textfield.TextInputLayout) bindings[61]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.EditText) bindings[49]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[33]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[62]
            , (androidx.cardview.widget.CardView) bindings[58]
            , (android.widget.TextView) bindings[60]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[63]
            , (android.widget.RadioButton) bindings[57]
            , (android.widget.RadioButton) bindings[56]
            , (android.widget.RelativeLayout) bindings[51]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.EditText) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[35]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[15]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[11]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[19]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[23]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[41]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[53]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[45]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[44]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[52]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[54]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[55]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[32]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[47]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[21]
            );
        // Slot 0 holds the root, which sViewsWithIds does not list.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain view tag now that the view is bound.
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Runs last, so the rebind request comes only after every field has been assigned.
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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
