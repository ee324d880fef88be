/*
 * Does the same wiring as NewPostSaleActivityBindingImpl, but for a layout mapped into 19 slots,
 * where the parent's first view argument has no view and is passed as null. Views are cast from
 * the mapped array into the parent's fields, the receipt is registered as a child, and the flag
 * methods act on this object before forwarding to the receipt. A receipt change sets bit 0x1.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewPostSaleActivityBindingLandImpl extends NewPostSaleActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // One receipt_layout is included under slot 1, and its binding is stored at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"receipt_layout"},
            new int[] {2},
            new int[] {2131624357});
        // Fills slots 3 through 18. The three MaterialButton ids sit at 12, 13 and 14 here, yet
        // each still reaches the same constructor argument as in the 20-slot version; for example
        // id 2131428378 goes to slot 14, which is passed as the first button argument.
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
        sViewsWithIds.put(2131428379, 12);
        sViewsWithIds.put(2131428380, 13);
        sViewsWithIds.put(2131428378, 14);
        sViewsWithIds.put(2131427769, 15);
        sViewsWithIds.put(2131427768, 16);
        sViewsWithIds.put(2131427767, 17);
        sViewsWithIds.put(2131428338, 18);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public NewPostSaleActivityBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the highest slot, 18, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private NewPostSaleActivityBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the receipt at local field 0. The first view argument is null
        // because no id in this table maps to it, so the matching parent field can be null with
        // this class.
        super(bindingComponent, root, 1
            , null
            , (cdflynn.android.library.checkview.CheckView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.eldevio.billing.money.reports.databinding.ReceiptLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        // The mapping tags are cleared before the first bind.
        this.mainContent.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // From here on, the receipt's rebind requests are routed through this binding.
        setContainedBinding(this.receipt);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2 and invalidates the receipt as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 alone, so any 0x1 left by an earlier receipt change is dropped,
                // since a full rebind covers it.
                mDirtyFlags = 0x2L;
        }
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
        // Reports true while the receipt still has its own pending work, even when this object's
        // flags are zero.
        if (receipt.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and value without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the receipt; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeReceipt((com.eldevio.billing.money.reports.databinding.ReceiptLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReceipt(com.eldevio.billing.money.reports.databinding.ReceiptLayoutBinding Receipt, int fieldId) {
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
            // Because the flags are cleared before executeBindingsOn, a receipt change arriving
            // mid-pass sets 0x1 again and is not lost.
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
