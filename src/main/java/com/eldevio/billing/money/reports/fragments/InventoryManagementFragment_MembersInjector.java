/*
 * Static helpers that each write one dependency into an InventoryManagementFragment by assigning
 * its field directly. There are four of them: permissions context, business context, product
 * repository and locale utility.
 */
package com.eldevio.billing.money.reports.fragments;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InventoryManagementFragment_MembersInjector implements MembersInjector<InventoryManagementFragment> {
  @Override
  public void injectMembers(InventoryManagementFragment instance) {
  }

  // The annotation string names the exact field this method writes; that field must not be
  // private, since it is assigned from outside the class.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.InventoryManagementFragment.permissionsContext")
  public static void injectPermissionsContext(InventoryManagementFragment instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.InventoryManagementFragment.businessContext")
  public static void injectBusinessContext(InventoryManagementFragment instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  // Writes the ProductRepo into the field named p.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.InventoryManagementFragment.p")
  public static void injectP(InventoryManagementFragment instance,
      ProductRepo p) {
    instance.p = p;
  }

  // Like the other helpers, this one does no null check and simply overwrites whatever the field
  // already holds.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.InventoryManagementFragment.localeUtil")
  public static void injectLocaleUtil(InventoryManagementFragment instance,
      LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
