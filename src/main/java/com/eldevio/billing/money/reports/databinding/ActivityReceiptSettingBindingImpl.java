/*
 * Builds the concrete binding for the receipt-settings layout. A static table maps each view id to
 * a slot in a 77-element array, and ViewDataBinding.mapBindings fills that array by walking the
 * inflated root. The private constructor then casts each slot and hands it to the field-holding
 * parent. Slot 0 is the root layout itself, kept in its own field. There are no binding
 * expressions or variables, so the dirty-flag methods only track whether a rebind is pending:
 * construction and invalidateAll mark it, requestRebind schedules it, and executeBindings clears
 * it.
 */
package com.eldevio.billing.money.reports.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityReceiptSettingBindingImpl extends ActivityReceiptSettingBinding {
  /**
   * A null value tells mapBindings there are no included layouts to create child bindings for.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Covers indices 1 through 76 only. Index 0 is left out because mapBindings stores the root view
   * there, which is why the array size passed below is 77 (76 plus the root). A new view needs a
   * new id, the next free index, a larger count and a matching constructor argument.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their index in the bindings array
  static {
    // Only the index matters, not the order of the put calls. For example, the id put with index
    // 41 is read back as bindings[41], cast to TextView, and becomes amountSavedDescription in the
    // parent.
    sViewsWithIds.put(2131429033, 1);
    sViewsWithIds.put(2131427482, 2);
    sViewsWithIds.put(2131428804, 3);
    sViewsWithIds.put(2131427996, 4);
    sViewsWithIds.put(2131427562, 5);
    sViewsWithIds.put(2131428144, 6);
    sViewsWithIds.put(2131428540, 7);
    sViewsWithIds.put(2131427564, 8);
    sViewsWithIds.put(2131427563, 9);
    sViewsWithIds.put(2131428868, 10);
    sViewsWithIds.put(2131427556, 11);
    sViewsWithIds.put(2131427555, 12);
    sViewsWithIds.put(2131428866, 13);
    sViewsWithIds.put(2131427566, 14);
    sViewsWithIds.put(2131427565, 15);
    sViewsWithIds.put(2131428869, 16);
    sViewsWithIds.put(2131427570, 17);
    sViewsWithIds.put(2131427569, 18);
    sViewsWithIds.put(2131428870, 19);
    sViewsWithIds.put(2131428728, 20);
    sViewsWithIds.put(2131427561, 21);
    sViewsWithIds.put(2131427553, 22);
    sViewsWithIds.put(2131428331, 23);
    sViewsWithIds.put(2131428335, 24);
    sViewsWithIds.put(2131428744, 25);
    sViewsWithIds.put(2131428867, 26);
    sViewsWithIds.put(2131428336, 27);
    sViewsWithIds.put(2131428724, 28);
    sViewsWithIds.put(2131428726, 29);
    sViewsWithIds.put(2131428725, 30);
    sViewsWithIds.put(2131428860, 31);
    sViewsWithIds.put(2131428859, 32);
    sViewsWithIds.put(2131428289, 33);
    sViewsWithIds.put(2131428287, 34);
    sViewsWithIds.put(2131428864, 35);
    sViewsWithIds.put(2131428286, 36);
    sViewsWithIds.put(2131427446, 37);
    sViewsWithIds.put(2131428852, 38);
    sViewsWithIds.put(2131427448, 39);
    sViewsWithIds.put(2131427447, 40);
    sViewsWithIds.put(2131427444, 41);
    sViewsWithIds.put(2131427445, 42);
    sViewsWithIds.put(2131427636, 43);
    sViewsWithIds.put(2131428853, 44);
    sViewsWithIds.put(2131427635, 45);
    sViewsWithIds.put(2131427756, 46);
    sViewsWithIds.put(2131428857, 47);
    sViewsWithIds.put(2131428856, 48);
    sViewsWithIds.put(2131427758, 49);
    sViewsWithIds.put(2131429008, 50);
    sViewsWithIds.put(2131428142, 51);
    sViewsWithIds.put(2131428255, 52);
    sViewsWithIds.put(2131428256, 53);
    sViewsWithIds.put(2131428611, 54);
    sViewsWithIds.put(2131428861, 55);
    sViewsWithIds.put(2131428854, 56);
    sViewsWithIds.put(2131428862, 57);
    sViewsWithIds.put(2131428863, 58);
    sViewsWithIds.put(2131428604, 59);
    sViewsWithIds.put(2131428603, 60);
    sViewsWithIds.put(2131428436, 61);
    sViewsWithIds.put(2131428442, 62);
    sViewsWithIds.put(2131428441, 63);
    sViewsWithIds.put(2131428143, 64);
    sViewsWithIds.put(2131428435, 65);
    sViewsWithIds.put(2131428568, 66);
    sViewsWithIds.put(2131427676, 67);
    sViewsWithIds.put(2131427678, 68);
    sViewsWithIds.put(2131427476, 69);
    sViewsWithIds.put(2131427473, 70);
    sViewsWithIds.put(2131429265, 71);
    sViewsWithIds.put(2131429268, 72);
    sViewsWithIds.put(2131429267, 73);
    sViewsWithIds.put(2131429263, 74);
    sViewsWithIds.put(2131429264, 75);
    sViewsWithIds.put(2131428685, 76);
  }
  /**
   * Root view from slot 0. It is kept here rather than in the parent because the parent lists only
   * the id-mapped views.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Lets mapBindings walk the view tree under root once, filling a 77-slot array by id, then
   * delegates to the private constructor with the result.
   */
  public ActivityReceiptSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
  }
  /**
   * Each cast throws ClassCastException if the view found under an id is not of the stated type.
   * Each index must match the parameter position in the parent constructor. The third super
   * argument is 0 because nothing observable is bound.
   */
  private ActivityReceiptSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[41]
      , (android.view.View) bindings[42]
      , (android.widget.RelativeLayout) bindings[37]
      , (android.widget.EditText) bindings[40]
      , (com.google.android.material.textfield.TextInputLayout) bindings[39]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[70]
      , (android.widget.TextView) bindings[69]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.EditText) bindings[12]
      , (androidx.cardview.widget.CardView) bindings[11]
      , (androidx.cardview.widget.CardView) bindings[21]
      , (androidx.cardview.widget.CardView) bindings[22]
      , (androidx.cardview.widget.CardView) bindings[5]
      , (android.widget.EditText) bindings[9]
      , (androidx.cardview.widget.CardView) bindings[8]
      , (android.widget.EditText) bindings[15]
      , (androidx.cardview.widget.CardView) bindings[14]
      , (android.widget.EditText) bindings[18]
      , (androidx.cardview.widget.CardView) bindings[17]
      , (android.view.View) bindings[45]
      , (android.widget.RelativeLayout) bindings[43]
      , (androidx.cardview.widget.CardView) bindings[67]
      , (android.widget.RelativeLayout) bindings[68]
      , (android.widget.RelativeLayout) bindings[46]
      , (android.view.View) bindings[49]
      , (android.widget.LinearLayout) bindings[4]
      , (com.google.android.material.textfield.TextInputLayout) bindings[51]
      , (com.google.android.material.textfield.TextInputLayout) bindings[64]
      , (com.google.android.material.textfield.TextInputLayout) bindings[6]
      , (android.widget.EditText) bindings[52]
      , (android.view.View) bindings[53]
      , (android.view.View) bindings[36]
      , (android.widget.RelativeLayout) bindings[33]
      , (android.widget.EditText) bindings[34]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
      , (android.view.View) bindings[24]
      , (android.widget.TextView) bindings[27]
      , (android.widget.EditText) bindings[65]
      , (androidx.cardview.widget.CardView) bindings[61]
      , (android.widget.TextView) bindings[63]
      , (android.widget.RelativeLayout) bindings[62]
      , (android.widget.EditText) bindings[7]
      , (android.widget.TextView) bindings[66]
      , (android.widget.RadioButton) bindings[60]
      , (android.widget.RadioButton) bindings[59]
      , (android.widget.RelativeLayout) bindings[54]
      , (android.widget.ProgressBar) bindings[76]
      , (androidx.cardview.widget.CardView) bindings[28]
      , (android.widget.TextView) bindings[30]
      , (android.widget.RelativeLayout) bindings[29]
      , (android.widget.EditText) bindings[20]
      , (androidx.appcompat.widget.AppCompatButton) bindings[25]
      , (android.widget.TextView) bindings[3]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[38]
      , (com.google.android.material.checkbox.MaterialCheckBox) bindings[13]
      , (com.google.android.material.checkbox.MaterialCheckBox) bindings[26]
      , (com.google.android.material.checkbox.MaterialCheckBox) bindings[10]
      , (com.google.android.material.checkbox.MaterialCheckBox) bindings[16]
      , (com.google.android.material.checkbox.MaterialCheckBox) bindings[19]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[44]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[56]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[48]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[47]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[32]
      , (android.widget.LinearLayout) bindings[31]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[55]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[57]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[58]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[35]
      , (android.widget.RelativeLayout) bindings[50]
      , (android.widget.RelativeLayout) bindings[1]
      , (android.widget.RadioButton) bindings[74]
      , (android.widget.RadioButton) bindings[75]
      , (androidx.cardview.widget.CardView) bindings[71]
      , (android.widget.TextView) bindings[73]
      , (android.widget.RelativeLayout) bindings[72]
      );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Runs only after mapBindings has finished reading the tree. setRootTag then stores this
    // binding on the root view under the library's own key, so the binding can later be retrieved
    // from that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called last, so every field is assigned before a rebind is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value means a rebind is pending; 1 replaces the all-ones starting value,
        // but either way hasPendingBindings reports true.
        mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released; it schedules executeBindings rather than doing the update
    // inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from construction until the first executeBindings, because the flags start
    // non-zero and only executeBindings resets them to 0.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This layout declares no variables. Every id is reported as accepted and the value is
    // discarded, so a caller cannot tell an unknown id from a handled one.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, since the local field count is 0, so no change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the pending state; there are no expressions, so no view is updated here.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
