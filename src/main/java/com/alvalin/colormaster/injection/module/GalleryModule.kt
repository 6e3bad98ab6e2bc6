/*
 * Dagger module exposing GalleryServiceImpl as GalleryService; Dagger supplies the implementation
 * argument, returned upcast.
 */
package com.alvalin.colormaster.injection.module

import com.alvalin.colormaster.service.GalleryService
import com.alvalin.colormaster.service.impl.GalleryServiceImpl

import dagger.Module
import dagger.Provides

@Module
class GalleryModule{
    @Provides
    fun provideService(service:GalleryServiceImpl) = service as GalleryService
}
