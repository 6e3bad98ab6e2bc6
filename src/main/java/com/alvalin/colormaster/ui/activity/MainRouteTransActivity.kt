/*
 * Hosts one of four screens, picked by an integer route id sent as an intent extra. loadFragment
 * runs the base setup first, then builds the fragment that matches the id, gives it this
 * activity's intent and adds it. An id that matches no branch adds nothing. onKeyDown reads the
 * same extra again, so the back key is consumed only on the luck route.
 */
package com.alvalin.colormaster.ui.activity

import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alvalin.baselibrary.ui.activity.RouteActivity
import com.alvalin.baselibrary.ui.fragment.BaseFragment
import com.alvalin.colormaster.ui.fragment.LuckFragment
import com.alvalin.colormaster.ui.fragment.OffFragment
import com.alvalin.colormaster.ui.fragment.gallery.GalleryFragment
import com.alvalin.provider.common.JumpFieldConstant
import com.alvalin.usercenter.ui.fragment.SettingFragment

@Route(path = "/Main/Route_Trans")
class MainRouteTransActivity : RouteActivity() {
    override fun loadFragment() {
        super.loadFragment()
        // When the extra is absent, 0 is used.
        val route_id = intent.getIntExtra(JumpFieldConstant.ROUTE_ID, 0)
        var fragment: BaseFragment? = null
        if (route_id == JumpFieldConstant.ROUTE_GALLERY) {
            fragment = GalleryFragment()
        } else if (route_id == JumpFieldConstant.ROUTE_USERCENTER_SETTINGS) {
            fragment = SettingFragment()
        } else if (route_id == JumpFieldConstant.ROUTE_LUCK) {
            fragment = LuckFragment()
        } else if (route_id == JumpFieldConstant.ROUTE_OFF) {
            fragment = OffFragment()
        }
        fragment?.let {
            // Sharing the intent lets the fragment read the same extras this activity received.
            it.intent = intent
            addFragment(it)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val route_id = intent.getIntExtra(JumpFieldConstant.ROUTE_ID, 0)
        // The back key is swallowed while the luck screen is shown
        if (route_id == JumpFieldConstant.ROUTE_LUCK) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    return true
                }
            }
        }
        // Other keys, and back on every other route, get the default handling.
        return super.onKeyDown(keyCode, event)
    }
}
