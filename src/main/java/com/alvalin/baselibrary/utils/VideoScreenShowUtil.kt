/*
 * Reads "WIDTHxHEIGHT" resolution strings to classify orientation and scale display sizes, and
 * parses comma-separated RGB text into a color int. Each resolution method checks for the "x"
 * separator, splits on it and destructures the first two parts as width and height. It then forms
 * a height/width or width/height ratio. The sizing methods multiply that ratio by a given width or
 * by the device width from getScreenWidth.
 */
package com.alvalin.baselibrary.utils

import android.graphics.Color
import com.alvalin.baselibrary.common.BaseApplication

object VideoScreenShowUtil{
    val HORIZONTAL_SCREEN = 1     //横屏
    val VERTICAL_SCREEN = 2       //竖屏
    val Delimiter = "x"      //分辨率分隔符

    val RgbDelimiter = ","      //rgb分隔符
    //根据分辨率比例判断横竖屏显示
    fun getScreenDirection(pixel:String): Int {
        if (pixel.contains(Delimiter)){
            // Both parts must be numeric. "1920x" or "x" leaves fewer than two parts, so the
            // destructuring throws, and toFloat throws on non-numeric text.
            val (strW, strH) = pixel.split(Delimiter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val rate = strH.toFloat() / strW.toFloat()
            // Only height strictly greater than width counts as vertical: "1080x1920" gives 1.78,
            // while square "1000x1000" gives 1.0 and is horizontal.
            if (rate > 1) {
                return VERTICAL_SCREEN
            }
            return HORIZONTAL_SCREEN;
        }else{
            throw IllegalArgumentException("data in wrong format");
        }
    }

    fun getScreenWidth(): Int {
        val resources = BaseApplication.getContext().getApplicationContext().getResources()
        val dm = resources.displayMetrics
        return dm.widthPixels
    }

    /**
     * 获取横向滑动需要的尺寸
     * 例如：1440x900 => 1440 : 900 的按照给定宽度计算的高度值
     */
    fun getHProportionsSize(width:Int, pixel:String):Int{
        if (pixel.contains(Delimiter)) {
            val (strW, strH) = pixel.split(Delimiter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val rate = strH.toFloat() / strW.toFloat()
            // Example: width 720 and "1440x900" give 900/1440 = 0.625, so the result is 450, with
            // toInt truncating any fraction.
            return (width * rate).toInt()
        } else {
            throw IllegalArgumentException("data in wrong format")
        }
    }

    /**
     * 获取横向滑动需要的尺寸
     * 例如：1440x900 => 1440 : 900 的按照手机屏幕比例的高度值
     */
    fun getHProportionsSize(pixel:String):Int{
        if (pixel.contains(Delimiter)){
            val (strW, strH) = pixel.split(Delimiter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val rate = strH.toFloat() / strW.toFloat()
            return (getScreenWidth() * rate).toInt()
        }else{
            throw IllegalArgumentException("data in wrong format");
        }
    }


    /**
     * 获取竖向滑动需要的尺寸
     * 例如：1440x900 => 屏幕宽度乘以 1440 : 900 的比例
     */
    fun getVProportionsSize(pixel:String):Int{
        if (pixel.contains(Delimiter)){
            val (strW, strH) = pixel.split(Delimiter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Uses the inverse of the other methods' ratio: "1080x1920" gives 0.5625 of the screen
            // width.
            val rate = strW.toFloat() / strH.toFloat()
            return (getScreenWidth() * rate).toInt()
        }else{
            throw IllegalArgumentException("data in wrong format");
        }
    }


    /**
     * 根据rgb字符转换为对应的颜色
     * 例如：255,255,255 => 白色
     */
    fun getColorForRGB(rgb: String): Int {
        val (red, green, blue) = rgb.split(RgbDelimiter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Parts beyond the third are ignored, and fewer than three parts throws during
        // destructuring.
        return Color.rgb(red.toInt(), green.toInt(), blue.toInt())
    }
}
