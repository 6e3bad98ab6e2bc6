/*
 * Implements GalleryService as a thin pass-through. Each of the three calls forwards its request
 * to the injected GalleryRepository and returns the repository's Observable with no mapping,
 * caching or thread switching.
 */
package com.alvalin.colormaster.service.impl

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.colormaster.data.repository.GalleryRepository
import com.alvalin.colormaster.service.GalleryService

import io.reactivex.Observable

import javax.inject.Inject

class GalleryServiceImpl @Inject constructor() : GalleryService {

    @Inject
    lateinit var repository: GalleryRepository

    override fun getGalleries(parameter: ColorApi.CGetGalleries): Observable<ColorApi.SGetGalleries> {
        return repository.getGalleries(parameter)
    }

    override fun getGallery(parameter: ColorApi.CGetGallery): Observable<ColorApi.SGetGallery> {
        return repository.getGallery(parameter)
    }

    override fun getBanner(colorBanner: ColorApi.CGetColorBannerV4): Observable<ColorApi.SGetColorBannerV4> {
        return repository.getBanner(colorBanner)
    }

}
