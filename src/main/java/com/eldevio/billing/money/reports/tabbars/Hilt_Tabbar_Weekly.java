/*
 * Wraps the host context once and injects the subclass's fields, both during attach. The wrapped
 * context, tagged with this fragment, is what getContext() returns and what every layout inflater
 * is built on. Both injection and the component use one FragmentComponentManager, created lazily
 * and shared. The instance expects to stay with one activity; the deprecated onAttach(Activity)
 * path checks it.
 */
package com.eldevio.billing.money.reports.tabbars;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class for Tabbar_Weekly: builds its fragment component from the host activity's
 * component and injects fields when the fragment is attached.
 */
public abstract class Hilt_Tabbar_Weekly extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and then kept for the life of the instance; getContext() returns it
   * in place of the plain host context.
   */
  private ContextWrapper componentContext;

  /**
   * True when the FragmentGetContextFix flag is disabled for the app; getContext() then keeps
   * returning the wrapper after the fragment loses its host.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile for the double-checked creation in componentManager(), so a thread skipping the lock
   * sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_Tabbar_Weekly() {
    super();
  }

  public Hilt_Tabbar_Weekly(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both steps run after super.onAttach, so super.getContext() is already the host context that
    // the wrapper wraps.
    initializeComponentContext();
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // On the first attach componentContext is null and the check passes; a later attach to another
    // activity fails, because the wrapper, made once, still points at the first.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The wrapper hands out a LayoutInflater built from the base context, not cloned from the
      // fragment's own inflater.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached, return null like Fragment.getContext() does, unless the fix is turned off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // With no host this line is reached only when disableGetContextFix is true, and that is set
    // only alongside the wrapper, so the old wrapper is returned unchanged.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater the fragment hands out is rewrapped with this fragment, so views inflated from
    // it see a context tied to this fragment; the super call supplies the base inflater.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the single manager, which keeps the component once it is built.
    return this.componentManager().generatedComponent();
  }

  /**
   * Overridable hook; componentManager() calls it at most once per instance, while holding the
   * lock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read avoids the lock once the manager exists; the second check inside stops two
    // threads that both saw null from making two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag makes injection happen at most once per instance.
    if (!injected) {
      // Set before the component is fetched, so an injection that throws is not tried again on a
      // later attach.
      injected = true;
      ((Tabbar_Weekly_GeneratedInjector) this.generatedComponent()).injectTabbar_Weekly(UnsafeCasts.<Tabbar_Weekly>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the fragment's usual factory so its view models can be built with Hilt's bindings; the
    // usual factory is passed in as the delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
