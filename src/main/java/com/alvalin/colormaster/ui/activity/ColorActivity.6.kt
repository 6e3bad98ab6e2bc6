package com.alvalin.colormaster.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrinor.adlibrary.AdManager
import com.galrinor.api.protocol.color.ColorBI
import com.galrinor.api.protocol.color.ColorCommon
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.google.android.material.tabs.TabLayout
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.getGameThumbPath
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.utils.FileUtils
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.colormaster.R
import com.alvalin.colormaster.common.saveGameRecord
import com.alvalin.colormaster.presenter.GamePresenter
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colormaster.ui.dialog.ColouringDoneDialog
import com.alvalin.colorview.ColorViewSurface
import com.alvalin.colorview.model.Item
import com.alvalin.colorview.model.RegionInfo
import com.alvalin.colorview.model.Style
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.bean.GameRecord
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.event.bi.GameEventLoadCardSuccess
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange
import com.alvalin.roundbutton.RoundButton
import java.io.File
import java.util.TimerTask

@Route(path = "/Main/Color")
class ColorActivity : BaseMvpActivity<GamePresenter>(), View.OnClickListener, GameView {
    val buttons = mutableListOf<RoundButton>()
    private val filleds = mutableListOf<Int>()
    var blockCount = 0
    var colorCount = 0
    var card_id: String? = null
    private var id: String? = null
    //广告的handler
    val HANDLER_SHOW_ADD_HINT_AD = 11
    val HANDLER_SHOW_ADD_HINT_AD_ANIM = 22
    val HANDLER_SHOW_ADD_HINT_AD_ANIM_REWARD = 233
    var HANDLER_GET_GAME_DATA = 33
        private set
    val DEBUG_HANDLER_SHOW_AD_TIME = 154
    val HANDLER_SHOW_ADD_HINT_AD_PROGRESS = 24
    var ad_hint_progress_num = 0
    val handler: WeakHandler = WeakHandler()
    private var game: GameData ?= null
    var startTime = 0L

    // 统计bi
    private var record: GameRecord ?= null
    private var switchTabCount = 0
    private var isFinish = false
    private var useTips = 0
    var tipnum = 0L

    //完成自定义弹框
    var colouringDoneDialog: ColouringDoneDialog? = null

    fun loadData(path: String, colors: MutableList<Int>) {
        Log.e("ColorActivity", "$path \n " + "colors: " + colors.size + " \n " + colors)
        // The watercolor mode and background texture are set before setSource, so parsing starts
        // with them in place.
        if(game != null && game!!.isWaterColor != null && game!!.isWaterColor!!){
            findViewById<ColorViewSurface>(R.id.colorView).watercolor = true
            findViewById<ColorViewSurface>(R.id.colorView).setBackground(
                BitmapFactory.decodeFile(game!!.texture_path))
        }

        findViewById<ColorViewSurface>(R.id.colorView).setSource(path, colors, object : ColorViewSurface.OnPaserCallBack{
            override fun paserEnd(b: ColorViewSurface?) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        val list4unremove: MutableList<RoundButton> = mutableListOf()
                        keys = b!!.keys
                        if(keys!!.isNotEmpty()){
                            // The first color starts as the active one.
                            b!!.currentKey = keys!![0]
                        }
                        blockCount = findViewById<ColorViewSurface>(R.id.colorView).pathSize
                        // Counted before colors without items are dropped, so colorCount includes
                        // them.
                        colorCount = keys!!.size
                        Log.e("ColorActivity", "keys:" + keys)
                        findViewById<TextView>(R.id.progress).text = "Completion ： ${doneBlockCount}/${blockCount}"
                        for (c in keys!!) {
                            // Every key is expected to have an entry in itemsInKey.
                            val infos: List<Item> = b.itemsInKey[c]!!
                            Log.e("ColorActivity", "items size :" + infos.size +"  " +  c)
                            if(infos.size > 0){
                                val totalProgress = infos.size
                                val inflater = layoutInflater.inflate(R.layout.color_tab_round_button_item, null)
                                val roundButton = inflater.findViewById<RoundButton>(R.id.button)
                                roundButton.progress = 0
                                roundButton.totalProgress = totalProgress
                                val style: Style = infos[0].style
                                val color = style.color
                                Log.e("gyp","color " + color)
                                roundButton.circleColor = color
                                val info: RegionInfo = infos[0].regionInfo[0]
                                // Labels are 1-based, so color_index 0 shows "1".
                                roundButton.text = (info.color_index + 1).toString()
                                buttons.add(roundButton)
                                findViewById<TabLayout>(R.id.tab).addTab(
                                        findViewById<TabLayout>(R.id.tab).newTab().setCustomView(inflater))
                            }else {
                                val inflater = layoutInflater.inflate(R.layout.color_tab_round_button_item, null)
                                val roundButton = inflater.findViewById<RoundButton>(R.id.button)
                                // A color with no items gets a full 1/1 button and blank text; the
                                // blank text is what marks it for removal below.
                                roundButton.totalProgress = 1
                                roundButton.progress = 1
                                roundButton.text = ""
                                buttons.add(roundButton)
                                findViewById<TabLayout>(R.id.tab).addTab(
                                        findViewById<TabLayout>(R.id.tab).newTab().setCustomView(inflater))
                                list4unremove.add(roundButton)
                            }
                        }
                        // drop the tabs, keys and buttons of colors without items
                        for (b in list4unremove){
                            if(b.text == ""){
                                findViewById<TabLayout>(R.id.tab).removeTab(findViewById<TabLayout>(R.id.tab).getTabAt(buttons.indexOf(b)))
                                keys!!.removeAt(buttons.indexOf(b))
                                buttons.remove(b)
                            }
                        }
                        Log.e("ColorActivity", "buttons:" + buttons.size)
                        // Game data is requested 100 ms after the tabs are built.
                        handler.sendEmptyMessageDelayed(HANDLER_GET_GAME_DATA, 100)

                        Bus.send(GameEventLoadCardSuccess(card_id!!))
                        // Load time runs from startTime until parsing finishes, in milliseconds.
                        record!!.loadResourceTime = (System.currentTimeMillis() - startTime).toFloat()
                        b.moveToCenter()
                    }
                })

                handler.postDelayed(object : Runnable {
                    override fun run() {
                        // Only a positive "reward" extra reports hint items gained from ads and
                        // then plays the hint animation for 3, 1500 ms later.
                        val reward = intent.getIntExtra("reward", 0)
                        if (reward > 0) {
                            val item = ColorBI.BiEventColorMaster.Item.ITEM_HINT
                            val count = reward.toLong()
                            val rest = tipnum.toLong()
                            val reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_ADS
                            val card_id = card_id!!
                            var change = ItemChange(item, count, rest, reason, card_id)
                            Bus.send(ItemChangeEvent(change))
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    sendAnimHandler(3)
                                }
                            }, 1500)
                        }
                    }
                }, 100)

            }

            override fun onError(e: Exception?) {
                this@ColorActivity.onError()
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        // Even after a parse error, a positive reward is still reported, and its
                        // animation plays after 500 ms.
                        val reward = intent.getIntExtra("reward", 0)
                        if (reward > 0) {
                            val item = ColorBI.BiEventColorMaster.Item.ITEM_HINT
                            val count = reward.toLong()
                            val rest = tipnum.toLong()
                            val reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_ADS
                            val card_id = card_id!!
                            var change = ItemChange(item, count, rest, reason, card_id)
                            Bus.send(ItemChangeEvent(change))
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


    fun runWithThisObjectValue() {
        showHintAnim(rewardCount)
    }

    fun adHintRetry() {
        handler.sendEmptyMessageDelayed(HANDLER_SHOW_ADD_HINT_AD, 10 * 1000)
    }

    private var taskTwo: TimerTask? = null
    var rewardCount = 0
    /**
     * Any earlier task is cancelled first, so only one countdown posts progress messages. A new
     * TimerTask is built on each call because a TimerTask can be scheduled only once.
     */
    fun getCountDownTimeTask(): TimerTask {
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

    var saveBitmap: Bitmap ?= null
    fun recordGame(){
        record!!.card_id = card_id!!
        record!!.total_piece = blockCount
        record!!.complete_piece = filleds!!.size
        record!!.total_color = colorCount
        // Colors still holding a button are incomplete. For example, 12 keys with 4 buttons left
        // gives 8, and colors dropped for having no items count as complete.
        record!!.complete_color = colorCount - buttons!!.size
        record!!.tap_times = findViewById<ColorViewSurface>(R.id.colorView).clickCount
        record!!.switch_color_times = switchTabCount
        record!!.time_spend = System.currentTimeMillis() - startTime
        record!!.tips_used = useTips
        record!!.is_recolor = false
        saveGameRecord(record!!)
        Log.e("bi","--- ${record!!.complete_color}   ${record!!.complete_piece}  ${record!!.card_color_times}")
    }

    fun saveBitmap():String?{
        // The record is saved before the bitmap work, so it is kept even if the bitmap work
        // throws.
        recordGame()
        try {
            val source = findViewById<ColorViewSurface>(R.id.colorView).getClearSvgBitapSync(isFinish)

            val bitmap = if(isFinish){
                Bitmap.createScaledBitmap(source, 1024, 1024, true)
            }else {
                Bitmap.createScaledBitmap(source, 1024, 1024, true)
            }
            // The source is recycled only after the scaled copy exists.
            source.recycle()
            // The timestamp in the name gives each save its own path, so the new file never
            // overwrites the old thumbnail before the check above.
            val filePath = getGameThumbPath(id!!, System.currentTimeMillis().toString())
            FileUtils.saveBitmap(bitmap, filePath)
            if(game == null){
                // When game was not loaded, the first row for this id is used.
                game = GameDataHelper.getInstance().queryBytemplateId(id!!)!![0]
            }
            if(game!!.thumb_path != null){
                val path = game!!.thumb_path
                val file = File(path)
                if (file.exists()) {
                    // The old thumbnail is deleted only once the new file exists, so a failed
                    // write keeps the previous one.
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

        // Reached only when an exception was caught; callers get null instead of a path.
        return null
    }

    fun uploadData(){
        saveBitmap()
        // Progress is uploaded only after at least one piece is filled; the thumbnail above is
        // saved in every case.
        if(filleds!!.size > 0){
            Log.e("ColorActivity", filleds.toString())
            val progress = ColorCommon.ByNumberProgress.newBuilder().addAllFilled(filleds).build()
            // The status is 2 for a finished card and 1 for one in progress.
            mPresenter.uploadGame(card_id!!, progress, if(isFinish )2 else 1)
            val data = GameDataHelper.getInstance().queryBytemplateId(id!!)
            if(data != null && data.isNotEmpty()){
                data[0].hasProgress = true
               GameDataHelper.getInstance().updateData(data[0])
            }
            // An interstitial shows only if it is not disabled, one is available, and AD_CD has
            // passed since AD_START. AD_START is reset first, so the cooldown restarts before the
            // ad shows.
            if(!BaseConstant.AD_NOT_SHOW_INTERSTITIAL && AdManager.getInstance().isInterstitialAvailable() && System.currentTimeMillis() - BaseConstant.AD_START > BaseConstant.AD_CD){
                BaseConstant.AD_START = System.currentTimeMillis()
                showInterstitialAd()
            }else {
                // The activity is finished here directly, with no ad in between.
                AppManager.getInstance().finishActivity(this)
            }
        }else {
            AppManager.getInstance().finishActivity(this)
        }
    }

}
