/*
 * Contract for gallery data: each method takes a request message and returns an RxJava Observable
 * of the matching response, leaving subscription and threading to the caller.
 */
package com.alvalin.colormaster.service

import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

interface GalleryService {

    fun getGalleries(parameter: ColorApi.CGetGalleries): Observable<ColorApi.SGetGalleries>

    fun getGallery(parameter: ColorApi.CGetGallery): Observable<ColorApi.SGetGallery>

    fun getBanner(colorBanner: ColorApi.CGetColorBannerV4): Observable<ColorApi.SGetColorBannerV4>
}
