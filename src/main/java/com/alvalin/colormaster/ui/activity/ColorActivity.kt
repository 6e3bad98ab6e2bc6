package com.alvalin.colormaster.ui.activity

import android.graphics.Bitmap
import android.media.SoundPool
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.galrinor.adlibrary.AdManager
import com.galrinor.api.protocol.color.ColorCommon
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.kennyc.view.MultiStateView
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.getGameProgressPath
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.utils.GifLoadOneTimeGif
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.colormaster.R
import com.alvalin.colormaster.presenter.GamePresenter
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colormaster.ui.dialog.ColouringDoneDialog
import com.alvalin.colorview.ColorViewSurface
import com.alvalin.colorview.model.Item
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.bean.GameRecord
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.event.bi.GameEventLoadCardFail
import com.alvalin.roundbutton.RoundButton

import java.io.File
import java.util.Timer
import java.util.TimerTask

@Route(path = "/Main/Color")
class ColorActivity : BaseMvpActivity<GamePresenter>(), GameView, View.OnClickListener {
    lateinit var drum_coin: TextView
    lateinit var tip_coin: TextView
    lateinit var brush_coin: TextView

    var adTime: Long = 0
    var timer: Timer? = null
    var timer2: Timer? = null
    var taskOne: TimerTask? = null
    var taskTwo: TimerTask? = null
    var ad_hint_progress_num: Int = 0
    var adHintIsSeeAd: Boolean = false
    var rewardIsShowDialog: Boolean = false
    var is_Hint_Ad_First_Not_Run = true
    lateinit var soundPool: SoundPool
    var blockCount: Int = 0//所有格子的数量（用于记录进度的）
    var doneBlockCount: Int = 0//已涂色格子的数量（用于记录进度的）
    var colorCount: Int = 0
    private var tab_elevation: Float = 0.toFloat()
    private var isHint: Boolean = false

    internal var keys: List<String>? = null
    private var card_id: String? = null
    var id: String? = null
    var game: GameData? = null
    private var record: GameRecord? = null
    private var category: String? = null

    private var isBackground: Boolean = false
    var isProgress: Boolean = false

    var isPause: Boolean = false
    var pasue_time: Long = 0
    var rewardCount: Int = 0

    var isError: Boolean = false

    private val cardLit = ArrayList<ColorCommon.ColorCard>()

    private var colouringDoneDialog: ColouringDoneDialog? = null

    val HINT_AD_CD = BaseConstant.AD_CD_COLOR_REWARD_HINT

    val HINT_AD_CD_FIRST = BaseConstant.AD_CD_COLOR_REWARD_HINT_FIRST

    val AD_INTERSTITIAL_CD = BaseConstant.AD_CD_INTERSTITIAL_COLOR_IN

    //颜色按钮记录
    val buttons = ArrayList<RoundButton>()

    val filleds: MutableList<Int> = ArrayList()

    var progressItem: MutableList<Item> = ArrayList()

    var startTime = System.currentTimeMillis()

    //转盘逻辑
    var isDrumMode: Boolean = false
    var isFinish: Boolean = false
    private var saveBitmap: Bitmap? = null

    //切换tab引导
    var switchTabCount = 0
    var currentTabPosition = 0

    private var useTips: Int = 0
    var tipnum: Long = 0

    private var isAdclose: Boolean = false

    private var isStartBrush: Boolean = false

    //是否需要跳转shopfragment
    private var isJump2Shop: Boolean = false

    private val sounds: MutableList<Int> = ArrayList()

    val HANDLER_SHOW_ADD_HINT_AD = 2

    val HANDLER_SHOW_ADD_HINT_AD_ANIM = 3

    val HANDLER_SHOW_ADD_HINT_AD_PROGRESS = 4

    private val HANDLER_SHOW_ADD_HINT_AD_ANIM_REWARD = 5

    val DEBUG_HANDLER_SHOW_AD_TIME = 100

    val HANDLER_GET_GAME_DATA = 0

    val handler: WeakHandler = object : WeakHandler(object : Handler.Callback {

        override fun handleMessage(message: Message): Boolean {

            if (message.what == HANDLER_GET_GAME_DATA) {
                // id must be set before HANDLER_GET_GAME_DATA is sent.
                val path = getGameProgressPath(id!!)
                val file = File(path)

                Log.e("gyp", file.exists().toString())

                run {

                    // Saved progress is read only when the progress file exists and the game is
                    // flagged as having progress. Otherwise the game is fetched by game_id, or
                    // recorded directly when there is no game_id.
                    if (file.exists() && game!!.hasProgress) {
                        //读取进度
                        mPresenter.readLocalProgress(file)

                    } else {
                        if (game == null || game!!.game_id.isNullOrEmpty()) {
                            hideLoading()
                            recordGame()

                        } else {
                            mPresenter.getGame(game!!.game_id!!)

                        }
                    }
                }
                // The loading background is hidden whichever branch ran.
                findViewById<LinearLayout>(R.id.bg).setVisible(false)
            }
            if (message.what == HANDLER_SHOW_ADD_HINT_AD) {
                val colorView = findViewById<ColorViewSurface>(R.id.colorView)
                // The hint ad prompt appears only while the color view's ACTION is 0 and no reward
                // dialog is showing. Without a rewarded video available, it retries instead.
                if (colorView.getACTION() == 0 && !rewardIsShowDialog) {
                    if (AdManager.getInstance().isRewardedVideoAvailable) {
                        playSound(0)
                        findViewById<RelativeLayout>(R.id.ad_hint).setVisible(true)
                        GifLoadOneTimeGif().loadOneTimeGif(BaseApplication.context, R.raw.anim_hint_ad, findViewById<ImageView>(R.id.ad_hint_img), 10, null, object : GifLoadOneTimeGif.GifListener {
                            override fun gifPlayComplete(any: Any) {
                            }
                        })

                        // The old timer is cancelled and purged so only one countdown runs. A
                        // cancelled java.util.Timer rejects new tasks, so a fresh Timer is
                        // created.
                        if (timer != null) {
                            timer!!.cancel()
                        }
                        if (timer != null) {
                            timer!!.purge()
                        }

                        timer = null

                        timer = Timer()

                        // The countdown task first runs after 100 ms and then every 100 ms.
                        timer?.schedule(countDownTimeTask, 100, 100)

                        findViewById<RoundButton>(R.id.ad_hint_progress).setProgress(ad_hint_progress_num)
                    } else {
                        adHintRetry()
                    }
                    // Returning here skips the remaining message checks, which cannot match this
                    // message anyway.
                    return false
                }
            }
            if (message.what == HANDLER_SHOW_ADD_HINT_AD_ANIM) {
                findViewById<RelativeLayout>(R.id.ad_hint).setVisible(false)
                findViewById<RelativeLayout>(R.id.anim_hint_layout).setVisible(true)

                // arg1 carries the reward count shown by the hint animation.
                rewardCount = message.arg1
                log("gyp", "HANDLER_SHOW_ADD_HINT_AD_ANIM : " + rewardCount)

                GifLoadOneTimeGif().loadOneTimeGif(BaseApplication.context, R.raw.anim_get_hint, findViewById<ImageView>(R.id.add_hint_anim), 1).setListener(object : GifLoadOneTimeGif.GifListener {
                    override fun gifPlayComplete(any: Any) {
                        runWithThisObjectValue()
                    }
                })
            } else if (message.what == HANDLER_SHOW_ADD_HINT_AD_PROGRESS) {
                // Each progress message adds 1. On the 101st step the value wraps to 0, the prompt
                // is hidden, taskTwo is cancelled and timer2 restarts.
                ad_hint_progress_num++
                if (ad_hint_progress_num > 100) {
                    ad_hint_progress_num = 0
                    if (taskTwo != null) {
                        taskTwo!!.cancel()
                    }
                    findViewById<RelativeLayout>(R.id.ad_hint).setVisible(false)
                    adHintIsSeeAd = false
                    restartTimer2()
                }
                findViewById<RoundButton>(R.id.ad_hint_progress).setProgress(ad_hint_progress_num)
            } else if (message.what == DEBUG_HANDLER_SHOW_AD_TIME) {
                val textView = findViewById<TextView>(R.id.debug_ad_time)
                textView.text = "time: $adTime"
            }
            return false
        }
    }) {}

    override val content: Any?
        get() = R.layout.activity_color

    /**
     * Runs the base error handling, then the shared error path used by download failures.
     */
    override fun onError(text: String, code: Int) {
        super.onError(text, code)
        onError()


    }

    /**
     * Requires game to be non-null. The stored path is cleared and saved before the error view is
     * shown.
     */
    fun onError() {
        isError = true

        game!!.setPath(null)
        GameDataHelper.instance.saveData(game!!)

        // View changes are posted to the UI thread because this runs from download callbacks.
        runOnUiThread {
            hideLoading()
            findViewById<MultiStateView>(R.id.multiStateView)
                    .setViewState(MultiStateView.VIEW_STATE_ERROR)
        }
    }

    /**
     * Each read cancels the previous task and returns a new one, because a java.util.TimerTask
     * cannot be scheduled again once scheduled or cancelled.
     */
    val hintAdCDTask: TimerTask
        get() {


            if (taskOne != null) {
                taskOne!!.cancel()
            }

            taskOne = object : TimerTask() {
                override fun run() {

                    // A negative counter is clamped to 0 before the increment, so the first tick
                    // after that always reads 1.
                    if (adTime < 0) {
                        adTime = 0
                    }
                    adTime++

                    if (adTime == HINT_AD_CD_FIRST && is_Hint_Ad_First_Not_Run) {
                        is_Hint_Ad_First_Not_Run = false
                        handler.sendEmptyMessage(HANDLER_SHOW_ADD_HINT_AD)
                        adTime = 0
                    } else if (adTime >= HINT_AD_CD) {
                        handler.sendEmptyMessage(HANDLER_SHOW_ADD_HINT_AD)
                        adTime = 0
                    }

                    log("gyp", "time:$adTime")
                }
            }

            return taskOne as TimerTask
        }

    override fun onDownLoadZipDone(path: String, regionFile: ColorCommon.ByNumberRegionFile) {
        runOnUiThread {
            findViewById<MultiStateView>(R.id.multiStateView).setViewState(MultiStateView.VIEW_STATE_CONTENT)
            preLoadData(path, regionFile)

            // The error flag is reset only after the content view is shown and data preloading has
            // started.
            isError = false
        }
    }

    override fun onDownloadZipFail() {
        // card_id must be set. The failure event is sent before the shared error handling.
        Bus.send(GameEventLoadCardFail(card_id!!))
        onError()
    }


}
