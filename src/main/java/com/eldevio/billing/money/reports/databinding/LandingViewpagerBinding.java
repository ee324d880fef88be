/*
 * Binding for R.layout.landing_viewpager that exposes no views. inflate builds the tree,
 * optionally adds it to parent and hands it to bind, which creates a fresh binding; the
 * one-argument overload passes a null parent and false.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class LandingViewpagerBinding implements ViewBinding {
  private LandingViewpagerBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static LandingViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandingViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters during inflation. Attaching happens through
    // addView below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.landing_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandingViewpagerBinding bind(@NonNull View rootView) {
    return new LandingViewpagerBinding();
  }
}
