/*
 * Connects a view tree holding one included receipt layout to the fields of
 * NewPostSaleActivityBinding, and tracks pending rebinds in a dirty-flag word. The static tables
 * guide mapBindings into a 20-slot array, which the private constructor casts into the parent's
 * fields before it registers the receipt as a child and invalidates everything. invalidateAll,
 * hasPendingBindings and executeBindings act on this object's flags and then pass the same work to
 * the receipt, while onFieldChange sets bit 0x1 when the receipt reports a change.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewPostSaleActivityBindingImpl extends NewPostSaleActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Includes under the view at slot 1: one receipt_layout, whose binding is stored in slot
        // 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"receipt_layout"},
            new int[] {2},
            new int[] {2131624357});
        // Maps view ids to slots 3 through 19; for example id 2131428378 goes to slot 18, which
        // the constructor passes as the first MaterialButton argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131428748, 3);
        sViewsWithIds.put(2131428092, 4);
        sViewsWithIds.put(2131428120, 5);
        sViewsWithIds.put(2131427671, 6);
        sViewsWithIds.put(2131429186, 7);
        sViewsWithIds.put(2131428266, 8);
        sViewsWithIds.put(2131427899, 9);
        sViewsWithIds.put(2131429184, 10);
        sViewsWithIds.put(2131427764, 11);
        sViewsWithIds.put(2131427585, 12);
        sViewsWithIds.put(2131428379, 13);
        sViewsWithIds.put(2131428380, 14);
        sViewsWithIds.put(2131427769, 15);
        sViewsWithIds.put(2131427768, 16);
        sViewsWithIds.put(2131427767, 17);
        sViewsWithIds.put(2131428378, 18);
        sViewsWithIds.put(2131428338, 19);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public NewPostSaleActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings searches root once and returns the filled array, which the private
        // constructor below consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private NewPostSaleActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the receipt is local field 0, which
        // onFieldChange expects. Many arguments share a type, so their order alone decides which
        // view lands in which parent field.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[12]
            , (cdflynn.android.library.checkview.CheckView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.eldevio.billing.money.reports.databinding.ReceiptLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        // The tags used during mapping are removed once the views are held in fields.
        this.mainContent.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes receipt a contained binding, so its rebind requests go through this binding.
        setContainedBinding(this.receipt);
        setRootTag(root);
        // By this point the field initializer has already set mDirtyFlags to all ones; this call
        // replaces that with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The receipt is invalidated in the same call, so a full rebind covers the included layout
        // too.
        receipt.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the receipt counts as pending here.
        if (receipt.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared: every id and value is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReceipt((com.eldevio.billing.money.reports.databinding.ReceiptLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReceipt(com.eldevio.billing.money.reports.databinding.ReceiptLayoutBinding Receipt, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other id leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change reported during
            // executeBindingsOn keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(receipt);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): receipt
        flag 1 (0x2L): null
    flag mapping end*/
}
