/*
 * Supplies one shared BusinessContext per component, built on the IKeyStore that KeyStoreModule
 * provides, so every injection gets the same instance.
 */
package com.eldevio.pos.core.di

import com.eldevio.pos.core.repository.local.IKeyStore
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.services.IBusinessContext

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn

import javax.inject.Singleton

@Module
@InstallIn
object BusinessModule {

    @Provides
    @Singleton
    fun provideBusinessContext(keyStore: IKeyStore): IBusinessContext {
        return BusinessContext(keyStore)
    }

}
