/*
 * Dagger module exposing GameServiceImpl as GameService; Dagger supplies the implementation
 * argument, returned upcast.
 */
package com.alvalin.colormaster.injection.module

import com.alvalin.colormaster.service.GameService
import com.alvalin.colormaster.service.impl.GameServiceImpl

import dagger.Module
import dagger.Provides

@Module
class GameModule {
    @Provides
    fun provideService(service: GameServiceImpl) = service as GameService
}
