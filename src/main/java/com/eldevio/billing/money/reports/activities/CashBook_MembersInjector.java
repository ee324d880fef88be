/*
 * Assigns CashBook's injected locale helper and business user repository, with one static method
 * per field that writes straight to the given instance.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.BusinessUserRepo;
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
public final class CashBook_MembersInjector implements MembersInjector<CashBook> {
  @Override
  public void injectMembers(CashBook instance) {
  }

  // Writes the field directly from this package, so the field in CashBook must not be private.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.CashBook.localeUtil")
  public static void injectLocaleUtil(CashBook instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.CashBook.businessUserRepo")
  public static void injectBusinessUserRepo(CashBook instance, BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }
}
