/*
 * Injects EditItemActivity's fields once per instance: the constructor registers a listener that
 * calls inject() once the activity has a Context, and inject() passes the activity to the
 * component's injectEditItemActivity method.
 */
package com.eldevio.billing.money.reports.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.eldevio.billing.money.reports.utils.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class that runs Hilt injection for EditItemActivity before its onCreate body.
 */
public abstract class Hilt_EditItemActivity extends BaseActivity {
  /**
   * Set before the injector call, so a repeated inject() returns at once and fields are never
   * injected twice.
   */
  private boolean injected = false;

  public Hilt_EditItemActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public void inject() {
    // Requires the runtime object to implement GeneratedComponentManagerHolder; a failed cast
    // throws after injected is already true.
    if (!injected) {
      injected = true;
      ((EditItemActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectEditItemActivity(UnsafeCasts.<EditItemActivity>unsafeCast(this));
    }
  }
}
