/*
 * Presenter that turns user actions into protocol requests and sends them through
 * UserCenterService. login builds a checksummed login request and hands the returned secret to the
 * view. delete first announces the deletion on the event bus and only then asks the server to
 * remove the matching colour game. Each request runs through execute with a BaseObserver built on
 * mView and is bound to lifecycleProvider.
 */
package com.alvalin.usercenter.presenter

import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.galrinor.api.protocol.Account
import com.galrinor.api.protocol.color.ColorApi
import com.eightbitlab.rxbus.Bus
import com.alvalin.baselibrary.ext.execute
import com.alvalin.baselibrary.presenter.BasePresenter
import com.alvalin.baselibrary.rx.BaseObserver
import com.alvalin.baselibrary.utils.EncryUtil
import com.alvalin.provider.event.bi.CardActionDelete
import com.alvalin.usercenter.presenter.view.UserCenterView
import com.alvalin.usercenter.service.UserCenterService

import javax.inject.Inject

class UserCenterPresenter @Inject constructor() : BasePresenter<UserCenterView>() {

    /**
     * Dagger fills this through the module binding, so it is a UserCenterServiceImpl; calling
     * login or delete before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mService: UserCenterService


    fun login() {
        // Without a network the method returns quietly and the view gets no callback.
        if (!checkNetWork()) {
            return
        }

        // The checksum covers the same device id that is set on the request below, joined with a
        // fixed key, so the two strings must stay the same.
        val checksum = EncryUtil.sha1("android_test" + "YOUR_HASH_KEY")


        val login = Account.CLogin.newBuilder()
            .setDeviceId("android_test")
            .setChecksum(checksum)
            .setAdjustId("YOUR_ADJUST_ID")
            .build()


        mService.login(login).execute(object : BaseObserver<Account.SLogin>(mView) {

            override fun onNext(t: Account.SLogin) {

                mView.onLoginCallBack(t.secret)
            }
        }, lifecycleProvider)
    }


    fun delete(card_id: String) {
        // This is sent before the network check, so listeners see the deletion even when offline
        // and no server request follows.
        Bus.send(CardActionDelete(card_id))
        if (!checkNetWork()) {
            return
        }

        // Only the first game stored for this card is sent; when the query returns null or an
        // empty list, the id falls back to an empty string.
        val game = ColorApi.CDeleteColorGame.newBuilder()
            .addColorGameIds(GameDataHelper.getInstance().queryByCardId(card_id)?.firstOrNull()?.game_id ?: "")
            .build()

        mService.delete(game).execute(
            object : BaseObserver<ColorApi.SDeleteColorGame>(mView) {
                override fun onNext(t: ColorApi.SDeleteColorGame) {
                }
            },
            lifecycleProvider
        )
    }
}
