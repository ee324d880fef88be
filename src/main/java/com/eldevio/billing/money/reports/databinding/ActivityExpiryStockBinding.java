/*
 * View binding for the activity_expiry_stock layout: inflate loads the layout and hands the root
 * to bind, which looks up five required child views by id and wraps them with the LinearLayout
 * root. If any lookup fails, bind throws NullPointerException naming the first missing id. A
 * binding is therefore either complete or not created at all.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.eldevio.billing.money.reports.R;

public final class ActivityExpiryStockBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ImageView back;

    @NonNull
    public final MaterialTextView catName;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityExpiryStockBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull ImageView back,
            @NonNull MaterialTextView catName, @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.back = back;
        this.catName = catName;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExpiryStockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExpiryStockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false while still passing parent, so the parent's
        // layout params apply, then adds the view by hand. Calling with attachToParent true and a
        // null parent throws at addView.
        View view = inflater.inflate(R.layout.activity_expiry_stock, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityExpiryStockBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores id before its lookup, so a break leaves id on the first view not found.
        // For example, if appbar and back exist but catName does not, id still holds the value set
        // for catName.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // Given as a numeric literal rather than an R.id constant, but it is looked up and
            // reported the same way as the others.
            id = 2131427651;
            MaterialTextView catName = ViewBindings.findChildViewById(rootView, id);
            if (catName == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a LinearLayout.
            return new ActivityExpiryStockBinding((LinearLayout) rootView, appbar, back, catName,
                    recyclerView, toolbar);
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // exact id that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
