/*
 * Routed screen that chooses a fragment from the ROUTE_ID extra of its intent. ROUTE_GALLERY and
 * ROUTE_USERCENTER_SETTINGS each map to one fragment; any other id, including the default 0 when
 * the extra is missing, shows nothing.
 */
package com.alvalin.colormaster.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alvalin.baselibrary.ui.activity.RouteActivity
import com.alvalin.baselibrary.ui.fragment.BaseFragment
import com.alvalin.colormaster.ui.fragment.gallery.GalleryFragment
import com.alvalin.provider.common.JumpFieldConstant
import com.alvalin.usercenter.ui.fragment.SettingFragment

@Route(path = "/Main/Route")
class MainRouteActivity : RouteActivity() {

    override fun initPresenter() {
        super.initPresenter()
        val routeId = intent.getIntExtra(JumpFieldConstant.ROUTE_ID, 0)
        var fragment: BaseFragment? = null
        when (routeId) {
            JumpFieldConstant.ROUTE_GALLERY -> {
                fragment = GalleryFragment()
            }

            JumpFieldConstant.ROUTE_USERCENTER_SETTINGS -> {
                fragment = SettingFragment()
            }
        }
        if (fragment != null) {
            // The fragment is handed this intent so it can read its own extras.
            fragment.intent = this.intent
            showFragment(fragment)
        }
    }

}
