/*
 * Fills the four injected fields of an InventoryManagementActivity from four providers. The
 * constructor keeps one provider per dependency, and injectMembers calls get() on each in turn and
 * hands the result to a static setter that assigns the activity's field directly. Because the
 * setters write the fields from another class, those fields must be visible within this package.
 * Each static setter can also be called on its own to set one field.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class InventoryManagementActivity_MembersInjector implements MembersInjector<InventoryManagementActivity> {
    /**
     * Supplies the ProductRepo that injectP writes into the activity's field p. get() is called
     * once per injectMembers run.
     */
    private final Provider<ProductRepo> pProvider;
    private final Provider<BusinessContext> businessContextProvider;
    private final Provider<LocaleUtil> localeUtilProvider;
    private final Provider<PermissionsContext> permissionsContextProvider;

    public InventoryManagementActivity_MembersInjector(Provider<ProductRepo> pProvider,
                                                       Provider<BusinessContext> businessContextProvider,
                                                       Provider<LocaleUtil> localeUtilProvider,
                                                       Provider<PermissionsContext> permissionsContextProvider) {
        this.pProvider = pProvider;
        this.businessContextProvider = businessContextProvider;
        this.localeUtilProvider = localeUtilProvider;
        this.permissionsContextProvider = permissionsContextProvider;
    }

    @Override
    public void injectMembers(InventoryManagementActivity instance) {
        // Fields are set in declaration order. If a provider throws from get(), the run stops
        // there and the later fields stay unset.
        injectP(instance, pProvider.get());
        injectBusinessContext(instance, businessContextProvider.get());
        injectLocaleUtil(instance, localeUtilProvider.get());
        injectPermissionsContext(instance, permissionsContextProvider.get());
    }

    @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.InventoryManagementActivity.p")
    public static void injectP(InventoryManagementActivity instance, ProductRepo p) {
        // This is a plain assignment with no null check, so whatever the provider returned, null
        // included, ends up in the field.
        instance.p = p;
    }

    @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.InventoryManagementActivity.businessContext")
    public static void injectBusinessContext(InventoryManagementActivity instance,
                                             BusinessContext businessContext) {
        instance.businessContext = businessContext;
    }

    @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.InventoryManagementActivity.localeUtil")
    public static void injectLocaleUtil(InventoryManagementActivity instance, LocaleUtil localeUtil) {
        instance.localeUtil = localeUtil;
    }

    @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.InventoryManagementActivity.permissionsContext")
    public static void injectPermissionsContext(InventoryManagementActivity instance,
                                                PermissionsContext permissionsContext) {
        instance.permissionsContext = permissionsContext;
    }
}
