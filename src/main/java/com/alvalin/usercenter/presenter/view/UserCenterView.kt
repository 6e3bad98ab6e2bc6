package com.alvalin.usercenter.presenter.view

import com.alvalin.baselibrary.presenter.view.BaseView

/**
 * Contract the presenter uses to hand the login secret back to its view.
 */
interface UserCenterView : BaseView {

    fun onLoginCallBack(msg: String)

}
