/*
 * Builds one analytics event from a color event plus device and player details, wraps it in a
 * single-event batch request, logs it and posts it through a Retrofit-created API. sendEvent reads
 * Utils getters and BaseConstant values at call time, so the fields describe the device at the
 * moment of sending. The reply goes to a BaseObserver bound to the presenter's view, which adds no
 * handling of its own.
 */
package com.galrinor.biservicelibrary

import android.os.Build

import com.galrinor.api.protocol.BI.BiEvent
import com.galrinor.api.protocol.BI.CSendEvents
import com.galrinor.api.protocol.BI.SSendEvents
import com.galrinor.api.protocol.Common
import com.galrinor.api.protocol.Common.Platform
import com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster
import com.galrinor.biservicelibrary.api.BIApi
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.data.net.RetrofitFactory
import com.alvalin.baselibrary.ext.execute
import com.alvalin.baselibrary.presenter.view.BaseView
import com.alvalin.baselibrary.rx.BaseObserver

import java.util.Locale
import java.util.TimeZone

class BIPresenter(val view: BaseView) : Contract.Presenter {
    fun sendEvent(biEventColorMaster: BiEventColorMaster) {

        // Device fields are read fresh on every call. The client version is a fixed literal, and
        // player email and name are always sent empty with an unspecified player type.
        val common = BiEvent.Common.newBuilder()
            .setDeviceOsName("android")
            .setPlayerId(BaseConstant.playerId)
            .setDeviceOsVersion(Build.VERSION.SDK_INT.toString())
            .setDeviceCountry(Locale.getDefault().country)
            .setDeviceTimezone(TimeZone.getDefault().id)
            .setDeviceModel(Build.MODEL)
            .setDeviceMemory(Utils.memory.toString())
            .setDeviceId(BaseConstant.UUID)
            .setAdjustId(BaseConstant.ADJUST_ID)
            .setDeviceLanguage(Locale.getDefault().language)
            .setDeviceType(if (Utils.isPad) "pad" else "phone")
            .setNetworkType(Utils.networkState)
            .setDeviceScreenResolution(Utils.display)
            .setClientVersion("1.0.5")
            .setPlatform(Platform.PLATFORM_GOOGLE)
            .setPlayerEmail("")
            .setPlayerName("")
            .setPlayerType(Common.PlayerType.PLAYER_TYPE_UNSPECIFIED)
            .setCreatedAt(System.currentTimeMillis()).build()
        // The payload is the serialized protobuf bytes of the color event, and payloadType names
        // that message type so the receiver knows how to parse the bytes.
        val biEvent = BiEvent.newBuilder()
            .setCommon(common)
            .setPayloadType("BiEventColorMaster")
            .setPayload(
                biEventColorMaster
                    .toByteString()
            )
            .build()
        // Each request carries exactly one event, and sentAt is stamped separately from the
        // event's createdAt.
        val request = CSendEvents.newBuilder()
            .setSentAt(System.currentTimeMillis())
            .addBiEvents(biEvent)
            .build()
        Log.e("bi", "send----> \n $biEvent \n$request")
        // A new API proxy is created on every send.
        var biApi = RetrofitFactory.instance.create(BIApi::class.java)
        biApi.sendEvents(request)
            .execute(object : BaseObserver<SSendEvents>(view) {
                override fun onNext(data: SSendEvents) {
                    super.onNext(data)
                }
            })

    }
}
