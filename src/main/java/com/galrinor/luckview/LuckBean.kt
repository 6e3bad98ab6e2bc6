/*
 * Holds one wheel slice's id, icon resource, label text, fill colour and text colour.
 */
package com.galrinor.luckview

import android.graphics.Color

data class LuckBean(
        val id:String="0",
        val icon:Int=R.drawable.test,
        val text:String="0",
        val color:Int=Color.RED,
        val text_color:Int=Color.WHITE

)
