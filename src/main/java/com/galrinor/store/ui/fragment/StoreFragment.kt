/*
 * Shows the in-app store: a list of products from the presenter, a payment screen opened through
 * ARouter for a tapped product or for a pending repair verification, and a coin reward dialog.
 * Startup runs initView (sounds and list), then initListener asks the presenter for the config,
 * which comes back through onConfigUpdate. currentPurchase is the shared state: it is set before
 * each payment launch and read when a RESULT_OK result reaches onBuySuccess, which adds the
 * product's amounts to the counters in BaseConstant. Purchases and rewards are reported as events
 * on Bus.
 */
package com.galrinor.store.ui.fragment

import android.app.Activity
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.galrinor.api.protocol.color.ColorBI
import com.galrinor.store.R
import com.galrinor.store.data.model.Purchase
import com.galrinor.store.data.model.Purchases
import com.galrinor.store.injection.component.DaggerStoreComponent
import com.galrinor.store.injection.module.StoreModule
import com.galrinor.store.presenter.StorePresenter
import com.galrinor.store.presenter.view.StoreView
import com.galrinor.store.ui.adapter.StoreListAdapter
import com.galrinor.store.ui.adapter.StoreMultipleItem
import com.galrinor.store.ui.dialog.StoreRewardDialog
import com.galrinor.store.ui.dialog.StoreRewardDoneDialog
import com.eightbitlab.rxbus.Bus
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ui.activity.BaseActivity
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment
import com.galrinor.biservicelibrary.Utils
import com.alvalin.provider.event.bi.GameEventShopBuy
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange

class StoreFragment : BaseMvpFragment<StorePresenter>(), StoreView {
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun injectComponent() {
        // Once the presenter is injected, it gets this fragment as its view so its callbacks, such
        // as onConfigUpdate, reach this screen.
        DaggerStoreComponent.builder().activityComponent(activityComponent).storeModule(StoreModule()).build()
            .inject(this)
        mPresenter.mView = this
    }

    /**
     * Runs on the UI thread because it changes data and the adapter; a null or empty list keeps
     * the current items.
     */
    override fun onConfigUpdate(purchases: Purchases) {
        activity?.runOnUiThread {
            purchases?.let {
                if ((purchases.list?.isEmpty() == false)) {
                    data.clear()
                    purchases.list?.forEach {
                        data.add(StoreMultipleItem(it.type, it))
                    }

                    // Only the last item is checked, so the remove-ads product is hidden only
                    // while it sits at the end of the list.
                    if (BaseConstant.AD_NOT_SHOW_INTERSTITIAL == true && data.last().data.id.equals("com.alvalin.colormaster.removeads1")) {
                        data.remove(data.last())
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
            // Retry verification of a pending purchase when repair data is present
            if (!(Utils.netWorkConnectionType != -1 && (BaseConstant.repair_verify_paymentId.length > 0 || BaseConstant.repair_verify_json.length > 0 || BaseConstant.repair_verify_orderId.length > 0 || BaseConstant.repair_pid.length > 0))) {
                return@runOnUiThread
            }
            // The "repair" flag replaces a purchaseID; completion resolves the route so
            // destination and extras can be used in a plain Intent.
            val postcard = ARouter.getInstance().build("/Base/Payment")
                .withSerializable("PAYMENT_IS_RESTORE", false)
                .withSerializable("repair", true)
            LogisticsCenter.completion(postcard)

            // If no item matches repair_purchase_id, currentPurchase keeps its earlier value, and
            // the screen closes only when that value is null.
            for (item in data) {
                if (item.data.id.equals(BaseConstant.repair_purchase_id)){
                    log("gyp","store    --> ${item.data.id}  -----  ${BaseConstant.repair_purchase_id}")
                    currentPurchase = item.data
                    break
                }
            }
            if (currentPurchase == null) {
                close()
                return@runOnUiThread
            }
            // Request code 100 is shared with the tap path; onActivityResult does not check it.
            startActivityForResult(
                Intent(activity, postcard.destination).apply {
                    putExtras(postcard.extras)
                }, 100
            )
        }
    }


    /**
     * Set from a tap or a repair match just before the payment screen opens, and read by
     * onBuySuccess and biBuy when the result returns.
     */
    var currentPurchase: Purchase? = null

    private val layoutId = R.layout.store_fragment_main

    /**
     * Backing list for mAdapter; onConfigUpdate refills it and onBuySuccess may remove its last
     * entry.
     */
    val data = mutableListOf<StoreMultipleItem>()
    private val mAdapter: StoreListAdapter by lazy {
        StoreListAdapter(data)
    }

    override fun initView() {
        super.initView()
        // API 21 and later builds the pool with game usage attributes; older devices use the
        // constructor with 5 streams on the ring stream.
        if (Build.VERSION.SDK_INT >= 21) {
            val audioAttributes: AudioAttributes =  AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            soundPool = SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build()
        } else {
            soundPool = SoundPool(5, AudioManager.STREAM_RING, 0)
        }
        // The order of these adds fixes the playSound indices: 0 is the panel-open sound and 1 is
        // the coin-claim sound.
        sounds.add(soundPool.load(context, R.raw.sfx_pannel_open, 1))
        sounds.add(soundPool.load(context, R.raw.sfx_coins_claim, 1))
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager =
            LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        mAdapter.addHeaderView(layoutInflater.inflate(R.layout.store_hodler_header, null))
        mAdapter.addFooterView(layoutInflater.inflate(R.layout.store_holder_footer, null))

        // Records the tapped product, opens payment with its id and sends GameEventShopBuy at
        // launch, before any result is known.
        this.mAdapter.setOnItemChildClickListener { _, _, i ->
            currentPurchase = this.data[i].data
            val postcard = ARouter.getInstance().build("/Base/Payment")
                .withSerializable("PAYMENT_IS_RESTORE", false)
                .withSerializable("purchaseID", this.data[i].data.id)
            LogisticsCenter.completion(postcard)
            startActivityForResult(Intent(activity, postcard.destination).apply {
                putExtras(postcard.extras)
            }, 100)
            Bus.send(GameEventShopBuy(currentPurchase!!.id))
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            close()
        }
    }

    lateinit var soundPool: SoundPool
    val sounds = mutableListOf<Int>()
    /**
     * Plays after a 200 ms delay; index must be a position in sounds (0 or 1).
     */
    fun playSound(index: Int) {
        Handler().postDelayed({
            soundPool.play(sounds[index], 1f, 1f, 1, 0, 1f)
        }, 200)
    }

    /**
     * BaseActivity hosts are closed through AppManager; other activities are finished directly.
     */
    fun close() {
            if (activity is BaseActivity) {
                AppManager.getInstance().finishActivity(activity)
            } else activity!!.finish()
    }

    /**
     * onClose dismisses the dialog and closes the screen. onReward adds 25 coins straight away,
     * then shows the done dialog. Claiming there plays the coin sound, reports the reward and
     * closes the screen.
     */
    fun rewardDialog() {
        playSound(0)
        StoreRewardDialog().setCallBack(object : StoreRewardDialog.CallBack{
            override fun onClose(dialog: StoreRewardDialog): Boolean {
                dialog.dismiss()
                close()
                return true
            }

            override fun onReward(dialog: StoreRewardDialog) {
                BaseConstant.COIN += 25
                StoreRewardDoneDialog().setCallBack(object : StoreRewardDoneDialog.CallBack {
                    override fun onClaim(dialog: StoreRewardDoneDialog) {
                        playSound(1)
                        dialog.dismiss()
                        Bus.send(
                            ItemChangeEvent(
                                ItemChange(
                                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_ADS,
                                    current = BaseConstant.COIN - 25,
                                    amount = 25,
                                    data1 = "close_shop"
                                )
                            )
                        )
                        close()
                    }

                })
                    .show(childFragmentManager, "reward done")
                dialog.dismiss()
            }
        }).show(childFragmentManager, "reward")
    }

    fun onBuySuccess(result: Intent?) {
        // Each counter grows by the product's amount. For example, hint 3 with HINTS at 2 gives 5.
        // Nothing is added when no purchase was recorded.
        if (currentPurchase != null) {
            BaseConstant.BRUSH += currentPurchase!!.brush
            BaseConstant.COIN += currentPurchase!!.coin
            BaseConstant.DRUM += currentPurchase!!.bucket
            BaseConstant.HINTS += currentPurchase!!.hint
            log("gyp","fhfhfhfhfhgf    ${currentPurchase!!.hint}     ----->   ${BaseConstant.HINTS} ")

            // Buying ad removal sets the flag and drops the remove-ads row if it is last, as
            // onConfigUpdate does.
            if (currentPurchase!!.remove_ads) {
                BaseConstant.AD_NOT_SHOW_INTERSTITIAL = true
                if (data.last().data.id.equals("com.alvalin.colormaster.removeads1")) {
                    data.remove(data.last())
                }
            }
            // Stays empty when no result Intent was returned.
            var transactionId = ""
            result?.run {
                transactionId = this.extras?.getString("transactionId")!!
            }
            biBuy(transactionId)
        }
        // The coin label and list refresh even when currentPurchase is null.
        requireView().findViewById<TextView>(R.id.coin).text = BaseConstant.COIN.toString()
        mAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()
        // The presenter answers through onConfigUpdate, which fills the list.
        mPresenter.readConfig()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the balance, which other screens may have changed through BaseConstant.COIN.
        requireView().findViewById<TextView>(R.id.coin).text = BaseConstant.COIN.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code is handled; only RESULT_OK counts as a purchase.
        if (resultCode == Activity.RESULT_OK) {
            onBuySuccess(data)
        }
    }


    /**
     * Called after onBuySuccess has already added the coins, so current is the balance before the
     * purchase: with COIN at 50 and coin 200, COIN becomes 250 and current reports 50.
     */
    fun biBuy(transactionId: String) {
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_IAP,
                    amount = currentPurchase!!.coin.toLong(),
                    current = BaseConstant.COIN - currentPurchase!!.coin,
                    data1 = currentPurchase!!.id,
                    data2 = transactionId
                )
            )
        )
    }
}
