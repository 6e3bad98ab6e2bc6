/*
 * Runs the paint-by-number screen for one card. initPresenter finds the card's GameData and either
 * downloads its zip through GamePresenter or parses the stored region file. preLoadData and
 * loadData then feed ColorViewSurface and build one RoundButton tab per color key. Filled region
 * ids collect in filleds and are restored from a local file or the server, and keys, buttons and
 * tabs are trimmed together as colors finish. Hints, brushes and drums are kept in BaseConstant
 * and bought with coins, while two Timers and a WeakHandler pace rewarded-ad hint offers. Pause,
 * back and completion save a GameRecord, a thumbnail and the progress.
 */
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
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Shader
import android.widget.Button
import androidx.drawerlayout.widget.DrawerLayout
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.cardview.widget.CardView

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
import com.galrinor.adlibrary.IBannerCallback
import com.galrinor.api.protocol.color.ColorApi
import com.google.android.material.tabs.TabLayout
import com.alvalin.colormaster.common.saveGameRecord
import com.alvalin.colormaster.injection.component.DaggerGameComponent
import com.alvalin.colormaster.injection.module.GameModule
import com.alvalin.baselibrary.widgets.MaskAnimView
import com.alvalin.baselibrary.ext.getCompleteResourceUrl
import com.alvalin.baselibrary.ext.getCompleteThumbnailImageUrl
import com.alvalin.baselibrary.utils.GlideUtils
import com.alvalin.colormaster.common.gameRecord
import com.alvalin.colormaster.common.getGameRecord
import com.alvalin.colorview.model.RegionInfo
import com.alvalin.provider.event.bi.GameEventStartLoadCard
import kotlinx.android.synthetic.main.activity_color.*
import com.alibaba.android.arouter.launcher.ARouter
import com.galrinor.api.protocol.color.ColorBI
import com.alvalin.baselibrary.widgets.ShowImageDialog
import com.alvalin.provider.event.bi.GameEventShopPop
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange
import kotlinx.android.synthetic.main.activity_color_main.*
import kotlinx.android.synthetic.main.layout_debug.*
import kotlinx.android.synthetic.main.layout_prop.*
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.ext.getGameThumbPath
import com.alvalin.baselibrary.utils.FileUtils
import com.alvalin.colorview.model.Style
import com.alvalin.provider.event.bi.GameEventLoadCardSuccess
import com.galrinor.adlibrary.IRewardedAdCallback
import com.alvalin.baselibrary.ext.colorMasterSavePath
import com.alvalin.baselibrary.ext.saveImage
import com.alvalin.baselibrary.utils.BitmapUtils
import com.alvalin.baselibrary.utils.RuntimeRationale
import com.alvalin.baselibrary.widgets.WatchAdUnlockDialog
import com.alvalin.provider.event.JumpHomeTabEvent
import com.alvalin.provider.event.bi.ADEvent
import com.alvalin.provider.event.bi.CardActionClose
import com.alvalin.provider.event.bi.CardActionDownload
import com.alvalin.provider.event.bi.CardActionPopup
import com.alvalin.provider.event.bi.CardActionShare
import com.alvalin.provider.event.bi.GameEventRemoveWaterMarkTap
import com.alvalin.provider.event.bi.GameEventTapGoToFeed
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.galrinor.adlibrary.IInterstitialCallback
import com.alvalin.baselibrary.widgets.RateDialog
import com.alvalin.baselibrary.widgets.RateNextDialog
import com.alvalin.provider.event.bi.CardActionOpen
import com.alvalin.provider.event.bi.CardActionQuit
import com.alvalin.provider.event.bi.GameEventRateUsPop
import com.galrinor.store.ui.dialog.StoreRewardDialog
import com.galrinor.store.ui.dialog.StoreRewardDoneDialog
import com.alvalin.baselibrary.widgets.SquareLayout

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.io.FileInputStream

/**
 * Reads the intent extras ID, CARD_ID, Category, acquire, place, reward and isWatchAdUnlock. As
 * the GameView of the injected GamePresenter it gets the load, progress and upload callbacks, and
 * those that touch views wrap their work in runOnUiThread.
 */
@Route(path = "/Main/Color")
@Suppress("DEPRECATION")
class ColorActivity : BaseMvpActivity<GamePresenter>(), GameView, View.OnClickListener {
    /**
     * Price labels inside the drumCoin, tipCoin and brushCoin badges, assigned in initProp; as
     * lateinit fields they throw if read before initProp runs.
     */
    lateinit var drum_coin: TextView
    lateinit var tip_coin: TextView
    lateinit var brush_coin: TextView

    /**
     * Counted up once per tick of hintAdCDTask, which timer2 runs every second, so it holds
     * seconds since the last hint-ad offer; it is reset to 0 each time an offer message is sent.
     */
    var adTime: Long = 0
    /**
     * timer drives the 100 ms countdown of a visible hint-ad offer through countDownTimeTask;
     * timer2 drives the one-second cooldown through hintAdCDTask.
     */
    var timer: Timer? = null
    var timer2: Timer? = null
    /**
     * Latest tasks handed out by hintAdCDTask and countDownTimeTask; each getter cancels the
     * previous one before creating another, because a TimerTask can be scheduled only once.
     */
    var taskOne: TimerTask? = null
    var taskTwo: TimerTask? = null
    /**
     * Countdown of the shown hint-ad offer, raised by one per 100 ms tick and drawn on
     * ad_hint_progress out of 100. Example: the offer expires when the count passes 100, so after
     * 101 ticks, about 10.1 s.
     */
    var ad_hint_progress_num: Int = 0
    /**
     * Set when the user taps the offer to watch the ad; onResume reads it to decide whether a
     * pending offer is shown again.
     */
    var adHintIsSeeAd: Boolean = false
    /**
     * whether the store reward dialog flow is showing
     */
    var rewardIsShowDialog: Boolean = false
    /**
     * While true, the first offer is sent when adTime equals HINT_AD_CD_FIRST; it is cleared on
     * that send and later offers use HINT_AD_CD.
     */
    var is_Hint_Ad_First_Not_Run = true
    lateinit var soundPool: SoundPool
    /**
     * Set from colorView.pathSize after parsing; it is the denominator of the Completion text and
     * becomes total_piece in the record.
     */
    var blockCount: Int = 0//所有格子的数量（用于记录进度的）
    var doneBlockCount: Int = 0//已涂色格子的数量（用于记录进度的）
    /**
     * Number of color keys right after parsing, before any are removed; complete_color is this
     * minus the buttons still left.
     */
    var colorCount: Int = 0
    /**
     * Elevation of tab_layout saved when a drum session raises it to 10, and restored when the
     * drum mask hides.
     */
    private var tab_elevation: Float = 0.toFloat()
    /**
     * Set when a hint moves the view to an item, so the next onDone plays the hint-use sound once
     * and clears it.
     */
    private var isHint: Boolean = false

    /**
     * Color keys in tab order. Position i of keys, buttons and the TabLayout must name the same
     * color, so every removal deletes from all three at the same index.
     */
    internal var keys: MutableList<String>? = null
    private var card_id: String? = null
    var id: String? = null
    var game: GameData? = null
    /**
     * Analytics record for this card, loaded in initPresenter; most lifecycle methods dereference
     * it with !!, so it must be set before them.
     */
    private var record: GameRecord? = null
    private var category: String? = null

    /**
     * Set in onPause and written as is_background by the next onResume, which then clears it.
     */
    private var isBackground: Boolean = false
    /**
     * While true, onDone collects finished items into progressItem instead of advancing tabs, so
     * restored progress is applied to the buttons in one pass.
     */
    var isProgress: Boolean = false

    /**
     * isPause, isFinish and isError together mute sounds 0 and 1 in playSound.
     */
    var isPause: Boolean = false
    var pause_time: Long = 0
    /**
     * Hint count carried in arg1 of the last animation message, read by showRewardHintAnim.
     */
    var rewardCount: Int = 0

    var isError: Boolean = false

    /**
     * Similar cards collected by onGetSimilarCards and handed to the finish dialog.
     */
    private val cardList = ArrayList<ColorCommon.ColorCard>()

    private var colouringDoneDialog: ColouringDoneDialog? = null

    /**
     * Compared with adTime, so both hint-ad cooldowns are counted in one-second ticks of timer2.
     */
    val HINT_AD_CD = BaseConstant.AD_CD_COLOR_REWARD_HINT

    val HINT_AD_CD_FIRST = BaseConstant.AD_CD_COLOR_REWARD_HINT_FIRST

    /**
     * Compared with a System.currentTimeMillis difference in showInterstitial, so it is a span in
     * milliseconds.
     */
    val AD_INTERSTITIAL_CD = BaseConstant.AD_CD_INTERSTITIAL_COLOR_IN

    //颜色按钮记录
    val buttons = ArrayList<RoundButton>()

    /**
     * Region ids filled so far, appended by onDone. Its size is complete_piece; onPause saves it
     * locally and uploadData sends it as ByNumberProgress.
     */
    val filleds: MutableList<Int> = ArrayList()

    /**
     * Items reported by onDone while isProgress is true; onReadProgress and onGetGame then add one
     * step per item to the matching color button.
     */
    var progressItem: MutableList<Item> = ArrayList()

    /**
     * Set when the activity is built; loadResourceTime and time_spend are measured from it.
     */
    var startTime = System.currentTimeMillis()

    //转盘逻辑
    var isDrumMode: Boolean = false
    /**
     * Set by the color view's finish callback; it mutes sounds 0 and 1, picks upload status 2 and
     * marks the saved GameData as done.
     */
    var isFinish: Boolean = false
    /**
     * Decoded thumbnail shown in the finish dialog, and reused for download and share while it is
     * not recycled; onDestroy recycles it.
     */
    private var saveBitmap: Bitmap? = null

    //切换tab引导
    var switchTabCount = 0
    /**
     * Position of the selected tab, used to pick keys[position] as the color view's current key.
     */
    var currentTabPosition = 0

    /**
     * Hints spent on this card, written as tips_used by recordGame.
     */
    private var useTips: Int = 0
    /**
     * Hint count; setTipNum copies it into BaseConstant.HINTS and onResume reads it back from
     * there.
     */
    var tipnum: Long = 0

    /**
     * Lets the next playSound call play sounds 0 and 1 even while paused, finished or failed;
     * playSound clears it on every call.
     */
    private var isAdclose: Boolean = false

    var isStartBrush: Boolean = false

    //是否需要跳转shopfragment
    private var isJump2Shop: Boolean = false

    /**
     * Sound ids in load order; the index passed to playSound is a position in this list.
     */
    private val sounds: MutableList<Int> = ArrayList()

    /**
     * Message codes for handler: 2 shows the hint-ad offer, 3 plays the reward animation with the
     * count in arg1, and 4 is one countdown tick.
     */
    val HANDLER_SHOW_ADD_HINT_AD = 2

    val HANDLER_SHOW_ADD_HINT_AD_ANIM = 3

    val HANDLER_SHOW_ADD_HINT_AD_PROGRESS = 4

    private val HANDLER_SHOW_ADD_HINT_AD_ANIM_REWARD = 5

    val DEBUG_HANDLER_SHOW_AD_TIME = 100

    val HANDLER_GET_GAME_DATA = 0

    /**
     * The TimerTasks run on Timer threads and only send messages here, so all view work for the
     * offer and countdown happens in handleMessage.
     */
    val handler: WeakHandler = object : WeakHandler(object : Handler.Callback {

        override fun handleMessage(message: Message): Boolean {

            // Sent 100 ms after the tabs are built. It restores progress from the local file when
            // GameData says there is progress, asks the server when there is a game id, or else
            // records the game and hides loading.
            if (message.what == HANDLER_GET_GAME_DATA) {
                val path = getGameProgressPath(id!!)
                val file = File(path)

                Log.e("gyp", file.exists().toString())

                run {

                    if (file.exists() && game?.hasProgress == true) {
                        //读取进度
                        mPresenter.readLocalProgress(file)

                    } else {
                        // No server game id means there is nothing to restore, so the record is
                        // written with the fresh counters.
                        if (game == null || game!!.game_id.isNullOrEmpty()) {
                            hideLoading()
                            recordGame()

                        } else {
                            mPresenter.getGame(game!!.game_id!!)

                        }
                    }
                }
                // Hides the bg overlay that shows the thumbnail while loading.
                findViewById<LinearLayout>(R.id.bg).setVisible(false)
            }
            // The offer is shown only in normal color mode and while no store reward dialog is
            // open. Otherwise the message is dropped and the next offer waits for another cooldown
            // on timer2.
            if (message.what == HANDLER_SHOW_ADD_HINT_AD) {
                val colorView = findViewById<ColorViewSurface>(R.id.colorView)
                if (colorView.getACTION() == ColorViewSurface.ACTION_NORMAL && !rewardIsShowDialog) {
                    // Without a rewarded video ready, adHintRetry tries the offer again 10 s
                    // later.
                    if (AdManager.getInstance().isRewardedVideoAvailable()) {
                        playSound(0)
                        findViewById<RelativeLayout>(R.id.ad_hint).setVisible(true)
                        GifLoadOneTimeGif().loadOneTimeGif(BaseApplication.context, R.raw.anim_hint_ad, findViewById<ImageView>(R.id.ad_hint_img), 10, null, object : GifLoadOneTimeGif.GifListener {
                            override fun gifPlayComplete(any: Any?) {
                            }
                        })

                        // Any running countdown timer is stopped and discarded, because a
                        // cancelled Timer cannot schedule again.
                        if (timer != null) {
                            timer!!.cancel()
                        }
                        if (timer != null) {
                            timer!!.purge()
                        }

                        timer = null

                        timer = Timer()

                        // Starts after 100 ms and repeats every 100 ms, and each tick of the fresh
                        // task sends HANDLER_SHOW_ADD_HINT_AD_PROGRESS.
                        timer?.schedule(countDownTimeTask, 100, 100)

                        findViewById<RoundButton>(R.id.ad_hint_progress).setProgress(ad_hint_progress_num)
                    } else {
                        adHintRetry()
                    }
                    // Returning here skips the animation and tick branches below.
                    return false
                }
            }
            // Swaps the offer for the reward layout, keeps arg1 as the count, and once the gif has
            // played starts showHintAnim with that count.
            if (message.what == HANDLER_SHOW_ADD_HINT_AD_ANIM) {
                findViewById<RelativeLayout>(R.id.ad_hint).setVisible(false)
                findViewById<RelativeLayout>(R.id.anim_hint_layout).setVisible(true)

                rewardCount = message.arg1
                log("gyp", "HANDLER_SHOW_ADD_HINT_AD_ANIM : " + rewardCount)

                GifLoadOneTimeGif().loadOneTimeGif(BaseApplication.context, R.raw.anim_get_hint, findViewById<ImageView>(R.id.add_hint_anim), 1).setListener(object : GifLoadOneTimeGif.GifListener {
                    override fun gifPlayComplete(any: Any?) {
                        showRewardHintAnim()
                    }
                })
            } else if (message.what == HANDLER_SHOW_ADD_HINT_AD_PROGRESS) {
                // Past 100 the offer expires: the countdown task is cancelled, the offer hidden,
                // the count reset and the cooldown restarted.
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

    /**
     * Runs the base handling, then the local error path that shows the retry view.
     */
    override fun onError(text: String, code: Int) {
        super.onError(text, code)
        onError()


    }

    /**
     * Clears the stored path so that the next initPresenter downloads the zip again, saves
     * GameData, and shows the error view whose reTry button calls initPresenter.
     */
    fun onError() {
        isError = true

        game!!.setPath(null)
        GameDataHelper.instance.saveData(game!!)

        runOnUiThread {
            hideLoading()
            findViewById<MultiStateView>(R.id.multiStateView)
                    .setViewState(MultiStateView.VIEW_STATE_ERROR)
        }
    }

    /**
     * Each read cancels the previous taskOne and builds a new task, so every schedule call must
     * read it again. The task counts adTime once per tick; when it reaches the cooldown it sends
     * an offer message and restarts from 0. Example: with a cooldown of N ticks on timer2, the
     * offer goes out about N seconds after scheduling.
     */
    val hintAdCDTask: TimerTask
        get() {


            if (taskOne != null) {
                taskOne!!.cancel()
            }

            taskOne = object : TimerTask() {
                override fun run() {

                    // A negative count is treated as 0 before counting.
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

            return taskOne!!
        }

    /**
     * Switches to the content view and parses the downloaded files on the UI thread.
     */
    override fun onDownLoadZipDone(path: String, regionFile: ColorCommon.ByNumberRegionFile) {
        runOnUiThread {
            findViewById<MultiStateView>(R.id.multiStateView).setViewState(MultiStateView.VIEW_STATE_CONTENT)
            preLoadData(path, regionFile)

            isError = false
        }
    }

    /**
     * Reports the failed load for this card and shows the error view.
     */
    override fun onDownloadZipFail() {
        Bus.send(GameEventLoadCardFail(card_id!!))
        onError()
    }

    /**
     * Marks isProgress while setProgress replays the filled ids, then adds one step per collected
     * item to its color button. A color that is done loses its tab, key and button at the same
     * index; findNextTab and recordGame follow.
     */
    override fun onReadProgress(filleds: List<Int>) {
        runOnUiThread {
            isProgress = true
            findViewById<ColorViewSurface>(R.id.colorView).setProgress(filleds)
            progressItem.forEach {
                // keys.indexOf gives the button index because keys and buttons share positions.
                val button = buttons[keys!!.indexOf(it.style.cls)]
                button.progress += 1
                if (button.isDone) {
                    findViewById<TabLayout>(R.id.tab)
                        .removeTab(findViewById<TabLayout>(R.id.tab).getTabAt(buttons.indexOf(button))!!)
                    // The key is removed using the button's index before the button itself, since
                    // indexOf returns -1 once the button is gone.
                    keys!!.remove(keys!![buttons.indexOf(button)])
                    buttons.remove(button)
                }
            }
            findNextTab()
            isProgress = false
            recordGame()
            // Set after recordGame, which always resets is_recolor to false.
            record!!.is_recolor = true
            record!!.is_continue = true
            Log.e("ColorActivity", filleds.toString())
        }
        // Called outside the posted block, so loading can hide before the replay runs.
        hideLoading()
    }

    /**
     * Same replay as onReadProgress, but with the filled list of the first server game; with no
     * games it only hides loading.
     */
    override fun onGetGame(game: ColorApi.SGetColorGame) {
        Log.e("ColorActivity", "----------->>>>>>>>${game.colorGamesCount}")
        if (game.colorGamesCount > 0) {
            isProgress = true
            log("ColorActivity", game.colorGamesList[0].bynumberProgress.filledList.toString())
            findViewById<ColorViewSurface>(R.id.colorView).setProgress(game.colorGamesList[0].bynumberProgress.filledList)
            progressItem.forEach {
                val button = buttons[keys!!.indexOf(it.style.cls)]
                button.progress += 1
                if (button.isDone) {
                    findViewById<TabLayout>(R.id.tab)
                        .removeTab(findViewById<TabLayout>(R.id.tab).getTabAt(buttons.indexOf(button))!!)
                    keys!!.remove(keys!![buttons.indexOf(button)])
                    buttons.remove(button)
                }
            }
            findNextTab()
            isProgress = false
            recordGame()
            record!!.is_recolor = true
            record!!.is_continue = true
            Log.e("ColorActivity", game.colorGamesList[0].bynumberProgress.toString())
        }
        hideLoading()
    }

    override fun onGetSimilarCards(similarCards: ColorApi.SGetSimilarCards) {
        if (similarCards.colorCardsList != null && similarCards.colorCardsList.isNotEmpty()) {
            cardList.addAll(similarCards.colorCardsList)
        }
    }

    /**
     * Stores the server game id on the local GameData, and whether any region is filled, so that a
     * later open can restore through getGame.
     */
    override fun onUploadGame(game: ColorApi.SUpdateColorGame?, isError: Boolean) {
        if (isError) return

        Log.e("ColorActivity", game.toString())
        val data = GameDataHelper.getInstance().queryByTemplateId(id!!)
        if (data != null && data.isNotEmpty()) {
            data[0].game_id = game!!.colorGame.colorGameId
            data[0].hasProgress = filleds.size > 0
            GameDataHelper.getInstance().updateData(data[0])
        }
        // Only restarts the shared interstitial clock AD_START when an ad would be allowed; no ad
        // is shown here.
        if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL &&
            AdManager.getInstance().isInterstitialAvailable() &&
            System.currentTimeMillis() - BaseConstant.AD_START > BaseConstant.AD_CD
        ) {
            BaseConstant.AD_START = System.currentTimeMillis()
        }
    }

    /**
     * Writes the thumbnail and GameData on the UI thread after the presenter has saved progress.
     */
    override fun onSaveProgress() {
        runOnUiThread {
            Log.e("dev", "onSaveProgress")
            saveBitmap()
        }
    }

    /**
     * The record is saved after super.finish, so it must already be set by initPresenter.
     */
    override fun finish() {
        super.finish()
        saveGameRecord(record!!)
    }

    /**
     * Dagger injection must come first, since everything later uses mPresenter; the presenter then
     * gets this activity as its view.
     */
    override fun initView() {
        DaggerGameComponent.builder()
            .activityComponent(activityComponent)
            .gameModule(GameModule())
            .build()
            .inject(this)
        mPresenter.mView = this
    }

    /**
     * Loading is asynchronous and each id is kept in load order: 0 clock appear, 1 hint get, 2
     * sfx_guangxiao, 3 complete, 4 hint click, 5 bucket click, 6 bucket use, 7 brush click, 8
     * brush use, 9 tools cancel, 10 hint use, 11 panel open, 12 coins claim.
     */
    fun initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(
                    AudioAttributes.USAGE_GAME
                )
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION) //设置音效的类型
                .build()
            soundPool = SoundPool.Builder()
                .setAudioAttributes(audioAttributes).build()
        } else {
            // Older platforms use the stream constructor with at most 5 streams on the ring
            // stream.
            soundPool = SoundPool(5, AudioManager.STREAM_RING, 0)
        }
        sounds.add(soundPool.load(this, R.raw.sfx_hints_clock_appear, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_hints_get, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_guangxiao, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_complete, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_hint_click, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_bucket_click, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_bucket_use, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_brush_click, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_brush_use, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_tools_cancel, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_hint_use, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_pannel_open, 1))
        sounds.add(soundPool.load(this, R.raw.sfx_coins_claim, 1))
    }

    // The first two sounds are muted while paused, finished or failed, unless an ad was just closed
    fun playSound(index: Int) {
        // Indices 0 and 1 are the clock-appear and hint-get sounds loaded first in initSoundPool;
        // every other index always plays.
        if (isAdclose || !(isPause || isFinish || isError) || index >= 2)
            // Plays 200 ms later through handler at full volume, once, at normal rate.
            handler.postDelayed({
                soundPool.play(sounds[index], 1f, 1f, 1, 0, 1f)
            }, 200)
        isAdclose = false
    }

    /**
     * isLoaded keeps only the first view each callback gets. initData calls addBanner again 30 s
     * later, and that call's callback replaces the banner contents.
     */
    fun addBanner() {
        if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL) {
            AdManager.getInstance().loadBannerView(this, object : IBannerCallback {
                var isLoaded = false
                override fun onLoaded(view: View) {
                    if (!isLoaded) {
                        isLoaded = true
                        findViewById<LinearLayout>(R.id.banner).removeAllViews()
                        findViewById<LinearLayout>(R.id.banner).addView(view)
                    }
                }
            })
        } else {
            findViewById<LinearLayout>(R.id.banner).setVisible(false)

        }
    }

    /**
     * Shows each tool's coin badge with its price, then refreshes the counts. Brush events go to
     * ColorActivityBrushCallback with this activity, and drum events are handled inline.
     */
    fun initProp() {
        findViewById<View>(R.id.tipCoin).setVisible(true)
        tip_coin = findViewById<View>(R.id.tipCoin).findViewById(R.id.coin)
        tip_coin.text = BaseConstant.PROP_HINTS_COIN.toString()
        setTipNum()
        findViewById<View>(R.id.brushCoin).setVisible(true)
        brush_coin = findViewById<View>(R.id.brushCoin).findViewById(R.id.coin)
        brush_coin.text = BaseConstant.PROP_BRUSH_COIN.toString()
        setBrushNum()
        findViewById<View>(R.id.drumCoin).setVisible(true)
        drum_coin = findViewById<View>(R.id.drumCoin).findViewById(R.id.coin)
        drum_coin.text = BaseConstant.PROP_DRUM_COIN.toString()
        setDrum()

        findViewById<TextView>(R.id.coin).text = BaseConstant.COIN.toString()

        findViewById<ColorViewSurface>(R.id.colorView).setOnBrushActionCallBack(  ColorActivityBrushCallback(this))

        findViewById<ColorViewSurface>(R.id.colorView).setOnDrumActionCallBack(object : ColorViewSurface.OnDrumActionCallBack {
            // A drum touch plays the bucket-use sound and recenters the picture.
            override fun onDrumTouchStart() {
                playSound(6)

                findViewById<ColorViewSurface>(R.id.colorView).moveToCenter()
            }

            // When the drum action ends, the masks hide without cancel, which uses up one drum.
            override fun onDrumTouchDone() {
                propMask(2,false)
            }

        })

    }

    /**
     * Order matters: the sound pool is loaded before anything can play, timer2 starts the hint-ad
     * cooldown, listeners are wired, the interstitial is tried after 500 ms, and initProp runs
     * last.
     */
    override fun initData() {
        super.initData()
        initSoundPool()


        if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL){
            addBanner()
            handler.postDelayed({
                addBanner()
            },30000)
        }
        // First tick after 1 s, then one tick per second.
        timer2 = Timer()
        timer2?.schedule(hintAdCDTask,1000,1000)


        // The drawer stays locked closed; the debug layout opens only through the debug click.
        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findViewById<View>(R.id.toShop).setOnClickListener(this)
        findViewById<ImageView>(R.id.brush).setOnClickListener(this)
        findViewById<ImageView>(R.id.drum).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.bg).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.drum_anim_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.brush_anim_layout).setOnClickListener(this)
        findViewById<ImageView>(R.id.mask_top).setOnClickListener(this)
        findViewById<ImageView>(R.id.mask_bottom).setOnClickListener(this)

        // the error state holds the retry button
        findViewById<MultiStateView>(R.id.multiStateView).getView(MultiStateView.VIEW_STATE_ERROR)!!.findViewById<Button>(R.id.reTry).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                initPresenter()
            }

        })

        // The hint count starts from the shared BaseConstant.HINTS.
        tipnum = BaseConstant.HINTS
        // No indicator is drawn, because each tab's RoundButton shows its own selected state.
        findViewById<TabLayout>(R.id.tab).setSelectedTabIndicator(null)
        findViewById<TabLayout>(R.id.tab).setTabMode(TabLayout.MODE_SCROLLABLE)



        // The shader repeats across the width and mirrors down the height.
        val shader = BitmapShader(BitmapFactory.decodeResource(resources, R.drawable.shader), Shader.TileMode.REPEAT, Shader.TileMode.MIRROR)

        findViewById<ColorViewSurface>(R.id.colorView).setShader(shader)

        findViewById<ColorViewSurface>(R.id.colorView).setItemActionListener(object : ColorViewSurface.ItemActionListener {
                // A scale above 1.0 shows the recenter button; 1.0 or below hides it.
                override fun onCheckZoom(b: Float) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            if (b > 1.0f) {
                                findViewById<ImageView>(R.id.scaleToCenter).setVisible(true)
                            } else {
                                findViewById<ImageView>(R.id.scaleToCenter).setVisible(false)
                            }
                        }

                    })
                }

            // Completion path: after 500 ms the view recenters, plays sound 2 and runs the
            // mask_guang animation; after 3000 ms the finish dialog opens with the card's hasWater
            // flag.
            override fun finish() {
                isFinish = true
                handler.postDelayed(object :Runnable{
                    override fun run() {
                        findViewById<ColorViewSurface>(R.id.colorView).moveToCenter()
                        playSound(2)
                        findViewById<MaskAnimView>(R.id.mask_guang)!!.start()
                    }

                },500)

                handler.postDelayed(  {
                    showFinishDialog(game!!.hasWater)
                }
                    ,3000)

            }


            // Every region id of the finished item goes into filleds. Outside a progress replay
            // the item advances its tab at once; during one it waits in progressItem.
            override fun onDone(item: Item?) {
                    if (isHint){
                        playSound(10)
                        isHint = false
                    }
                    item!!.regionInfo.forEach{
                        filleds.add(it.region_id)
                    }

                    if (!isProgress){
                        updateTab(item)
                    }else{
                        progressItem.add(item)
                    }


                }

                override fun onItemClick(item: Item?) {}

        })

        // Selecting a tab points the color view at keys[position], marks the button selected and
        // counts a color switch.
        findViewById<TabLayout>(R.id.tab)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                currentTabPosition = tab!!.position
                if (keys != null) {
                    findViewById<ColorViewSurface>(R.id.colorView)!!.setCurrentKey(keys!!.get(currentTabPosition))
                }
                buttons[tab.position].setSelect(true)
                Log.e("gyp","tab position: "+currentTabPosition)
                switchTabCount++
            }

            // The index is checked because the tab being unselected may belong to a button already
            // removed.
            override fun onTabUnselected(tab: TabLayout.Tab?) {

                if (buttons.size > tab!!.position && tab.position >= 0) {
                    buttons[tab.position].setSelect(false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                log("gyp","------->onTabReselected<---------")
                currentTabPosition = tab!!.position
                if (keys != null) {
                    findViewById<ColorViewSurface>(R.id.colorView)!!.setCurrentKey(keys!!.get(currentTabPosition))
                }
            }
        })

        initAdHint()

        handler.postDelayed({
            showInterstitial()
        }, 500)


        initProp()
    }

    /**
     * Skipped when the card was opened with a reward extra above 0, so the reward animation is not
     * covered.
     */
    fun showInterstitial() {

        if (intent.getIntExtra("reward",0) >0) return
        var isWatchAdUnlock = intent.getBooleanExtra("isWatchAdUnlock",false)
        log("gyp",""+!BaseConstant.AD_NOT_SHOW_INTERSTITIAL+"   "+!isWatchAdUnlock+"  "+(System.currentTimeMillis() - BaseConstant.AD_INTERSTITIAL_START >= AD_INTERSTITIAL_CD))
                // Besides the disable flag and the unlock extra, the ad is held back until
                // AD_INTERSTITIAL_CD (AD_CD_INTERSTITIAL_COLOR_IN) has passed since
                // AD_INTERSTITIAL_START.
                if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL &&!isWatchAdUnlock&& System.currentTimeMillis() - BaseConstant.AD_INTERSTITIAL_START >= AD_INTERSTITIAL_CD) {

                    // The clock is stamped after showing, which starts the next cooldown.
                    AdManager.getInstance().showInterstitial()
                    BaseConstant.AD_INTERSTITIAL_START = System.currentTimeMillis()
                }


    }

    /**
     * Tapping the offer plays a type 2 rewarded ad, stops the countdown, hides the offer, resets
     * its count, marks the ad as seen and restarts the cooldown. The total of 100 matches the tick
     * limit.
     */
    fun initAdHint() {

        findViewById<RelativeLayout>(R.id.ad_hint).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

                showAd(2)


                taskTwo?.cancel()

                if (timer != null) {

                    timer!!.cancel()
                    timer!!.purge()
                }
                timer = null

               findViewById<RelativeLayout>(R.id.ad_hint).setVisible(false)

               ad_hint_progress_num = 0

                adHintIsSeeAd = true

            restartTimer2()

            }

        })

        findViewById<RoundButton>(R.id.ad_hint_progress).setTotalProgress(100)


    }

    override fun getContent(): Any? {
        return R.layout.activity_color
    }

    /**
     * Uses synthetic view properties. a1 pops the +count label, then a2 moves anim_hint_layout
     * onto the tip button while shrinking it, then a3 and a4 pulse tip and tipNum together.
     */
    fun showHintAnim(count: Int) {
        log("gyp", "showHintAnim : $count")
        setVisible(add_hint_num, true)
        add_hint_num.text = "+$count"
        val tipLocation = IntArray(2)
        tip.getLocationOnScreen(tipLocation)
        val layout = IntArray(2)
        anim_hint_layout.getLocationOnScreen(layout)
        // The offsets run between screen-space centres, e.g. layout x 100 with add_hint_anim width
        // 40 gives startX = 120, and tip x 500 with width 60 gives endX = 530, so TranslationX
        // ends at 410.
        val startX = layout[0] + add_hint_anim.width / 2
        val startY = layout[1] + add_hint_anim.height / 2
        val endX = tipLocation[0] + tip.width / 2
        val endY = tipLocation[1] + tip.height / 2

        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 2f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 2f, 1f)
        val a1 = ObjectAnimator.ofPropertyValuesHolder(add_hint_num, scaleX, scaleY)
        a1.duration = 500


        val position1 = PropertyValuesHolder.ofFloat("TranslationX", 0f, (endX - startX).toFloat())
        val position2 = PropertyValuesHolder.ofFloat("TranslationY", 0f, (endY - startY).toFloat())
        val hide1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
        val hide2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        val a2 = ObjectAnimator.ofPropertyValuesHolder(anim_hint_layout, position1, position2, hide1, hide2)
        a2.duration = 500

        val big1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f)
        val big2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f)
        val a3 = ObjectAnimator.ofPropertyValuesHolder(tip, big1, big2)
        a3.duration = 500

        val a4 = ObjectAnimator.ofPropertyValuesHolder(tipNum, big1, big2)
        a4.duration = 500

        val animatorSet = AnimatorSet()
        animatorSet.play(a2).after(a1)
        animatorSet.play(a3).after(a2)
        animatorSet.play(a4).with(a3)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator?) {
                // The hint count is raised only when the set ends, and is then mirrored to
                // BaseConstant and the label.
                tipnum += count
                setTipNum()
                setVisible(anim_hint_layout, false)
                setVisible(add_hint_num, false)
                // Puts the layout back at the coordinates read before the animation and undoes the
                // shrink, so the next reward starts from the same place.
                anim_hint_layout.x = layout[0].toFloat()
                anim_hint_layout.y = layout[1].toFloat()
                anim_hint_layout.scaleX = 1f
                anim_hint_layout.scaleY = 1f
            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }

            override fun onAnimationStart(animator: Animator?) {

            }
        })
        animatorSet.start()

    }


    /**
     * Also called by the error view's reTry button, so each call adds to enter_times and runs
     * loading again.
     */
    override fun initPresenter() {
        super.initPresenter()
        showLoading()
        id = intent.getStringExtra("ID")
        card_id = intent.getStringExtra("CARD_ID")
        category = intent.getStringExtra("Category")
        debug_card_id.text = id
        Log.e("bi", "category: $category")
        // A missing or empty acquire extra is recorded as free.
        var acquire = intent.getStringExtra("acquire")
        if (acquire.isNullOrEmpty()){
            acquire = "free"
        }
        gameRecord(card_id!!, category!!, acquire)
        Bus.send(GameEventStartLoadCard(card_id!!))

        record = getGameRecord(card_id!!)
        record!!.enter_times = record!!.enter_times + 1
        // The place extra maps 0 to 5 onto a source name; any other value, or no extra, gives
        // feed.
        record!!.place = when (intent.getIntExtra("place", 0)) {
            0 -> "feed"
            1 -> "category"
            2 -> "my"
            3 -> "banner"
            4 -> "bonus"
            5 -> "see_all"
            else -> "feed"
        }

        GlideUtils.loadUrlCenterCropImage(BaseApplication.context, getCompleteThumbnailImageUrl(id!!), bg_img)

        // A cached GameData with a path reuses the downloaded files and its region protobuf. With
        // no path, or no row, the zip is downloaded; a new row is saved first so that lookups by
        // template id find it.
        val query = GameDataHelper.getInstance().queryByTemplateId(id!!)
        if (query != null && query.size > 0) {
            game = query[0]
            val path = game!!.path
            if (path.isNullOrEmpty()) {
                mPresenter.downLoadZip(getCompleteResourceUrl(id!!), id!!, card_id!!)
            } else {
                val regionFile = ColorCommon.ByNumberRegionFile.parseFrom(FileInputStream(game!!.region))
                preLoadData(game!!.path, regionFile)
            }
            Log.e("gyp", "---------${query[0].path}-------${query[0].template_id}")
        } else {
            game = GameData()
            game!!.template_id = id
            game!!.card_id = card_id
            GameDataHelper.getInstance().saveData(game!!)
            mPresenter.downLoadZip(getCompleteResourceUrl(id!!), id!!, card_id!!)
        }
        back.setOnClickListener(this)
        tip.setOnClickListener(this)
        scaleToCenter.setOnClickListener(this)
        mPresenter.getSimilarCards(id!!)
    }

    /**
     * Builds one RegionInfo per region, keyed by the region id as text, and calls init after all
     * fields are set. Regions with colorIndex -1 are skipped. Example: colorIndex 2 takes its
     * color from colorsList[2].
     */
    private fun preLoadData(path: String, regionFile: ColorCommon.ByNumberRegionFile) {
        val regions = mutableMapOf<String, RegionInfo>()
        regionFile.regionInfosList.forEach {
            if (it.colorIndex == -1) {
                return@forEach
            }
            val info = RegionInfo()
            info.center_r = it.centerR
            info.center_x = it.centerX
            info.center_y = it.centerY
            info.color_index = it.colorIndex
            info.color_variance = it.colorVariance
            info.height = it.height
            info.left = it.left
            info.top = it.top
            info.width = it.width
            info.region_id = it.regionId
            info.color = regionFile.colorsList[it.colorIndex]
            regions[info.region_id.toString()] = info
            info.init()
        }
        // Regions must be set on the view before loadData starts parsing the source.
        colorView.setRegionInfos(regions)
        Log.e("ColorActivity", "Region: $regions")
        val colors = regionFile.colorsList
        loadData(path, colors)
    }

    /**
     * Adds one step to the item's color button. When the button is done, removal waits for its own
     * done callback, then drops the tab, key and button at one index and selects the next open
     * color.
     */
    fun updateTab(item: Item) {
        runOnUiThread {
            try {
                val findIndex = keys!!.indexOf(item.style.cls)
                if (findIndex >= 0) {
                    // A key with no button yet stops the update quietly.
                    if (buttons.size <= findIndex) return@runOnUiThread
                    val button = buttons[findIndex]
                    button.progress = button.progress + 1
                    if (button.isDone) {
                        button.setCallback(object : RoundButton.OnDoneCallback {
                            override fun onDone() {
                                // Posted through a new WeakHandler, so the removal runs after the
                                // button's done callback returns.
                                WeakHandler().post {
                                    try {
                                        if (tab == null) {
                                            return@post
                                        }
                                        tab.removeTab(tab.getTabAt(buttons.indexOf(button))!!)
                                        keys!!.remove(keys!![buttons.indexOf(button)])
                                        buttons.remove(button)
                                        findNextTab()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        })
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateBI(recordColor: Int, recordPaint: Int, paint_by_num: Int) {
    }

    /**
     * Selects the first button not yet done, points the color view at its key, marks it selected,
     * then records the game. With no buttons left it returns before recording.
     */
    fun findNextTab() {
        if (buttons.isEmpty()) {
            return
        }
        for (button in buttons) {
            if (button.isDone) {
                continue
            }
            tab.selectTab(tab.getTabAt(buttons.indexOf(button)))
            colorView!!.setCurrentKey(keys!![buttons.indexOf(button)])
            button.setSelect(true)
            break
        }
        recordGame()
    }


    /**
     * Sets each button's total to the count mapped to its key; buttons whose key is missing from
     * countMapping keep their totals.
     */
    fun updateTabRegion(countMapping: MutableMap<String, Int>, colorRegion: MutableMap<Int, Int>) {
        for (k in countMapping.keys) {
            for (i in keys!!.indices) {
                if (keys!!.toList()[i] == k) {
                    buttons[i].setTotalProgress(countMapping[k]!!)
                }
            }
        }

        runOnUiThread {
            buttons.forEach {
                it.setSelect(true)
                if (buttons.indexOf(it) != 0) {
                    it.setSelect(true)
                    return@runOnUiThread
                }
            }
        }

    }

    /**
     * Writes tipnum to BaseConstant.HINTS at once, then on the UI thread shows the coin price and
     * a + label when no hints are left, or the count otherwise.
     */
    fun setTipNum() {
        BaseConstant.HINTS = tipnum
        runOnUiThread {
            if (tipnum <= 0) {
                setVisible(tipCoin, true)
                setVisible(tipNum, false)
            } else {
                setVisible(tipCoin, false)
                setVisible(tipNum, true)
                tipNum.text = tipnum.toString()
            }
            tipNum.text = if (tipnum <= 0) {
                setVisible(tipCoin, true)
                "+"
            } else {
                setVisible(tipCoin, false)
                tipnum.toString()
            }
        }
    }

    /**
     * 设置刷子的数量
     */
    fun setBrushNum() {
        // brush_holder_num changes only while there is at least one brush; at zero it keeps its
        // last value.
        runOnUiThread {
            if (BaseConstant.BRUSH <= 0) {
                brushCoin.setVisible(true)
                brushNum.setVisible(false)
            } else {
                brushCoin.setVisible(false)
                brushNum.setVisible(true)
                brushNum.text = BaseConstant.BRUSH.toString()
                brush_holder_num.text = BaseConstant.BRUSH.toString()

            }
        }
    }

    /**
     * 设置锤子数量
     */
    fun setDrum() {
        // Same pattern as setBrushNum, for drums and drum_holder_num.
        runOnUiThread {
            if (BaseConstant.DRUM <= 0) {
                drumCoin.setVisible(true)
                drumNum.setVisible(false)
            } else {
                drumCoin.setVisible(false)
                drumNum.setVisible(true)
                drumNum.text = BaseConstant.DRUM.toString()
                drum_holder_num.text = BaseConstant.DRUM.toString()
            }
        }
    }

    /**
     * 设置金币数量
     */
    fun setCoin() {
        runOnUiThread {
            coin.text = BaseConstant.COIN.toString()
        }
    }

    /**
     * 跳转到商店
     */
    fun jumpToShop(isProp: Boolean) {
        isJump2Shop = true

        if (isProp) {
            Bus.send(GameEventShopPop("no_coin"))
        } else {
            Bus.send(GameEventShopPop("coin_bar"))
        }
        ARouter.getInstance().build("/Store/Main").navigation()
    }

    fun isHint(): Boolean {
        return isHint
    }

    fun setHint(isHint: Boolean) {
        this.isHint = isHint
    }

    fun getUseTips(): Int {
        return useTips
    }

    fun setUseTips(useTips: Int) {
        this.useTips = useTips
    }

    /**
     * Handles every registered click; an id with no case does nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.back -> {
                onBackPressed()
            }
            R.id.map -> {
                colorView.isMapEnable = !colorView.isMapEnable
            }
            R.id.magnifier -> {
                colorView.isMagnifierEnable = !colorView.isMagnifierEnable
            }
            R.id.num_debug -> {
                colorView.isShowNumDebug = !colorView.isShowNumDebug
            }
            R.id.debug_anim -> {
                sendAnimHandler(2)
            }
            R.id.debug_anim_enter -> {
                handler.sendEmptyMessage(HANDLER_SHOW_ADD_HINT_AD)
            }
            R.id.getSvgBitmap -> {
                val dialog = ShowImageDialog()
                dialog.setBitmap(colorView.svgBitmapSync)
                dialog.show(supportFragmentManager, "img")
            }
            R.id.btnMoveToCenter, R.id.scaleToCenter -> {
                colorView.moveToCenter()
            }
            R.id.tip -> {
                playSound(4)
                // With no hints a tap buys one if coins suffice, else opens the shop. Example: 120
                // coins and a price of 100 leave 20 coins and one hint.
                if (tipnum <= 0) {
                    if (BaseConstant.COIN >= BaseConstant.PROP_HINTS_COIN) {
                        BaseConstant.COIN -= BaseConstant.PROP_HINTS_COIN
                        tipnum += 1
                        BaseConstant.HINTS = tipnum
                        setCoin()
                        setTipNum()
                        biBuyHint()
                    } else {
                        jumpToShop(true)
                    }
                } else {
                    // With hints, the first unfinished item of the current key is targeted and one
                    // hint is spent; the event reports the count before spending. If every item of
                    // the key is done, no hint is spent.
                    val items = colorView.itemsInKey[colorView.currentKey]
                    if (items != null) {
                        for (item in items) {
                            if (!item.isDone()) {
                                isHint = true
                                colorView.moveTo(item)
                                tipnum--
                                BaseConstant.HINTS = tipnum
                                setTipNum()
                                useTips += 1
                                var change = ItemChange(
                                    ColorBI.BiEventColorMaster.Item.ITEM_HINT,
                                    -1,
                                    tipnum + 1,
                                    ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_FIND_PIECE,
                                    card_id!!
                                )
                                Bus.send(ItemChangeEvent(change))
                                break
                            }
                        }
                    }

                }

            }
            R.id.brush -> {


                // With no brushes a tap buys one or opens the shop. Otherwise brush mode starts:
                // recenter, ACTION_BRUSH and masks in. The brush is deducted only when propMask
                // hides without cancel.
                if (BaseConstant.BRUSH <= 0) {
                    if (BaseConstant.COIN >= BaseConstant.PROP_BRUSH_COIN) {
                        BaseConstant.COIN = BaseConstant.COIN - BaseConstant.PROP_BRUSH_COIN
                        BaseConstant.BRUSH = BaseConstant.BRUSH + 1
                        setCoin()
                        setBrushNum()
                        biBuyBrush()
                    } else {
                        jumpToShop(true)
                    }
                } else {
                    playSound(7)
                    showTopTip(R.string.r_color_tip_brush)
                    colorView.moveToCenter()
                    colorView.setACTION(ColorViewSurface.ACTION_BRUSH)
                    propMask(1, true)
                }
            }
            R.id.drum -> {
                // Same flow as the brush, with ACTION_DRUM; the drum is deducted only when its
                // mask hides without cancel.
                if (BaseConstant.DRUM <= 0) {
                    if (BaseConstant.COIN >= BaseConstant.PROP_DRUM_COIN) {
                        BaseConstant.COIN = BaseConstant.COIN - BaseConstant.PROP_DRUM_COIN
                        BaseConstant.DRUM = BaseConstant.DRUM + 1
                        setCoin()
                        setDrum()
                        biBuyDrum()
                    } else {
                        jumpToShop(true)
                    }
                } else {
                    playSound(5)
                    isDrumMode = true
                    showTopTip(R.string.r_color_tip_drum)
                    colorView.setACTION(ColorViewSurface.ACTION_DRUM)
                    propMask(2, true)
                }

            }
            R.id.toShop -> {
                jumpToShop(false)
            }
            // Tapping either tool overlay returns to normal mode and hides the masks as a cancel,
            // so no tool is used up.
            R.id.drum_anim_layout -> {
                colorView.setACTION(ColorViewSurface.ACTION_NORMAL)
                playSound(9)
                propMask(2, false, true)
            }
            R.id.brush_anim_layout -> {
                colorView.setACTION(ColorViewSurface.ACTION_NORMAL)
                playSound(9)
                propMask(1, false, true)
            }
            // This case and the rest up to upload are debug-drawer controls that toggle view flags
            // or add resources.
            R.id.closeDebug -> {
                debug.setVisible(false)

            }
            R.id.debug_no_ad -> {
                BaseConstant.AD_NOT_SHOW_INTERSTITIAL = true
            }
            R.id.debug_mode -> {
                colorView.isBitmapMode = !colorView.isBitmapMode
                debug_mode.text = "位图模式：" + (if (colorView.isBitmapMode) "开" else "关")
            }
            R.id.debug_add_coin -> {
                BaseConstant.COIN = BaseConstant.COIN + 100
                setCoin()
            }
            R.id.debug_add_brush -> {
                BaseConstant.BRUSH = BaseConstant.BRUSH + 10
                setBrushNum()
            }
            R.id.debug_auxiliary_bomb -> {
                colorView.isOpenBombDebug = !colorView.isOpenBombDebug
                debug_auxiliary_bomb.text = "炸弹辅助线：" + (if (colorView.isOpenBombDebug) "开" else "关")
            }
            R.id.debug_auxiliary_brush -> {
                colorView.isOpenBrushDebug = !colorView.isOpenBrushDebug
                debug_auxiliary_brush.text = "刷子辅助线：" + (if (colorView.isOpenBrushDebug) "开" else "关")
            }
            R.id.debug_add_bomb -> {
                colorView.moveToCenter()
                colorView.setACTION(ColorViewSurface.ACTION_BOMB)
            }
            R.id.debug_tip -> {
                for (item in colorView.itemsInKey[colorView.currentKey]!!) {
                    if (!item.isDone()) {
                        colorView.moveTo(item)
                        break
                    }
                }
            }
            R.id.debug_tip_add -> {
                tipnum += 10
                setTipNum()
            }
            R.id.FPS -> {
                showInterstitial()
            }
            R.id.debug -> {
                drawerLayout.openDrawer(debug_layout)
            }
            // Disabled at once so the test runs only once; each callback adds one to
            // doneBlockCount and updates the Completion text.
            R.id.alldone -> {
                alldone.isEnabled = false
                colorView.testAllDone(object :
                    ColorViewSurface.Test {
                    override fun onDo() {
                        runOnUiThread {
                            doneBlockCount++;
                            progress.text =
                                "Completion ： ${doneBlockCount}/${blockCount}"
                        }

                    }

                })
            }
            // Same save and exit path as the back button.
            R.id.upload -> {
                uploadData()
            }
            else -> {

            }
        }
    }

    /**
     * Watercolor cards first get texture_path as the background. parseEnd builds the tabs on the
     * UI thread. Separately, 100 ms later a reward extra above 0 is reported and its animation is
     * queued 1.5 s after that.
     */
    fun loadData(path: String, colors: MutableList<Int>) {
        Log.e("ColorActivity", "$path \n " + "colors: " + colors.size + " \n " + colors)
        if(game != null && game!!.isWaterColor != null && game!!.isWaterColor!!){
            findViewById<ColorViewSurface>(R.id.colorView).isWatercolor = true
            findViewById<ColorViewSurface>(R.id.colorView).setBackground(
                BitmapFactory.decodeFile(game!!.texture_path))
        }

        findViewById<ColorViewSurface>(R.id.colorView).setSource(path, colors, object : ColorViewSurface.OnParseCallBack{
            override fun parseEnd(b: ColorViewSurface?) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        val buttonsToRemove: MutableList<RoundButton> = mutableListOf()
                        // The first key becomes current before any tab is selected.
                        keys = b!!.keys
                        if(keys!!.isNotEmpty()){
                            b!!.currentKey = keys!![0]
                        }
                        blockCount = findViewById<ColorViewSurface>(R.id.colorView).pathSize
                        colorCount = keys!!.size
                        Log.e("ColorActivity", "keys:" + keys)
                        findViewById<TextView>(R.id.progress).text = "Completion ： ${doneBlockCount}/${blockCount}"
                        // Every key first gets a tab so indices stay aligned. Keys with no items
                        // get a placeholder button, blank text at progress 1 of 1, queued for
                        // removal.
                        for (c in keys!!) {
                            val infos: List<Item> = b.itemsInKey[c]!!
                            Log.e("ColorActivity", "items size :" + infos.size +"  " +  c)
                            if(infos.size > 0){
                                val totalProgress = infos.size
                                val tabView = layoutInflater.inflate(R.layout.color_tab_round_button_item, null)
                                val roundButton = tabView.findViewById<RoundButton>(R.id.button)
                                roundButton.progress = 0
                                roundButton.setTotalProgress(totalProgress)
                                val style: Style = infos[0].style
                                val color = style.color
                                Log.e("gyp","color " + color)
                                roundButton.setCircleColor(color)
                                val info: RegionInfo = infos[0].regionInfo[0]
                                // The label is the zero-based color_index plus one, so index 0
                                // shows 1.
                                roundButton.text = (info.color_index + 1).toString()
                                buttons.add(roundButton)
                                findViewById<TabLayout>(R.id.tab).addTab(
                                        findViewById<TabLayout>(R.id.tab).newTab().setCustomView(tabView))
                            }else {
                                val tabView = layoutInflater.inflate(R.layout.color_tab_round_button_item, null)
                                val roundButton = tabView.findViewById<RoundButton>(R.id.button)
                                roundButton.setTotalProgress(1)
                                roundButton.progress = 1
                                roundButton.text = ""
                                buttons.add(roundButton)
                                findViewById<TabLayout>(R.id.tab).addTab(
                                        findViewById<TabLayout>(R.id.tab).newTab().setCustomView(tabView))
                                buttonsToRemove.add(roundButton)
                            }
                        }
                        // drop the tabs, keys and buttons of colors without items
                        for (b in buttonsToRemove){
                            if(b.text == ""){
                                findViewById<TabLayout>(R.id.tab).removeTab(findViewById<TabLayout>(R.id.tab).getTabAt(buttons.indexOf(b))!!)
                                keys!!.removeAt(buttons.indexOf(b))
                                buttons.remove(b)
                            }
                        }
                        Log.e("ColorActivity", "buttons:" + buttons.size)
                        // Progress is restored only after the tabs exist, since the replay
                        // advances buttons by key.
                        handler.sendEmptyMessageDelayed(HANDLER_GET_GAME_DATA, 100)

                        Bus.send(GameEventLoadCardSuccess(card_id!!))
                        // Load time in milliseconds since startTime.
                        record!!.loadResourceTime = (System.currentTimeMillis() - startTime).toFloat()
                        b.moveToCenter()
                    }
                })

                handler.postDelayed(object : Runnable {
                    override fun run() {
                        val reward = intent.getIntExtra("reward", 0)
                        if (reward > 0) {
                            Bus.send(ItemChangeEvent(ItemChange(ColorBI.BiEventColorMaster.Item.ITEM_HINT, reward.toLong(), tipnum, ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_ADS, card_id!!)))
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    sendAnimHandler(3)
                                }
                            }, 1500)
                        }
                    }
                }, 100)

            }

            // A failed parse still reports any reward extra and plays its animation, 500 ms later
            // instead of 1.5 s.
            override fun onError(e: Exception?) {
                this@ColorActivity.onError()
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        val reward = intent.getIntExtra("reward", 0)
                        if (reward > 0) {
                            Bus.send(ItemChangeEvent(ItemChange(ColorBI.BiEventColorMaster.Item.ITEM_HINT, reward.toLong(), tipnum, ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_ADS, card_id!!)))
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    sendAnimHandler(3)
                                }
                            }, 500)
                        }
                    }
                }, 100)
            }
        })
    }


    fun showRewardHintAnim() {
        showHintAnim(rewardCount)
    }

    /**
     * Resends the offer message after 10 s; the offer shows only if a video is ready by then.
     */
    fun adHintRetry() {
        handler.sendEmptyMessageDelayed(HANDLER_SHOW_ADD_HINT_AD, 10 * 1000)
    }

    /**
     * Same cancel-then-create pattern as hintAdCDTask; each read gives the task for a single
     * schedule call.
     */
    val countDownTimeTask: TimerTask
        get() {
            if (taskTwo != null) {
                taskTwo?.cancel()
                taskTwo = null
            }
            taskTwo = object: TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(HANDLER_SHOW_ADD_HINT_AD_PROGRESS)
                }
            }
            return taskTwo!!
        }

    /**
     * Copies the counters into record and saves it. complete_color counts colors whose buttons
     * were removed; example: 12 colors with 9 buttons left give 3. is_recolor is reset every time,
     * so callers that need it true set it afterwards.
     */
    fun recordGame(){
        record!!.card_id = card_id!!
        record!!.total_piece = blockCount
        record!!.complete_piece = filleds.size
        record!!.total_color = colorCount
        record!!.complete_color = colorCount - buttons.size
        record!!.tap_times = findViewById<ColorViewSurface>(R.id.colorView).clickCount
        record!!.switch_color_times = switchTabCount
        record!!.time_spend = System.currentTimeMillis() - startTime
        record!!.tips_used = useTips
        record!!.is_recolor = false
        saveGameRecord(record!!)
        Log.e("bi","--- ${record!!.complete_color}   ${record!!.complete_piece}  ${record!!.card_color_times}")
    }

    /**
     * Records first, renders the clear bitmap, scales it to 1024 by 1024, recycles the source and
     * writes a new timestamped thumbnail. The old file is deleted only once the new one exists.
     * Returns the new path, or null if a step throws.
     */
    fun saveBitmap():String?{
        recordGame()
        try {
            val source = findViewById<ColorViewSurface>(R.id.colorView).getClearSvgBitmapSync(isFinish)

            val bitmap = if(isFinish){
                Bitmap.createScaledBitmap(source, 1024, 1024, true)
            }else {
                Bitmap.createScaledBitmap(source, 1024, 1024, true)
            }
            source.recycle()
            val filePath = getGameThumbPath(id!!, System.currentTimeMillis().toString())
            FileUtils.saveBitmap(bitmap, filePath)
            if(game == null){
                game = GameDataHelper.getInstance().queryByTemplateId(id!!)!![0]
            }
            if(game!!.thumb_path != null){
                val path = game!!.thumb_path
                val file = File(path)
                if (file.exists()) {
                    if( File(filePath).exists()){
                        file.delete()
                    }
                }
            }
            game!!.thumb_path = filePath
            game!!.done = isFinish
            GameDataHelper.getInstance().updateData(game!!)
            return filePath
        }catch (e:Exception){
            e.printStackTrace()
        }

        return null
    }

    /**
     * Exit path. The thumbnail is saved; with filled regions the progress is uploaded with status
     * 2 when finished and 1 otherwise, and hasProgress is set. An interstitial is shown once AD_CD
     * has passed and the activity finishes when it closes or fails; otherwise it finishes at once.
     */
    fun uploadData(){
        saveBitmap()
        if(filleds.size > 0){
            Log.e("ColorActivity", filleds.toString())
            val progress = ColorCommon.ByNumberProgress.newBuilder().addAllFilled(filleds).build()
            mPresenter.uploadGame(card_id!!, progress, if(isFinish )2 else 1)
            val data = GameDataHelper.getInstance().queryByTemplateId(id!!)
            if(data != null && data.isNotEmpty()){
                data[0].hasProgress = true
               GameDataHelper.getInstance().updateData(data[0])
            }
            if(!BaseConstant.AD_NOT_SHOW_INTERSTITIAL && AdManager.getInstance().isInterstitialAvailable() && System.currentTimeMillis() - BaseConstant.AD_START > BaseConstant.AD_CD){
                BaseConstant.AD_START = System.currentTimeMillis()
                showInterstitialAd()
            }else {
                AppManager.getInstance().finishActivity(this)
            }
        }else {
            AppManager.getInstance().finishActivity(this)
        }
    }

    /**
     * 显示结束对话框
     */
    fun showFinishDialog(removeWaterMark:Boolean) {
        stopTimer()
        handler.postDelayed({ playSound(3) }, 300)
        val options = BitmapFactory.Options()
        options.inScaled = false
        record!!.status="complete"
        saveGameRecord(record!!)
        Bus.send(CardActionPopup(card_id!!))

        saveBitmap = BitmapFactory.decodeFile(saveBitmap(), options)
        record!!.remove_water_mark=!removeWaterMark
        saveGameRecord(record!!)

        colouringDoneDialog = ColouringDoneDialog()
                .setBitmap(saveBitmap!!)
                .hasWaterMark(removeWaterMark)
                .setCardList(cardList)
                .setOnClickListener(object : ColouringDoneDialog.OnClickListener {
                    // Remembers a grant seen through this listener, so a later denial still
                    // downloads.
                    var permission=false
                    override fun onJump(dialog: ColouringDoneDialog) {
                        uploadData()
                    }

                    override fun onGo(dialog: ColouringDoneDialog) {
                        dialog.dismiss()
                        Bus.send(JumpHomeTabEvent(JumpHomeTabEvent.FEED))
                        Bus.send(GameEventTapGoToFeed())
                        uploadData()
                    }

                    // After the dialog closes, the rate flow shows on the 1st, 3rd and 10th
                    // finished card unless turned off; otherwise the normal exit runs.
                    override fun onClose(dialog: ColouringDoneDialog): Boolean {
                        Bus.send(CardActionClose(card_id!!))
                        //关闭对话框后评价app
                        BaseConstant.COLOR_FINISH_TIMES++
                        if (!BaseConstant.COLOR_RATE_NEVER_SHOW &&
                                (BaseConstant.COLOR_FINISH_TIMES == 1 || BaseConstant.COLOR_FINISH_TIMES == 3 || BaseConstant.COLOR_FINISH_TIMES == 10)) {
                            dialog.dismiss()
                            rate()
                        } else {
                            uploadData()
                        }
                        return true
                    }

                    // Asks for storage; a grant downloads, and a denial downloads only if an
                    // earlier grant was seen, else shows a Failure toast.
                    override fun onDownload(dialog: ColouringDoneDialog) {
                        AndPermission.with(this@ColorActivity)
                                .runtime()
                                .permission(Permission.Group.STORAGE)
                                .rationale(RuntimeRationale())
                                .onGranted(Action<MutableList<String>> {
                                    download()
                                    permission=true
                                })
                                .onDenied(Action<MutableList<String>> {
                                    if(permission){
                                        download()
                                    }else{
                                        Toast.makeText(this@ColorActivity, "Failure", Toast.LENGTH_SHORT).show()
                                    }
                                }).start()
                    }

                    // Opens the ad-unlock dialog over the thumbnail: watching plays a type 1 ad,
                    // and closing reopens the finish dialog.
                    override fun onWaterMark(dialog: ColouringDoneDialog) {
                        if (saveBitmap == null || saveBitmap!!.isRecycled) {
                            saveBitmap = BitmapFactory.decodeFile(saveBitmap())
                        }
                        WatchAdUnlockDialog()
                                .setBitmap(saveBitmap!!)
                                .setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {
                                    override fun onWatch(dialog: WatchAdUnlockDialog) {
                                        showAd(1)
                                        dialog.dismiss()
                                    }

                                    override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                                        showFinishDialog(game!!.hasWater)
                                        return false
                                    }
                                }).show(supportFragmentManager, "WorkWatchAdDialog")
                        dialog.dismiss()
                        Bus.send(GameEventRemoveWaterMarkTap(game!!.card_id))
                    }

                    // Stores the image through MediaStore and shares the returned content uri
                    // through a chooser; the watermark is drawn on when removeWaterMark is true.
                    override fun onShare(dialog: ColouringDoneDialog) {
                        saveGameRecord(record!!)
                        Bus.send(CardActionShare(card_id!!))
                        if (saveBitmap == null || saveBitmap!!.isRecycled) {
                            saveBitmap = BitmapFactory.decodeFile(game!!.thumb_path, options)
                        }
                        if (removeWaterMark) {
                            saveBitmap = BitmapUtils.waterMark(saveBitmap!!, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, options))
                        }
                        val uri = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, saveBitmap, null, null))
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.r_share_subject))
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.r_share_text))
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(intent, getString(R.string.r_share_dialog_title)))
                    }

                    // Saves a timestamped jpg under colorMasterSavePath, with the watermark drawn
                    // on when removeWaterMark is true.
                    fun download() {
                        if (saveBitmap == null || saveBitmap!!.isRecycled) {
                            saveBitmap = BitmapFactory.decodeFile(saveBitmap(), options)
                        }
                        if (removeWaterMark) {
                            saveBitmap = BitmapUtils.waterMark(saveBitmap!!, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, options))
                        }
                        saveImage(saveBitmap!!, colorMasterSavePath + System.currentTimeMillis() + ".jpg")
                        saveGameRecord(record!!)
                        Bus.send(CardActionDownload(card_id!!))
                        Toast.makeText(this@ColorActivity, getString(R.string.r_toast_image_save), Toast.LENGTH_SHORT).show()
                    }
                })
                colouringDoneDialog?.show(supportFragmentManager, "Colouring dialog")
    }

    /**
     * Plays the hint sound and posts the add-hint animation message after a short delay.
     */
    fun sendAnimHandler(type: Int) {
        playSound(1)
        log("gyp","sendAnimHandler type: $type")
        val msg = Message()
        msg.what = HANDLER_SHOW_ADD_HINT_AD_ANIM
        // arg1 is the hint count: type 0 gives 1, type 2 gives 2, type 3 the reward extra, and any
        // other type 1.
        msg.arg1 = when (type) {
            0 -> 1
            2 -> 2
            3 -> {
                intent.getIntExtra("reward", 0)
            }
            else -> {
                1
            }
        }
        handler.sendMessageDelayed(msg, 50)
    }
    /**
     * 播放广告
     */
    fun showAd(type: Int) {
        AdManager.instance.setRewardedVideoCallback(object : IRewardedAdCallback {
            var isRewarded=false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
                //显示
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))

                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))
            }

            // isAdclose lets the next sound play even though the activity may still count as
            // paused.
            override fun onRewardedAdClosed() {
                isAdclose =true
                Log.e("gyp", "onRewardedAdClosed")
                //退出
                ad_hint_progress_num = 0
                adHintIsSeeAd=false
                if (isRewarded) {
                    if (type == 1) {
                        // The watermark is cleared, the finish dialog reopens without it, and the
                        // change is saved.
                        game!!.hasWater = false
                        showFinishDialog(game!!.hasWater)
                        GameDataHelper.getInstance().saveData(game!!)
                    } else if (type == 2 || type == 0) {
                        sendAnimHandler(type)
                    }
                } else {
                    if (type == 1) {
                        showFinishDialog(game!!.hasWater)
                    }
                    Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_QUIT))
                }
            }
            override fun onUserEarnedReward() {
                isRewarded = true
                if (type == 0) {
                    Bus.send(ItemChangeEvent(ItemChange(ColorBI.BiEventColorMaster.Item.ITEM_HINT, 1, tipnum, ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_ADS, card_id!!)))
                } else if (type == 2) {
                    Bus.send(ItemChangeEvent(ItemChange(ColorBI.BiEventColorMaster.Item.ITEM_HINT, 2, tipnum, ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_ADS, card_id!!)))
                }

                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FINISHED))

                Log.e("gyp", "onUserEarnedReward")

            }

            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow ")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FAIL))
            }
        })

        AdManager.instance.showRewardedVideo()
    }

    /**
     * Reloads counts from BaseConstant, which the shop may have changed, writes the open state to
     * the record when one exists, and restarts or reshows the hint-ad offer. After a shop visit it
     * offers the reward dialog if a video is ready.
     */
    override fun onResume() {
        super.onResume()
        setCoin()
        tipnum = BaseConstant.HINTS
        setTipNum()
        setBrushNum()
        setDrum()
        if (BaseConstant.AD_NOT_SHOW_INTERSTITIAL) {
            findViewById<LinearLayout>(R.id.banner).setVisible(false)
        }
        isPause = false
        findViewById<ColorViewSurface>(R.id.colorView).onResume()
        if (record != null) {
            if (game!!.hasProgress) {
                record!!.is_recolor = false
                record!!.is_continue = true
            } else {
                record!!.is_recolor = true
                record!!.is_continue = false
            }
            record!!.is_background = isBackground
            record!!.saveGameRecord()
            Bus.send(CardActionOpen(card_id!!))
        }
        isBackground = false
        if (isFinish) {
        }
        // An offer left mid-countdown and not tapped is shown again from 0; with none pending the
        // cooldown timer restarts.
        if (ad_hint_progress_num > 0) {
            if (!adHintIsSeeAd) {
                ad_hint_progress_num = 0
                handler.sendEmptyMessage(HANDLER_SHOW_ADD_HINT_AD)
            }
        } else {
            restartTimer2()
        }
        if (isJump2Shop && AdManager.instance.isRewardedVideoAvailable()) {
            rewardDialog()
        }

    }

    /**
     * A cancelled Timer cannot be reused, so a new one takes a fresh hintAdCDTask; adTime is kept,
     * so the count goes on where it stopped.
     */
    fun restartTimer2() {
        if (timer2 != null) {
            timer2!!.cancel()
            timer2!!.purge()
            timer2 = null
        }
        timer2 = Timer()
        timer2!!.schedule(hintAdCDTask, 1000, 1000)
    }

    /**
     * Called when the finish dialog opens: both timers stop and the clock-appear sound is stopped.
     */
    fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
        if (timer2 != null) {
            timer2!!.cancel()
            timer2!!.purge()
            timer2 = null
        }
        soundPool.stop(sounds[0])
    }


    /**
     * Saves the record and, if any region is filled, the local progress, then stops the cooldown
     * timer. The countdown task is cancelled only while an offer is counting down.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        if (ad_hint_progress_num > 0) {
            if (taskTwo != null) {
                taskTwo!!.cancel()
            }
        }
        isBackground = true
        findViewById<ColorViewSurface>(R.id.colorView).onPause()
        recordGame()
        record!!.is_background = isBackground
        record!!.saveGameRecord()
        Bus.send(CardActionQuit(card_id!!))
        if (filleds.isNotEmpty())
            mPresenter.saveProgress(filleds, id!!)
        if (isFinish) {
        }
        if (timer2 != null) {
            timer2!!.cancel()
            timer2!!.purge()
            timer2 = null
        }
        soundPool.autoPause()
        pause_time = System.currentTimeMillis()
    }

    /**
     * Back goes through the same save, upload and optional-ad exit as finishing.
     */
    override fun onBackPressed() {
        uploadData()
    }

    /**
     * Releases the color view, the thumbnail bitmap, all timers and tasks, and the sound pool,
     * after a last recordGame.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<ColorViewSurface>(R.id.colorView).onDestroy()
        if (saveBitmap != null && !saveBitmap!!.isRecycled) {
            saveBitmap!!.recycle()
            saveBitmap = null
        }
        recordGame()
        if(taskOne!=null)
            taskOne!!.cancel()
        if (taskTwo != null)
            taskTwo!!.cancel()
        if (timer2!= null) {
            timer2!!.cancel()
            timer2!!.purge()
        }
        timer2 = null
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
        soundPool.unload(sounds[0])
        soundPool.unload(sounds[1])
        soundPool.release()
    }

    /**
     * Either outcome finishes the activity, after the ad closes or when it fails to load.
     */
    fun showInterstitialAd(){
        AdManager.instance.setInterstitialCallback(object :IInterstitialCallback{
            override fun onAdClosed() {
                AppManager.instance.finishActivity(this@ColorActivity)
            }

            override fun onAdFailedToLoad() {
                Bus.send(ADEvent(ADEvent.TYPE_INTERSTITIAL, ADEvent.STATUS_FAIL))
                AppManager.instance.finishActivity(this@ColorActivity)
            }

            override fun onAdLoaded() {
            }

            override fun onAdOpened() {
                Bus.send(ADEvent(ADEvent.TYPE_INTERSTITIAL, ADEvent.STATUS_START))
            }

            override fun onAdClicked() {
            }

        })
        AdManager.instance.showInterstitial()
    }

    /**
     * RateDialog either opens the store page, via the market scheme with a web page as fallback,
     * or moves on to RateNextDialog, which opens a mail intent. Both jump paths set
     * COLOR_RATE_NEVER_SHOW.
     */
    fun rate() {
        Bus.send(GameEventRateUsPop("settings",true))
        val rateDialog = RateDialog()
        rateDialog.setOnClickListener(object : RateDialog.OnClickListener {
            override fun onShowNextDialog(dialog: RateDialog) {
                val rateNextDialog = RateNextDialog()
                rateNextDialog.setOnClickListener(object : RateNextDialog.OnClickListener {
                    override fun onJump(dialog: RateNextDialog) {
                        val intent= Intent(Intent.ACTION_SENDTO)
                        intent.data = Uri.parse("mailto:support@mail.example")
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Color Master - Your Color Book, Android")
                        // The body carries the platform SDK level and the device model.
                        intent.putExtra(Intent.EXTRA_TEXT, "Color Master_Android_1.0.5_${Build.VERSION.SDK_INT}_${Build.MODEL}\n")

                        // Without a mail app nothing opens; the dialogs still close.
                        try {
                            startActivity(intent)
                        } catch (anfe: android.content.ActivityNotFoundException) {
                            anfe.printStackTrace()
                        }
                        BaseConstant.COLOR_RATE_NEVER_SHOW = true
                        rateDialog.dismiss()
                        dialog.dismiss()
                    }

                    override fun onClose(dialog: RateNextDialog): Boolean {
                        return false
                    }
                })
                rateNextDialog.show(
                    supportFragmentManager,
                    "rate next dialog"
                )
            }

            override fun onJump(dialog: RateDialog) {
                val packageName = BaseApplication.context.packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=$packageName")
                        )
                    )
                } catch (anfe: android.content.ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
                BaseConstant.COLOR_RATE_NEVER_SHOW = true
                dialog.dismiss()
            }

            override fun onClose(dialog: RateDialog): Boolean {
                return false
            }
        })
        rateDialog.show(
            supportFragmentManager,
            "rate dialog"
        )
    }

    /**
     * After layout, reads the int field fieldName of the first child by reflection and writes the
     * child's width into it when the field is 0.
     */
    fun TabLayout.setTabWidthBy(fieldName: String) {
        post {
            try {
                //拿到tabLayout的mTabStrip属性
                val mTabStrip = getChildAt(0)
                val mTabStripField =
                    mTabStrip.javaClass.getDeclaredField(fieldName)
                mTabStripField.isAccessible = true
                var mTabWidth = mTabStripField[mTabStrip] as Int
                if (mTabWidth == 0) {
                    mTabWidth = mTabStrip.width
                }
                mTabStripField[mTabStrip] = mTabWidth
            } catch (e: Exception) {
                // reflection failures leave the tab width unchanged
            }
        }
    }

    fun showTopTip(id: Int){
        showTopTip(getString(id))
    }

    /**
     * Drops toast_tip in from above with a bounce over 1 s: from minus its height to 0, up to a
     * fifth of its height, and back to 0. It stays until dismissTopTip.
     */
    fun showTopTip(msg: String){
        findViewById<View>(R.id.toast_tip).setVisible(true)
        findViewById<TextView>(R.id.toast_tip_text).text = msg
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<View>(R.id.toast_tip), PropertyValuesHolder.ofFloat(
                "TranslationY",
                -findViewById<View>(R.id.toast_tip).height.toFloat(), 0f,
                -findViewById<View>(R.id.toast_tip).height.toFloat() * 0.2f,0f)).setDuration(1000L)
        val animator2 = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<View>(R.id.toast_tip), PropertyValuesHolder.ofFloat(
                "TranslationY", 0f,
                -findViewById<View>(R.id.toast_tip).height.toFloat()
                )).setDuration(500L)
        val animSet = AnimatorSet()
        animSet.addListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        animSet.play(animator)
        animSet.start()
    }

    /**
     * Slides the tip up by its height over 500 ms and hides it when the slide ends.
     */
    fun dismissTopTip(){
        findViewById<View>(R.id.toast_tip).setVisible(true)
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<View>(R.id.toast_tip), PropertyValuesHolder.ofFloat(
                "TranslationY", 0f,
                -findViewById<View>(R.id.toast_tip).height.toFloat()
            )).setDuration(500L)
        val animSet = AnimatorSet()
        animSet.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<View>(R.id.toast_tip).setVisible(false)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animSet.play(animator)
        animSet.start()
    }

    /**
     * Without the cancel flag, a hide uses up the tool.
     */
    fun propMask(prop: Int, isShow: Boolean) {
        propMask(prop,isShow,false)
    }

    /**
     * Slides the two masks toward the holder when isShow is true, and away when isShow is false.
     * prop picks the tool (2 drum, 1 brush). On hiding, isCancel set to true skips using up the
     * tool, sending its BI event and restoring the tab elevation.
     */
    fun propMask(prop: Int, isShow: Boolean, isCancel: Boolean) {
        if (isShow) {
            when (prop) {
                2 -> {
                    findViewById<RelativeLayout>(R.id.drum_anim_layout).setVisible(true)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Saves the tab elevation before raising it to 10, so the hide path for
                        // prop == 2 can restore it.
                        tab_elevation = findViewById<CardView>(R.id.tab_layout).elevation
                        findViewById<CardView>(R.id.tab_layout).elevation = 10f
                    }
                }
                1 -> {
                    findViewById<RelativeLayout>(R.id.brush_anim_layout).setVisible(true)
                    findViewById<RoundButton>(R.id.brush_progress).setTotalProgress(100)
                    findViewById<RoundButton>(R.id.brush_progress).progress =100
                }
            }
        } else {
            // A hide clears both tool overlays whatever prop is given.
            findViewById<RelativeLayout>(R.id.brush_anim_layout).setVisible(false)
            findViewById<RelativeLayout>(R.id.drum_anim_layout).visibility = View.INVISIBLE
        }
        findViewById<ImageView>(R.id.mask_top).setVisible(true)
        findViewById<ImageView>(R.id.mask_bottom).setVisible(true)
        val location = IntArray(2)
        // Window coordinates of holder frame the masks. Example: holderTop 300 with a top mask 800
        // high moves it from -800 to -500, so its bottom edge meets holder.
        findViewById<SquareLayout>(R.id.holder).getLocationInWindow(location)
        val holderTop = location[1]
        val holderBottom = holderTop + findViewById<SquareLayout>(R.id.holder).height

        val hint = IntArray(2)
        findViewById<RelativeLayout>(R.id.anim_hint_layout).getLocationOnScreen(hint)
        // mask : top
        val topHeight = findViewById<ImageView>(R.id.mask_top).height.toFloat()
        val topShow = PropertyValuesHolder.ofFloat(
            "TranslationY",
            -topHeight,
            (holderTop - topHeight))

        val topHide = PropertyValuesHolder.ofFloat(
            "TranslationY",
            (holderTop - topHeight),
            -topHeight)

        val animTop = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ImageView>(R.id.mask_top),
            if (isShow) topShow else topHide)
        animTop.duration = 300
        // mask : bottom
        val bottomHeight = findViewById<ImageView>(R.id.mask_bottom).height.toFloat()
        // The bottom mask moves between its own height and the holder's bottom edge.
        val holderBottomY = holderBottom.toFloat()
        val bottomShow = PropertyValuesHolder.ofFloat(
            "TranslationY",
            bottomHeight, holderBottomY)

        val bottomHide = PropertyValuesHolder.ofFloat(
            "TranslationY",
            holderBottomY, bottomHeight)

        val animBottom = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ImageView>(R.id.mask_bottom),
            if (isShow) bottomShow else bottomHide)
        animBottom.duration = 300

        val set = AnimatorSet()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            // Tools are used up only when a hide without cancel ends: a drum is taken only when
            // above 0 and restores the elevation, while a brush is always taken.
            override fun onAnimationEnd(animation: Animator?) {
                if (!isShow) {
                    findViewById<ImageView>(R.id.mask_top).setVisible(false)
                    findViewById<ImageView>(R.id.mask_bottom).setVisible(false)
                    dismissTopTip()
                    if (isCancel) {
                        if (prop == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) findViewById<CardView>(R.id.tab_layout).elevation = tab_elevation
                        return
                    }
                    when (prop) {
                        2 -> {
                            if (BaseConstant.DRUM > 0){
                                BaseConstant.DRUM--
                            }
                            setDrum()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                findViewById<CardView>(R.id.tab_layout).elevation = tab_elevation
                            }
                            biUseDrum()
                        }
                        1 -> {
                            BaseConstant.BRUSH--
                            setBrushNum()
                            biUseBrush()
                        }
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        set.play(animTop).with(animBottom)
        set.start()
    }

    /**
     * Same geometry as propMask but with screen coordinates, 1 s animations and no tool handling;
     * ending a hide redraws the color view.
     */
    fun screenMask(isShow: Boolean) {
        findViewById<ImageView>(R.id.mask_top).setVisible(true)
        findViewById<ImageView>(R.id.mask_bottom).setVisible(true)
        val location = IntArray(2)
        findViewById<SquareLayout>(R.id.holder).getLocationOnScreen(location)
        val holderTop = location[1]
        val holderBottom = holderTop + findViewById<SquareLayout>(R.id.holder).height
        val hint = IntArray(2)
        findViewById<RelativeLayout>(R.id.anim_hint_layout).getLocationOnScreen(hint)

        // mask : top
        val topHeight = findViewById<ImageView>(R.id.mask_top).height.toFloat()
        val topShow = PropertyValuesHolder.ofFloat(
            "TranslationY",
            -topHeight,
            (holderTop - topHeight))

        val topHide = PropertyValuesHolder.ofFloat(
            "TranslationY",
            (holderTop - topHeight),
            -topHeight)

        val animTop = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ImageView>(R.id.mask_top),
            if (isShow) topShow else topHide)
        animTop.duration = 1000
        // mask : bottom
        val bottomHeight = findViewById<ImageView>(R.id.mask_bottom).height.toFloat()
        val holderBottomY = holderBottom.toFloat()
        val bottomShow = PropertyValuesHolder.ofFloat(
            "TranslationY",
            bottomHeight, holderBottomY)

        val bottomHide = PropertyValuesHolder.ofFloat(
            "TranslationY",
            holderBottomY, bottomHeight)
        val animBottom = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ImageView>(R.id.mask_bottom),
            if (isShow) bottomShow else bottomHide)
        animBottom.duration = 1000

        // Set
        val set = AnimatorSet()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                if (!isShow) {
                    findViewById<ImageView>(R.id.mask_top).setVisible(false)
                    findViewById<ImageView>(R.id.mask_bottom).setVisible(false)
                    findViewById<ColorViewSurface>(R.id.colorView).postInvalidate()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        set.play(animTop).with(animBottom)
        set.start()
    }

    /******  BI事件 START ****** */

    /**
     * 购买道具：画笔
     */
    fun biBuyBrush() {
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_BRUSH,
                    amount = 1,
                    current = BaseConstant.BRUSH - 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_BUY_TOOL,
                    card_id = card_id!!
                )
            )
        )
        biUseCoin(BaseConstant.PROP_BRUSH_COIN)

    }

    /**
     * 购买道具：颜料桶
     */
    fun biBuyDrum() {
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_BUCKET,
                    amount = 1,
                    current = BaseConstant.DRUM - 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_BUY_TOOL,
                    card_id = card_id!!
                )
            )
        )
        biUseCoin(BaseConstant.PROP_DRUM_COIN)
    }

    /**
     * 购买道具：提示
     */
    fun biBuyHint() {
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_HINT,
                    amount = 1,
                    current = BaseConstant.HINTS - 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_BUY_TOOL,
                    card_id = card_id!!
                )
            )
        )
        biUseCoin(BaseConstant.PROP_HINTS_COIN)
    }

    /**
     * 使用金币
     *
     * @param coin 金币变化数值
     */
    fun biUseCoin(coin: Long) {
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_COIN,
                    amount = -coin,
                    current = BaseConstant.COIN + coin,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_BUY_TOOL,
                    card_id = card_id!!
                )
            )
        )
    }

    /**
     * 使用画笔
     */
    fun biUseBrush() {
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_BRUSH,
                    amount = -1,
                    current = BaseConstant.BRUSH + 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_USE_TO_COLOR,
                    card_id = card_id!!
                )
            )
        )
    }

    /**
     * 使用颜料桶
     */
    fun biUseDrum() {
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_BUCKET,
                    amount = -1,
                    current = BaseConstant.DRUM + 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_USE_TO_COLOR,
                    card_id = card_id!!
                )
            )
        )
    }



    /******  BI事件 END ****** */




    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // redraw the color view now and once more after 500 ms
            handler.postDelayed({
                findViewById<ColorViewSurface>(R.id.colorView).postInvalidate()
            }, 500)
            findViewById<ColorViewSurface>(R.id.colorView).postInvalidate()


        }
    }


    /**
     * rewardIsShowDialog blocks hint-ad offers while the flow runs. Claiming plays the coin sound,
     * adds 25 coins and reports the balance from before the claim.
     */
    fun rewardDialog() {
        rewardIsShowDialog = true
        isJump2Shop = false
        playSound(11)
        StoreRewardDialog().setCallBack(object : StoreRewardDialog.CallBack {

            override fun onReward(dialog: StoreRewardDialog) {
                StoreRewardDoneDialog().setCallBack(object :
                    StoreRewardDoneDialog.CallBack {
                    override fun onClaim(dialog: StoreRewardDoneDialog) {

                        playSound(12)
                        BaseConstant.COIN += 25

                        rewardIsShowDialog = false
                        dialog.dismiss()
                        setCoin()

                        Bus.send(
                            ItemChangeEvent(
                                ItemChange(
                                    amount = 25,
                                    data1 = "close_shop",
                                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_ADS,
                                    current = BaseConstant.COIN - 25
                                )
                            )
                        )
                    }
                }).show(this@ColorActivity.supportFragmentManager, "reward done")
                dialog.dismiss()


            }

            override fun onClose(dialog: StoreRewardDialog): Boolean {
                dialog.dismiss()
                return true
            }


        }).show(supportFragmentManager, "reward")


    }
}
