/*
 * Declares the Dagger component tree Hilt uses to inject this app's Android classes, with one
 * component per lifetime: application, activity-retained, service, activity, fragment, view,
 * view-with-fragment and view model. Creation runs downward through builders. SingletonC hands out
 * the ActivityRetainedC and ServiceC builders, ActivityRetainedC the ActivityC builder, ActivityC
 * the FragmentC, ViewC and view-model builders, and FragmentC the ViewWithFragmentC builder. Most
 * children take their Android object as a bound instance. A child sees its parent's bindings, so a
 * scoped object lives as long as its component. The small modules bind each child's Builder to a
 * Hilt builder type.
 */
package com.eldevio.billing.money.reports.utils;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.eldevio.billing.money.reports.activities.AddPurchaseActivity;
import com.eldevio.billing.money.reports.activities.AddPurchaseActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.BusinessBlockActivity;
import com.eldevio.billing.money.reports.activities.BusinessBlockActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.BusinessSelectionActivity;
import com.eldevio.billing.money.reports.activities.BusinessSelectionActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.CashBook;
import com.eldevio.billing.money.reports.activities.CashBook_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.DashboardActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.DateWiseReceiptsActivity;
import com.eldevio.billing.money.reports.activities.DateWiseReceiptsActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.DayExpenseReportActivity;
import com.eldevio.billing.money.reports.activities.DayExpenseReportActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.EditItemActivity;
import com.eldevio.billing.money.reports.activities.EditItemActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity;
import com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ExpiryStockActivity;
import com.eldevio.billing.money.reports.activities.ExpiryStockActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.InitActivity;
import com.eldevio.billing.money.reports.activities.InitActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.InventoryManagementActivity;
import com.eldevio.billing.money.reports.activities.InventoryManagementActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.LandingActivity;
import com.eldevio.billing.money.reports.activities.LandingActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.LinkAccountActivity;
import com.eldevio.billing.money.reports.activities.LinkAccountActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ManageBusiness;
import com.eldevio.billing.money.reports.activities.ManageBusiness_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ManageProductActivity;
import com.eldevio.billing.money.reports.activities.ManageProductActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ManageStaffActivity;
import com.eldevio.billing.money.reports.activities.ManageStaffActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.NewPostSaleActivity;
import com.eldevio.billing.money.reports.activities.NewPostSaleActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ParkedSalesActivity;
import com.eldevio.billing.money.reports.activities.ParkedSalesActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.PaymentSettings;
import com.eldevio.billing.money.reports.activities.PaymentSettings_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.PostSaleActivity;
import com.eldevio.billing.money.reports.activities.PostSaleActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.eldevio.billing.money.reports.activities.PreSalesActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.PrinterHomeActivity;
import com.eldevio.billing.money.reports.activities.PrinterHomeActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.PurchaseItemActivity;
import com.eldevio.billing.money.reports.activities.PurchaseItemActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.PurchaseReceiptActivity;
import com.eldevio.billing.money.reports.activities.PurchaseReceiptActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ReceiptActivity;
import com.eldevio.billing.money.reports.activities.ReceiptActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ReceiptSettingActivity;
import com.eldevio.billing.money.reports.activities.ReceiptSettingActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ReceiptsActivity;
import com.eldevio.billing.money.reports.activities.ReceiptsActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ReportsBarGraphActivity;
import com.eldevio.billing.money.reports.activities.ReportsBarGraphActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.ReportsPieChartActivity;
import com.eldevio.billing.money.reports.activities.ReportsPieChartActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.StaffManagementActivity;
import com.eldevio.billing.money.reports.activities.StaffManagementActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.SubscriptionActivity;
import com.eldevio.billing.money.reports.activities.SubscriptionActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.activities.UPIScannerActivity;
import com.eldevio.billing.money.reports.activities.UPIScannerActivity_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.AmountReturnedDialog;
import com.eldevio.billing.money.reports.fragments.AmountReturnedDialog_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.CategoriesFragment;
import com.eldevio.billing.money.reports.fragments.CategoriesFragment_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.ExpenseGridViewFragment;
import com.eldevio.billing.money.reports.fragments.ExpenseGridViewFragment_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.InventoryManagementFragment;
import com.eldevio.billing.money.reports.fragments.InventoryManagementFragment_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.MoreFragment;
import com.eldevio.billing.money.reports.fragments.MoreFragment_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.PrinterFragment;
import com.eldevio.billing.money.reports.fragments.PrinterFragment_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.PurchaseGridViewFragment;
import com.eldevio.billing.money.reports.fragments.PurchaseGridViewFragment_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.PurchaseItemManagementFragment;
import com.eldevio.billing.money.reports.fragments.PurchaseItemManagementFragment_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.ReportsFragment;
import com.eldevio.billing.money.reports.fragments.ReportsFragment_GeneratedInjector;
import com.eldevio.billing.money.reports.fragments.SalesFragment;
import com.eldevio.billing.money.reports.fragments.SalesFragment_GeneratedInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator_GeneratedInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Counter;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Counter_GeneratedInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Expense;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Expense_GeneratedInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Hourly;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Hourly_GeneratedInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Income;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Income_GeneratedInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Monthly;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Monthly_GeneratedInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase_GeneratedInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Saved;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Saved_GeneratedInjector;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Weekly;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Weekly_GeneratedInjector;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

/**
 * Holder for the nested component, subcomponent and module types; it carries no state of its own.
 */
public final class ParseApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private ParseApplication_HiltComponents() {
  }

  @Component
  @Singleton
  public abstract static class SingletonC implements ParseApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    /**
     * Multibound set read under the qualifier on this method. Hilt checks it to choose how a Hilt
     * fragment's getContext() behaves after the fragment is detached, and an empty set keeps
     * Hilt's default behaviour.
     */
    @Override
    @FragmentGetContextFix.DisableFragmentGetContextFix
    public abstract Set getDisableFragmentGetContextFix();

    /**
     * Entry point for Hilt's activity-retained manager, which builds an ActivityRetainedC for an
     * activity and keeps it across configuration changes such as rotation, so objects scoped to it
     * survive re-creation of the Activity object.
     */
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    /**
     * Entry point for Hilt's service manager. A Hilt service takes a fresh builder, binds itself
     * through ServiceC.Builder.service and builds its own ServiceC from it.
     */
    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Builder contract that Hilt's service manager calls; it must be given the Service before
     * build.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
      /**
       * Dagger implements build(); calling it without first calling service() fails with
       * IllegalStateException, because the bound instance is required.
       */
      @Override
      ServiceComponent build();

      /**
       * Makes the passed Service injectable inside this component and returns the builder, so the
       * call can be chained into build().
       */
      @Override
      ServiceComponentBuilder service(@BindsInstance Service service);
    }
  }

  @dagger.Module
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Subcomponent
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * Gives Hilt's activity manager the builder for a new ActivityC each time an Activity instance
     * is created, so activity-scoped objects are not carried across re-creation while retained
     * ones are.
     */
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    /**
     * Lifecycle handle Hilt uses to tell registered listeners when the retained component is
     * cleared, meaning the activity is finishing rather than being re-created.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    /**
     * Takes no Android instance: this component outlives each Activity object, so binding one here
     * would keep a destroyed Activity reachable.
     */
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
      /**
       * Needs no prior setup call, since nothing has to be bound before building.
       */
      @Override
      ActivityRetainedComponent build();
    }
  }

  /**
   * Same linking as the retained module, for services: requests for ServiceComponentBuilder get
   * ServiceC.Builder.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Supplies ActivityC.Builder wherever ActivityComponentBuilder is asked for, which is the type
   * activityComponentBuilder() in ActivityRetainedC returns.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Subcomponent
  @ActivityScoped
  public abstract static class ActivityC implements AddPurchaseActivity_GeneratedInjector,
      BusinessBlockActivity_GeneratedInjector, BusinessSelectionActivity_GeneratedInjector,
      CashBook_GeneratedInjector, DashboardActivity_GeneratedInjector, DateWiseReceiptsActivity_GeneratedInjector,
      DayExpenseReportActivity_GeneratedInjector, EditItemActivity_GeneratedInjector,
      ExpenseCategoryActivity_GeneratedInjector, ExpiryStockActivity_GeneratedInjector,
      InitActivity_GeneratedInjector, InventoryManagementActivity_GeneratedInjector,
      LandingActivity_GeneratedInjector, LinkAccountActivity_GeneratedInjector, ManageBusiness_GeneratedInjector,
      ManageProductActivity_GeneratedInjector, ManageStaffActivity_GeneratedInjector,
      NewPostSaleActivity_GeneratedInjector, ParkedSalesActivity_GeneratedInjector,
      PaymentSettings_GeneratedInjector, PostSaleActivity_GeneratedInjector, PreSalesActivity_GeneratedInjector,
      PrinterHomeActivity_GeneratedInjector, PurchaseItemActivity_GeneratedInjector,
      PurchaseReceiptActivity_GeneratedInjector, ReceiptActivity_GeneratedInjector,
      ReceiptSettingActivity_GeneratedInjector, ReceiptsActivity_GeneratedInjector,
      ReportsBarGraphActivity_GeneratedInjector, ReportsPieChartActivity_GeneratedInjector,
      StaffManagementActivity_GeneratedInjector, SubscriptionActivity_GeneratedInjector,
      UPIScannerActivity_GeneratedInjector, BaseActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Builder for FragmentC. Hilt's fragment manager reaches it through the hosting Activity's
    // component, which makes each fragment component a child of its activity's component.
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    // Hilt's activity view-model setup asks for this to build the default ViewModelProvider
    // factory. It pairs getViewModelKeys() with getViewModelComponentBuilder(), so view models in
    // the key set are created through a fresh ViewModelC and the rest go to the plain factory.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Not an override; the factory above uses it to start one ViewModelC per view model it
    // creates.
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // Keys of the view models Hilt knows how to build. A view model absent from this set is not
    // created by Hilt, so its injected constructor is not used.
    @HiltViewModelMap.KeySet
    public abstract Set getViewModelKeys();

    // Members injection for AddPurchaseActivity: Dagger fills its @Inject fields and calls its
    // @Inject methods from this component's bindings. Hilt's activity wrapper calls it once while
    // the activity is being created, before onCreate code reads those fields. Each method below
    // works the same way for its own activity type.
    @Override
    public abstract void injectAddPurchaseActivity(AddPurchaseActivity activity);

    @Override
    public abstract void injectBusinessBlockActivity(BusinessBlockActivity activity);

    @Override
    public abstract void injectBusinessSelectionActivity(BusinessSelectionActivity activity);

    // The parameter's declared type decides what is injected: Dagger sets the fields of CashBook
    // and its supertypes, never those declared only in a subclass.
    @Override
    public abstract void injectCashBook(CashBook activity);

    @Override
    public abstract void injectDashboardActivity(DashboardActivity activity);

    @Override
    public abstract void injectDateWiseReceiptsActivity(DateWiseReceiptsActivity activity);

    @Override
    public abstract void injectDayExpenseReportActivity(DayExpenseReportActivity activity);

    @Override
    public abstract void injectEditItemActivity(EditItemActivity activity);

    @Override
    public abstract void injectExpenseCategoryActivity(ExpenseCategoryActivity activity);

    @Override
    public abstract void injectExpiryStockActivity(ExpiryStockActivity activity);

    @Override
    public abstract void injectInitActivity(InitActivity activity);

    @Override
    public abstract void injectInventoryManagementActivity(InventoryManagementActivity activity);

    @Override
    public abstract void injectLandingActivity(LandingActivity activity);

    @Override
    public abstract void injectLinkAccountActivity(LinkAccountActivity activity);

    // The method name is "inject" plus the simple class name. It has to match the method
    // ManageBusiness_GeneratedInjector declares, or this override would not compile.
    @Override
    public abstract void injectManageBusiness(ManageBusiness activity);

    @Override
    public abstract void injectManageProductActivity(ManageProductActivity activity);

    @Override
    public abstract void injectManageStaffActivity(ManageStaffActivity activity);

    @Override
    public abstract void injectNewPostSaleActivity(NewPostSaleActivity activity);

    @Override
    public abstract void injectParkedSalesActivity(ParkedSalesActivity activity);

    @Override
    public abstract void injectPaymentSettings(PaymentSettings activity);

    @Override
    public abstract void injectPostSaleActivity(PostSaleActivity activity);

    @Override
    public abstract void injectPreSalesActivity(PreSalesActivity activity);

    @Override
    public abstract void injectPrinterHomeActivity(PrinterHomeActivity activity);

    @Override
    public abstract void injectPurchaseItemActivity(PurchaseItemActivity activity);

    @Override
    public abstract void injectPurchaseReceiptActivity(PurchaseReceiptActivity activity);

    @Override
    public abstract void injectReceiptActivity(ReceiptActivity activity);

    @Override
    public abstract void injectReceiptSettingActivity(ReceiptSettingActivity activity);

    @Override
    public abstract void injectReceiptsActivity(ReceiptsActivity activity);

    @Override
    public abstract void injectReportsBarGraphActivity(ReportsBarGraphActivity activity);

    @Override
    public abstract void injectReportsPieChartActivity(ReportsPieChartActivity activity);

    @Override
    public abstract void injectStaffManagementActivity(StaffManagementActivity activity);

    @Override
    public abstract void injectSubscriptionActivity(SubscriptionActivity activity);

    @Override
    public abstract void injectUPIScannerActivity(UPIScannerActivity activity);

    // Builder for ViewC, used for Hilt views whose context is this activity; those views reach
    // activity bindings but not fragment ones.
    @Override
    public abstract ViewComponentBuilder viewComponentBuilder();

    // Hilt's activity manager fills this builder with the Activity and builds one component per
    // Activity instance.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
      /**
       * Binds the concrete Activity so any object in this component or below it can take Activity
       * as a dependency.
       */
      @Override
      ActivityComponentBuilder activity(@BindsInstance Activity activity);

      /**
       * Throws IllegalStateException if activity() was not called first.
       */
      @Override
      ActivityComponent build();
    }
  }

  /**
   * Supplies FragmentC.Builder for requests of FragmentComponentBuilder, the type that
   * fragmentComponentBuilder() hands out.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Subcomponent
  @FragmentScoped
  public abstract static class FragmentC implements AmountReturnedDialog_GeneratedInjector,
      CategoriesFragment_GeneratedInjector, ExpenseGridViewFragment_GeneratedInjector,
      InventoryManagementFragment_GeneratedInjector, MoreFragment_GeneratedInjector,
      PrinterFragment_GeneratedInjector, PurchaseGridViewFragment_GeneratedInjector,
      PurchaseItemManagementFragment_GeneratedInjector, ReportsFragment_GeneratedInjector,
      SalesFragment_GeneratedInjector, Tabbar_Calculator_GeneratedInjector, Tabbar_Counter_GeneratedInjector,
      Tabbar_Expense_GeneratedInjector, Tabbar_Hourly_GeneratedInjector, Tabbar_Income_GeneratedInjector,
      Tabbar_Monthly_GeneratedInjector, Tabbar_Purchase_GeneratedInjector, Tabbar_Saved_GeneratedInjector,
      Tabbar_Weekly_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Fragment form of the activity factory hook: view models requested from a fragment are built
     * through the same key set and ViewModelC builder, reached through the parent activity
     * component.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    @Override
    public abstract void injectAmountReturnedDialog(AmountReturnedDialog fragment);

    @Override
    public abstract void injectCategoriesFragment(CategoriesFragment fragment);

    @Override
    public abstract void injectExpenseGridViewFragment(ExpenseGridViewFragment fragment);

    @Override
    public abstract void injectInventoryManagementFragment(InventoryManagementFragment fragment);

    @Override
    public abstract void injectMoreFragment(MoreFragment fragment);

    @Override
    public abstract void injectPrinterFragment(PrinterFragment fragment);

    @Override
    public abstract void injectPurchaseGridViewFragment(PurchaseGridViewFragment fragment);

    @Override
    public abstract void injectPurchaseItemManagementFragment(PurchaseItemManagementFragment fragment);

    @Override
    public abstract void injectReportsFragment(ReportsFragment fragment);

    @Override
    public abstract void injectSalesFragment(SalesFragment fragment);

    /**
     * The Tabbar_ methods match their injector interfaces by the exact class name, underscore
     * included, so renaming a class changes the method name its interface expects.
     */
    @Override
    public abstract void injectTabbar_Calculator(Tabbar_Calculator fragment);

    @Override
    public abstract void injectTabbar_Counter(Tabbar_Counter fragment);

    @Override
    public abstract void injectTabbar_Expense(Tabbar_Expense fragment);

    @Override
    public abstract void injectTabbar_Hourly(Tabbar_Hourly fragment);

    @Override
    public abstract void injectTabbar_Income(Tabbar_Income fragment);

    @Override
    public abstract void injectTabbar_Monthly(Tabbar_Monthly fragment);

    @Override
    public abstract void injectTabbar_Purchase(Tabbar_Purchase fragment);

    @Override
    public abstract void injectTabbar_Saved(Tabbar_Saved fragment);

    @Override
    public abstract void injectTabbar_Weekly(Tabbar_Weekly fragment);

    /**
     * Builder for views that need fragment bindings. Hilt builds ViewWithFragmentC from this
     * fragment's component, so such views can reach the Fragment as well as the Activity.
     */
    @Override
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    /**
     * Hilt's fragment manager sets the Fragment on this builder and builds a separate component
     * for each fragment instance.
     */
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
      /**
       * Fails with IllegalStateException when fragment() was skipped.
       */
      @Override
      FragmentComponent build();

      /**
       * Makes the Fragment itself injectable within this component and its view children.
       */
      @Override
      FragmentComponentBuilder fragment(@BindsInstance Fragment fragment);
    }
  }

  /**
   * Supplies ViewWithFragmentC.Builder for ViewWithFragmentComponentBuilder requests.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * As with the other builders, the view must be supplied before build() is called.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      ViewWithFragmentComponent build();

      /**
       * Binds the View so that its scoped dependencies can take it as a parameter.
       */
      @Override
      ViewWithFragmentComponentBuilder view(@BindsInstance View view);
    }
  }

  /**
   * Supplies ViewModelC.Builder for ViewModelComponentBuilder, the type the activity component
   * returns from getViewModelComponentBuilder().
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Subcomponent
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Providers for each Hilt view model, keyed like getViewModelKeys(). HiltViewModelFactory
     * looks up the requested class here and builds it with this component's bindings.
     */
    @Override
    @HiltViewModelMap
    public abstract Map getHiltViewModelMap();

    /**
     * Both the SavedStateHandle and the ViewModelLifecycle must be set before build; leaving
     * either out gives IllegalStateException.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      /**
       * The saved-state handle of the view model being created, so its injected constructor can
       * restore saved state.
       */
      @Override
      ViewModelComponentBuilder savedStateHandle(@BindsInstance SavedStateHandle handle);

      /**
       * Lifecycle that tells registered listeners when this view model is cleared.
       */
      @Override
      ViewModelComponentBuilder viewModelLifecycle(@BindsInstance ViewModelLifecycle viewModelLifecycle);
    }
  }

  /**
   * Supplies ViewC.Builder for ViewComponentBuilder requests, the type that viewComponentBuilder()
   * in ActivityC returns.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * View lifetime under an activity: one component per View with no fragment in its chain, so it
   * reaches ActivityC bindings but cannot inject a Fragment.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
      @Override
      ViewComponent build();

      /**
       * Binds the View for dependencies inside this component; build() throws
       * IllegalStateException if it was not set.
       */
      @Override
      ViewComponentBuilder view(@BindsInstance View view);
    }
  }
}
