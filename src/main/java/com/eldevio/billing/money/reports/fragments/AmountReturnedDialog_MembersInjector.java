/*
 * Dagger members injector for AmountReturnedDialog. On each injectMembers call it fetches a
 * LocaleUtil from the stored provider and writes it into the dialog's localeUtil field. The static
 * setter lets the same assignment be done with a value the caller already holds.
 */
package com.eldevio.billing.money.reports.fragments;

import com.eldevio.pos.core.utils.LocaleUtil;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AmountReturnedDialog_MembersInjector implements MembersInjector<AmountReturnedDialog> {
  private final Provider<LocaleUtil> localeUtilProvider;

  public AmountReturnedDialog_MembersInjector(Provider<LocaleUtil> localeUtilProvider) {
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(AmountReturnedDialog instance) {
    injectLocaleUtil(instance, this.localeUtilProvider.get());
  }

  /**
   * The annotation names the target field, which must be visible from this package.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.AmountReturnedDialog.localeUtil")
  public static void injectLocaleUtil(AmountReturnedDialog instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
