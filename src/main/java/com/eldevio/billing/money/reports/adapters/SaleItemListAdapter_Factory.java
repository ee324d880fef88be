/*
 * Supplies SaleItemListAdapter instances for Dagger. get() asks both providers for a fresh Context
 * and LocaleUtil on each call and passes them to newInstance. newInstance can also be called
 * directly with ready values.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;

import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SaleItemListAdapter_Factory implements Factory<SaleItemListAdapter> {
  private Provider<Context> contextProvider;

  private Provider<LocaleUtil> localeUtilProvider;

  public SaleItemListAdapter_Factory(Provider<Context> contextProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    this.contextProvider = contextProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public SaleItemListAdapter get() {
    return newInstance(contextProvider.get(), localeUtilProvider.get());
  }

  public static SaleItemListAdapter newInstance(Context context, LocaleUtil localeUtil) {
    return new SaleItemListAdapter(context, localeUtil);
  }
}
