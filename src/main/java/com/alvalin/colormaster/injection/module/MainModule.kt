/*
 * Dagger module exposing MainServiceImpl as MainService; Dagger supplies the implementation
 * argument, returned upcast.
 */
package com.alvalin.colormaster.injection.module

import com.alvalin.colormaster.service.MainService
import com.alvalin.colormaster.service.impl.MainServiceImpl

import dagger.Module
import dagger.Provides

@Module
class MainModule {
    @Provides
    fun provideService(service: MainServiceImpl) = service as MainService
}
