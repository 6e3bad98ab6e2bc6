/*
 * Shows a limited-time sale offer: on data load it plays an opening sound, reads the first
 * purchase from the stored sale JSON, and fills in the item counts, the price and a derived
 * pre-discount price. While the fragment is resumed, a handler loop counts down the shared
 * remaining sale time once per second and closes the screen when less than a second is left.
 * Tapping buy opens the routed payment screen for a result. On RESULT_OK the purchase's items are
 * added to the shared counters, an item-change event is sent, the sale timers are cleared and the
 * host activity is finished.
 */
package com.alvalin.colormaster.ui.fragment

import android.app.Activity
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.view.View
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.galrinor.api.protocol.color.ColorBI
import com.alvalin.baselibrary.utils.WeakHandler
import com.galrinor.store.data.model.Purchase
import com.galrinor.store.data.model.Purchases
import com.eightbitlab.rxbus.Bus
import com.google.gson.Gson
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseActivity
import com.alvalin.baselibrary.ui.fragment.BaseFragment
import com.alvalin.baselibrary.utils.DateUtils
import com.alvalin.colormaster.R
import com.alvalin.provider.event.bi.GameEventOfferMainBUY
import com.alvalin.provider.event.bi.GameEventOfferMainPOP
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange
import kotlinx.android.synthetic.main.fragment_off.*
import java.util.ArrayList

class OffFragment : BaseFragment(), View.OnClickListener {
    /**
     * Message code for the countdown tick; it is posted in updateDate and removed in onPause.
     */
    var HANDLER_UPDATE_TIME = 0
        private set
    /**
     * Assigned in initData, so onClick and onBuySuccess depend on initData having run first.
     */
    lateinit var currentPurchase: Purchase
    override fun getLayoutId(): Int {
        return R.layout.fragment_off
    }

    override fun initView() {
        super.initView()
            buy.setOnClickListener(this)
            close.setOnClickListener(this)
        Bus.send(GameEventOfferMainPOP())
    }

    override fun initData() {
        super.initData()
        initSoundPool()
        playSound(0)

        val gson = Gson()
        // Only the first entry of the parsed list is used, and an empty list throws here.
        currentPurchase = gson.fromJson(BaseConstant.limited_sale, Purchases::class.java).list[0]
        hintNum.text = "x" + currentPurchase.hint
        drumNum.text = "x" + currentPurchase.bucket
        brushNum.text = "x" + currentPurchase.brush
        coinNum.text = "x" + currentPurchase.coin
        buy.text = "$" + currentPurchase.price
       val  currentPrice=currentPurchase.price.toFloat()
       // Price before the percentage discount
       val   oldPrice= currentPrice/ (1f-currentPurchase.off/100f)
       // Example: a price of 4.99 with off = 50 gives 4.99 / 0.5 = 9.98, shown as "$9.98".
       var s= java.lang.String.format("%.2f",oldPrice);
       old_price.text="$"+s
        if (currentPurchase.remove_ads) {
            removeAd.setVisible(true)
        } else {
            removeAd.setVisible(false)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.buy->{
                // Blocks repeated taps while the payment screen opens; onResume enables the button
                // again when the fragment returns.
                buy.isEnabled = false
                val postcard = ARouter.getInstance().build("/Base/Payment").withSerializable(
                    "PAYMENT_IS_RESTORE",
                    false
                )

                val postcard2: Postcard = postcard.withSerializable(
                    "purchaseID",
                    currentPurchase.id
                )
                // Completion resolves the route so that getDestination and getExtras are filled
                // in. Building the intent by hand lets the fragment's own startActivityForResult
                // deliver the result to onActivityResult.
                LogisticsCenter.completion(postcard2)
                val i = Intent(activity, postcard2.getDestination())
                i.putExtras(postcard2.getExtras())
                startActivityForResult(i, 100)

                Bus.send(GameEventOfferMainBUY())

            }
            R.id.close->{
                close()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume starts the countdown chain and onPause removes the pending tick, so one chain
        // runs while the fragment is visible.
        buy.isEnabled = true
        updateDate()
    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(HANDLER_UPDATE_TIME)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any RESULT_OK is handled as a completed purchase.
        if (resultCode == Activity.RESULT_OK){
            onBuySuccess(data)
        }
    }

    private fun onBuySuccess(i: Intent?){
        currentPurchase?.let {
            BaseConstant.BRUSH = BaseConstant.BRUSH + it.brush
            BaseConstant.COIN = BaseConstant.COIN + it.coin
            BaseConstant.DRUM = BaseConstant.DRUM + it.bucket
            BaseConstant.HINTS = BaseConstant.HINTS + it.hint
            log("gyp","fhfhfhfhfhgf    "+it.hint+"     ----->   "+BaseConstant.HINTS+" ")
            if(it.remove_ads){
                BaseConstant.AD_NOT_SHOW_INTERSTITIAL = true
            }
            var transactionId = ""
            // transactionId stays empty when no intent comes back.
            if (null != i){
                val bundle = i.extras
                transactionId = bundle.getString("transactionId")
            }
            // COIN has already been raised, so current is the balance before the grant; for
            // example, COIN 150 after adding 50 gives current = 100.
            Bus.send(
                ItemChangeEvent(
                    ItemChange(
                        amount = it.coin.toLong(),
                        current = BaseConstant.COIN - it.coin,
                        reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_IAP,
                        data1 = it.id,
                        data2 = transactionId
                    )
                )
            )
        }

        // Clearing both shared sale times means the next countdown check finds no time left.
        BaseConstant.limited_time = 0
        BaseConstant.limited_out_time = 0
        close()
    }

    val handler = WeakHandler(Handler.Callback {
        if (it.what == HANDLER_UPDATE_TIME) {
            updateDate()
        }
        true
    })

    private fun updateDate(){
        // With 800 ms left the offer closes. With 3500 ms, the text shows 3500 ms formatted, 2500
        // is stored, and the next tick comes one second later.
        if (BaseConstant.limited_time < 1000) {
            BaseConstant.limited_time = 0
            BaseConstant.limited_out_time = 0
            close()
        } else {
            time.text = DateUtils.getHH_MM_SS(BaseConstant.limited_time)
            BaseConstant.limited_time -= 1000
            handler.sendEmptyMessageDelayed(
                HANDLER_UPDATE_TIME,
                1000
            )
        }
    }
    private fun close() {
        // BaseActivity hosts are finished through AppManager; any other host is finished directly.
        if(activity is BaseActivity)   AppManager.instance.finishActivity(activity as BaseActivity)
        else activity!!.finish()
    }


     val sounds: MutableList<Int> = ArrayList()

     lateinit var soundPool: SoundPool

     fun initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            soundPool = SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build()
        } else {
            // Before Lollipop the legacy constructor is used, with at most 5 streams on the ring
            // stream.
            soundPool = SoundPool(5, AudioManager.STREAM_RING, 0)
        }
        // load returns a sound ID stored at index 0, which is the index playSound(0) uses.
        sounds.add(soundPool.load(context, R.raw.sfx_pannel_open, 1))
    }

     fun playSound(index: Int) {
         // Playback is posted 200 ms later through the handler; SoundPool loads asynchronously, so
         // playing at once might find the sample not yet ready.
         handler.postDelayed({ soundPool.play(sounds[index], 1f, 1f, 1, 0, 1f) }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pool created in initSoundPool is released together with the view.
        soundPool.release()
    }
}
