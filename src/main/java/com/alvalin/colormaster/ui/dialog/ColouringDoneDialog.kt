/*
 * Shows a full-screen white dialog with a finished picture, action buttons and an optional
 * horizontal row of further cards. The chained setters (bitmap, watermark flag, card list,
 * listener) must all run before the dialog is shown, because onViewCreated reads them once to
 * build the view. Close, share, download, watermark and jump taps go to the host's
 * OnClickListener, and share and download first request the storage permission group. A tap on a
 * card looks up saved GameData for its template and opens one of four paths: a finished-work
 * dialog, a continue dialog, a rewarded-ad unlock or a straight start of ColorActivity. The
 * rewarded-ad callbacks then either clear the watermark or unlock the card and persist that
 * through GameDataHelper.
 */
package com.alvalin.colormaster.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.galrinor.api.protocol.color.ColorCommon.ColorCard
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.ext.getColorMasterSavePath
import com.alvalin.baselibrary.ext.getCompleteGameImageUrl
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.saveImage
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.utils.BitmapUtils
import com.alvalin.baselibrary.utils.RuntimeRationale
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.BaseDialogFragment
import com.alvalin.baselibrary.widgets.HorizontalRecyclerView
import com.alvalin.baselibrary.widgets.MaskAnimView
import com.alvalin.baselibrary.widgets.WatchAdUnlockDialog
import com.alvalin.baselibrary.widgets.WorkContinueDialog
import com.alvalin.baselibrary.widgets.WorkDoneDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.common.getGameRecord
import com.alvalin.colormaster.common.saveGameRecord
import com.alvalin.colormaster.ui.activity.ColorActivity
import com.alvalin.colormaster.ui.fragment.adapter.ColorFinishGalleryListAdapter
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.data.dao.helper.GameRecordHelper
import com.alvalin.provider.event.bi.ADEvent
import com.alvalin.provider.event.bi.CardActionDownload
import com.alvalin.provider.event.bi.CardActionPopup
import com.alvalin.provider.event.bi.GameEventRemoveWaterMarkTap
import com.alvalin.provider.event.bi.GameEventTapCard
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import java.util.ArrayList

/**
 * Extends BaseDialogFragment and handles its own button clicks. Every click is ignored until
 * setOnClickListener has supplied a listener.
 */
class ColouringDoneDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Picture shown in the main ImageView. onViewCreated displays an immutable ARGB_8888 copy, so
     * the displayed image does not depend on this instance staying unrecycled.
     */
    private var bitmap: Bitmap? = null
    private var listener: OnClickListener? = null
    /**
     * Defaults to true, so the watermark button shows unless hasWaterMark(false) is called before
     * the view is created.
     */
    private var showWaterMark: Boolean = true
    /**
     * Set to true by the first storage-permission grant in onClick. A later denial callback checks
     * it and still runs the share or download action instead of showing the failure toast.
     */
    var permission: Boolean = false
    /**
     * Shimmer overlay view, started 900 ms after the view is created.
     */
    private var anim_guang: MaskAnimView? = null
    /**
     * Holds the cards for the bottom list. When it is empty at view creation, the whole
     * "especially" section is hidden and initList never runs.
     */
    private val cardList: MutableList<ColorCard> = ArrayList()
    /**
     * Only initialised by initList, so it must not be read while cardList was empty at view
     * creation.
     */
    lateinit var adapter: ColorFinishGalleryListAdapter
    /**
     * One-based index of the last tapped card, and -1 before any tap. For example, a tap on
     * adapter position 2 stores 3. It is updated even when the tap is then dropped by the
     * debounce.
     */
    var currentPosition: Int = -1
    /**
     * Runs on every start. It stretches the dialog window to match the parent in both directions,
     * removes decor padding, paints the background white and sets the fullscreen flag so the
     * status bar is hidden.
     */
    override fun onStart() {
        super.onStart()

        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        // The window attributes are read, changed and then assigned back. Without the reassignment
        // the new width and height would not reach the window.
        @Suppress("DEPRECATION")
        val lp = dialog!!.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT  // Make the dialog as wide as the screen
        lp.height =WindowManager.LayoutParams.MATCH_PARENT// Make the dialog as high as the screen
        dialog!!.window!!.attributes = lp
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog!!.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Inflates the content layout without attaching it. The dialog fragment attaches the returned
     * view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_dialog_colouring_done, container, false)
    }

    /**
     * Wires every button to this fragment's onClick, then sizes and fills the image and schedules
     * the two animations. It decides whether the card list section appears.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.waterMark).setVisible(showWaterMark)
        view.findViewById<View>(R.id.waterMark).setOnClickListener(this)
        view.findViewById<View>(R.id.share).setOnClickListener(this)
        view.findViewById<View>(R.id.close).setOnClickListener(this)
        view.findViewById<View>(R.id.download).setOnClickListener(this)

        val img = view.findViewById<ImageView>(R.id.img)
        val params: ViewGroup.LayoutParams = img.layoutParams
        // Copies the width value into the height. A fixed width therefore gives a square image,
        // while a MATCH_PARENT or WRAP_CONTENT width is copied as that same constant.
        params.height = params.width
        img.layoutParams = params
        // A null or already recycled bitmap leaves the ImageView with whatever the layout
        // supplies.
        if (bitmap != null && !bitmap!!.isRecycled)
            img.setImageBitmap(bitmap!!.copy(Bitmap.Config.ARGB_8888, false))

        anim_guang = view.findViewById(R.id.mask_guang)
        // Delays the mask animation by 900 ms and the animation below by 500 ms, so the animation
        // below starts first.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                anim_guang!!.start()
            }
        },900)
        // The jump button forwards to listener.onGo through onClick.
        requireView().findViewById<LinearLayout>(R.id.jump).setOnClickListener(this)
        if (cardList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.especially).setVisible(false)
        }else{
            requireView().findViewById<LinearLayout>(R.id.especially).setVisible(true)
            initList()
        }
        Handler().postDelayed(object : Runnable {

            override fun run() {
                // Uses the view passed into onViewCreated, not Fragment.getView, when finding the
                // animation after the delay.
                view?.findViewById<LottieAnimationView>(R.id.anim_1)?.playAnimation()
            }
        },500)

    }



    /**
     * Every setter returns this so calls can be chained before show.
     */
    fun setOnClickListener(listener: OnClickListener): ColouringDoneDialog {
        this.listener = listener
        return this
    }

    fun setBitmap(bitmap: Bitmap): ColouringDoneDialog {
        this.bitmap = bitmap
        return this
    }

    fun hasWaterMark(has: Boolean): ColouringDoneDialog {
        this.showWaterMark = has
        return this
    }
    /**
     * Reports whether a storage-permission grant has been seen during this dialog's lifetime.
     */
    fun isPermission() :Boolean{
        return permission;
    }

    /**
     * Replaces the contents rather than keeping a reference to the caller's list. Calling it with
     * an empty list hides the card section on the next view creation.
     */
    fun setCardList(cards: List<ColorCard>): ColouringDoneDialog {
        cardList.clear()
        cardList.addAll(cards)
        return this
    }

    /**
     * Does nothing unless a listener is set. Share and download only reach the listener once
     * storage permission is granted, or when a grant was already recorded earlier.
     */
    override fun onClick(v: View?) {
        if (listener != null) {
            when (v!!.id) {
                // A true result from onClose means the host handled closing. A false result makes
                // the dialog dismiss itself.
                R.id.close ->if (!listener!!.onClose(this)) {
                    dismiss()
                }
                R.id.share -> {

                    AndPermission.with(activity).runtime()
                            .permission(Permission.Group.STORAGE)
                            .rationale(RuntimeRationale())
                            .onGranted {
                                // The permission result can arrive after the dialog has gone, so
                                // the listener is only called while the fragment is still visible.
                                if (isVisible){
                                    listener!!.onShare(this)
                                }
                                permission =true
                            }
                            .onDenied { permissions ->
                                if (permission) {
                                    if (isVisible){
                                        listener!!.onShare(this)
                                    }
                                }else{
                                    context?.let {
                                        Toast.makeText(it, "Failure", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                            .start()


                }

                // Same permission flow as share, but it ends in listener.onDownload.
                R.id.download -> {
                    AndPermission.with(activity).runtime()
                            .permission(Permission.Group.STORAGE)
                            .rationale(RuntimeRationale())
                            .onGranted {
                                if (isVisible){
                                    listener!!.onDownload(this)
                                }
                                permission =true
                            }
                            .onDenied { permissions ->
                                if (permission) {
                                    if (isVisible){
                                        listener!!.onDownload(this)
                                    }
                                }else{
                                    context?.let {
                                        Toast.makeText(it, "Failure", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                            .start()

                }
                // The watermark and jump buttons call the listener directly, without a permission
                // request.
                R.id.waterMark -> listener!!.onWaterMark(this)
                R.id.jump -> listener!!.onGo(this)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Time of the last accepted card tap, in epoch milliseconds. It is the basis of the one-second
     * debounce in initList.
     */
    var clickTime :Long = 0
    fun   initList(){
        // Needs an attached context and a created view. It is called from onViewCreated only when
        // cardList is non-empty.
        val linearLayoutManager = LinearLayoutManager(context!!)
        // Horizontal orientation makes the cards scroll sideways inside the
        // HorizontalRecyclerView.
        linearLayoutManager.orientation = OrientationHelper.HORIZONTAL
        requireView().findViewById<HorizontalRecyclerView>(R.id.list).layoutManager = linearLayoutManager
        adapter = ColorFinishGalleryListAdapter()
        requireView().findViewById<HorizontalRecyclerView>(R.id.list).adapter = adapter

        adapter.setNewData(cardList)

        // Handles taps on child views of a card. The adapter's item position indexes straight into
        // cardList.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>,
                                          itemView: View,
                                          position: Int) {
                log("gyp","---------click item   : $position")
                currentPosition = position+1
                // 1000毫秒内不能重复点击
                if (System.currentTimeMillis() - clickTime < 1000) {
                    return
                }
                clickTime = System.currentTimeMillis()
                // The Intent below starts ColorActivity with the template id, card id, category
                // and place 0. Every branch that opens colouring directly uses it, and so does the
                // ad unlock.
                val card: ColorCard = cardList.get(position)
                val mIntent = Intent(activity, ColorActivity::class.java)
                mIntent.putExtra("ID", card.colorTemplateId)
                mIntent.putExtra("CARD_ID", card.colorCardId)
                mIntent.putExtra("Category", card.category)
                mIntent.putExtra("place", 0)

                // The first GameData row for the template decides the route. A row with a null
                // done flag counts the same as having no row, and falls through to the unlock
                // branch.
                val gameDataList = GameDataHelper.getInstance().queryByTemplateId(card.colorTemplateId)
                if (gameDataList != null && !gameDataList.isEmpty() && gameDataList[0].done != null) {
                    // A finished game with a saved thumbnail opens the finished-work dialog, using
                    // the row's own watermark flag.
                    if (gameDataList[0].done) {
                        if (gameDataList[0].thumb_path.isNullOrEmpty().not()) {
                            showFinishDialog(gameDataList[0].hasWater, gameDataList[0])
                        }else { //有可以缺失 thumb_path 的可能性  这边直接跳转画图
                            startActivity(mIntent)
                            listener?.onJump(this@ColouringDoneDialog)
                        } }else {
                        // An unfinished game with no thumbnail and no game id has no progress to
                        // resume, so colouring starts directly. Any other unfinished game goes to
                        // the continue dialog.
                        if (gameDataList[0].thumb_path.isNullOrEmpty()) {
                            val gameId = gameDataList[0].game_id
                            if (gameId.isNullOrEmpty()) {
                                startActivity(mIntent)
                                listener?.onJump(this@ColouringDoneDialog)
                            } else {
                                showContinueDialog(false, gameDataList[0])
                            } } else {
                            showContinueDialog(false, gameDataList[0])
                        } }
                } else {
                    //解锁卡片
                    val isAdUnlock = itemView.getTag(R.id.tag_ad)
                    Log.e("gyp","-AD unlock--------"+isAdUnlock)
                    // The item view carries a tag under R.id.tag_ad, and that tag selects whether
                    // the card needs a rewarded ad before opening.
                    if (isAdUnlock as Boolean){

                        WatchAdUnlockDialog().setUrl(card.colorTemplateId)
                                .setOnClickListener(object : WatchAdUnlockDialog.OnClickListener{
                                    // Returning false lets the unlock dialog close itself.
                                    override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                                        return false;
                                    }

                                    // Marks the Intent as an ad unlock before the ad plays.
                                    // showAd(Intent) starts the activity only if the ad reports a
                                    // reward.
                                    override fun onWatch(dialog: WatchAdUnlockDialog) {
                                        dialog.dismiss()
                                        mIntent.putExtra("isWatchAdUnlock", true)
                                        showAd(mIntent)
                                    }

                                }).show(childFragmentManager,"")
                    }else{
                        startActivity(mIntent)
                        listener?.onJump(this@ColouringDoneDialog)
                    }
                }

                // The tap analytics event goes out for every tap that passes the debounce,
                // whichever branch ran. The second argument is always 1 here.
                Bus.send(GameEventTapCard(card.colorCardId, 1))
            }

        })
    }

    /**
     * Keeps place at 0. The only spot where place is used is the ad-reward navigation below.
     */
    fun showContinueDialog(hasWater: Boolean, game: GameData) {
        showContinueDialog(hasWater,game,0);
    }
    /**
     * Shows WorkContinueDialog for an unfinished game. Its continue, restart and ad-reward actions
     * route to the colour screen and then tell the host through onJump.
     */
    fun showContinueDialog(hasWater: Boolean, game: GameData,place:Int) {

        val bfOptions = BitmapFactory.Options()
        // Turning off density scaling decodes the thumbnail at its stored pixel size rather than
        // scaling it for the screen density.
        bfOptions.inScaled = false
        var bitmap: Bitmap? = BitmapFactory.decodeFile(game.thumb_path, bfOptions)
        // Shows the local thumbnail when a path exists. Otherwise it shows an image URL built from
        // the game id.
        WorkContinueDialog().setImagePath((if (game.thumb_path.isNullOrEmpty()) getCompleteGameImageUrl(game.game_id) else game.thumb_path)).hasWaterMark(hasWater).setOnClickListener(object : WorkContinueDialog.OnClickListener {
            // Tracks a storage grant inside this continue dialog only, separate from the
            // fragment's own permission field.
            var permission = false
            override fun onClose(dialog: WorkContinueDialog): Boolean {
                return false

            }

            override fun onContinue(dialog: WorkContinueDialog) {
                // Category comes from the first GameRecord for the card, and is empty when there
                // is none.
                val recordList = GameRecordHelper.getInstance().queryByCardId(game.card_id)
                var category: String = ""
                if (recordList != null && !recordList.isEmpty()) {
                    category = recordList[0].category

                }
                // Navigates by route path and not by the ColorActivity Intent. Place is always 0
                // here, whatever place was given.
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", 0)
                        .navigation()
                dialog.dismiss()
                listener?.onJump(this@ColouringDoneDialog)
            }

            override fun onDownload(dialog: WorkContinueDialog) {

                AndPermission.with(activity).runtime()
                        .permission(Permission.Group.STORAGE)
                        .rationale(RuntimeRationale())
                        .onGranted {
                            download();
                            permission =true
                        }
                        .onDenied { permissions ->
                            if (permission) {
                                download();
                            }else{
                                Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                            }
                        }
                        .start()
            }

            override fun onDelete(dialog: WorkContinueDialog) {

            }

            override fun onWaterMark(dialog: WorkContinueDialog) {

            }

            // Like onContinue, but it passes the caller's place and the reward amount granted by
            // the continue dialog's ad.
            override fun onAdReward(dialog: WorkContinueDialog, reward: Int) {
                val recordList = GameRecordHelper.getInstance().queryByCardId(game.card_id)
                var category: String = ""
                if (recordList != null && !recordList.isEmpty()) {
                    category = recordList[0].category
                }
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", place)
                        .withSerializable("reward", reward)
                        .navigation()
                dialog.dismiss();
                listener?.onJump(this@ColouringDoneDialog)
            }

            // Clears the saved progress of the first GameData row for the card and adds one to the
            // record's colour count. Both are saved before it navigates, so the colour screen
            // starts from a blank game.
            override fun onRestart(dialog: WorkContinueDialog) {

                val gameDataList = GameDataHelper.getInstance().queryByCardId(game.card_id)

                gameDataList!![0].done = false
                gameDataList!![0].game_id = ""
                gameDataList!![0].hasProgress = false
                gameDataList!![0].thumb_path = ""
                val gameRecord = getGameRecord(game.card_id)
                val category = gameRecord.category;
                gameRecord.card_color_times = gameRecord.card_color_times + 1
                gameRecord.saveGameRecord()
                GameDataHelper.getInstance().saveData(gameDataList!![0])
                dialog.dismiss()
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", 0)
                        .navigation()
                listener?.onJump(this@ColouringDoneDialog)

            }

            // Re-decodes the thumbnail when the kept bitmap is missing or recycled. It then
            // applies the watermark when hasWater is set and saves a JPG named with the current
            // time in milliseconds.
            fun download() {
                if (bitmap != null && bitmap!!.isRecycled){
                    bitmap = BitmapFactory.decodeFile(game.thumb_path, bfOptions)
                }else if (bitmap == null){
                    bitmap = BitmapFactory.decodeFile(game.thumb_path, bfOptions)
                }
                if (hasWater) {
                    // Replaces the kept bitmap with the watermarked result, so later calls in this
                    // dialog start from that result.
                    bitmap = BitmapUtils.waterMark(bitmap!!, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, bfOptions))
                }
                val pathFinal = getColorMasterSavePath() + System.currentTimeMillis() + ".jpg"
                saveImage(bitmap!!, pathFinal)
                Bus.send(CardActionDownload(game.card_id))
                Toast.makeText(context!!, getString(R.string.r_toast_image_save), Toast.LENGTH_SHORT).show()
            }

        }).show(childFragmentManager, "show work done")
        // Sends the popup analytics event for the card as soon as the dialog is asked to show.
        Bus.send(CardActionPopup(game.card_id))
    }

    /**
     * Saves the watermark flag into the card's GameRecord first. It then shows WorkDoneDialog for
     * a finished game, whose download, share and watermark actions work from the thumbnail file.
     */
    fun showFinishDialog(hasWater: Boolean, game: GameData) {
        val gameRecord = getGameRecord(game.card_id)
        gameRecord.remove_water_mark = hasWater
        gameRecord.saveGameRecord()

        val bfOptions = BitmapFactory.Options()
        bfOptions.inScaled = false
        var bitmap: Bitmap? =  BitmapFactory.decodeFile(game.thumb_path, bfOptions)
        // The dialog gets its own decode of the thumbnail without options. The bitmap variable
        // above is kept only for download and share.
        WorkDoneDialog().setBitmap(BitmapFactory.decodeFile(game.thumb_path)).hasWaterMark(hasWater).setDeleteVisibility(false).setOnClickListener(object : WorkDoneDialog.OnClickListener {
            var permission = false

            override fun onDownload(dialog: WorkDoneDialog) {
                // Waits 100 ms before asking for storage permission.
                WeakHandler().postDelayed(object : Runnable {
                    override fun run() {

                        AndPermission.with(activity).runtime()
                                .permission(Permission.Group.STORAGE)
                                .rationale(RuntimeRationale())
                                .onGranted {
                                    download()
                                    permission =true
                                }
                                .onDenied { permissions ->
                                    if (permission) {
                                        download()
                                    }else{
                                        Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                                    }
                                }
                                .start()
                    }
                },100)
            }

            override fun onDelete(dialog: WorkDoneDialog) {

            }

            // Opens the ad-unlock dialog over this one and then dismisses the work-done dialog. A
            // reward from showAd(GameData) later reopens it without the watermark.
            override fun onWaterMark(dialog: WorkDoneDialog) {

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

            // Spreads the storage permission group into varargs, unlike the other requests in this
            // file.
            override fun onShare(dialog: WorkDoneDialog) {
                AndPermission.with(activity).runtime()
                        .permission(*Permission.Group.STORAGE)
                        .rationale(RuntimeRationale())
                        .onGranted {
                            share()
                            permission =true
                        }
                        .onDenied { permissions ->
                            if (permission) {
                                share()
                            }else{
                                Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                            }
                        }
                        .start()
            }

            override fun onRestart(dialog: WorkDoneDialog) {
                val gameDataList = GameDataHelper.getInstance().queryByCardId(game.card_id)

                gameDataList!![0].done = false
                gameDataList!![0].game_id = ""
                gameDataList!![0].hasProgress = false
                gameDataList!![0].thumb_path = ""
                val gameRecord = getGameRecord(game.card_id)
                val category = gameRecord.category;
                gameRecord.card_color_times = gameRecord.card_color_times + 1
                gameRecord.saveGameRecord()
                GameDataHelper.getInstance().saveData(gameDataList!![0])
                dialog.dismiss()
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", 0)
                        .navigation()
                listener?.onJump(this@ColouringDoneDialog)
            }

            // Recycles any live bitmap and always decodes the thumbnail again, so the watermark is
            // applied to a fresh image on each call. The name ends in .png, and the current time
            // in milliseconds keeps each save separate.
            fun download() {
                if (bitmap != null){
                    if (!bitmap!!.isRecycled) {
                        bitmap!!.recycle()
                    }
                }else{
                    bitmap?.recycle()
                }
                bitmap = BitmapFactory.decodeFile(game.thumb_path, bfOptions)
                if (hasWater) {
                    bitmap = BitmapUtils.waterMark(bitmap!!, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, bfOptions)!!)
                }
                val pathFinal = getColorMasterSavePath() + System.currentTimeMillis() + ".png"
                saveImage(bitmap!!, pathFinal)
                Bus.send(CardActionDownload(game.card_id))
                Toast.makeText(context!!, getString(R.string.r_toast_image_save), Toast.LENGTH_SHORT).show()


            }

            // Reuses the kept bitmap unless it is missing or recycled, and watermarks it when
            // hasWater is set.
            fun share() {
                if (bitmap != null && bitmap!!.isRecycled){
                    bitmap = BitmapFactory.decodeFile(game.thumb_path, bfOptions)
                }else if (bitmap == null){
                    bitmap = BitmapFactory.decodeFile(game.thumb_path, bfOptions)
                }
                if (hasWater) {
                    bitmap = BitmapUtils.waterMark(bitmap!!, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, bfOptions))
                }

                // Inserts the image into the shared media store. The returned content URI string
                // is parsed and attached to a send intent shown through a chooser.
                val uri = Uri.parse(MediaStore.Images.Media.insertImage(context!!.contentResolver, bitmap, null, null))
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/*"
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.r_share_subject))
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.r_share_text))
                share.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(share, getString(R.string.r_share_dialog_title)))
            }

            // Returning false leaves the closing to WorkDoneDialog itself.
            override fun onClose(dialog: WorkDoneDialog): Boolean {
                return false
            }
        }).show(childFragmentManager, "show work done")
        Bus.send(CardActionPopup(game.card_id))
    }

    /**
     * Registers the reward callback with the shared AdManager before requesting the video. A
     * reward followed by closing the ad clears the watermark for this game.
     */
    fun showAd(game: GameData) {

        AdManager.getInstance().setRewardedVideoCallback(object : IRewardedAdCallback {
            // Set only by onUserEarnedReward. Closing the ad without that call counts as quitting.
            var isRewarded = false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))
            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                if (isRewarded) {
                    // Posts through WeakHandler, so the new dialog opens on a later main-thread
                    // turn after the ad has closed. The flag is changed before the dialog reads
                    // it, and the row is saved afterwards.
                    WeakHandler().post(object : Runnable {
                        override fun run() {
                            game.hasWater = false
                            showFinishDialog(false, game)
                            GameDataHelper.getInstance().saveData(game)
                        }
                    })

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

        AdManager.getInstance().showRewardedVideo()
    }

    /**
     * Unlocks a card through a rewarded video. Only a reward before the close persists the unlock
     * and opens colouring with the given Intent.
     */
    fun showAd(intentEnter: Intent) {
        AdManager.getInstance().setRewardedVideoCallback(object : IRewardedAdCallback {
            var isRewardedAd = false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))

            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                if (isRewardedAd) {

                    val card_id = intentEnter.getStringExtra("CARD_ID")
                    intentEnter.putExtra("acquire","video")
                    // Reuses the first GameData row for the card when one exists, or else creates
                    // a new one. In both cases the row gets the template id, card id and rewarded
                    // flag and is saved.
                    val gameDataList = GameDataHelper.getInstance().queryByCardId(card_id)
                    val gameDB: GameData
                    if (gameDataList != null && !gameDataList.isEmpty()) {
                        gameDB = gameDataList[0]
                    } else {
                        gameDB = GameData()
                    }
                    gameDB.template_id = intentEnter.getStringExtra("ID")
                    gameDB.card_id = card_id
                    gameDB.isRewarded = true
                    GameDataHelper.getInstance().saveData(gameDB)
                    intentEnter.putExtra("isWatchAdUnlock", true)
                    // Tells the host before the activity starts.
                    listener?.onJump(this@ColouringDoneDialog)
                    startActivity(intentEnter)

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
     * Host callbacks for the dialog. onClose returns true when the host has handled closing
     * itself. onJump fires whenever this dialog or one of its child dialogs sends the user to a
     * colouring screen.
     */
    interface OnClickListener {
        fun onClose(dialog: ColouringDoneDialog): Boolean
        fun onShare(dialog: ColouringDoneDialog)
        fun onWaterMark(dialog: ColouringDoneDialog)
        fun onDownload(dialog: ColouringDoneDialog)
        fun onGo(dialog: ColouringDoneDialog)
        fun onJump(dialog: ColouringDoneDialog)
    }
}
