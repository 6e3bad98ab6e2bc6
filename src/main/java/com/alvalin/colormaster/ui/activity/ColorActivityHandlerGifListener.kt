/*
 * Singleton GIF listener; a one-time GIF finishing triggers no action.
 */
package com.alvalin.colormaster.ui.activity

import com.alvalin.baselibrary.utils.GifLoadOneTimeGif

object ColorActivityHandlerGifListener : GifLoadOneTimeGif.GifListener{
    override fun gifPlayComplete(obj: Any?) {
    }
}
