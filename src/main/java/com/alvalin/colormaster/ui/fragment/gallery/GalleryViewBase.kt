/*
 * Shared base for gallery fragments that turns a saved coloring card (GameData) into dialogs and
 * the actions behind them. The actions are continue, restart, download, share and watermark
 * removal. Most actions end by routing to "/Main/Color" with the card's template id, card id,
 * category and a place code. That code is 5 when the concrete fragment is GalleryFragment and 1
 * otherwise. Restart resets the card's GameData row, adds one to its record's card_color_times and
 * deletes its saved progress before routing. The rewarded-video helpers register a callback on
 * AdManager before showing the ad. A reward either reopens the finish dialog without the watermark
 * or saves the card as rewarded, calls the subclass's onUpdateAdapter and starts the given intent.
 */
package com.alvalin.colormaster.ui.fragment.gallery

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.galrinor.api.protocol.color.ColorApi
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.ext.deleteColorProgress
import com.alvalin.baselibrary.ext.getColorMasterSavePath
import com.alvalin.baselibrary.ext.getCompleteGameImageUrl
import com.alvalin.baselibrary.ext.saveImage
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment
import com.alvalin.baselibrary.utils.BitmapUtils
import com.alvalin.baselibrary.utils.RuntimeRationale
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.WorkContinueDialog
import com.alvalin.baselibrary.widgets.WorkDoneDialog
import com.alvalin.baselibrary.widgets.WatchAdUnlockDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.common.getGameRecord
import com.alvalin.colormaster.common.saveGameRecord
import com.alvalin.colormaster.injection.component.DaggerGalleryComponent
import com.alvalin.colormaster.injection.module.GalleryModule
import com.alvalin.colormaster.presenter.GalleryPresenter
import com.alvalin.colormaster.presenter.view.GalleryView
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.data.dao.helper.GameRecordHelper
import com.alvalin.provider.event.SendDeleteCardData
import com.alvalin.provider.event.bi.ADEvent
import com.alvalin.provider.event.bi.CardActionDownload
import com.alvalin.provider.event.bi.CardActionPopup
import com.alvalin.provider.event.bi.GameEventRemoveWaterMarkTap
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

abstract class GalleryViewBase : BaseMvpFragment<GalleryPresenter>(), GalleryView {

    /**
     * Builds the gallery Dagger component from the fragment's activityComponent and a new
     * GalleryModule, then injects into this fragment.
     */
    override fun injectComponent() {
        DaggerGalleryComponent.builder()
                .activityComponent(activityComponent)
                .galleryModule(GalleryModule())
                .build()
                .inject(this)
        // Runs after inject(this), so the view link lands on the presenter instance that the
        // component has just injected.
        mPresenter.mView = this
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initListener() {
        super.initListener()

    }

    override fun onUpdateGallery(gallery: ColorApi.SGetGallery) {
    }

    override fun onUpdateGalleries(galleries: ColorApi.SGetGalleries) {
    }

    override fun onBannerUpdate(sGetColorBanner: ColorApi.SGetColorBannerV4) {
    }

    fun showContinueDialog(hasWater: Boolean, game: GameData) {
        // Compares the runtime class by its full name. Only an instance of exactly GalleryFragment
        // gets place 5, and every other subclass of this base gets 1.
        showContinueDialog(hasWater, game, if (this.javaClass.name == "com.alvalin.colormaster.ui.fragment.gallery.GalleryFragment") 5 else 1)
    }

    fun showContinueDialog(hasWater: Boolean, game: GameData, place: Int) {
        // Prefers the local thumbnail. When thumb_path is null or "", the dialog shows the image
        // URL built from game_id.
        val imagePath = if (game.thumb_path.isNullOrEmpty()) {
            getCompleteGameImageUrl(game.game_id)
        } else game.thumb_path
        val dialog = WorkContinueDialog().setImagePath(imagePath).hasWaterMark(hasWater).setOnClickListener(object : WorkContinueDialog.OnClickListener {
            // Shared by every download click on this dialog's listener. It becomes true only after
            // a granted request has already run download(). A later denied request then still
            // downloads instead of showing the "Failure" toast.
            private var permission = false
            override fun onAdReward(dialog: WorkContinueDialog, reward: Int) {
                // Category comes from the first GameRecord stored for the card, and stays "" when
                // there is none.
                val records = GameRecordHelper.getInstance().queryByCardId(game.card_id)
                var category = ""
                if (records != null && records.isNotEmpty()) {
                    category = records[0].category
                }

                // Inside this anonymous listener, this.javaClass.name is the listener's own class
                // name, not the fragment's.
                Log.e("gyp", this.javaClass.name)
                // Unlike onRestart and onContinue, this route passes the place given to
                // showContinueDialog, plus the reward value supplied by the dialog.
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", place)
                        .withSerializable("reward", reward)
                        .navigation()
                dialog.dismiss()

            }

            override fun onDelete(dialog: WorkContinueDialog) {

            }

            override fun onDownload(dialog: WorkContinueDialog) {
                // Asks for the storage permission group with a rationale. download() runs on
                // grant, or on denial when an earlier grant already set the permission flag.
                AndPermission.with(activity)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .rationale(RuntimeRationale())
                        .onGranted(object : Action<List<String>> {
                            override fun onAction(permissions: List<String>) {
                                download()
                                permission = true
                            }
                        })
                        .onDenied(object : Action<List<String>> {
                            override fun onAction(permissions: List<String>) {
                                if (permission) {
                                    download()
                                } else Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                            }
                        })
                        .start()
            }

            override fun onRestart(dialog: WorkContinueDialog) {

                // The delete event for the card is sent before its row is reset. The row is then
                // loaded again by card id; list!! and get(0) throw if no GameData row exists for
                // the card.
                Bus.send(SendDeleteCardData(game.card_id))
                val list = GameDataHelper.getInstance().queryByCardId(game.card_id)
                // Clears completion, game_id, progress and thumbnail on the first matching row, so
                // the card reads as not started once it is saved.
                list!!.get(0).done = false
                list!!.get(0).game_id = ""
                list!!.get(0).hasProgress = false
                list!!.get(0).thumb_path = ""
                val gameRecord = getGameRecord(game.card_id)
                // Category is read from the record before the record is changed and saved, and is
                // then passed to the color screen.
                val category = gameRecord.category

                //更新体验卡次数
                // Throws if card_color_times is null. Each restart adds one, e.g. 2 becomes 3, and
                // the record is saved before the GameData row.
                gameRecord.card_color_times = gameRecord.card_color_times!! + 1
                saveGameRecord(gameRecord)
                GameDataHelper.getInstance().saveData(list!!.get(0))
                // Saved coloring progress is keyed by template_id, not card_id, so it is removed
                // for the template.
                deleteColorProgress(game.template_id)
                // The dialog is dismissed before navigation, and initListener() is run again once
                // the route has been started.
                dialog.dismiss()
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", if (this@GalleryViewBase.javaClass.name == "com.alvalin.colormaster.ui.fragment.gallery.GalleryFragment") 5 else 1)
                        .navigation()
                initListener()
            }

            override fun onContinue(dialog: WorkContinueDialog) {
                // Same category lookup as onAdReward. Here, though, place is recomputed from the
                // fragment's class name.
                val records = GameRecordHelper.getInstance().queryByCardId(game.card_id)
                var category = ""
                if (records != null && records.isNotEmpty()) {
                    category = records[0].category
                }

                Log.e("gyp", this.javaClass.name)
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", if (this@GalleryViewBase.javaClass.name == "com.alvalin.colormaster.ui.fragment.gallery.GalleryFragment") 5 else 1)
                        .navigation()
                dialog.dismiss()
            }

            fun download() {
                // Expects thumb_path to point at a decodable image file. The bitmap is decoded
                // with default options, so density scaling may apply.
                var bitmap = BitmapFactory.decodeFile(game.thumb_path)
                // With the watermark flag set, the bundled watermark resource is drawn over the
                // thumbnail before saving.
                if (hasWater) bitmap = BitmapUtils.waterMark(bitmap, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark))
                // The file name is the current time in milliseconds with a .jpg suffix, so two
                // saves in the same millisecond would share a path.
                bitmap.saveImage("${getColorMasterSavePath()}${System.currentTimeMillis()}.jpg")
                Bus.send(CardActionDownload(game.card_id))
                Toast.makeText(context!!, getString(R.string.r_toast_image_save), Toast.LENGTH_SHORT).show()
            }

            override fun onClose(dialog: WorkContinueDialog): Boolean {
                return false
            }

            override fun onWaterMark(dialog: WorkContinueDialog) {

            }


        }
        )
        dialog.show(childFragmentManager, "show work done")
        // The popup event is sent right after the dialog is queued for display.
        Bus.send(CardActionPopup(game.card_id))
    }

    fun showFinishDialog(game: GameData) {
        // With inScaled false, decoded bitmaps keep the file's pixel size instead of being scaled
        // for screen density.
        val opt = BitmapFactory.Options()
        opt.inScaled = false
        var hasWater = game.hasWater
        val gameRecord = getGameRecord(game.card_id)
        // The record's remove_water_mark field is set to the card's hasWater value and saved each
        // time this dialog opens. A rewarded ad reopens the dialog with hasWater false, so it
        // writes false.
        gameRecord.remove_water_mark = hasWater
        saveGameRecord(gameRecord)
        // Two separate bitmaps are decoded from the same file. The first is handed to the dialog
        // for display. The second is the one share and download reuse, and replace with a
        // watermarked copy.
        var bitmap = BitmapFactory.decodeFile(game.thumb_path, opt)
        var shareBitmap = BitmapFactory.decodeFile(game.thumb_path, opt)
        val dialog = WorkDoneDialog().setBitmap(bitmap).hasWaterMark(hasWater).setDeleteVisibility(false).setOnClickListener(object : WorkDoneDialog.OnClickListener {
            private var permission = false
            override fun onDownload(dialog: WorkDoneDialog) {
                AndPermission.with(activity)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .rationale(RuntimeRationale())
                        .onGranted(object : Action<List<String>> {
                            override fun onAction(permissions: List<String>) {
                                download()
                                permission = true
                            }

                        })
                        .onDenied(object : Action<List<String>> {
                            override fun onAction(permissions: List<String>) {
                                // Same flag rule as the continue dialog: a denial after an earlier
                                // grant in this dialog still downloads.
                                if (permission) download() else Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                            }
                        })
                        .start()
            }

            override fun onDelete(dialog: WorkDoneDialog) {

            }

            override fun onWaterMark(dialog: WorkDoneDialog) {
                // Opens the unlock dialog on a freshly decoded thumbnail and dismisses the finish
                // dialog at once. Watching the ad goes through showAd(game), which reopens the
                // finish dialog only if a reward was earned.
                WatchAdUnlockDialog().setBitmap(BitmapFactory.decodeFile(game.thumb_path)).setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {
                    override fun onWatch(dialog: WatchAdUnlockDialog) {
                        showAd(game)
                        dialog.dismiss()
                    }

                    override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                        return false
                    }
                }).show(childFragmentManager, "watch AD")
                dialog.dismiss()
                Bus.send(GameEventRemoveWaterMarkTap(game.card_id))
            }

            override fun onClose(dialog: WorkDoneDialog): Boolean {
                return false
            }

            override fun onShare(dialog: WorkDoneDialog) {
                // Reuses the shared share bitmap unless it is null or recycled, in which case it
                // is decoded again from thumb_path.
                if (shareBitmap != null && !shareBitmap!!.isRecycled) {
                } else {
                    shareBitmap = BitmapFactory.decodeFile(game.thumb_path, opt)
                }
                // The watermarked result replaces shareBitmap, so later share or download calls on
                // this dialog start from that bitmap.
                if (hasWater) {
                    val water = BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, opt)
                    shareBitmap = BitmapUtils.waterMark(shareBitmap, water)
                }
                // The bitmap is inserted into the device's MediaStore images, and the returned
                // content URI string is parsed and attached as EXTRA_STREAM.
                val imgUri = Uri.parse(MediaStore.Images.Media.insertImage(context!!.contentResolver, shareBitmap, null, null))
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/*"
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.r_share_subject)) //分享的主题
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.r_share_text)) //分享的内容
                share.putExtra(Intent.EXTRA_STREAM, imgUri) //分享的内容
                startActivity(Intent.createChooser(share, getString(R.string.r_share_dialog_title))) //目标应用选择对话框的标题

            }

            // Same reset sequence as the continue dialog's restart: delete event, row reset,
            // card_color_times plus one, record saved, row saved, progress deleted, dialog
            // dismissed, then routing and initListener().
            override fun onRestart(dialog: WorkDoneDialog) {
                //删除旧卡片
                Bus.send(SendDeleteCardData(game.card_id))
                val list = GameDataHelper.getInstance().queryByCardId(game.card_id)
                list!!.get(0).done = false
                list!!.get(0).game_id = ""
                list!!.get(0).hasProgress = false
                list!!.get(0).thumb_path = ""
                val gameRecord = getGameRecord(game.card_id)
                val category = gameRecord.category

                //更新体验卡次数
                gameRecord.card_color_times = gameRecord.card_color_times!! + 1
                saveGameRecord(gameRecord)
                GameDataHelper.getInstance().saveData(list!!.get(0))
                deleteColorProgress(game.template_id)
                dialog.dismiss()
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", if (this@GalleryViewBase.javaClass.name == "com.alvalin.colormaster.ui.fragment.gallery.GalleryFragment") 5 else 1)
                        .navigation()
                initListener()
            }

            fun download() {
                // Same reuse rule as onShare: decode again only when the shared bitmap is null or
                // recycled.
                if (shareBitmap != null && !shareBitmap!!.isRecycled) {
                } else {
                    shareBitmap = BitmapFactory.decodeFile(game.thumb_path, opt)
                }

                if (hasWater) {
                    val water = BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, opt)
                    shareBitmap = BitmapUtils.waterMark(shareBitmap!!, water)
                }
                // Unlike the continue dialog's .jpg, this save uses a .png name built from the
                // current time in milliseconds.
                val path = "${getColorMasterSavePath()}${System.currentTimeMillis()}.png"
                shareBitmap!!.saveImage(path)
                Bus.send(CardActionDownload(game.card_id))
                Toast.makeText(context!!, getString(R.string.r_toast_image_save), Toast.LENGTH_SHORT).show()
            }
        })
        dialog.show(childFragmentManager, "show work done")
        Bus.send(CardActionPopup(game.card_id))
    }

    fun showAd(game: GameData) {
        // The callback is registered before showRewardedVideo() is called, so the ad's open,
        // reward, close and failure events reach it.
        AdManager.getInstance().setRewardedVideoCallback(object : IRewardedAdCallback {
            // Set only by onUserEarnedReward. onRewardedAdClosed reads it to choose between
            // unlocking and sending the quit event.
            var isRewarded = false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
                // Opening the ad sends two analytics events in order, popup then start.
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))
            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                // 激励视频被关闭
                if (isRewarded) {
                    // Work on a reward is posted through a WeakHandler. There hasWater is cleared,
                    // the finish dialog is reopened with the watermark off, and the game is saved
                    // afterwards.
                    WeakHandler().post(Runnable {
                        game.hasWater = false
                        showFinishDialog(game)
                        GameDataHelper.getInstance().saveData(game)
                    })

                } else {
                    Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_QUIT))
                }
            }

            override fun onUserEarnedReward() {
                // Marks the reward so the close callback unlocks instead of sending the quit
                // event.
                isRewarded = true
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FINISHED))
                Log.e("gyp", "onUserEarnedReward")
            }

            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow ")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FAIL))
            }

        })
        AdManager.getInstance().showRewardedVideo()
    }

    fun showAd(intent: Intent) {
        // Same callback pattern as showAd(game), but a reward unlocks the card described by the
        // intent's extras instead of the watermark.
        AdManager.getInstance().setRewardedVideoCallback(object : IRewardedAdCallback {
            var isRewardedAd = false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))
            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                // 激励视频被关闭
                if (isRewardedAd) {
                    // The intent must carry "CARD_ID" and "ID" extras. It also gets "acquire" =
                    // "video" before it is started.
                    val cardId = intent.getStringExtra("CARD_ID")
                    intent.putExtra("acquire", "video")
                    val list = GameDataHelper.getInstance().queryByCardId(cardId)
                    // Uses the first stored GameData row for the card, or a new GameData when none
                    // exists. Either way it is filled in, flagged isRewarded and saved.
                    val game = if (list != null && list.isNotEmpty()) list[0] else GameData()
                    game.template_id = intent.getStringExtra("ID")
                    game.card_id = cardId
                    game.isRewarded = true
                    GameDataHelper.getInstance().saveData(game)
                    // The subclass refreshes its list after the save, before the intent is
                    // started.
                    onUpdateAdapter()
                    // Assignment replaces any flags already on the intent. NEW_TASK is needed
                    // because the activity is started from the application context rather than
                    // from an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    BaseApplication.context.startActivity(intent)
                } else {
                    Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_QUIT))
                }
            }

            override fun onUserEarnedReward() {
                isRewardedAd = true
                Log.e("gyp", "onUserEarnedReward")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FINISHED))
            }

            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FAIL))
            }

        })

        AdManager.getInstance().showRewardedVideo()

    }


    /**
     * Called only from showAd(intent) after a rewarded card has been saved, so subclasses can
     * refresh their displayed cards.
     */
    abstract fun onUpdateAdapter()
}
