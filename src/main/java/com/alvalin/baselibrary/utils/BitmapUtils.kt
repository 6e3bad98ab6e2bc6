/*
 * Stamps a watermark bitmap onto the bottom-right corner of a mutable ARGB_8888 copy of the
 * source, then recycles the source.
 */
package com.alvalin.baselibrary.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.belsavio.loglibrary.Log

object BitmapUtils {

    fun waterMark(src: Bitmap, waterMark: Bitmap): Bitmap {
        val bitmap = src.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        // The target keeps the watermark's size, anchored bottom-right: a 1000x800 source and a
        // 200x100 mark give (800,700,1000,800).
        val rect = Rect(
            src.width - waterMark.width,
            src.height - waterMark.height,
            src.width,
            src.height
        )
        canvas.drawBitmap(waterMark, Rect(0, 0, waterMark.width, waterMark.height), rect, Paint())
        canvas.save()
        canvas.restore()
        Log.e(
            "gyp",
            "waterMark     --- -    src:${src.width} ${src.height}     water:${waterMark.width}  ${waterMark.height}   bitmap: ${bitmap.width}  ${bitmap.height}"
        )
        // After this, src can no longer be used, so callers must keep only the returned copy.
        if (!src.isRecycled) {
            src.recycle()
        }
        return bitmap
    }
}
