/*
 * Provides a single IKeyStore per component, backed by the app-private SharedPreferences file
 * named "default" on the application context, so it outlives any activity.
 */
package com.eldevio.pos.core.di

import android.content.Context

import com.eldevio.pos.core.repository.local.IKeyStore
import com.eldevio.pos.core.repository.local.SharedPrefsKeyStore

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn
object KeyStoreModule {


    @Provides
    @Singleton
    fun provideIKeyStore(@ApplicationContext context: Context): IKeyStore {
        return SharedPrefsKeyStore(context.getSharedPreferences("default", Context.MODE_PRIVATE))
    }
}
