/*
 * Handles brush touches on the colour view: a touch-down starts one timed brush cycle, and
 * touch-up ignores its path. The cycle plays sound 8, counts the brush_progress button down, and
 * after 1000 ms finishes the brush, resets the view to ACTION_NORMAL, calls propMask(1,false) and
 * clears isStartBrush.
 */
package com.alvalin.colormaster.ui.activity

import android.graphics.Path
import com.alvalin.colormaster.R
import com.alvalin.colorview.ColorViewSurface
import com.alvalin.roundbutton.RoundButton

class ColorActivityBrushCallback(private val activity: ColorActivity): ColorViewSurface.OnBrushActionCallBack {
    override fun onBrushTouchDown() {
        // isStartBrush ignores further touch-downs until the delayed reset clears it.
        if (!activity.isStartBrush){
            activity.isStartBrush = true
            activity.playSound(8)
            activity.handler.postDelayed({
                activity.findViewById<ColorViewSurface>(R.id.colorView).onBrushDone()
                activity.findViewById<ColorViewSurface>(R.id.colorView).setACTION(ColorViewSurface.ACTION_NORMAL)
                activity.propMask(1,false)
                activity.isStartBrush = false
            },1000)
            Thread{
                // i drops before each post, so progress runs from 99 to 0 in roughly one second.
                var i=100
                while (i>0){
                    i--
                    activity.handler.post{
                        activity.findViewById<RoundButton>(R.id.brush_progress).setProgress(i)
                    }
                    Thread.sleep(10)
                }
            }.start()
        }
    }
    override fun onBrushTouchUp(path: Path?) {

    }

}
