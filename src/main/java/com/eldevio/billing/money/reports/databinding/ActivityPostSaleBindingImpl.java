/*
 * Fills the post-sale view fields from a sixteen-slot array. A static table gives fifteen view ids
 * slots 1 to 15, mapBindings places views by that table with the root in slot 0, and the private
 * constructor casts each slot into the superclass constructor's argument list. A dirty flag shared
 * by invalidateAll, hasPendingBindings and executeBindings records a pending rebind; with no
 * variables or observed fields, executeBindings only clears it.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPostSaleBindingImpl extends ActivityPostSaleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every key here is an integer literal, and each slot from 1 to 15 appears once; a new
        // view needs slot 16 and a matching rise in the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131428748, 1);
        sViewsWithIds.put(2131428092, 2);
        sViewsWithIds.put(2131428120, 3);
        sViewsWithIds.put(2131427671, 4);
        sViewsWithIds.put(2131429186, 5);
        sViewsWithIds.put(2131428266, 6);
        sViewsWithIds.put(2131427899, 7);
        sViewsWithIds.put(2131429184, 8);
        sViewsWithIds.put(2131427585, 9);
        sViewsWithIds.put(2131428379, 10);
        sViewsWithIds.put(2131427769, 11);
        sViewsWithIds.put(2131427768, 12);
        sViewsWithIds.put(2131427767, 13);
        sViewsWithIds.put(2131428378, 14);
        sViewsWithIds.put(2131428338, 15);
    }

    public ActivityPostSaleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the 15 listed slots plus slot 0, which holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPostSaleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mapping is positional: bindings[9] becomes buttons as a RelativeLayout, bindings[0]
        // becomes mainContent, and bindings[14] and bindings[10] become mbNewSale and
        // mbOpenReceipt.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (cdflynn.android.library.checkview.CheckView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.mainContent.setTag(null);
        setRootTag(root);
        // Queues the first rebind only after every field above is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 replaces the initial all-ones value; either way, hasPendingBindings
                // sees a nonzero flag.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
