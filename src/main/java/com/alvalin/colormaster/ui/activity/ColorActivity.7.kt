package com.alvalin.colormaster.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.galrinor.api.protocol.color.ColorBI
import com.galrinor.api.protocol.color.ColorCommon
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.colorMasterSavePath
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.saveImage
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.utils.BitmapUtils
import com.alvalin.baselibrary.utils.RuntimeRationale
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.WorkWatchAdDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.common.saveGameRecord
import com.alvalin.colormaster.presenter.GamePresenter
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colormaster.ui.dialog.ColouringDoneDialog
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.bean.GameRecord
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.event.JumpHomeTabEvent
import com.alvalin.provider.event.bi.ADEvent
import com.alvalin.provider.event.bi.CardActionClose
import com.alvalin.provider.event.bi.CardActionDownload
import com.alvalin.provider.event.bi.CardActionPopup
import com.alvalin.provider.event.bi.CardActionShare
import com.alvalin.provider.event.bi.GameEventRemoveWaterMarkTap
import com.alvalin.provider.event.bi.GameEventTapGoToFeed
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

@Route(path = "/Main/Color")
class ColorActivity : BaseMvpActivity<GamePresenter>(),View.OnClickListener,GameView {

    var saveBitmap: Bitmap? = null
    var card_id: String? = null
    var game: GameData? = null

    private var record: GameRecord? = null

    private var colouringDoneDialog: ColouringDoneDialog? = null

    var tipnum = 0L

    var isAdclose = false

    private val cardLit: List<ColorCommon.ColorCard>

    private val HANDLER_SHOW_ADD_HINT_AD_ANIM: Int

    private val handler: WeakHandler

    /**
     * 显示结束对话框
     */
    fun showFinishDialog(removeWaterMark:Boolean) {
        stopTimer()
        // The finish sound is delayed 300 ms.
        handler.postDelayed({ playSound(3) }, 300)
        val options = BitmapFactory.Options()
        // With inScaled off, the bitmap keeps the pixel size stored in the file and is not
        // rescaled for screen density.
        options.inScaled = false
        // The record is saved twice. The first save stores the complete status before the file is
        // decoded, and the second stores the watermark flag.
        record!!.status="complete"
        saveGameRecord(record!!)
        Bus.send(CardActionPopup(card_id!!))

        // saveBitmap() here is the method call, not this property, which shares its name. The
        // decoded file replaces whatever bitmap the property held.
        saveBitmap = BitmapFactory.decodeFile(saveBitmap(), options)
        record!!.remove_water_mark=removeWaterMark
        saveGameRecord(record!!)

        colouringDoneDialog = ColouringDoneDialog()
                .setBitmap(saveBitmap!!)
                .hasWaterMark(removeWaterMark)
                .setCardList(cardLit)
                .setOnClickListener(object : ColouringDoneDialog.OnClickListener {
                    // This is set once storage permission is granted. A later denial on the same
                    // dialog still downloads if an earlier request had succeeded.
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

                    override fun onClose(dialog: ColouringDoneDialog): Boolean {
                        Bus.send(CardActionClose(card_id!!))
                        //关闭对话框后评价app
                        BaseConstant.COLOR_FINISH_TIMES++
                        if (!BaseConstant.COLOR_RATE_NEVER_SHOW &&
                                (BaseConstant.COLOR_FINISH_TIMES == 1 || BaseConstant.COLOR_FINISH_TIMES == 3 || BaseConstant.COLOR_FINISH_TIMES == 10)) {
                            rate()
                        } else {
                            uploadData()
                        }
                        return true
                    }

                    override fun onDownload(dialog: ColouringDoneDialog) {
                        AndPermission.with(this@ColorActivity)
                                .runtime()
                                .permission(Permission.Group.STORAGE)
                                .rationale(RuntimeRationale())
                                .onGranted(Action<MutableList<String>> {
                                    dowload()
                                    permission=true
                                })
                                .onDenied(Action<MutableList<String>> {
                                    if(permission){
                                        dowload()
                                    }else{
                                        Toast.makeText(this@ColorActivity, "Failure", Toast.LENGTH_SHORT).show()
                                    }
                                }).start()
                    }

                    override fun onWaterMark(dialog: ColouringDoneDialog) {
                        if (saveBitmap == null || saveBitmap!!.isRecycled) {
                            saveBitmap = BitmapFactory.decodeFile(saveBitmap())
                        }
                        WorkWatchAdDialog()
                                .setBitmap(saveBitmap!!)
                                .setOnClickListener(object : WorkWatchAdDialog.OnClickListener {
                                    override fun onWatch(dialog: WorkWatchAdDialog) {
                                        // Type 1 is the watermark ad. If it rewards, hasWater
                                        // becomes false, the finish dialog reopens with that
                                        // value, and the game is saved.
                                        showAd(1)
                                        dialog.dismiss()
                                    }

                                    override fun onClose(dialog: WorkWatchAdDialog): Boolean {
                                        // Closing without watching reopens the finish dialog with
                                        // the game's unchanged hasWater value.
                                        showFinishDialog(game!!.hasWater)
                                        return false
                                    }
                                }).show(supportFragmentManager, "WorkWatchAdDialog")
                        Bus.send(GameEventRemoveWaterMarkTap(game!!.card_id))
                    }

                    override fun onShare(dialog: ColouringDoneDialog) {
                        saveGameRecord(record!!)
                        Bus.send(CardActionShare(card_id!!))
                        if (saveBitmap == null || saveBitmap!!.isRecycled) {
                            // Share falls back to the game's thumbnail file when no bitmap is
                            // loaded or the held one was recycled.
                            saveBitmap = BitmapFactory.decodeFile(game!!.thumb_path, options)
                        }
                        // When the flag passed in is true, the bundled watermark image is drawn
                        // over the bitmap before it leaves the app.
                        if (removeWaterMark) {
                            saveBitmap = BitmapUtils.waterMark(saveBitmap!!, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, options))
                        }
                        // insertImage writes the bitmap into the shared image store and returns a
                        // content URI string, which is handed to the share chooser.
                        val uri = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, saveBitmap, null, null))
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.r_share_subject))
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.r_share_text))
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(intent, getString(R.string.r_share_dialog_title)))
                    }

                    fun dowload() {
                        if (saveBitmap == null || saveBitmap!!.isRecycled) {
                            saveBitmap = BitmapFactory.decodeFile(saveBitmap(), options)
                        }
                        if (removeWaterMark) {
                            saveBitmap = BitmapUtils.waterMark(saveBitmap!!, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, options))
                        }
                        // The file name uses the current time in milliseconds, so repeated
                        // downloads create new files instead of overwriting one.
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
        // arg1 is the number of hints to animate. Type 0 gives 1, type 2 gives 2, type 3 reads the
        // "reward" extra (0 if absent), and any other type gives 1.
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
        // The animation message runs 50 ms later on the handler's thread.
        handler.sendMessageDelayed(msg, 50)
    }
    /**
     * 播放广告
     */
    fun showAd(type: Int) {
        // Each call replaces the ad callback, so only the type from the latest showAd call is
        // acted on.
        AdManager.instance.setRewardedVideoCallback(object : IRewardedAdCallback {
            // This is set only in onUserEarnedReward. The close handler grants the reward only if
            // it was set by then.
            var isRewarded=false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
                //显示
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))

                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))
            }

            override fun onRewardedAdClosed() {
                isAdclose =true
                Log.e("gyp", "onRewardedAdClosed")
                //退出
                ad_hint_progress_num = 0
                adHintIsSeeAd=false
                if (isRewarded) {
                    if (type == 1) {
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
                    // The quit event is sent only when the ad closed without a reward.
                    Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_QUIT))
                }
            }
            override fun onUserEarnedReward() {
                isRewarded = true
                if (type == 0) {
                    // The item counts 1 and 2 here match the hint amounts sendAnimHandler uses for
                    // types 0 and 2.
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

}
