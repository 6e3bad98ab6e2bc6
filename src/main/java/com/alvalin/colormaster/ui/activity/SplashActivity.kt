/*
 * Runs the launch screen, which decides the startup path and then hands control to MainActivity.
 * onCreate skips straight to MainActivity when this activity is not the task root; otherwise it
 * goes fullscreen, makes sure BIService is running and calls init. init resolves a UUID, possibly
 * after an asynchronous storage permission request, and passes it to login. On first start-up,
 * login posts four item-change BI events and copies server game progress into GameDataHelper
 * before opening MainActivity. An advertising ID fetch runs on its own thread at the same time.
 */
package com.alvalin.colormaster.ui.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorBI
import com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.Item
import com.galrinor.biservicelibrary.BIService
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.utils.AdvertisingIdClientInfo
import com.alvalin.baselibrary.utils.FileUtils
import com.alvalin.baselibrary.utils.RuntimeRationale
import com.alvalin.baselibrary.utils.StringUtils
import com.alvalin.colormaster.data.repository.MainRepository
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import kotlin.concurrent.thread

import me.jessyan.autosize.internal.CancelAdapt

class SplashActivity : Activity(), CancelAdapt {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The counter goes up on every onCreate, including the non-root branch that forwards
        // immediately.
        BaseConstant.open_app_times += 1
        // A non-root instance joined an existing task, so it forwards without window setup,
        // service start or init.
        if (!isTaskRoot) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // The name must match BIService's fully qualified class name exactly; if it does not,
            // the check never succeeds and startService runs on every launch.
            if (!isServiceRunning(this, "com.galrinor.biservicelibrary.BIService")) {
                startService(Intent(this, BIService::class.java))
            }
            init()
        }
    }

    /**
     * The uuid is only logged here. On the first-start branch, initGameData later opens
     * MainActivity and finishes this activity itself.
     */
    fun login(uuid: String) {
        Log.e("gyp", "uuid:$uuid")
        if (BaseConstant.first_start_up) {
            bi()
            initGameData()
        } else {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    fun initGameData() {
        val listColorGames = ColorApi.CListColorGames
                .newBuilder()
                .build()
        val mainRepository = MainRepository()
        // Network work runs on io and results are delivered on the main thread, so the
        // GameDataHelper writes in onNext also run on the main thread.
        mainRepository.getGameList(listColorGames)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : DisposableObserver<ColorApi.SListColorGames>() {
                    // first_start_up stays true on error, so the next launch sends the BI events
                    // again and retries the sync.
                    override fun onError(e: Throwable) {
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        finish()
                    }

                    override fun onNext(sListColorGames: ColorApi.SListColorGames) {
                        // The flag is cleared only after a response arrives.
                        BaseConstant.first_start_up = false
                        Log.e("gyp", "game progress : $sListColorGames")
                        for (game in sListColorGames.colorGamesList) {
                            // Games without an id are skipped.
                            if (!game.colorGameId.isNullOrEmpty()) {
                                val colorCard = game.colorCard
                                val data = GameDataHelper.getInstance().queryByTemplateId(colorCard!!.colorTemplateId)
                                // Reuses the first stored row for the template, otherwise creates
                                // a new one. If several rows share a template, only the first is
                                // updated.
                                val gameData: GameData = if (data == null || data.isEmpty()) {
                                    GameData()
                                } else {
                                    data[0]
                                }
                                gameData.template_id = colorCard.colorTemplateId
                                gameData.card_id = colorCard.colorCardId
                                gameData.game_id = game.colorGameId
                                gameData.hasProgress = true
                                // Only status 2 counts as finished; for example, status 1 saves
                                // done = false.
                                gameData.done = game.status == 2
                                GameDataHelper.getInstance().saveData(gameData)
                            }
                        }
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        finish()
                    }

                    // Navigation happens in onNext or onError, so a stream that completes without
                    // emitting leaves the splash open.
                    override fun onComplete() {

                    }
                })

    }


    fun init() {
        // Declared var because the permission callbacks reassign it.
        var uuid = BaseConstant.UUID
        if (uuid.isEmpty()) {
            // The request is asynchronous and login runs in its callbacks, so getAdid below can
            // start before login.
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .rationale(RuntimeRationale())
                    .onGranted {
                        // Fallback order is file, then StringUtils, then a random UUID. Only an id
                        // not read from the file is written back to it.
                        uuid = FileUtils.getUUIDFromFile()
                        if (uuid.isEmpty()) {
                            uuid = StringUtils.getUUID(BaseApplication.getContext())
                            if (uuid.isEmpty()) {
                                uuid = java.util.UUID.randomUUID().toString()
                            }
                            FileUtils.saveUUID2File(uuid)
                        }
                        BaseConstant.UUID = uuid
                        login(uuid)
                    }
                    .onDenied {
                        // Without storage access the file is neither read nor written, so the id
                        // is kept only in BaseConstant.UUID.
                        uuid = StringUtils.getUUID(BaseApplication.getContext())
                        if (uuid.isEmpty()) {
                            uuid = java.util.UUID.randomUUID().toString()
                        }
                        BaseConstant.UUID = uuid
                        login(uuid)
                    }
                    .start()
        } else {
            login(uuid)
        }
        // Runs whatever the permission outcome, right after the request is started.
        if (BaseConstant.googleAdvertiserId.isNullOrEmpty()) {
            getAdid(this)
        }

    }

    fun getAdid(context: Activity) {
        // Runs off the main thread. A failure is only printed and leaves googleAdvertiserId empty,
        // so the next init tries again.
        thread {
            try {
                val adInfo = AdvertisingIdClientInfo.getAdvertisingIdInfo(context)
                BaseConstant.googleAdvertiserId = adInfo.id
                Log.e("gyp", "gpsid: ${adInfo.id}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun isServiceRunning(context: Context, serviceName: String): Boolean {
        var isRunning = false
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Looks at no more than 200 entries. On newer Android versions this call lists only the
        // app's own services, which still covers BIService.
        val serviceList = activityManager.getRunningServices(200)
        if (serviceList.size <= 0) {
            return false
        }
        for (i in serviceList.indices) {
            val service = serviceList[i].service
            if (service.className == serviceName) {
                isRunning = true
                break
            }
        }
        return isRunning
    }

    /**
     * Sends the starting balances of the four items as one profile-creation batch.
     */
    fun bi() {
        biHint()
        biCoin()
        biBrush()
        biDrum()
    }

    fun biHint() {
        // Each event carries the item, its starting amount from BaseConstant and the
        // CREATE_PROFILE reason, and is posted on the Bus as an ItemChangeEvent.
        val itemChangeBean = ItemChange(Item.ITEM_HINT, BaseConstant.HINTS, 0,
                ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_CREATE_PROFILE)
        Bus.send(ItemChangeEvent(itemChangeBean))
    }

    fun biCoin() {
        val itemChangeBean = ItemChange(Item.ITEM_COIN, BaseConstant.COIN, 0,
                ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_CREATE_PROFILE)
        Bus.send(ItemChangeEvent(itemChangeBean))
    }

    fun biBrush() {
        val itemChangeBean = ItemChange(Item.ITEM_BRUSH, BaseConstant.BRUSH, 0,
                ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_CREATE_PROFILE)
        Bus.send(ItemChangeEvent(itemChangeBean))
    }

    fun biDrum() {
        // The drum amount is reported under ITEM_BUCKET.
        val itemChangeBean = ItemChange(Item.ITEM_BUCKET, BaseConstant.DRUM, 0,
                ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_CREATE_PROFILE)
        Bus.send(ItemChangeEvent(itemChangeBean))
    }
}
