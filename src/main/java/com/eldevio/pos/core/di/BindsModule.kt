package com.eldevio.pos.core.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Modules can also be interfaces when they only need to bind implementation classes to interfaces.
 * They need to be abstract because they shouldn't have state and be annotated with @Binds instead of @Provides
 */
@Module
@InstallIn
interface BindsModule {


}
