/*
 * A Glide bitmap transformation that draws the image onto a pooled bitmap reduced by the sampling
 * factor, then blurs that small copy with FastBlur. Radius and sampling default to 25 and 10.
 * equals, hashCode and updateDiskCacheKey all derive from those two values together with ID, which
 * lets Glide tell results with different settings apart.
 */
package com.alvalin.baselibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

import java.security.MessageDigest

import jp.wasabeef.glide.transformations.BitmapTransformation
import jp.wasabeef.glide.transformations.internal.FastBlur

class Blur @JvmOverloads constructor(
    private val radius: Int = MAX_RADIUS,
    private val sampling: Int = DEFAULT_DOWN_SAMPLING
) : BitmapTransformation() {
    companion object {

        private var VERSION = 1
        private var ID = "jp.wasabeef.glide.transformations.BlurTransformation.$VERSION"

        private var MAX_RADIUS = 25
        private var DEFAULT_DOWN_SAMPLING = 10
    }

    override fun transform(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Integer division, so a 1080x720 source with sampling 10 gives a 108x72 RGB_565 bitmap
        // from the pool.
        val scaledWidth = width / sampling
        val scaledHeight = height / sampling
        val bitmap = pool[scaledWidth, scaledHeight, Bitmap.Config.RGB_565]

        val canvas = Canvas(bitmap)
        // Shrinking the canvas by 1/sampling lets the full-size destination rect land exactly on
        // the small bitmap.
        canvas.scale(1 / sampling.toFloat(), 1 / sampling.toFloat())
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(
            toTransform, Rect(0, 0, toTransform.width, toTransform.height),
            Rect(0, 0, toTransform.width, toTransform.height), paint
        )
        return FastBlur.blur(bitmap, radius, true)
    }

    override fun toString(): String {
        return "BlurTransformation(radius=$radius, sampling=$sampling)"
    }

    override fun equals(other: Any?): Boolean {
        return other is Blur && other.radius == radius && other.sampling == sampling
    }

    override fun hashCode(): Int {
        return ID.hashCode() + radius * 1000 + sampling * 10
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key bytes are ID followed by radius and sampling as text, so 25 and 10 append
        // "2510".
        messageDigest.update((ID + radius + sampling).toByteArray(Key.CHARSET))
    }

}
