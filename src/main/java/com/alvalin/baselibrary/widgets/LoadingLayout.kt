/*
 * Compound loading view that inflates its content into itself, starts the loading animation on the
 * image and shows one randomly chosen loading text. The animation follows the view's own
 * visibility: setting the view visible restarts it, and any other visibility clears it.
 */
package com.alvalin.baselibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvalin.baselibrary.R

class LoadingLayout : LinearLayout {
    lateinit var loadingAnim: Animation
    var img: ImageView? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    fun init(context: Context?) {
        // With attachToRoot true the inflated content becomes this layout's children, so v is the
        // layout itself.
        val v = LayoutInflater.from(context).inflate(R.layout.layout_loading_content, this, true)
        img = v.findViewById(R.id.img)
        img!!.animation
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading)
        loadingAnim.interpolator = LinearInterpolator()
        img?.startAnimation(loadingAnim)
        v.findViewById<TextView>(R.id.text).let { text ->
            val texts = resources.getStringArray(R.array.r_loading_texts)
            // A new text is picked each time a LoadingLayout is constructed; random() throws if
            // the string array is empty.
            text.text = texts.random()
        }

    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // The same Animation object is reused, so each call starts it again from the
            // beginning.
            img?.startAnimation(loadingAnim)
        } else {
            img?.clearAnimation()
        }

    }
}
