/*
 * Resizes each tab of a TabLayout to fit an inner view, reading TabLayout's private mTabStrip and
 * the per-tab field named viewFieldName by reflection. Each tab loses its padding, takes that
 * view's measured width, and gets a 10dp left margin and no right margin.
 */
package com.alvalin.colormaster.ui.activity

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.alvalin.baselibrary.utils.SizeUtils

class ColorActivitySetTabWidthRunnable(val tabLayout: TabLayout, val viewFieldName: String): Runnable {
    override fun run() {
        try {
            //拿到tabLayout的mTabStrip属性
            val mTabStripField = tabLayout::class.java.getDeclaredField("mTabStrip")
            mTabStripField.isAccessible = true
            val mTabStrip = mTabStripField.get(tabLayout) as LinearLayout
            val dp10 = SizeUtils.dp2px(tabLayout.context,10f)
            for (j in 0 until mTabStrip.childCount) {
                val tabView = mTabStrip.getChildAt(j)
                //用反射拿到tabView中名为viewFieldName的属性
                val mTextViewField = tabView::class.java.getDeclaredField(viewFieldName)
                mTextViewField.isAccessible = true

                val mTextView = mTextViewField.get(tabView) as View
                tabView.setPadding(0,0,0,0)

                // Zero specs mean UNSPECIFIED, so measuredWidth is the view's natural content
                // width.
                mTextView.measure(0, 0)
                val width = mTextView.measuredWidth

                //设置tab左间距为10dp
                val params = tabView.layoutParams as LinearLayout.LayoutParams

                params.width = width
                params.leftMargin = dp10
                params.rightMargin = 0
                tabView.layoutParams = params

                tabView.invalidate()
            }
        }catch (e: Exception){
            // Any failure, such as a missing field, stops the loop, and tabs already processed
            // keep their new layout.
            e.printStackTrace()
        }
    }

}
