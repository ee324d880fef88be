/*
 * Binds CoreRemoteRepository to a FirestoreRepository; the provider has no scope, so each
 * injection builds a new one.
 */
package com.eldevio.pos.core.di

import com.eldevio.pos.core.repository.remote.CoreRemoteRepository
import com.eldevio.pos.core.repository.remote.firestore.FirestoreRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn

@Module
@InstallIn
object CoreModule {


    @Provides
    fun provideCoreRemoteRepository() : CoreRemoteRepository {
        return FirestoreRepository()
    }
}
