package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/**
 * Static per-field setters for PurchaseItemActivity. Each one writes the field directly from this
 * class, so those fields must not be private.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PurchaseItemActivity_MembersInjector implements MembersInjector<PurchaseItemActivity> {
  @InjectedFieldSignature
  public static void injectBusinessContext(PurchaseItemActivity instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature
  public static void injectPurchaseRepo(PurchaseItemActivity instance, PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  @InjectedFieldSignature
  public static void injectLocaleUtil(PurchaseItemActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
