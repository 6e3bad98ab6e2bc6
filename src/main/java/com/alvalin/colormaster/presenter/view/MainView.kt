/*
 * Callbacks for the main screen: a message string from the server, home gallery data, banners, and
 * a config response paired with a file name.
 */
package com.alvalin.colormaster.presenter.view

import com.galrinor.api.protocol.Others
import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.presenter.view.BaseView

interface MainView : BaseView {

    fun whatServerSay(msg: String)

    fun onGalleryUpdate(galleries: ColorApi.SGetColorMasterHome)

    fun onBannerUpdate(sGetColorBanner: ColorApi.SGetColorBannerV4)

    fun onConfigUpdate(fileName: String, config: Others.SGetConfig)
}
