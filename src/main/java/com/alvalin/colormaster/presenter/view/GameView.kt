/*
 * Callbacks for a coloring game screen: loading and uploading a game, saving and reading fill
 * progress, the result of a region zip download and similar cards.
 */
package com.alvalin.colormaster.presenter.view

import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorCommon
import com.alvalin.baselibrary.presenter.view.BaseView

interface GameView : BaseView {

    fun onGetGame(game: ColorApi.SGetColorGame)

    /**
     * The response is nullable and comes with an isError flag, so implementations must handle a
     * null game.
     */
    fun onUploadGame(game: ColorApi.SUpdateColorGame?, isError: Boolean)

    fun onSaveProgress()

    fun onReadProgress(filleds: List<Int>)

    fun onDownLoadZipDone(path: String, regionFile: ColorCommon.ByNumberRegionFile)

    fun onDownloadZipFail()

    fun onGetSimilarCards(similarCards: ColorApi.SGetSimilarCards)
}
