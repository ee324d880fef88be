/*
 * Gives ReceiptSettingActivity its own lazily built activity component, field injection once a
 * Context exists, and a default ViewModel factory wrapped by Hilt. generatedComponent() goes
 * through componentManager(), which builds the ActivityComponentManager at most once using
 * double-checked locking on componentManagerLock. inject() casts that component to the activity's
 * injector and hands it this activity.
 */
package com.eldevio.billing.money.reports.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class for ReceiptSettingActivity: creates its activity component lazily and injects fields once a
 * Context is available.
 */
public abstract class Hilt_ReceiptSettingActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that a thread reading a non-null value outside the lock also sees the fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Public and not final, so a subclass can supply another manager; componentManager() calls it at
   * most once per instance.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    // The unlocked check skips synchronization once the manager exists; the second check inside
    // the lock stops two threads that both saw null from each building one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public Hilt_ReceiptSettingActivity() {
    super();
    _initHiltInternal();
  }

  public Hilt_ReceiptSettingActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener fires during super.onCreate(), so injected fields are set before code after
    // super.onCreate() in ReceiptSettingActivity runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Setting the flag before injecting makes repeat calls no-ops, and a throw from the injector
   * still leaves it true.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((ReceiptSettingActivity_GeneratedInjector) this.generatedComponent()).injectReceiptSettingActivity(UnsafeCasts.<ReceiptSettingActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Returns Hilt's activity factory built around the superclass default factory, which is passed
    // in for view models Hilt does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
