/*
 * Shows the user's saved coloring works as a two-column grid and sends each tapped card either to
 * a dialog or straight to the coloring screen. initListener rebuilds the shared `games` list from
 * GameDataHelper, with unfinished cards first and finished ones last, and hands it to the adapter.
 * It runs on every resume and after each delete or restart, so the grid follows storage. A tap
 * stores the card index in `position`, and every dialog callback, jumpToColorActivity and the
 * rewarded-ad callback read `games[position]` when they run. Deletes go through the presenter and
 * the game-data helper; a rewarded ad clears the card's watermark flag and reopens the finish
 * dialog.
 */
package com.alvalin.usercenter.ui.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.belsavio.loglibrary.Log
import com.kennyc.view.MultiStateView
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.ext.deleteColorProgress
import com.alvalin.baselibrary.ext.getColorMasterSavePath
import com.alvalin.baselibrary.ext.getCompleteGameImageUrl
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.saveImage
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment
import com.alvalin.baselibrary.utils.BitmapUtils
import com.alvalin.baselibrary.utils.RuntimeRationale
import com.alvalin.baselibrary.utils.SizeUtils
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.GridDividerItemDecoration
import com.alvalin.baselibrary.widgets.WorkContinueDialog
import com.alvalin.baselibrary.widgets.WorkDoneDialog
import com.alvalin.baselibrary.widgets.WatchAdUnlockDialog
import com.alvalin.provider.common.JumpFieldConstant
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.bean.GameRecord
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.data.dao.helper.GameRecordHelper
import com.alvalin.provider.event.JumpHomeTabEvent
import com.alvalin.provider.event.SendDeleteCardData
import com.alvalin.provider.event.bi.ADEvent
import com.alvalin.provider.event.bi.CardActionDownload
import com.alvalin.provider.event.bi.CardActionPopup
import com.alvalin.provider.event.bi.GameEventRemoveWaterMarkTap
import com.alvalin.provider.event.bi.GameEventTapCard
import com.alvalin.provider.event.bi.GameEventTapGoToFeed
import com.alvalin.usercenter.R
import com.alvalin.usercenter.injection.component.DaggerUserCenterComponent
import com.alvalin.usercenter.injection.module.UserCenterModule
import com.alvalin.usercenter.presenter.UserCenterPresenter
import com.alvalin.usercenter.presenter.view.UserCenterView
import com.alvalin.usercenter.ui.fragment.adapter.WorkListAdapter
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

/**
 * Acts as click listener for the settings and go-to-feed buttons, as item-child listener for card
 * taps, and as the presenter's UserCenterView.
 */
class UserCenterFragment : BaseMvpFragment<UserCenterPresenter>(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener, UserCenterView {

    override fun getLayoutId(): Int = R.layout.uc_fragment_layout

    /**
     * onResume posts this code with currentPosition in arg1 after 2000 ms; the handler below only
     * logs it.
     */
    val UPDATE_LIST_POSITION = 0x00
    /**
     * Time in ms of the last accepted card tap; a tap less than 1000 ms after it is dropped.
     */
    var clickTime: Long = 0L
    private val mAdapter: WorkListAdapter by lazy { WorkListAdapter() }

    /**
     * Adapter positions are used as indexes into this list, so it must hold cards in the order the
     * grid shows them: not done first, then done.
     */
    val games: MutableList<GameData> = ArrayList()
    /**
     * Returns true only for UPDATE_LIST_POSITION and false for any other code; `msg!!` throws if a
     * null message arrives.
     */
    val handler: WeakHandler = WeakHandler(object : Handler.Callback {
        override fun handleMessage(msg: Message?): Boolean {
            return if (msg!!.what == UPDATE_LIST_POSITION) {
                log("Handler", "UPDATE_LIST_POSITION")
                true
            } else {
                false
            }
        }
    })

    /**
     * -1 means no card has been tapped; onResume schedules the handler message only once this
     * holds a real index.
     */
    var currentPosition = -1

    /**
     * Index of the last tap that passed the 1000 ms check; the dialogs and the ad callback read it
     * later, not at the moment of the tap.
     */
    var position: Int = 0


    /**
     * The presenter must be injected by the Dagger build before `mView` is set, or `mPresenter` is
     * not yet there to receive the view.
     */
    override fun injectComponent() {
        DaggerUserCenterComponent.builder().activityComponent(activityComponent)
            .userCenterModule(UserCenterModule()).build().inject(this)
        mPresenter.mView = this
    }

    /**
     * Only logs the message the presenter passes back.
     */
    override fun onLoginCallBack(msg: String) {
        Log.e("uc", "msg:$msg")
    }

    /**
     * Sets up the two-column grid with a 10 dp divider and 5 dp left and right padding, wires the
     * empty-state button and the settings icon, and stores the ad manager that showAd needs.
     */
    override fun initView() {
        super.initView()
        // The `!!` throws if the fragment has no activity or window at this point.
        ViewCompat.requestApplyInsets(activity?.window?.decorView!!)

        initAd()
        val multiStateView =
            this.requireView().findViewById<MultiStateView>(R.id.multiStateView)
        // Assumes the layout defines an empty-state view; the `!!` throws otherwise.
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)!!.findViewById<Button>(R.id.goFeed)
            .setOnClickListener(this)
        this.requireView().findViewById<RecyclerView>(R.id.list).layoutManager = GridLayoutManager(activity!!, 2)
        val decoration = GridDividerItemDecoration(SizeUtils.dp2px(context, 10f), false)
        decoration.setPaddingLeft(SizeUtils.dp2px(context, 5f))
        decoration.setPaddingRight(SizeUtils.dp2px(context, 5f))
        this.requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(decoration)
        this.requireView().findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        // Adds whatever `games` holds at this moment; the full list arrives through setNewData in
        // initListener.
        mAdapter.addData(games)
        mAdapter.onItemChildClickListener = this

        this.requireView().findViewById<ImageView>(R.id.setting).setOnClickListener(this)

    }

    /**
     * Reloads all stored games, newest update first, and splits them into unfinished and done.
     * Example: stored [A not done, B done, C not done] gives games = [A, C, B]. The `!!` throws if
     * the helper returns null.
     */
    override fun initListener() {
        super.initListener()
        games.clear()
        val allGames = GameDataHelper.getInstance().queryAllOrderByUpdate()!!
        val doneList = ArrayList<GameData>()
        for (game in allGames) {
            val gameId = game.game_id
            // Only entries with no game id and no progress are skipped; an entry with an empty id
            // but saved progress is still listed.
            if (gameId.isNullOrEmpty() && !game.hasProgress) {
                continue
            }
            if (game.done) {
                doneList.add(game)
            } else {
                games.add(game)
            }
        }
        // Appending keeps update order inside each group, so done cards always follow all
        // unfinished ones.
        games.addAll(doneList)
        doneList.clear()
        // When nothing is left, the empty state with the go-to-feed button is shown and the
        // adapter is not handed the empty list.
        if (games.isEmpty()) {
            this.requireView().findViewById<MultiStateView>(R.id.multiStateView).viewState = MultiStateView.VIEW_STATE_EMPTY
        } else {
            this.requireView().findViewById<MultiStateView>(R.id.multiStateView).viewState = MultiStateView.VIEW_STATE_CONTENT
            mAdapter.setNewData(games)
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Redraws the cards from the adapter's current data without reloading from storage.
        mAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list so that changes made on the coloring screen show up on return.
        initListener()
        // Re-enables the settings icon that onClick disables on tap.
        this.requireView().findViewById<ImageView>(R.id.setting).isEnabled = true
        if (currentPosition != -1) {
            val message = Message()
            message.what = UPDATE_LIST_POSITION
            message.arg1 = currentPosition
            handler.sendMessageDelayed(message, 2000L)
        }
    }

    /**
     * Routing by card state: done without thumbnail opens the coloring screen; done with thumbnail
     * opens the finish dialog using the card's hasWater flag; not done with no thumbnail and no
     * game id resets the card in jumpToColorActivity; every other case opens the continue dialog.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        try {
            // Any exception from the redraw is printed and the tap still goes on.
            mAdapter.notifyItemChanged(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set before the time check, so even a dropped tap updates the index that onResume posts.
        currentPosition = position
        //防止快速点击.时间短于1000ms无效
        if (System.currentTimeMillis() - clickTime < 1000) return
        // clickTime moves only on accepted taps. Example: taps at 5000, 5600 and 6100 ms; 5600 is
        // dropped (600 < 1000) and 6100 is accepted (1100 since 5000).
        clickTime = System.currentTimeMillis()
        this.position = position
        // The explicit null check guards the `done` value before reading it as a Boolean.
        if (games[position].done != null && games[position].done) {
            if (games[position].thumb_path.isNullOrEmpty()) {
                val gameRecordList = GameRecordHelper.getInstance().queryByCardId(games[position].card_id)
                var category = ""
                if (!gameRecordList.isNullOrEmpty()) {
                    category = gameRecordList[0].category
                }
                // Category comes from the card's first GameRecord, or stays "" when it has none.
                ARouter.getInstance().build("/Main/Color")
                    .withSerializable("ID", games[position].template_id)
                    .withSerializable("CARD_ID", games[position].card_id)
                    .withSerializable("Category", category)
                    .withSerializable("place", 2).navigation()
            } else {
                showFinishDialog(games[position].hasWater)
            }
        } else {
            if (games[position].thumb_path.isNullOrEmpty()) {
                if (games[position].game_id.isNullOrEmpty()) {
                    jumpToColorActivity()
                } else {
                    showContinueDialog(false)
                }
            } else {
                showContinueDialog(false)
            }
        }
        // Sent for every accepted tap, after the dialog or screen has been started.
        Bus.send(GameEventTapCard(games[position].card_id, 3))
    }

    override fun onClick(v: View?) {
        // `v!!` throws if the click comes with a null view.
        when (v!!.id) {
            R.id.setting -> {
                // Disabled until onResume enables it again, so a second tap cannot open settings
                // twice.
                this.requireView().findViewById<ImageView>(R.id.setting).isEnabled = false

                ARouter.getInstance().build("/Main/Route")
                    .withSerializable(JumpFieldConstant.ROUTE_ID, JumpFieldConstant.ROUTE_USERCENTER_SETTINGS).navigation()
            }
            R.id.goFeed -> {
                // Asks the home screen to switch to its feed tab, then reports the tap.
                Bus.send(JumpHomeTabEvent(JumpHomeTabEvent.FEED))
                Bus.send(GameEventTapGoToFeed())
            }
        }
    }

    /**
     * Resets the stored card to a blank state (not done, empty game id, no progress, empty
     * thumbnail), adds one to card_color_times on its first record (for example 2 becomes 3),
     * saves both, then opens the coloring screen. The `!!` and `[0]` throw if the card has no
     * stored GameData; the count `!!` throws if it is null.
     */
    fun jumpToColorActivity() {
        val gameDataList = GameDataHelper.getInstance().queryByCardId(games[position].card_id)!!
        gameDataList[0].done = false
        gameDataList[0].game_id = ""
        gameDataList[0].hasProgress = false
        gameDataList[0].thumb_path = ""
        val gameRecordList = GameRecordHelper.getInstance().queryByCardId(games[position].card_id)
        var category = ""
        if (!gameRecordList.isNullOrEmpty()) {

            category = gameRecordList[0].category
            gameRecordList[0].card_color_times = gameRecordList[0].card_color_times!! + 1
            GameRecordHelper.getInstance().saveData(gameRecordList[0])
        }
        GameDataHelper.getInstance().saveData(gameDataList[0])
        ARouter.getInstance().build("/Main/Color")
            .withSerializable("ID", games[position].template_id)
            .withSerializable("CARD_ID", games[position].card_id)
            .withSerializable("Category", category)
            .withSerializable("place", 2).navigation()
    }

    /**
     * Saves remove_water_mark = hasWaterMark on the card's first GameRecord, or on a new
     * GameRecord when there is none, then shows the finished-work dialog. The dialog displays its
     * own decoded copy of the thumbnail, while `bitmap` is the copy used for sharing and saving.
     */
    fun showFinishDialog(hasWaterMark: Boolean) {
        val options = BitmapFactory.Options()
        // inScaled = false keeps the file's pixel size instead of scaling to screen density.
        options.inScaled = false
        val gameRecordList = GameRecordHelper.getInstance().queryByCardId(games[position].card_id)
        val gameRecord = if (gameRecordList.isNullOrEmpty()) {
            GameRecord()
        } else {
            gameRecordList[0]
        }
        gameRecord.remove_water_mark = hasWaterMark
        GameRecordHelper.getInstance().saveData(gameRecord)
        var bitmap = BitmapFactory.decodeFile(games[position].thumb_path, options)
        WorkDoneDialog().setBitmap(BitmapFactory.decodeFile(games[position].thumb_path)).hasWaterMark(hasWaterMark)
            .setOnClickListener(object : WorkDoneDialog.OnClickListener {
                // Set once storage permission is granted in this dialog; a later denial callback
                // then still runs download.
                var permission = false
                // Deletes through the presenter and clears the template's color progress before
                // jumpToColorActivity resets the card; initListener runs last, so
                // `games[position]` still points at this card during the reset.
                override fun onRestart(dialog: WorkDoneDialog) {
                    mPresenter.delete(games[position].card_id)
                    deleteColorProgress(games[position].template_id)
                    jumpToColorActivity()
                    dialog.dismiss()
                    initListener()
                }

                // Opens the ad unlock dialog over the thumbnail and closes this dialog; watching
                // the ad calls showAd, whose reward reopens this dialog without a watermark.
                override fun onWaterMark(dialog: WorkDoneDialog) {
                    WatchAdUnlockDialog().setBitmap(BitmapFactory.decodeFile(games[position].thumb_path)).setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {
                        override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                            return false
                        }

                        override fun onWatch(dialog: WatchAdUnlockDialog) {
                            showAd()
                            dialog.dismiss()
                        }

                    }).show(childFragmentManager, "watch AD")
                    dialog.dismiss()
                    Bus.send(GameEventRemoveWaterMarkTap(games[position].card_id))
                }

                // initListener runs after the row is deleted, so the removed card drops out of the
                // grid.
                override fun onDelete(dialog: WorkDoneDialog) {
                    mPresenter.delete(games[position].card_id)
                    GameDataHelper.getInstance().deleteData(BaseApplication.context, games[position])
                    initListener()
                    dialog.dismiss()
                }

                // Decodes the thumbnail again only if `bitmap` is null or recycled, adds the
                // watermark when needed, stores the image in MediaStore and shares the returned
                // URI through a chooser with subject and text.
                override fun onShare(dialog: WorkDoneDialog) {
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(games[position].thumb_path, options)
                    } else if (bitmap!!.isRecycled) {
                        bitmap = BitmapFactory.decodeFile(games[position].thumb_path, options)
                    }
                    if (hasWaterMark){
                        // `bitmap` is replaced by the watermarked result, so later share or save
                        // calls in this dialog start from that image.
                        bitmap = BitmapUtils.waterMark(bitmap, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, options))
                    }
                    val uri = Uri.parse(MediaStore.Images.Media.insertImage(context!!.contentResolver, bitmap, null, null))
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.r_share_subject))
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.r_share_text))
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.r_share_dialog_title)))
                }

                // Asks for the storage permission group, with a rationale, before saving.
                override fun onDownload(dialog: WorkDoneDialog) {
                    AndPermission.with(activity)
                        .runtime()
                        .permission(*Permission.Group.STORAGE)
                        .rationale(RuntimeRationale())
                        .onGranted({ permissions ->
                            download()
                            permission = true
                        }).onDenied({ permissions ->
                            if (permission) {
                                download()
                            } else {
                                Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                            }
                        }).start()
                }

                // Same decoding and watermark steps as onShare, then writes a PNG named after the
                // current time in ms into the color save folder, reports the download and shows a
                // toast.
                private fun download() {
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(games[position].thumb_path, options)
                    } else if (bitmap!!.isRecycled) {
                        bitmap = BitmapFactory.decodeFile(games[position].thumb_path, options)
                    }
                    if (hasWaterMark){
                        bitmap = BitmapUtils.waterMark(bitmap!!, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, options))
                    }
                    val savePath = getColorMasterSavePath() + System.currentTimeMillis() + ".png"
                    bitmap.saveImage(savePath)
                    Bus.send(CardActionDownload(games[position].card_id))
                    Toast.makeText(context!!, getString(R.string.r_toast_image_save), Toast.LENGTH_SHORT).show()
                }

                override fun onClose(dialog: WorkDoneDialog): Boolean {
                    return false
                }

            }).show(childFragmentManager, "show work done")
        // Reported once the dialog has been shown.
        Bus.send(CardActionPopup(games[position].card_id))
    }

    /**
     * Shows the stored thumbnail, or, when its path is empty, the image built from the card's
     * game_id by getCompleteGameImageUrl; the delete action is switched on.
     */
    fun showContinueDialog(hasWaterMark: Boolean) {
        WorkContinueDialog().setImagePath(if (games[position].thumb_path.isNullOrEmpty()) getCompleteGameImageUrl(games[position].game_id) else games[position].thumb_path)
            .hasWaterMark(hasWaterMark).hasDelete(true).setOnClickListener(object : WorkContinueDialog.OnClickListener {

                var permission = false
                // Opens the coloring screen like onContinue, plus a "reward" extra carrying the
                // amount the dialog passes in.
                override fun onAdReward(dialog: WorkContinueDialog, reward: Int) {
                    val gameRecordList = GameRecordHelper.getInstance().queryByCardId(games[position].card_id)
                    var category = ""
                    if (!gameRecordList.isNullOrEmpty()) {
                        category = gameRecordList[0].category
                    }
                    ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", games[position].template_id)
                        .withSerializable("CARD_ID", games[position].card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", 2)
                        .withSerializable("reward", reward).navigation()

                    dialog.dismiss()
                }

                // Same blank reset as jumpToColorActivity, but card_color_times is left as is and
                // the template's color progress is cleared; the list reloads after the coloring
                // screen is started.
                override fun onRestart(dialog: WorkContinueDialog) {
                    mPresenter.delete(games[position].card_id)
                    val gameDataList = GameDataHelper.getInstance().queryByCardId(games[position].card_id)!!
                    gameDataList[0].done = false
                    gameDataList[0].game_id = ""
                    gameDataList[0].hasProgress = false
                    gameDataList[0].thumb_path = ""
                    val gameRecordList = GameRecordHelper.getInstance().queryByCardId(games[position].card_id)
                    var category = ""
                    if (!gameRecordList.isNullOrEmpty()) {

                        category = gameRecordList[0].category
                    }
                    GameDataHelper.getInstance().saveData(gameDataList[0])
                    deleteColorProgress(gameDataList[0].template_id)
                    dialog.dismiss()
                    ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", games[position].template_id)
                        .withSerializable("CARD_ID", games[position].card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", 2).navigation()
                    initListener()
                }

                // Same ad unlock flow as in the finish dialog, but no remove-watermark tap event
                // is sent here.
                override fun onWaterMark(dialog: WorkContinueDialog) {
                    WatchAdUnlockDialog().setBitmap(BitmapFactory.decodeFile(games[position].thumb_path)).setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {
                        override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                            return false
                        }

                        override fun onWatch(dialog: WatchAdUnlockDialog) {
                            showAd()
                            dialog.dismiss()
                        }

                    }).show(childFragmentManager, "watch AD")
                    dialog.dismiss()
                }

                // Opens the coloring screen with the card's saved state; nothing is reset.
                override fun onContinue(dialog: WorkContinueDialog) {
                    val gameRecordList = GameRecordHelper.getInstance().queryByCardId(games[position].card_id)
                    var category = ""
                    if (!gameRecordList.isNullOrEmpty()) {
                        category = gameRecordList[0].category
                    }
                    ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", games[position].template_id)
                        .withSerializable("CARD_ID", games[position].card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", 2).navigation()
                    dialog.dismiss()
                }

                // Same delete order as in the finish dialog: presenter, stored row, then list
                // reload.
                override fun onDelete(dialog: WorkContinueDialog) {
                    mPresenter.delete(games[position].card_id)
                    GameDataHelper.getInstance().deleteData(BaseApplication.context, games[position])
                    initListener()
                    dialog.dismiss()
                }

                override fun onClose(dialog: WorkContinueDialog): Boolean {
                    return false
                }

                override fun onDownload(dialog: WorkContinueDialog) {
                    // Same rule as in the finish dialog: once granted in this dialog, a later
                    // denial still runs download.
                    AndPermission.with(activity)
                        .runtime()
                        .permission(*Permission.Group.STORAGE)
                        .rationale(RuntimeRationale())
                        .onGranted({ permissions ->
                            download()
                            permission = true
                        }).onDenied({ permissions ->
                            if (permission) {
                                download()
                            } else {
                                Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                            }
                        }).start()
                }

                private fun download() {

                }
            }).show(childFragmentManager, "show work done")
        // Reported once the dialog has been shown.
        Bus.send(CardActionPopup(games[position].card_id))
    }

    /**
     * Must run before showAd, since adManager is lateinit; initView calls it.
     */
    fun initAd() {
        adManager = AdManager.getInstance()
    }

    /**
     * Registers a fresh callback and then shows the rewarded video. Events: open sends POP and
     * START, a reward sends FINISHED, a close with reward reopens the finish dialog and clears the
     * watermark, a close without reward sends QUIT, and a failure sends FAIL.
     */
    fun showAd() {
        adManager.setRewardedVideoCallback(object : IRewardedAdCallback {
            // Belongs to each new callback object, so every showAd starts with no reward.
            var isRewarded = false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))
            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                if (isRewarded) {
                    // The dialog gets false directly, so it does not wait on the saved hasWater
                    // value written just after.
                    showFinishDialog(false)
                    games[position].hasWater = false
                    GameDataHelper.getInstance().saveData(games[position])
                } else {
                    Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_QUIT))
                }
            }

            override fun onUserEarnedReward() {
                isRewarded = true
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FINISHED))
                Log.e("gyp", "onUserEarnedReward")
            }

            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow ")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FAIL))
            }
        })
        adManager.showRewardedVideo()
    }


    /**
     * Reading this before initAd runs throws UninitializedPropertyAccessException.
     */
    lateinit var adManager: AdManager

    override fun initEvent() {
        super.initEvent()

        // Every SendDeleteCardData event deletes its card through the presenter; registerInBus
        // ties the subscription to this fragment.
        Bus.bus.ofType(SendDeleteCardData::class.java).subscribe {
            mPresenter.delete(it.cardId)
        }.registerInBus(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Deliberately does not call super, so no fragment state is saved
    }
}
