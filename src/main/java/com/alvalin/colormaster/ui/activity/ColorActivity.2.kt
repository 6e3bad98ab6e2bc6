package com.alvalin.colormaster.ui.activity

import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IBannerCallback
import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorCommon
import com.belsavio.loglibrary.Log
import com.google.android.material.tabs.TabLayout
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.colormaster.R
import com.alvalin.colormaster.common.saveGameRecord
import com.alvalin.colormaster.injection.component.DaggerGameComponent
import com.alvalin.colormaster.injection.module.GameModule
import com.alvalin.colormaster.presenter.GamePresenter
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colorview.ColorViewSurface
import com.alvalin.colorview.model.Item
import com.alvalin.provider.data.bean.GameRecord
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.roundbutton.RoundButton

@Route(path = "/Main/Color")
class ColorActivity : BaseMvpActivity<GamePresenter>(), View.OnClickListener, GameView {

    private var id: String? = null

    internal var keys: MutableList<String>? = null

    private val cardLit = mutableListOf<ColorCommon.ColorCard>()

    val buttons = mutableListOf<RoundButton>()

    private val filleds = mutableListOf<Int>()

    private var isFinish = false

    private var isPause = false

    private var isAdclose = false

    var progressItem: MutableList<Item> = mutableListOf()

    lateinit var soundPool: SoundPool

    val sounds = mutableListOf<Int>()

    private val handler = WeakHandler()

    private var isError = false

    private var record: GameRecord? = null

    private var isProgress: Boolean = false

    override fun onReadProgress(filleds: List<Int>) {
        runOnUiThread {
            findViewById<ColorViewSurface>(R.id.colorView).setProgress(filleds)
            progressItem.forEach {
                // Relies on keys and buttons sharing indices; an item whose class is not in keys
                // gives index -1 and throws.
                val button = buttons[keys!!.indexOf(it.style.cls)]
                button.progress += 1
                if (button.isDone) {
                    findViewById<TabLayout>(R.id.tab)
                        .removeTab(findViewById<TabLayout>(R.id.tab).getTabAt(buttons.indexOf(button)))
                    // The key must be removed before the button, because its index is read from
                    // buttons; keys and buttons stay parallel only if both drop the same position.
                    keys!!.remove(keys!![buttons.indexOf(button)])
                    buttons.remove(button)
                }
            }
            findNextTab()
            setProgress(false)
            recordGame()
            // Throws if record is still null after recordGame().
            record!!.is_recolor = true
            record!!.is_continue = true
            Log.e("ColorActivity", filleds.toString())
        }
        // This runs outside runOnUiThread, so off the UI thread it can run before the progress
        // block does.
        hideLoading()
    }

    override fun onGetGame(game: ColorApi.SGetColorGame) {
        Log.e("ColorActivity", "----------->>>>>>>>${game.colorGamesCount}")
        if (game.colorGamesCount > 0) {
            // isProgress is true only while the restored progress is being applied.
            isProgress = true
            log("ColorActivity", game.colorGamesList[0].bynumberProgress.filledList.toString())
            // Only the first returned game is restored; any others are ignored.
            findViewById<ColorViewSurface>(R.id.colorView).setProgress(game.colorGamesList[0].bynumberProgress.filledList)
            progressItem.forEach {
                val button = buttons[keys!!.indexOf(it.style.cls)]
                button.progress += 1
                if (button.isDone) {
                    findViewById<TabLayout>(R.id.tab)
                        .removeTab(findViewById<TabLayout>(R.id.tab).getTabAt(buttons.indexOf(button)))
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

    override fun onGetSimilarCards(game: ColorApi.SGetSimilarCards) {
        if (game.colorCardsList != null && game.colorCardsList.isNotEmpty()) {
            cardLit.addAll(game.colorCardsList)
        }
    }

    override fun onUploadGame(game: ColorApi.SUpdateColorGame?, isError: Boolean) {
        // On error, neither the local row nor the ad timestamp is touched.
        if (isError) return

        Log.e("ColorActivity", game.toString())
        val data = GameDataHelper.getInstance().queryBytemplateId(id!!)
        // Only the first row for this template is updated; hasProgress is true when at least one
        // region is filled.
        if (data != null && data.isNotEmpty()) {
            data[0].game_id = game!!.colorGame.colorGameId
            data[0].hasProgress = filleds.size > 0
            GameDataHelper.getInstance().updateData(data[0])
        }
        // The timestamp moves only once the cooldown has passed, e.g. with AD_CD at 60000 ms and
        // the last start 45000 ms ago, it stays unchanged.
        if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL &&
            AdManager.getInstance().isInterstitialAvailable &&
            System.currentTimeMillis() - BaseConstant.AD_START > BaseConstant.AD_CD
        ) {
            BaseConstant.AD_START = System.currentTimeMillis()
        }
    }

    private var saveBitmap: Bitmap? = null

    override fun onSaveProgress() {
        runOnUiThread {
            Log.e("dev", "onSaveProgress")
            saveBitmap()
        }
    }

    override fun finish() {
        super.finish()
        // The record is saved after super.finish(), and this throws if record was never set.
        saveGameRecord(record!!)
    }

    override fun initView() {
        DaggerGameComponent.builder()
            .activityComponent(activityComponent)
            .gameModule(GameModule())
            .build()
            .inject(this)
        // Must follow inject, which supplies mPresenter.
        mPresenter.mView = this
    }

    fun initSoundPoll() {
        // API 21 and up use the builder; older devices get at most 5 streams on the ring stream.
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
            soundPool = SoundPool(5, AudioManager.STREAM_RING, 0)
        }
        // The load order fixes the indices that playSound takes, 0 through 12; inserting or
        // reordering a line shifts every caller's index.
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
    fun playSound(icon: Int) {
        // Indices 0 and 1 are the clock-appear and hint-get sounds loaded first in initSoundPoll;
        // every other index always plays.
        if (isAdclose || !(isPause || isFinish || isError) || icon >= 2)
            handler.postDelayed({
                soundPool.play(sounds[icon], 1f, 1f, 1, 0, 1f)
            }, 200)
        // The ad-close exemption is cleared on every call, so it covers a single sound only.
        isAdclose = false
    }

    fun addBanner() {
        if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL) {
            AdManager.getInstance().loadBannerView(this, object : IBannerCallback {
                // Guards against repeated onLoaded calls, so only the first view is added.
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
}
