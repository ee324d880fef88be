/*
 * Application base that supplies the app-wide component and injects ParseApplication's fields at
 * startup.
 */
package com.eldevio.billing.money.reports.utils;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ParseApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier builds the singleton component with this application as its context. The manager
   * asks the supplier for it when the component is first needed.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return DaggerParseApplication_HiltComponents_SingletonC.builder()
            .applicationContextModule(new ApplicationContextModule(Hilt_ParseApplication.this))
            .build();
      }
    });

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so fields are set before the rest of startup. The
    // injected flag limits it to one run.
    hiltInternalInject();
    super.onCreate();
  }

  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((ParseApplication_GeneratedInjector) this.generatedComponent()).injectParseApplication(UnsafeCasts.<ParseApplication>unsafeCast(this));
    }
  }
}
