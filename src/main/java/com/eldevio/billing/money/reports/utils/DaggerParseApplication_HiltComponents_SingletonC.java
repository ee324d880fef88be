/*
 * Builds and wires the app's object graph. A builder creates one application-wide component, and
 * that component lazily creates and caches the repositories, contexts and helpers. Each narrower
 * component (activity-retained, activity, fragment, view, view model, service) is made from its
 * parent's builder and keeps references back up the chain to the application component. Activities
 * and fragments are filled by per-class inject methods, and each field gets a value read from the
 * application component's cached providers. The activity component instead builds the printing
 * services fresh on every call. The application component must be built, with an application
 * context module set, before any child builder or inject method can be used.
 */
package com.eldevio.billing.money.reports.utils;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.eldevio.billing.money.reports.LiteCounterStore;
import com.eldevio.billing.money.reports.activities.AddPurchaseActivity;
import com.eldevio.billing.money.reports.activities.AddPurchaseActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.BusinessBlockActivity;
import com.eldevio.billing.money.reports.activities.BusinessSelectionActivity;
import com.eldevio.billing.money.reports.activities.BusinessSelectionActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.CashBook;
import com.eldevio.billing.money.reports.activities.CashBook_MembersInjector;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.DashboardActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.DateWiseReceiptsActivity;
import com.eldevio.billing.money.reports.activities.DateWiseReceiptsActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.DayExpenseReportActivity;
import com.eldevio.billing.money.reports.activities.DayExpenseReportActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.EditItemActivity;
import com.eldevio.billing.money.reports.activities.EditItemActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity;
import com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.ExpiryStockActivity;
import com.eldevio.billing.money.reports.activities.ExpiryStockActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.InitActivity;
import com.eldevio.billing.money.reports.activities.InventoryManagementActivity;
import com.eldevio.billing.money.reports.activities.InventoryManagementActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.LandingActivity;
import com.eldevio.billing.money.reports.activities.LandingActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.LinkAccountActivity;
import com.eldevio.billing.money.reports.activities.LinkAccountActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.ManageBusiness;
import com.eldevio.billing.money.reports.activities.ManageBusiness_MembersInjector;
import com.eldevio.billing.money.reports.activities.ManageProductActivity;
import com.eldevio.billing.money.reports.activities.ManageProductActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.ManageStaffActivity;
import com.eldevio.billing.money.reports.activities.ManageStaffActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.NewPostSaleActivity;
import com.eldevio.billing.money.reports.activities.NewPostSaleActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.ParkedSalesActivity;
import com.eldevio.billing.money.reports.activities.ParkedSalesActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.PaymentSettings;
import com.eldevio.billing.money.reports.activities.PaymentSettings_MembersInjector;
import com.eldevio.billing.money.reports.activities.PostSaleActivity;
import com.eldevio.billing.money.reports.activities.PostSaleActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.eldevio.billing.money.reports.activities.PreSalesActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.PrinterHomeActivity;
import com.eldevio.billing.money.reports.activities.PrinterHomeActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.PurchaseItemActivity;
import com.eldevio.billing.money.reports.activities.PurchaseItemActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.PurchaseReceiptActivity;
import com.eldevio.billing.money.reports.activities.PurchaseReceiptActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.ReceiptActivity;
import com.eldevio.billing.money.reports.activities.ReceiptActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.ReceiptSettingActivity;
import com.eldevio.billing.money.reports.activities.ReceiptSettingActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.ReceiptsActivity;
import com.eldevio.billing.money.reports.activities.ReceiptsActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.ReportsBarGraphActivity;
import com.eldevio.billing.money.reports.activities.ReportsPieChartActivity;
import com.eldevio.billing.money.reports.activities.ReportsPieChartActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.StaffManagementActivity;
import com.eldevio.billing.money.reports.activities.StaffManagementActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.SubscriptionActivity;
import com.eldevio.billing.money.reports.activities.SubscriptionActivity_MembersInjector;
import com.eldevio.billing.money.reports.activities.UPIScannerActivity;
import com.eldevio.billing.money.reports.activities.UPIScannerActivity_MembersInjector;
import com.eldevio.billing.money.reports.fragments.AmountReturnedDialog;
import com.eldevio.billing.money.reports.fragments.AmountReturnedDialog_MembersInjector;
import com.eldevio.billing.money.reports.fragments.CategoriesFragment;
import com.eldevio.billing.money.reports.fragments.CategoriesFragment_MembersInjector;
import com.eldevio.billing.money.reports.fragments.ExpenseGridViewFragment;
import com.eldevio.billing.money.reports.fragments.ExpenseGridViewFragment_MembersInjector;
import com.eldevio.billing.money.reports.fragments.InventoryManagementFragment;
import com.eldevio.billing.money.reports.fragments.InventoryManagementFragment_MembersInjector;
import com.eldevio.billing.money.reports.fragments.MoreFragment;
import com.eldevio.billing.money.reports.fragments.MoreFragment_MembersInjector;
import com.eldevio.billing.money.reports.fragments.PrinterFragment;
import com.eldevio.billing.money.reports.fragments.PrinterFragment_MembersInjector;
import com.eldevio.billing.money.reports.fragments.PurchaseGridViewFragment;
import com.eldevio.billing.money.reports.fragments.PurchaseGridViewFragment_MembersInjector;
import com.eldevio.billing.money.reports.fragments.PurchaseItemManagementFragment;
import com.eldevio.billing.money.reports.fragments.PurchaseItemManagementFragment_MembersInjector;
import com.eldevio.billing.money.reports.fragments.ReportsFragment;
import com.eldevio.billing.money.reports.fragments.ReportsFragment_MembersInjector;
import com.eldevio.billing.money.reports.fragments.SalesFragment;
import com.eldevio.billing.money.reports.fragments.SalesFragment_MembersInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator_MembersInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Counter;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Counter_MembersInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Expense;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Expense_MembersInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Hourly;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Hourly_MembersInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Income;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Income_MembersInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Monthly;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Monthly_MembersInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase_MembersInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Saved;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Saved_MembersInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Weekly;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Weekly_MembersInjector;
import com.eldevio.billing.money.reports.utils.PrinterModule.DeviceInfoService;
import com.eldevio.billing.money.reports.utils.PrinterModule.EscPosPrinterService;
import com.eldevio.billing.money.reports.utils.PrinterModule.EscPosTemplateService;
import com.eldevio.billing.money.reports.utils.PrinterModule.InvoiceMemoGraphical;
import com.eldevio.billing.money.reports.utils.PrinterModule.LegacyPrinterService;
import com.eldevio.billing.money.reports.utils.PrinterModule.PrintController;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptGraphical;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptPrintService;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptTemplateHelper;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptText;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptTextCompact;
import com.eldevio.billing.money.reports.utils.PrinterModule.SavedPrinters;
import com.eldevio.pos.core.LocalizerSettings;
import com.eldevio.pos.core.di.BusinessModule;
import com.eldevio.pos.core.di.BusinessModule_ProvideBusinessContextFactory;
import com.eldevio.pos.core.di.CoreModule;
import com.eldevio.pos.core.di.KeyStoreModule;
import com.eldevio.pos.core.di.KeyStoreModule_ProvideIKeyStoreFactory;
import com.eldevio.pos.core.di.ServerTimeModule;
import com.eldevio.pos.core.di.ServerTimeModule_ProvideServerTimeServiceFactory;
import com.eldevio.pos.core.helpers.FirestoreHelper;
import com.eldevio.pos.core.helpers.ResetHelper;
import com.eldevio.pos.core.helpers.StockTransactionHelper;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.InitRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.repository.ReceiptRepo;
import com.eldevio.pos.core.repository.SaleRepo;
import com.eldevio.pos.core.repository.SaleReportRepo;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.repository.StaffRepoV2;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.repository.local.IKeyStore;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.services.IBusinessContext;
import com.eldevio.pos.core.services.IpLocationService;
import com.eldevio.pos.core.services.ServerTimeService;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds only the static entry point and the nested builder and component types. All work starts
 * from builder(), and nothing ever creates an instance of the outer class itself.
 */
@DaggerGenerated
public final class DaggerParseApplication_HiltComponents_SingletonC {
  /**
   * Private and empty, so the outer type serves only as a namespace for the nested builders and
   * components.
   */
  private DaggerParseApplication_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns an independent Builder, so building twice yields two unrelated component
   * graphs with separate caches. Example: two built SingletonCImpl instances each create their own
   * BusinessRepo on first use, and the two never share it.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before build(). Only the application context and server time modules
   * are stored, because SingletonCImpl reads only those two later. The other setters take an
   * argument just to validate it and then drop it.
   */
  public static final class Builder {
    /**
     * Required. It stays null until applicationContextModule(...) is called, and build() refuses
     * to go on while it is null.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional. If it is still null when build() runs, a default-constructed ServerTimeModule is
     * put here.
     */
    private ServerTimeModule serverTimeModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null context module
     * fails at this setter rather than later. Calling the setter twice keeps the last module
     * passed.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder businessModule(BusinessModule businessModule) {
      // The null check still runs, so passing null throws even though the module is then thrown
      // away. No instance is needed: case 9 of the singleton SwitchingProvider calls the business
      // module's factory statically. Returning this keeps chained builder calls working.
      Preconditions.checkNotNull(businessModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder coreModule(CoreModule coreModule) {
      // Same pattern as businessModule: the argument is validated and then dropped, and no field
      // of the builder or of SingletonCImpl ever receives it.
      Preconditions.checkNotNull(coreModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // Validated and then dropped like the other deprecated setters. No field keeps this
      // argument, so calling it changes nothing about the built component.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder keyStoreModule(KeyStoreModule keyStoreModule) {
      // Also thrown away, yet the key store binding still works. Case 5 of the singleton
      // SwitchingProvider calls the KeyStoreModule factory method statically with only the
      // application context, so it needs no module instance.
      Preconditions.checkNotNull(keyStoreModule);
      return this;
    }

    /**
     * Unlike the deprecated setters, this one is stored. Case 13 of the singleton
     * SwitchingProvider passes this module instance to its factory to create the
     * ServerTimeService. Null is rejected here with NullPointerException.
     */
    public Builder serverTimeModule(ServerTimeModule serverTimeModule) {
      this.serverTimeModule = Preconditions.checkNotNull(serverTimeModule);
      return this;
    }

    /**
     * Order matters: the requirement check runs first, so a missing context module throws
     * IllegalStateException before any default is made. Example: builder().build() with nothing
     * set fails, while builder().applicationContextModule(m).build() succeeds with a new
     * ServerTimeModule.
     */
    public ParseApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The default is written into the builder's own field. A second build() on the same builder
      // therefore reuses that same ServerTimeModule instead of making another, although it still
      // creates a new SingletonCImpl.
      if (serverTimeModule == null) {
        this.serverTimeModule = new ServerTimeModule();
      }
      // The constructor runs initialize(), which only wires providers. No repository or helper
      // exists until something first calls get() on one of them.
      return new SingletonCImpl(applicationContextModule, serverTimeModule);
    }
  }

  /**
   * Needs nothing beyond its parent, so build() can be called at once. Each build gives a new
   * ActivityRetainedCImpl with its own cached lifecycle, while all of them share the one parent's
   * singletons.
   */
  public static final class ActivityRetainedCBuilder implements ParseApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ParseApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Carries both ancestors, so the ActivityCImpl it makes can read application-wide providers and
   * pass its retained parent on to fragment, view and view-model builders. An Activity must be
   * supplied before build().
   */
  public static final class ActivityCBuilder implements ParseApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity(...) is called. build() checks it, but the ActivityCImpl constructor
     * does not store it, so the component never reads the activity afterwards.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected here with NullPointerException. If the setter is never called at all,
      // build() throws IllegalStateException instead.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ParseApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Adds the activity component to the chain. Fragments injected through the component it builds
   * can therefore reach that activity's non-cached printing factories, such as
   * receiptPrintService().
   */
  public static final class FragmentCBuilder implements ParseApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Must be set before build(). FragmentCImpl only checks that it exists and does not keep it.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ParseApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Passes the same three ancestors it was created with, so every fragment component under one
      // activity component points at the same activity and singleton objects.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * The deepest builder: it threads all four ancestors down so a view component under a fragment
   * can reach any of them. A non-null View is required before build().
   */
  public static final class ViewWithFragmentCBuilder implements ParseApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Null until view(...) is called. build() throws IllegalStateException if it is still unset.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ParseApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Works like ViewWithFragmentCBuilder but hangs directly off an activity component, with no
   * fragment ancestor.
   */
  public static final class ViewCBuilder implements ParseApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ParseApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Needs both a SavedStateHandle and a ViewModelLifecycle. build() checks them in that order, so
   * when both are missing the exception names SavedStateHandle.
   */
  public static final class ViewModelCBuilder implements ParseApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Checked in build() but not kept by ViewModelCImpl.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ParseApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Only the ancestors reach the new ViewModelCImpl in any stored form. The handle and
      // lifecycle are passed to its constructor, which keeps neither.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Services skip the retained and activity levels and attach straight to the application
   * component. A non-null Service must be supplied before build().
   */
  public static final class ServiceCBuilder implements ParseApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ParseApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Holds its four ancestors but has no inject methods or bindings of its own. A view created here
   * therefore gets nothing beyond what its ancestors expose, and the View argument is accepted but
   * not stored.
   */
  public static final class ViewWithFragmentCImpl extends ParseApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Injects fragments and tab classes. Almost every field value comes from an application-wide
   * cached provider, so all fragments share those objects with activities and with each other. The
   * exceptions are PrinterFragment's print service and template helper, which are built new for
   * each injection. Each public inject method forwards to a private method of the same name ending
   * in 2, which returns the instance.
   */
  public static final class FragmentCImpl extends ParseApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed as the fragment ancestor to ViewWithFragmentCBuilder, so nested view components link
     * back to this exact fragment component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component, so a fragment sees the same empty set of view-model
     * keys as its host. Each call still creates a fresh factory and a fresh ViewModelCBuilder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder on each call. Its components all share this fragment component and its
      // ancestors.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectAmountReturnedDialog(AmountReturnedDialog amountReturnedDialog) {
      injectAmountReturnedDialog2(amountReturnedDialog);
    }

    @Override
    public void injectCategoriesFragment(CategoriesFragment categoriesFragment) {
      injectCategoriesFragment2(categoriesFragment);
    }

    @Override
    public void injectExpenseGridViewFragment(ExpenseGridViewFragment expenseGridViewFragment) {
      injectExpenseGridViewFragment2(expenseGridViewFragment);
    }

    @Override
    public void injectInventoryManagementFragment(
        InventoryManagementFragment inventoryManagementFragment) {
      injectInventoryManagementFragment2(inventoryManagementFragment);
    }

    @Override
    public void injectMoreFragment(MoreFragment moreFragment) {
      injectMoreFragment2(moreFragment);
    }

    @Override
    public void injectPrinterFragment(PrinterFragment printerFragment) {
      injectPrinterFragment2(printerFragment);
    }

    @Override
    public void injectPurchaseGridViewFragment(PurchaseGridViewFragment purchaseGridViewFragment) {
      injectPurchaseGridViewFragment2(purchaseGridViewFragment);
    }

    @Override
    public void injectPurchaseItemManagementFragment(
        PurchaseItemManagementFragment purchaseItemManagementFragment) {
      injectPurchaseItemManagementFragment2(purchaseItemManagementFragment);
    }

    @Override
    public void injectReportsFragment(ReportsFragment reportsFragment) {
      injectReportsFragment2(reportsFragment);
    }

    @Override
    public void injectSalesFragment(SalesFragment salesFragment) {
      injectSalesFragment2(salesFragment);
    }

    @Override
    public void injectTabbar_Calculator(Tabbar_Calculator tabbar_Calculator) {
      injectTabbar_Calculator2(tabbar_Calculator);
    }

    @Override
    public void injectTabbar_Counter(Tabbar_Counter tabbar_Counter) {
      injectTabbar_Counter2(tabbar_Counter);
    }

    @Override
    public void injectTabbar_Expense(Tabbar_Expense tabbar_Expense) {
      injectTabbar_Expense2(tabbar_Expense);
    }

    @Override
    public void injectTabbar_Hourly(Tabbar_Hourly tabbar_Hourly) {
      injectTabbar_Hourly2(tabbar_Hourly);
    }

    @Override
    public void injectTabbar_Income(Tabbar_Income tabbar_Income) {
      injectTabbar_Income2(tabbar_Income);
    }

    @Override
    public void injectTabbar_Monthly(Tabbar_Monthly tabbar_Monthly) {
      injectTabbar_Monthly2(tabbar_Monthly);
    }

    @Override
    public void injectTabbar_Purchase(Tabbar_Purchase tabbar_Purchase) {
      injectTabbar_Purchase2(tabbar_Purchase);
    }

    @Override
    public void injectTabbar_Saved(Tabbar_Saved tabbar_Saved) {
      injectTabbar_Saved2(tabbar_Saved);
    }

    @Override
    public void injectTabbar_Weekly(Tabbar_Weekly tabbar_Weekly) {
      injectTabbar_Weekly2(tabbar_Weekly);
    }

    /**
     * Only LocaleUtil is injected. If nothing has used it before, that get() also builds
     * LocalizerSettings and the IKeyStore beneath it (cases 16, 17 and 5), so a first dialog can
     * create three objects.
     */
    @CanIgnoreReturnValue
    private AmountReturnedDialog injectAmountReturnedDialog2(
        AmountReturnedDialog instance) {
      AmountReturnedDialog_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Three fields, all from cached providers. Every CategoriesFragment therefore shares one
     * ProductRepo, one BusinessContext and one PermissionsContext with the rest of the app, and
     * changes made through one are seen by all holders.
     */
    @CanIgnoreReturnValue
    private CategoriesFragment injectCategoriesFragment2(CategoriesFragment instance) {
      CategoriesFragment_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      CategoriesFragment_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      CategoriesFragment_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      return instance;
    }

    /**
     * ExpenseRepo (case 19) needs FirestoreHelper and BusinessRepo, so the first expense screen
     * also builds those two if nothing earlier did. The later three calls then read objects that
     * may already be cached.
     */
    @CanIgnoreReturnValue
    private ExpenseGridViewFragment injectExpenseGridViewFragment2(
        ExpenseGridViewFragment instance) {
      ExpenseGridViewFragment_MembersInjector.injectExpenseRepo(instance, singletonCImpl.expenseRepoProvider.get());
      ExpenseGridViewFragment_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      ExpenseGridViewFragment_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      ExpenseGridViewFragment_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      return instance;
    }

    /**
     * The ProductRepo goes in through injectP, a member name used as it stands. First-use example:
     * a fresh ProductRepo get() builds BusinessRepo, ResetHelper and FirestoreHelper before
     * itself, four objects in all.
     */
    @CanIgnoreReturnValue
    private InventoryManagementFragment injectInventoryManagementFragment2(
        InventoryManagementFragment instance) {
      InventoryManagementFragment_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      InventoryManagementFragment_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      InventoryManagementFragment_MembersInjector.injectP(instance, singletonCImpl.productRepoProvider.get());
      InventoryManagementFragment_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Receives ten fields, including InitRepo, whose first get() on a fresh component fills 19
     * cached providers (see case 8). Every value is a shared singleton.
     */
    @CanIgnoreReturnValue
    private MoreFragment injectMoreFragment2(MoreFragment instance) {
      MoreFragment_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      MoreFragment_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      MoreFragment_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      MoreFragment_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      MoreFragment_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      MoreFragment_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      MoreFragment_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      MoreFragment_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      MoreFragment_MembersInjector.injectStaffRepo(instance, singletonCImpl.staffRepoProvider.get());
      MoreFragment_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      return instance;
    }

    /**
     * Mixes lifetimes. DeviceInfoService and the repositories are shared singletons.
     * receiptPrintService() comes from the owning activity component and builds a new set of nine
     * objects on every call, and ReceiptTemplateHelper is constructed right here, so two
     * PrinterFragments never share either of them.
     */
    @CanIgnoreReturnValue
    private PrinterFragment injectPrinterFragment2(PrinterFragment instance) {
      PrinterFragment_MembersInjector.injectDeviceInfoService(instance, singletonCImpl.deviceInfoServiceProvider.get());
      PrinterFragment_MembersInjector.injectReceiptPrintService(instance, activityCImpl.receiptPrintService());
      PrinterFragment_MembersInjector.injectReceiptTemplateHelper(instance, new ReceiptTemplateHelper());
      PrinterFragment_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      PrinterFragment_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      PrinterFragment_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      return instance;
    }

    /**
     * PurchaseRepo (case 23) depends on the IKeyStore, FirestoreHelper and ServerTimeService. The
     * last of these is built through the stored ServerTimeModule the first time any of its users
     * is resolved.
     */
    @CanIgnoreReturnValue
    private PurchaseGridViewFragment injectPurchaseGridViewFragment2(
        PurchaseGridViewFragment instance) {
      PurchaseGridViewFragment_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      PurchaseGridViewFragment_MembersInjector.injectPurchaseRepo(instance, singletonCImpl.purchaseRepoProvider.get());
      PurchaseGridViewFragment_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * All three values are cached singletons, so this fragment sees the same purchase and product
     * data objects as PurchaseGridViewFragment and the purchase activities.
     */
    @CanIgnoreReturnValue
    private PurchaseItemManagementFragment injectPurchaseItemManagementFragment2(
        PurchaseItemManagementFragment instance) {
      PurchaseItemManagementFragment_MembersInjector.injectPurchaseRepo(instance, singletonCImpl.purchaseRepoProvider.get());
      PurchaseItemManagementFragment_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      PurchaseItemManagementFragment_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      return instance;
    }

    /**
     * Eleven fields, all singleton-cached. SaleReportRepo (case 24) pulls in FirestoreHelper and
     * ProductRepo on first use, and ReceiptRepo may pull in StockTransactionHelper and LocaleUtil.
     */
    @CanIgnoreReturnValue
    private ReportsFragment injectReportsFragment2(ReportsFragment instance) {
      ReportsFragment_MembersInjector.injectSaleReportRepo(instance, singletonCImpl.saleReportRepoProvider.get());
      ReportsFragment_MembersInjector.injectExpenseRepo(instance, singletonCImpl.expenseRepoProvider.get());
      ReportsFragment_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      ReportsFragment_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      ReportsFragment_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      ReportsFragment_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      ReportsFragment_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      ReportsFragment_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      ReportsFragment_MembersInjector.injectReceiptRepo(instance, singletonCImpl.receiptRepoProvider.get());
      ReportsFragment_MembersInjector.injectPurchaseRepo(instance, singletonCImpl.purchaseRepoProvider.get());
      ReportsFragment_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      return instance;
    }

    /**
     * LiteCounterStore (case 22) needs ProductRepo, LocaleUtil and BusinessRepo, so a first get()
     * here can create all of those. The server time service comes from the ServerTimeModule kept
     * by the builder.
     */
    @CanIgnoreReturnValue
    private SalesFragment injectSalesFragment2(SalesFragment instance) {
      SalesFragment_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      SalesFragment_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      SalesFragment_MembersInjector.injectSaleRepo(instance, singletonCImpl.saleRepoProvider.get());
      SalesFragment_MembersInjector.injectServerTimeService(instance, singletonCImpl.provideServerTimeServiceProvider.get());
      SalesFragment_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      SalesFragment_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      SalesFragment_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      return instance;
    }

    /**
     * Eight fields, all shared singletons. The LiteCounterStore is the same object that
     * SalesFragment, Tabbar_Counter, Tabbar_Saved and the activities receive.
     */
    @CanIgnoreReturnValue
    private Tabbar_Calculator injectTabbar_Calculator2(Tabbar_Calculator instance) {
      Tabbar_Calculator_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      Tabbar_Calculator_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      Tabbar_Calculator_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      Tabbar_Calculator_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      Tabbar_Calculator_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      Tabbar_Calculator_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      Tabbar_Calculator_MembersInjector.injectReceiptRepo(instance, singletonCImpl.receiptRepoProvider.get());
      Tabbar_Calculator_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Both injectBusinesscontext and injectBusinessContext read businessContextProvider, so the
     * two members receive the same cached BusinessContext.
     */
    @CanIgnoreReturnValue
    private Tabbar_Counter injectTabbar_Counter2(Tabbar_Counter instance) {
      Tabbar_Counter_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      Tabbar_Counter_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      Tabbar_Counter_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      Tabbar_Counter_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      Tabbar_Counter_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      Tabbar_Counter_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      Tabbar_Counter_MembersInjector.injectReceiptRepo(instance, singletonCImpl.receiptRepoProvider.get());
      Tabbar_Counter_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      Tabbar_Counter_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      return instance;
    }

    /**
     * Seven fields, including StaffRepo (case 7), which shares its FirestoreHelper and
     * BusinessRepo with every other repository built here.
     */
    @CanIgnoreReturnValue
    private Tabbar_Expense injectTabbar_Expense2(Tabbar_Expense instance) {
      Tabbar_Expense_MembersInjector.injectExpenseRepo(instance, singletonCImpl.expenseRepoProvider.get());
      Tabbar_Expense_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      Tabbar_Expense_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      Tabbar_Expense_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      Tabbar_Expense_MembersInjector.injectStaffRepo(instance, singletonCImpl.staffRepoProvider.get());
      Tabbar_Expense_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      Tabbar_Expense_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      return instance;
    }

    /**
     * Receives only LocaleUtil, the same instance every other screen gets, so locale changes made
     * through it are visible to all holders.
     */
    @CanIgnoreReturnValue
    private Tabbar_Hourly injectTabbar_Hourly2(Tabbar_Hourly instance) {
      Tabbar_Hourly_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Gets ExpenseRepo, BusinessContext and LocaleUtil, each a shared singleton.
     */
    @CanIgnoreReturnValue
    private Tabbar_Income injectTabbar_Income2(Tabbar_Income instance) {
      Tabbar_Income_MembersInjector.injectExpenseRepo(instance, singletonCImpl.expenseRepoProvider.get());
      Tabbar_Income_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      Tabbar_Income_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Like Tabbar_Hourly and Tabbar_Weekly, this tab receives only the shared LocaleUtil.
     */
    @CanIgnoreReturnValue
    private Tabbar_Monthly injectTabbar_Monthly2(Tabbar_Monthly instance) {
      Tabbar_Monthly_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Seven shared singletons. BusinessUserRepo (case 12) may trigger creation of the
     * ServerTimeService on its first use.
     */
    @CanIgnoreReturnValue
    private Tabbar_Purchase injectTabbar_Purchase2(Tabbar_Purchase instance) {
      Tabbar_Purchase_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      Tabbar_Purchase_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      Tabbar_Purchase_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      Tabbar_Purchase_MembersInjector.injectPurchaseRepo(instance, singletonCImpl.purchaseRepoProvider.get());
      Tabbar_Purchase_MembersInjector.injectStaffRepo(instance, singletonCImpl.staffRepoProvider.get());
      Tabbar_Purchase_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      Tabbar_Purchase_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      return instance;
    }

    /**
     * Gets LocaleUtil and LocalizerSettings from separate providers, yet the LocaleUtil was itself
     * built from that same cached LocalizerSettings (case 16), so the two stay consistent.
     */
    @CanIgnoreReturnValue
    private Tabbar_Saved injectTabbar_Saved2(Tabbar_Saved instance) {
      Tabbar_Saved_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      Tabbar_Saved_MembersInjector.injectLocalizerSettings(instance, singletonCImpl.localizerSettingsProvider.get());
      Tabbar_Saved_MembersInjector.injectSaleRepo(instance, singletonCImpl.saleRepoProvider.get());
      Tabbar_Saved_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      Tabbar_Saved_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      return instance;
    }

    /**
     * Only the shared LocaleUtil is injected.
     */
    @CanIgnoreReturnValue
    private Tabbar_Weekly injectTabbar_Weekly2(Tabbar_Weekly instance) {
      Tabbar_Weekly_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }
  }

  /**
   * Holds its three ancestors and defines no bindings or inject methods. The View passed in is
   * neither stored nor used by this component.
   */
  public static final class ViewCImpl extends ParseApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Injects activities. For activities that have a BaseActivity part, the nine BaseActivity fields
   * are set first and the activity's own fields after. The printing helpers at the end are plain
   * factory methods with no caching, so each call builds a new object graph. All other values come
   * from the application component's cached providers.
   */
  public static final class ActivityCImpl extends ParseApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Pairs the view-model key set with a new ViewModelCBuilder. Since getViewModelKeys is empty,
     * this factory has no keyed view models it can build through the component chain.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Empty because no view model is bound here. ViewModelCImpl's map is empty to match, so the
      // two stay consistent.
      return ImmutableSet.<String>of();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns an unconfigured builder. The caller must set both the SavedStateHandle
      // and the lifecycle before build().
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fresh builder per call, tied to this activity component, so fragments created through it
      // reach this component's printing factories.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Fresh builder per call. Its views attach directly to this activity, with no fragment in
      // between.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Like every public inject method here, this forwards to the private version ending in 2 and
     * drops its return value.
     */
    @Override
    public void injectAddPurchaseActivity(AddPurchaseActivity addPurchaseActivity) {
      injectAddPurchaseActivity2(addPurchaseActivity);
    }

    @Override
    public void injectBusinessBlockActivity(BusinessBlockActivity businessBlockActivity) {
      injectBusinessBlockActivity2(businessBlockActivity);
    }

    @Override
    public void injectBusinessSelectionActivity(
        BusinessSelectionActivity businessSelectionActivity) {
      injectBusinessSelectionActivity2(businessSelectionActivity);
    }

    @Override
    public void injectCashBook(CashBook cashBook) {
      injectCashBook2(cashBook);
    }

    @Override
    public void injectDashboardActivity(DashboardActivity dashboardActivity) {
      injectDashboardActivity2(dashboardActivity);
    }

    @Override
    public void injectDateWiseReceiptsActivity(
        DateWiseReceiptsActivity dateWiseReceiptsActivity) {
      injectDateWiseReceiptsActivity2(dateWiseReceiptsActivity);
    }

    @Override
    public void injectDayExpenseReportActivity(DayExpenseReportActivity dayExpenseReportActivity) {
      injectDayExpenseReportActivity2(dayExpenseReportActivity);
    }

    @Override
    public void injectEditItemActivity(EditItemActivity editItemActivity) {
      injectEditItemActivity2(editItemActivity);
    }

    @Override
    public void injectExpenseCategoryActivity(
        ExpenseCategoryActivity expenseCategoryActivity) {
      injectExpenseCategoryActivity2(expenseCategoryActivity);
    }

    @Override
    public void injectExpiryStockActivity(ExpiryStockActivity expiryStockActivity) {
      injectExpiryStockActivity2(expiryStockActivity);
    }

    @Override
    public void injectInitActivity(InitActivity initActivity) {
      injectInitActivity2(initActivity);
    }

    @Override
    public void injectInventoryManagementActivity(
        InventoryManagementActivity inventoryManagementActivity) {
      injectInventoryManagementActivity2(inventoryManagementActivity);
    }

    @Override
    public void injectLandingActivity(LandingActivity landingActivity) {
      injectLandingActivity2(landingActivity);
    }

    @Override
    public void injectLinkAccountActivity(LinkAccountActivity linkAccountActivity) {
      injectLinkAccountActivity2(linkAccountActivity);
    }

    @Override
    public void injectManageBusiness(ManageBusiness manageBusiness) {
      injectManageBusiness2(manageBusiness);
    }

    @Override
    public void injectManageProductActivity(ManageProductActivity manageProductActivity) {
      injectManageProductActivity2(manageProductActivity);
    }

    @Override
    public void injectManageStaffActivity(ManageStaffActivity manageStaffActivity) {
      injectManageStaffActivity2(manageStaffActivity);
    }

    @Override
    public void injectNewPostSaleActivity(NewPostSaleActivity newPostSaleActivity) {
      injectNewPostSaleActivity2(newPostSaleActivity);
    }

    @Override
    public void injectParkedSalesActivity(ParkedSalesActivity parkedSalesActivity) {
      injectParkedSalesActivity2(parkedSalesActivity);
    }

    @Override
    public void injectPaymentSettings(PaymentSettings paymentSettings) {
      injectPaymentSettings2(paymentSettings);
    }

    @Override
    public void injectPostSaleActivity(PostSaleActivity postSaleActivity) {
      injectPostSaleActivity2(postSaleActivity);
    }

    @Override
    public void injectPreSalesActivity(PreSalesActivity preSalesActivity) {
      injectPreSalesActivity2(preSalesActivity);
    }

    @Override
    public void injectPrinterHomeActivity(PrinterHomeActivity printerHomeActivity) {
      injectPrinterHomeActivity2(printerHomeActivity);
    }

    @Override
    public void injectPurchaseItemActivity(PurchaseItemActivity purchaseItemActivity) {
      injectPurchaseItemActivity2(purchaseItemActivity);
    }

    @Override
    public void injectPurchaseReceiptActivity(
        PurchaseReceiptActivity purchaseReceiptActivity) {
      injectPurchaseReceiptActivity2(purchaseReceiptActivity);
    }

    @Override
    public void injectReceiptActivity(ReceiptActivity receiptActivity) {
      injectReceiptActivity2(receiptActivity);
    }

    @Override
    public void injectReceiptSettingActivity(ReceiptSettingActivity receiptSettingActivity) {
      injectReceiptSettingActivity2(receiptSettingActivity);
    }

    @Override
    public void injectReceiptsActivity(ReceiptsActivity receiptsActivity) {
      injectReceiptsActivity2(receiptsActivity);
    }

    @Override
    public void injectReportsBarGraphActivity(ReportsBarGraphActivity reportsBarGraphActivity) {
      injectReportsBarGraphActivity2(reportsBarGraphActivity);
    }

    @Override
    public void injectReportsPieChartActivity(ReportsPieChartActivity reportsPieChartActivity) {
      injectReportsPieChartActivity2(reportsPieChartActivity);
    }

    @Override
    public void injectStaffManagementActivity(StaffManagementActivity staffManagementActivity) {
      injectStaffManagementActivity2(staffManagementActivity);
    }

    @Override
    public void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity) {
      injectSubscriptionActivity2(subscriptionActivity);
    }

    @Override
    public void injectUPIScannerActivity(UPIScannerActivity upiScannerActivity) {
      injectUPIScannerActivity2(upiScannerActivity);
    }

    /**
     * Used for BaseActivity itself. Its private version holds the same nine calls that open the
     * subclass injectors.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    /**
     * Nine BaseActivity calls come first, always in the same order across activities, and then the
     * subclass's own fields. Example: here three subclass fields follow, so there are twelve calls
     * in total, each reading a cached provider.
     */
    @CanIgnoreReturnValue
    private AddPurchaseActivity injectAddPurchaseActivity2(AddPurchaseActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      // This member gets the IBusinessContext from provideBusinessContextProvider (case 9, made by
      // the business module's factory). The lowercase injectBusinesscontext member below gets the
      // BusinessContext from case 4's constructor. These are separate cached providers.
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      AddPurchaseActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      AddPurchaseActivity_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      AddPurchaseActivity_MembersInjector.injectPurchaseRepo(instance, singletonCImpl.purchaseRepoProvider.get());
      return instance;
    }

    /**
     * Receives only the nine BaseActivity fields, with nothing specific to the subclass.
     */
    @CanIgnoreReturnValue
    private BusinessBlockActivity injectBusinessBlockActivity2(BusinessBlockActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      return instance;
    }

    /**
     * Its own injectInitRepo and injectBusinessRepo receive the same cached objects that the
     * BaseActivity calls have just set, so both members point at one InitRepo and one
     * BusinessRepo.
     */
    @CanIgnoreReturnValue
    private BusinessSelectionActivity injectBusinessSelectionActivity2(
        BusinessSelectionActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      BusinessSelectionActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BusinessSelectionActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      return instance;
    }

    /**
     * Nine base fields plus LocaleUtil and BusinessUserRepo. The latter may create the
     * ServerTimeService on its first resolution.
     */
    @CanIgnoreReturnValue
    private CashBook injectCashBook2(CashBook instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      CashBook_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      CashBook_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      return instance;
    }

    /**
     * Nine base fields plus nine of its own. LocalizerSettings here is the same instance the
     * LocaleUtil was built around, since both come from cached providers (cases 16 and 17).
     */
    @CanIgnoreReturnValue
    private DashboardActivity injectDashboardActivity2(DashboardActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      DashboardActivity_MembersInjector.injectSaleReportRepo(instance, singletonCImpl.saleReportRepoProvider.get());
      DashboardActivity_MembersInjector.injectSaleRepo(instance, singletonCImpl.saleRepoProvider.get());
      DashboardActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      DashboardActivity_MembersInjector.injectStaffRepo(instance, singletonCImpl.staffRepoProvider.get());
      DashboardActivity_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      DashboardActivity_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      DashboardActivity_MembersInjector.injectPurchaseRepo(instance, singletonCImpl.purchaseRepoProvider.get());
      DashboardActivity_MembersInjector.injectExpenseRepo(instance, singletonCImpl.expenseRepoProvider.get());
      DashboardActivity_MembersInjector.injectLocalizerSettings(instance, singletonCImpl.localizerSettingsProvider.get());
      return instance;
    }

    /**
     * Its own injectBusinessContext takes businessContextProvider (case 4). That is the same
     * object BaseActivity's injectBusinesscontext received, not the IBusinessContext from case 9.
     */
    @CanIgnoreReturnValue
    private DateWiseReceiptsActivity injectDateWiseReceiptsActivity2(
        DateWiseReceiptsActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      DateWiseReceiptsActivity_MembersInjector.injectReceiptRepo(instance, singletonCImpl.receiptRepoProvider.get());
      DateWiseReceiptsActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      DateWiseReceiptsActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Nine base fields plus the shared LocaleUtil.
     */
    @CanIgnoreReturnValue
    private DayExpenseReportActivity injectDayExpenseReportActivity2(
        DayExpenseReportActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      DayExpenseReportActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Nine base fields plus the shared LocaleUtil, the same instance every other screen receives.
     */
    @CanIgnoreReturnValue
    private EditItemActivity injectEditItemActivity2(EditItemActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      EditItemActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Four subclass fields after the base nine. Its BusinessContext is again the case 4 object,
     * shared with the lowercase base member.
     */
    @CanIgnoreReturnValue
    private ExpenseCategoryActivity injectExpenseCategoryActivity2(
        ExpenseCategoryActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      ExpenseCategoryActivity_MembersInjector.injectExpenseRepo(instance, singletonCImpl.expenseRepoProvider.get());
      ExpenseCategoryActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      ExpenseCategoryActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      ExpenseCategoryActivity_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      return instance;
    }

    /**
     * Receives no BaseActivity calls at all, only a ProductRepo. PaymentSettings,
     * PurchaseItemActivity, ReceiptSettingActivity, ReceiptsActivity and UPIScannerActivity below
     * also get no BaseActivity calls, so any base-class field they rely on stays unset by this
     * component.
     */
    @CanIgnoreReturnValue
    private ExpiryStockActivity injectExpiryStockActivity2(ExpiryStockActivity instance) {
      ExpiryStockActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      return instance;
    }

    /**
     * Only the nine base fields. InitRepo's first resolution here can fill 19 providers on a fresh
     * component (see case 8).
     */
    @CanIgnoreReturnValue
    private InitActivity injectInitActivity2(InitActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      return instance;
    }

    /**
     * The ProductRepo is injected a second time through the injectP member, and it is the same
     * cached object BaseActivity's injectProductRepo received.
     */
    @CanIgnoreReturnValue
    private InventoryManagementActivity injectInventoryManagementActivity2(
        InventoryManagementActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      InventoryManagementActivity_MembersInjector.injectP(instance, singletonCImpl.productRepoProvider.get());
      InventoryManagementActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      InventoryManagementActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      InventoryManagementActivity_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      return instance;
    }

    /**
     * Its own UserRepo and InitRepo are the same instances the base calls set just before.
     */
    @CanIgnoreReturnValue
    private LandingActivity injectLandingActivity2(LandingActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      LandingActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      LandingActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      return instance;
    }

    /**
     * All three subclass fields repeat objects already given through the base calls, since every
     * value comes from the same cached providers.
     */
    @CanIgnoreReturnValue
    private LinkAccountActivity injectLinkAccountActivity2(LinkAccountActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      LinkAccountActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      LinkAccountActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      LinkAccountActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      return instance;
    }

    /**
     * IpLocationService (case 25) needs the IKeyStore and ConfigRepo, and ConfigRepo (case 21)
     * needs only the IKeyStore. On first use both therefore build on the same key store object.
     */
    @CanIgnoreReturnValue
    private ManageBusiness injectManageBusiness2(ManageBusiness instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      ManageBusiness_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      ManageBusiness_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      ManageBusiness_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      ManageBusiness_MembersInjector.injectIpLocationService(instance, singletonCImpl.ipLocationServiceProvider.get());
      ManageBusiness_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      ManageBusiness_MembersInjector.injectExpenseRepo(instance, singletonCImpl.expenseRepoProvider.get());
      return instance;
    }

    /**
     * Four subclass fields after the base nine. The ProductRepo member repeats the object the base
     * call set.
     */
    @CanIgnoreReturnValue
    private ManageProductActivity injectManageProductActivity2(ManageProductActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      ManageProductActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      ManageProductActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      ManageProductActivity_MembersInjector.injectStaffRepo(instance, singletonCImpl.staffRepoProvider.get());
      ManageProductActivity_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      return instance;
    }

    /**
     * Nine base fields plus StaffRepo (case 7), which depends only on FirestoreHelper and
     * BusinessRepo.
     */
    @CanIgnoreReturnValue
    private ManageStaffActivity injectManageStaffActivity2(ManageStaffActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      ManageStaffActivity_MembersInjector.injectStaffRepo(instance, singletonCImpl.staffRepoProvider.get());
      return instance;
    }

    /**
     * Takes the most subclass fields of any activity here: ten. Worked count: savedPrinters()
     * makes 1 object, printController() 10, the inline ReceiptTemplateHelper 1 and
     * receiptPrintService() 9. That is 21 new objects per injection, built alongside the shared
     * singletons.
     */
    @CanIgnoreReturnValue
    private NewPostSaleActivity injectNewPostSaleActivity2(NewPostSaleActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      NewPostSaleActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      NewPostSaleActivity_MembersInjector.injectSaleRepo(instance, singletonCImpl.saleRepoProvider.get());
      NewPostSaleActivity_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      NewPostSaleActivity_MembersInjector.injectServerTimeService(instance, singletonCImpl.provideServerTimeServiceProvider.get());
      // savedPrinters, printController and receiptPrintService are not cached. The print
      // controller and the print service therefore each get their own EscPosPrinterService,
      // template service and legacy service, and none of these printing objects is shared between
      // them.
      NewPostSaleActivity_MembersInjector.injectSavedPrinters(instance, savedPrinters());
      NewPostSaleActivity_MembersInjector.injectReceiptPrintController(instance, printController());
      NewPostSaleActivity_MembersInjector.injectReceiptTemplateHelper(instance, new ReceiptTemplateHelper());
      NewPostSaleActivity_MembersInjector.injectReceiptPrintService(instance, receiptPrintService());
      NewPostSaleActivity_MembersInjector.injectLocalizerSettings(instance, singletonCImpl.localizerSettingsProvider.get());
      NewPostSaleActivity_MembersInjector.injectReceiptRepo(instance, singletonCImpl.receiptRepoProvider.get());
      return instance;
    }

    /**
     * Nine base fields plus LocaleUtil and SaleRepo. SaleRepo's first get() may build
     * BusinessContext, ServerTimeService, StockTransactionHelper and LocaleUtil.
     */
    @CanIgnoreReturnValue
    private ParkedSalesActivity injectParkedSalesActivity2(ParkedSalesActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      ParkedSalesActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      ParkedSalesActivity_MembersInjector.injectSaleRepo(instance, singletonCImpl.saleRepoProvider.get());
      return instance;
    }

    /**
     * No BaseActivity calls. Only BusinessContext and BusinessRepo are set, both shared
     * singletons.
     */
    @CanIgnoreReturnValue
    private PaymentSettings injectPaymentSettings2(PaymentSettings instance) {
      PaymentSettings_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      PaymentSettings_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      return instance;
    }

    /**
     * Takes SavedPrinters and a PrintController (ten new objects) but no ReceiptPrintService. That
     * differs from NewPostSaleActivity, which gets both.
     */
    @CanIgnoreReturnValue
    private PostSaleActivity injectPostSaleActivity2(PostSaleActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      PostSaleActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      PostSaleActivity_MembersInjector.injectSaleRepo(instance, singletonCImpl.saleRepoProvider.get());
      PostSaleActivity_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      PostSaleActivity_MembersInjector.injectServerTimeService(instance, singletonCImpl.provideServerTimeServiceProvider.get());
      PostSaleActivity_MembersInjector.injectSavedPrinters(instance, savedPrinters());
      PostSaleActivity_MembersInjector.injectReceiptPrintController(instance, printController());
      return instance;
    }

    /**
     * Five subclass fields after the base nine, all cached singletons, including the
     * ServerTimeService from the stored module.
     */
    @CanIgnoreReturnValue
    private PreSalesActivity injectPreSalesActivity2(PreSalesActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      PreSalesActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      PreSalesActivity_MembersInjector.injectServerTimeService(instance, singletonCImpl.provideServerTimeServiceProvider.get());
      PreSalesActivity_MembersInjector.injectSaleRepo(instance, singletonCImpl.saleRepoProvider.get());
      PreSalesActivity_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      PreSalesActivity_MembersInjector.injectLocalizerSettings(instance, singletonCImpl.localizerSettingsProvider.get());
      return instance;
    }

    /**
     * Gets the shared DeviceInfoService directly. SavedPrinters, used elsewhere, wraps this same
     * instance inside a new object on each injection.
     */
    @CanIgnoreReturnValue
    private PrinterHomeActivity injectPrinterHomeActivity2(PrinterHomeActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      PrinterHomeActivity_MembersInjector.injectDeviceInfoService(instance, singletonCImpl.deviceInfoServiceProvider.get());
      return instance;
    }

    /**
     * No BaseActivity calls. Its three fields are shared singletons.
     */
    @CanIgnoreReturnValue
    private PurchaseItemActivity injectPurchaseItemActivity2(PurchaseItemActivity instance) {
      PurchaseItemActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      PurchaseItemActivity_MembersInjector.injectPurchaseRepo(instance, singletonCImpl.purchaseRepoProvider.get());
      PurchaseItemActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * Three subclass fields after the base nine. PurchaseRepo may build the ServerTimeService on
     * first use.
     */
    @CanIgnoreReturnValue
    private PurchaseReceiptActivity injectPurchaseReceiptActivity2(
        PurchaseReceiptActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      PurchaseReceiptActivity_MembersInjector.injectPurchaseRepo(instance, singletonCImpl.purchaseRepoProvider.get());
      PurchaseReceiptActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      PurchaseReceiptActivity_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      return instance;
    }

    /**
     * Gets SavedPrinters and a ReceiptPrintService (nine new objects) plus its own
     * ReceiptTemplateHelper, but no PrintController. Every ReceiptActivity injection builds these
     * again.
     */
    @CanIgnoreReturnValue
    private ReceiptActivity injectReceiptActivity2(ReceiptActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      ReceiptActivity_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      ReceiptActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      ReceiptActivity_MembersInjector.injectLocalizerSettings(instance, singletonCImpl.localizerSettingsProvider.get());
      ReceiptActivity_MembersInjector.injectSavedPrinters(instance, savedPrinters());
      ReceiptActivity_MembersInjector.injectReceiptRepo(instance, singletonCImpl.receiptRepoProvider.get());
      ReceiptActivity_MembersInjector.injectReceiptTemplateHelper(instance, new ReceiptTemplateHelper());
      ReceiptActivity_MembersInjector.injectReceiptPrintService(instance, receiptPrintService());
      return instance;
    }

    /**
     * No BaseActivity calls. Only BusinessRepo and BusinessContext are set.
     */
    @CanIgnoreReturnValue
    private ReceiptSettingActivity injectReceiptSettingActivity2(ReceiptSettingActivity instance) {
      ReceiptSettingActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      ReceiptSettingActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      return instance;
    }

    /**
     * No BaseActivity calls. Four shared singletons are set, including ReceiptRepo (case 18).
     */
    @CanIgnoreReturnValue
    private ReceiptsActivity injectReceiptsActivity2(ReceiptsActivity instance) {
      ReceiptsActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      ReceiptsActivity_MembersInjector.injectReceiptRepo(instance, singletonCImpl.receiptRepoProvider.get());
      ReceiptsActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      ReceiptsActivity_MembersInjector.injectPermissionsContext(instance, singletonCImpl.permissionsContextProvider.get());
      return instance;
    }

    /**
     * Only the nine base fields, with no subclass-specific injection.
     */
    @CanIgnoreReturnValue
    private ReportsBarGraphActivity injectReportsBarGraphActivity2(
        ReportsBarGraphActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      return instance;
    }

    /**
     * Four subclass fields after the base nine. Its BusinessContext member receives the case 4
     * object.
     */
    @CanIgnoreReturnValue
    private ReportsPieChartActivity injectReportsPieChartActivity2(
        ReportsPieChartActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      ReportsPieChartActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      ReportsPieChartActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      ReportsPieChartActivity_MembersInjector.injectBusinessUserRepo(instance, singletonCImpl.businessUserRepoProvider.get());
      ReportsPieChartActivity_MembersInjector.injectPurchaseRepo(instance, singletonCImpl.purchaseRepoProvider.get());
      return instance;
    }

    /**
     * Nine base fields plus three of its own. StaffRepo here is the same one ParseApplication
     * receives at startup.
     */
    @CanIgnoreReturnValue
    private StaffManagementActivity injectStaffManagementActivity2(
        StaffManagementActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      StaffManagementActivity_MembersInjector.injectStaffRepo(instance, singletonCImpl.staffRepoProvider.get());
      // SyneVikGo and BusinessContext here are the same cached objects already set through the
      // BaseActivity members above.
      StaffManagementActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      StaffManagementActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      return instance;
    }

    /**
     * LocalizerSettings and StaffRepo follow the base nine, both cached singletons.
     */
    @CanIgnoreReturnValue
    private SubscriptionActivity injectSubscriptionActivity2(SubscriptionActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      SubscriptionActivity_MembersInjector.injectLocalizerSettings(instance, singletonCImpl.localizerSettingsProvider.get());
      SubscriptionActivity_MembersInjector.injectStaffRepo(instance, singletonCImpl.staffRepoProvider.get());
      return instance;
    }

    /**
     * No BaseActivity calls. Four shared singletons, including LiteCounterStore (case 22).
     */
    @CanIgnoreReturnValue
    private UPIScannerActivity injectUPIScannerActivity2(UPIScannerActivity instance) {
      UPIScannerActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.businessContextProvider.get());
      UPIScannerActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      UPIScannerActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      UPIScannerActivity_MembersInjector.injectLocaleUtil(instance, singletonCImpl.localeUtilProvider.get());
      return instance;
    }

    /**
     * The one place the base nine are set without a subclass block. Every subclass injector above
     * that starts with these calls repeats them in this same order.
     */
    @CanIgnoreReturnValue
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectInitRepo(instance, singletonCImpl.initRepoProvider.get());
      BaseActivity_MembersInjector.injectUserRepo(instance, singletonCImpl.userRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessRepo(instance, singletonCImpl.businessRepoProvider.get());
      BaseActivity_MembersInjector.injectProductRepo(instance, singletonCImpl.productRepoProvider.get());
      BaseActivity_MembersInjector.injectBusinessContext(instance, singletonCImpl.provideBusinessContextProvider.get());
      BaseActivity_MembersInjector.injectConfigRepo(instance, singletonCImpl.configRepoProvider.get());
      BaseActivity_MembersInjector.injectLiteCounterStore(instance, singletonCImpl.liteCounterStoreProvider.get());
      BaseActivity_MembersInjector.injectSyneVikGo(instance, singletonCImpl.syneVikGoProvider.get());
      BaseActivity_MembersInjector.injectBusinesscontext(instance, singletonCImpl.businessContextProvider.get());
      return instance;
    }

    /**
     * A new SavedPrinters on each call, wrapping the one shared DeviceInfoService. Two activities
     * therefore hold separate SavedPrinters over the same device info object.
     */
    private SavedPrinters savedPrinters() {
      return new SavedPrinters(singletonCImpl.deviceInfoServiceProvider.get());
    }

    /**
     * The context is read from the application context module on each call. The service itself is
     * new per call, so a caller that needs it twice gets two distinct instances.
     */
    private EscPosPrinterService escPosPrinterService() {
      return new EscPosPrinterService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * This renderer and the next three take the same two inputs: the application context and the
     * shared LocaleUtil. They are reached only through escPosTemplateService().
     */
    private ReceiptGraphical receiptGraphical() {
      return new ReceiptGraphical(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.localeUtilProvider.get());
    }

    private InvoiceMemoGraphical invoiceMemoGraphical() {
      return new InvoiceMemoGraphical(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.localeUtilProvider.get());
    }

    private ReceiptText receiptText() {
      return new ReceiptText(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.localeUtilProvider.get());
    }

    private ReceiptTextCompact receiptTextCompact() {
      return new ReceiptTextCompact(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.localeUtilProvider.get());
    }

    /**
     * Builds four fresh renderers each time, so each call makes five objects: the renderers plus
     * the template service.
     */
    private EscPosTemplateService escPosTemplateService() {
      return new EscPosTemplateService(receiptGraphical(), invoiceMemoGraphical(), receiptText(), receiptTextCompact());
    }

    /**
     * Makes its own EscPosPrinterService, so it never shares one with the code that requested it.
     * Each call makes two objects.
     */
    private LegacyPrinterService legacyPrinterService() {
      return new LegacyPrinterService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), escPosPrinterService(), singletonCImpl.localeUtilProvider.get());
    }

    /**
     * Arguments are evaluated left to right. Worked count per call: the ReceiptTemplateHelper is
     * 1, escPosPrinterService() 1, escPosTemplateService() 5, legacyPrinterService() 2, plus the
     * PrintController, for 10 new objects. The EscPosPrinterService passed directly and the one
     * inside LegacyPrinterService are different instances.
     */
    private PrintController printController() {
      return new PrintController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new ReceiptTemplateHelper(), escPosPrinterService(), escPosTemplateService(), legacyPrinterService(), singletonCImpl.businessRepoProvider.get(), singletonCImpl.businessContextProvider.get(), singletonCImpl.localeUtilProvider.get());
    }

    private ReceiptPrintService receiptPrintService() {
      // Same pieces as printController() minus the template helper and the three repositories. The
      // count is 1 + 5 + 2 + 1 = 9 new objects per call.
      return new ReceiptPrintService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), escPosPrinterService(), escPosTemplateService(), legacyPrinterService());
    }
  }

  /**
   * Attaches to the application component only. It has no inject methods and does not store the
   * Service argument.
   */
  public static final class ServiceCImpl extends ParseApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Accepts the SavedStateHandle and lifecycle but keeps neither. With an empty view-model map,
   * nothing here would use them.
   */
  public static final class ViewModelCImpl extends ParseApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Empty, matching the empty key set in ActivityCImpl. A lookup for any key in this map
      // returns null.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>of();
    }
  }

  /**
   * Sits between the application and activity components. Its only binding is the retained
   * lifecycle, cached once per instance, and its builder method gives activity builders a
   * reference back to it.
   */
  public static final class ActivityRetainedCImpl extends ParseApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned in initialize(). It is null only during construction, before that call runs.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Must run in the constructor before the component is handed out. Otherwise
      // getActivityRetainedLifecycle would call get() on a null provider.
      initialize();

    }

    private void initialize() {
      // DoubleCheck makes the first get() call the factory and every later get() return that same
      // lifecycle. All activities under this retained component therefore see one lifecycle
      // object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component built from here shares this retained component and its single
      // lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Only id 0 is defined here. Any other id throws AssertionError when get() is called.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Unchecked cast to T. Correctness depends on the type argument used in initialize()
          // matching what id 0 builds.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Owns the 27 application-wide providers, ids 0 to 26. Each is a DoubleCheck around a
   * SwitchingProvider: the first get() builds through the switch, and every later get() returns
   * the same object. Dependencies are pulled through the same fields, so building one object can
   * build a chain of others first.
   */
  public static final class SingletonCImpl extends ParseApplication_HiltComponents.SingletonC {
    /**
     * Read on every context lookup, because provideContext is called directly each time rather
     * than through a cached provider.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Passed to the server time factory in case 13. It is never null, because the builder fills in
     * a default.
     */
    private final ServerTimeModule serverTimeModule;

    /**
     * Given to every SwitchingProvider so the switch can read the sibling provider fields when
     * get() runs.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<BusinessRepo> businessRepoProvider;

    /**
     * Shared by UserRepo, ProductRepo, BusinessUserRepo, StaffRepo, SaleRepo, ReceiptRepo,
     * ExpenseRepo, StaffRepoV2, PurchaseRepo and SaleReportRepo, so all of them get one
     * FirestoreHelper.
     */
    private Provider<FirestoreHelper> firestoreHelperProvider;

    private Provider<UserRepo> userRepoProvider;

    private Provider<IKeyStore> provideIKeyStoreProvider;

    /**
     * Built by case 4 through the BusinessContext constructor. Most screens and SaleRepo read this
     * one.
     */
    private Provider<BusinessContext> businessContextProvider;

    private Provider<PermissionsContext> permissionsContextProvider;

    private Provider<SyneVikGo> syneVikGoProvider;

    private Provider<StaffRepo> staffRepoProvider;

    /**
     * A second business context binding, built by case 9 through the business module's factory.
     * BaseActivity's injectBusinessContext member and InitRepo read this one instead of the field
     * above.
     */
    private Provider<IBusinessContext> provideBusinessContextProvider;

    private Provider<ProductRepo> productRepoProvider;

    /**
     * Only ProductRepo (case 10) depends on it.
     */
    private Provider<ResetHelper> resetHelperProvider;

    private Provider<ServerTimeService> provideServerTimeServiceProvider;

    private Provider<BusinessUserRepo> businessUserRepoProvider;

    /**
     * Only SaleRepo (case 14) and ReceiptRepo (case 18) depend on it, and both get the same
     * instance.
     */
    private Provider<StockTransactionHelper> stockTransactionHelperProvider;

    private Provider<LocaleUtil> localeUtilProvider;

    private Provider<LocalizerSettings> localizerSettingsProvider;

    private Provider<SaleRepo> saleRepoProvider;

    private Provider<ReceiptRepo> receiptRepoProvider;

    private Provider<ExpenseRepo> expenseRepoProvider;

    /**
     * In this component only InitRepo (case 8) consumes it.
     */
    private Provider<StaffRepoV2> staffRepoV2Provider;

    /**
     * Id 8. InitRepo depends on ten other providers, more than any other binding in the switch.
     */
    private Provider<InitRepo> initRepoProvider;

    private Provider<ConfigRepo> configRepoProvider;

    private Provider<LiteCounterStore> liteCounterStoreProvider;

    private Provider<PurchaseRepo> purchaseRepoProvider;

    private Provider<SaleReportRepo> saleReportRepoProvider;

    private Provider<IpLocationService> ipLocationServiceProvider;

    private Provider<DeviceInfoService> deviceInfoServiceProvider;

    /**
     * Stores both modules before initialize(), because the providers created there read these
     * fields lazily when first resolved.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        ServerTimeModule serverTimeModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.serverTimeModule = serverTimeModuleParam;
      initialize(applicationContextModuleParam, serverTimeModuleParam);

    }

    /**
     * Assignment order does not follow the ids, and it does not need to. Each SwitchingProvider
     * reads sibling fields only when get() runs, and no get() happens during this method. Example:
     * syneVikGoProvider (id 0) is set after the providers it needs, but it would also work if set
     * before them, since nothing is resolved until after the constructor returns.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final ServerTimeModule serverTimeModuleParam) {
      // The id passed must equal the switch case that builds this type. A wrong id still compiles,
      // because the cast in get() is unchecked, and it fails only where the value is used as the
      // wrong type.
      this.businessRepoProvider = DoubleCheck.provider(new SwitchingProvider<BusinessRepo>(singletonCImpl, 1));
      this.firestoreHelperProvider = DoubleCheck.provider(new SwitchingProvider<FirestoreHelper>(singletonCImpl, 3));
      this.userRepoProvider = DoubleCheck.provider(new SwitchingProvider<UserRepo>(singletonCImpl, 2));
      this.provideIKeyStoreProvider = DoubleCheck.provider(new SwitchingProvider<IKeyStore>(singletonCImpl, 5));
      this.businessContextProvider = DoubleCheck.provider(new SwitchingProvider<BusinessContext>(singletonCImpl, 4));
      this.permissionsContextProvider = DoubleCheck.provider(new SwitchingProvider<PermissionsContext>(singletonCImpl, 6));
      this.syneVikGoProvider = DoubleCheck.provider(new SwitchingProvider<SyneVikGo>(singletonCImpl, 0));
      this.staffRepoProvider = DoubleCheck.provider(new SwitchingProvider<StaffRepo>(singletonCImpl, 7));
      this.provideBusinessContextProvider = DoubleCheck.provider(new SwitchingProvider<IBusinessContext>(singletonCImpl, 9));
      this.resetHelperProvider = DoubleCheck.provider(new SwitchingProvider<ResetHelper>(singletonCImpl, 11));
      this.productRepoProvider = DoubleCheck.provider(new SwitchingProvider<ProductRepo>(singletonCImpl, 10));
      this.provideServerTimeServiceProvider = DoubleCheck.provider(new SwitchingProvider<ServerTimeService>(singletonCImpl, 13));
      this.businessUserRepoProvider = DoubleCheck.provider(new SwitchingProvider<BusinessUserRepo>(singletonCImpl, 12));
      this.stockTransactionHelperProvider = DoubleCheck.provider(new SwitchingProvider<StockTransactionHelper>(singletonCImpl, 15));
      this.localizerSettingsProvider = DoubleCheck.provider(new SwitchingProvider<LocalizerSettings>(singletonCImpl, 17));
      this.localeUtilProvider = DoubleCheck.provider(new SwitchingProvider<LocaleUtil>(singletonCImpl, 16));
      this.saleRepoProvider = DoubleCheck.provider(new SwitchingProvider<SaleRepo>(singletonCImpl, 14));
      this.receiptRepoProvider = DoubleCheck.provider(new SwitchingProvider<ReceiptRepo>(singletonCImpl, 18));
      this.expenseRepoProvider = DoubleCheck.provider(new SwitchingProvider<ExpenseRepo>(singletonCImpl, 19));
      this.staffRepoV2Provider = DoubleCheck.provider(new SwitchingProvider<StaffRepoV2>(singletonCImpl, 20));
      this.initRepoProvider = DoubleCheck.provider(new SwitchingProvider<InitRepo>(singletonCImpl, 8));
      this.configRepoProvider = DoubleCheck.provider(new SwitchingProvider<ConfigRepo>(singletonCImpl, 21));
      this.liteCounterStoreProvider = DoubleCheck.provider(new SwitchingProvider<LiteCounterStore>(singletonCImpl, 22));
      this.purchaseRepoProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseRepo>(singletonCImpl, 23));
      this.saleReportRepoProvider = DoubleCheck.provider(new SwitchingProvider<SaleReportRepo>(singletonCImpl, 24));
      this.ipLocationServiceProvider = DoubleCheck.provider(new SwitchingProvider<IpLocationService>(singletonCImpl, 25));
      this.deviceInfoServiceProvider = DoubleCheck.provider(new SwitchingProvider<DeviceInfoService>(singletonCImpl, 26));
    }

    @Override
    public void injectParseApplication(ParseApplication parseApplication) {
      // Forwards to the private method and ignores the returned instance.
      injectParseApplication2(parseApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set, so no Boolean value is contributed for this flag and any reader of the set
      // sees no entries.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A fresh builder per call. Every retained component it yields points back to this one
      // singleton component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A fresh builder per call, attached straight to this component.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Runs when the application object is injected. Example: on a fresh component the SyneVikGo
     * call builds seven objects (SyneVikGo plus the six it needs). The BusinessContext call
     * then returns the cached one, and StaffRepo adds one more, for eight distinct singletons.
     */
    @CanIgnoreReturnValue
    private ParseApplication injectParseApplication2(ParseApplication instance) {
      ParseApplication_MembersInjector.injectSyneVikGo(instance, syneVikGoProvider.get());
      ParseApplication_MembersInjector.injectBusinessContext(instance, businessContextProvider.get());
      ParseApplication_MembersInjector.injectStaffRepo(instance, staffRepoProvider.get());
      return instance;
    }

    /**
     * One class serves all 27 bindings, and the id picks the branch. Ids must stay in step with
     * initialize(), which hardcodes them.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // com.eldevio.billing.money.reports.utils.SyneVikGo 
          // All arguments are read through their cached providers. So the first get() here also
          // builds whatever is not built yet. Example: on a fresh component this one call creates
          // six other objects first: BusinessRepo, FirestoreHelper, UserRepo, the IKeyStore,
          // BusinessContext and PermissionsContext. Only then is SyneVikGo itself created.
          return (T) new SyneVikGo(singletonCImpl.businessRepoProvider.get(), singletonCImpl.userRepoProvider.get(), singletonCImpl.businessContextProvider.get(), singletonCImpl.permissionsContextProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.eldevio.pos.core.repository.BusinessRepo 
          // A leaf with no dependencies. Most repositories below take this cached instance.
          return (T) new BusinessRepo();

          case 2: // com.eldevio.pos.core.repository.UserRepo 
          // Needs BusinessRepo and FirestoreHelper. Both come from cached providers, so UserRepo
          // shares them with every other repository.
          return (T) new UserRepo(singletonCImpl.businessRepoProvider.get(), singletonCImpl.firestoreHelperProvider.get());

          case 3: // com.eldevio.pos.core.helpers.FirestoreHelper 
          return (T) new FirestoreHelper();

          case 4: // com.eldevio.pos.core.services.BusinessContext 
          // Depends only on the IKeyStore, which case 5 builds on first use.
          return (T) new BusinessContext(singletonCImpl.provideIKeyStoreProvider.get());

          case 5: // com.eldevio.pos.core.repository.local.IKeyStore 
          // A static factory call with the application context. The KeyStoreModule instance
          // dropped by the builder is never needed.
          return (T) KeyStoreModule_ProvideIKeyStoreFactory.provideIKeyStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.eldevio.billing.money.reports.utils.PermissionsContext 
          // Shares the cached IKeyStore with BusinessContext, LocalizerSettings, ConfigRepo and
          // the rest.
          return (T) new PermissionsContext(singletonCImpl.provideIKeyStoreProvider.get());

          case 7: // com.eldevio.pos.core.repository.StaffRepo 
          // Both dependencies are shared, so on a component where FirestoreHelper and BusinessRepo
          // exist already, this creates only StaffRepo.
          return (T) new StaffRepo(singletonCImpl.firestoreHelperProvider.get(), singletonCImpl.businessRepoProvider.get());

          case 8: // com.eldevio.pos.core.repository.InitRepo 
          // Worked example on a fresh component, with arguments resolved left to right:
          // BusinessRepo, FirestoreHelper, UserRepo, IKeyStore, IBusinessContext, ResetHelper,
          // ProductRepo, ServerTimeService, BusinessUserRepo, BusinessContext,
          // StockTransactionHelper, LocalizerSettings, LocaleUtil, SaleRepo, ReceiptRepo,
          // ExpenseRepo, StaffRepo and StaffRepoV2 are cached in turn, then InitRepo. That fills
          // 19 of the 27 providers.
          return (T) new InitRepo(singletonCImpl.businessRepoProvider.get(), singletonCImpl.userRepoProvider.get(), singletonCImpl.provideBusinessContextProvider.get(), singletonCImpl.productRepoProvider.get(), singletonCImpl.businessUserRepoProvider.get(), singletonCImpl.saleRepoProvider.get(), singletonCImpl.receiptRepoProvider.get(), singletonCImpl.expenseRepoProvider.get(), singletonCImpl.staffRepoProvider.get(), singletonCImpl.staffRepoV2Provider.get());

          case 9: // com.eldevio.pos.core.services.IBusinessContext 
          // Uses the cached IKeyStore, the same one case 4 passes to the BusinessContext
          // constructor.
          return (T) BusinessModule_ProvideBusinessContextFactory.provideBusinessContext(singletonCImpl.provideIKeyStoreProvider.get());

          case 10: // com.eldevio.pos.core.repository.ProductRepo 
          // On first use this also builds ResetHelper, and BusinessRepo and FirestoreHelper if
          // they are not cached yet.
          return (T) new ProductRepo(singletonCImpl.businessRepoProvider.get(), singletonCImpl.resetHelperProvider.get(), singletonCImpl.firestoreHelperProvider.get());

          case 11: // com.eldevio.pos.core.helpers.ResetHelper 
          return (T) new ResetHelper();

          case 12: // com.eldevio.pos.core.repository.BusinessUserRepo 
          // Five dependencies. ServerTimeService is among them, so the first BusinessUserRepo also
          // triggers case 13.
          return (T) new BusinessUserRepo(singletonCImpl.businessRepoProvider.get(), singletonCImpl.userRepoProvider.get(), singletonCImpl.firestoreHelperProvider.get(), singletonCImpl.provideServerTimeServiceProvider.get(), singletonCImpl.provideIKeyStoreProvider.get());

          case 13: // com.eldevio.pos.core.services.ServerTimeService 
          // Needs the stored module instance, unlike the key store and business context factories,
          // which are called statically.
          return (T) ServerTimeModule_ProvideServerTimeServiceFactory.provideServerTimeService(singletonCImpl.serverTimeModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.eldevio.pos.core.repository.SaleRepo 
          // Takes businessContextProvider (case 4), not the IBusinessContext of case 9. Its first
          // get() may create StockTransactionHelper, LocaleUtil and LocalizerSettings.
          return (T) new SaleRepo(singletonCImpl.firestoreHelperProvider.get(), singletonCImpl.businessContextProvider.get(), singletonCImpl.provideServerTimeServiceProvider.get(), singletonCImpl.stockTransactionHelperProvider.get(), singletonCImpl.localeUtilProvider.get());

          case 15: // com.eldevio.pos.core.helpers.StockTransactionHelper 
          // Built on the shared ProductRepo, so stock changes go through the same repository every
          // screen uses.
          return (T) new StockTransactionHelper(singletonCImpl.productRepoProvider.get());

          case 16: // com.eldevio.pos.core.utils.LocaleUtil 
          // Wraps the cached LocalizerSettings, so code that receives both gets the settings
          // object this LocaleUtil was built with.
          return (T) new LocaleUtil(singletonCImpl.localizerSettingsProvider.get());

          case 17: // com.eldevio.pos.core.LocalizerSettings 
          // Reads only the shared IKeyStore.
          return (T) new LocalizerSettings(singletonCImpl.provideIKeyStoreProvider.get());

          case 18: // com.eldevio.pos.core.repository.ReceiptRepo 
          // Same shape as SaleRepo except that it takes BusinessRepo instead of a business
          // context. StockTransactionHelper and LocaleUtil are shared with SaleRepo.
          return (T) new ReceiptRepo(singletonCImpl.firestoreHelperProvider.get(), singletonCImpl.businessRepoProvider.get(), singletonCImpl.provideServerTimeServiceProvider.get(), singletonCImpl.stockTransactionHelperProvider.get(), singletonCImpl.localeUtilProvider.get());

          case 19: // com.eldevio.pos.core.repository.ExpenseRepo 
          // Needs only FirestoreHelper and BusinessRepo, both shared.
          return (T) new ExpenseRepo(singletonCImpl.firestoreHelperProvider.get(), singletonCImpl.businessRepoProvider.get());

          case 20: // com.eldevio.pos.core.repository.StaffRepoV2 
          // The same two dependencies as StaffRepo and ExpenseRepo, but a separate cached object.
          return (T) new StaffRepoV2(singletonCImpl.firestoreHelperProvider.get(), singletonCImpl.businessRepoProvider.get());

          case 21: // com.eldevio.pos.core.repository.ConfigRepo 
          // Depends only on the IKeyStore, so it can be built without any network-backed
          // repository.
          return (T) new ConfigRepo(singletonCImpl.provideIKeyStoreProvider.get());

          case 22: // com.eldevio.billing.money.reports.LiteCounterStore 
          // On first use this can create ProductRepo, LocaleUtil and BusinessRepo if none exist
          // yet.
          return (T) new LiteCounterStore(singletonCImpl.productRepoProvider.get(), singletonCImpl.localeUtilProvider.get(), singletonCImpl.businessRepoProvider.get());

          case 23: // com.eldevio.pos.core.repository.PurchaseRepo 
          // Key store, FirestoreHelper and ServerTimeService. The last may be built here on first
          // use.
          return (T) new PurchaseRepo(singletonCImpl.provideIKeyStoreProvider.get(), singletonCImpl.firestoreHelperProvider.get(), singletonCImpl.provideServerTimeServiceProvider.get());

          case 24: // com.eldevio.pos.core.repository.SaleReportRepo 
          // FirestoreHelper plus the shared ProductRepo.
          return (T) new SaleReportRepo(singletonCImpl.firestoreHelperProvider.get(), singletonCImpl.productRepoProvider.get());

          case 25: // com.eldevio.pos.core.services.IpLocationService 
          // Shares both the IKeyStore and ConfigRepo with the rest of the app.
          return (T) new IpLocationService(singletonCImpl.provideIKeyStoreProvider.get(), singletonCImpl.configRepoProvider.get());

          case 26: // com.eldevio.billing.money.reports.utils.PrinterModule.DeviceInfoService 
          // Needs only the application context. SavedPrinters instances from the activity
          // component wrap this one object.
          return (T) new DeviceInfoService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only if initialize() passes an id outside 0 to 26. That throws AssertionError
          // carrying the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
