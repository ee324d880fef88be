package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/**
 * Static per-field setters for PurchaseReceiptActivity. Each one assigns the field directly, so
 * those fields must stay visible within the package.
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
public final class PurchaseReceiptActivity_MembersInjector implements MembersInjector<PurchaseReceiptActivity> {
  @InjectedFieldSignature
  public static void injectPurchaseRepo(PurchaseReceiptActivity instance,
      PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  @InjectedFieldSignature
  public static void injectLocaleUtil(PurchaseReceiptActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature
  public static void injectBusinessUserRepo(PurchaseReceiptActivity instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }
}
