/*
 * Binds StoreService to StoreServiceImpl, so every request for the interface in this component
 * receives the implementation.
 */
package com.galrinor.store.injection.module

import com.galrinor.store.service.StoreService
import com.galrinor.store.service.impl.StoreServiceImpl

import dagger.Module
import dagger.Provides

@Module
class StoreModule {

    @Provides
    fun provideService(service: StoreServiceImpl): StoreService {
        return service
    }
}
