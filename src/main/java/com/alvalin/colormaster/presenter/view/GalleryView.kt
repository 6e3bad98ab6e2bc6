/*
 * Callbacks a gallery screen implements to receive the gallery list, a single gallery's detail and
 * the banner response.
 */
package com.alvalin.colormaster.presenter.view

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.presenter.view.BaseView

interface GalleryView : BaseView {

    fun onUpdateGalleries(galleries: ColorApi.SGetGalleries)

    fun onUpdateGallery(gallery: ColorApi.SGetGallery)

    fun onBannerUpdate(sGetColorBanner: ColorApi.SGetColorBannerV4)
}
