/*
 * Dagger module exposing DailyServiceImpl as DailyService; Dagger supplies the implementation
 * argument, returned upcast.
 */
package com.alvalin.colormaster.injection.module

import com.alvalin.colormaster.service.DailyService
import com.alvalin.colormaster.service.impl.DailyServiceImpl

import dagger.Module
import dagger.Provides

@Module
class DailyModule {
    @Provides
    fun provideService(service: DailyServiceImpl) = service as DailyService
}
