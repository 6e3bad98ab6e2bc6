/*
 * Runs one Google Play in-app purchase or restore, paired with a server order that moves through
 * prepare, verify and fulfill. initData creates the BillingManager and registers a listener. When
 * billing setup finishes, initAction either checks purchase history through restore or asks the
 * presenter to prepare a payment. onPaymentPrepare launches the Play purchase flow, each updated
 * purchase goes through step1 to server verification, and onPaymentVerify triggers fulfillment.
 * Progress is copied into BaseConstant repair fields so that a later launch with the "repair"
 * extra can resume at verify or fulfill.
 */
package com.alvalin.baselibrary.ui.activity

import android.content.Intent
import android.view.MotionEvent
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.galrinor.api.protocol.Pay
import com.galrinor.billinglibrary.BillingManager
import com.google.gson.JsonObject
import com.alvalin.baselibrary.R
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.injection.component.DaggerPaymentComponent
import com.alvalin.baselibrary.injection.module.PaymentModule
import com.alvalin.baselibrary.presenter.PaymentPresenter
import com.alvalin.baselibrary.presenter.view.PaymentView
import com.galrinor.biservicelibrary.Utils
import org.json.JSONObject

/**
 * Callers launch this screen through ARouter and pass the extras "purchaseID",
 * "PAYMENT_IS_RESTORE" or "repair".
 */
@Route(path = "/Base/Payment")
class PaymentActivity : BaseMvpActivity<PaymentPresenter>(), PaymentView {


    /**
     * Assigned in initData before any billing call in either mode, and released in onDestroy.
     */
    lateinit var billingManager: BillingManager
    var isRestore = false
    /**
     * Custom result codes: FAIL on errors, and RESTORE when a history check ends without a
     * purchase.
     */
    val FAIL = 123
    val RESTORE = 124

    /**
     * Holds the server payment id from the prepare step. It is set before the purchase flow
     * starts, so step1 can send it with the verify request.
     */
    var currentPaymentId: String = ""

    var purchaseToken: String = ""

    init {
        canCancel = true
    }

    override fun initView() {

        // Injection must happen before mPresenter is used. The presenter's view is then attached
        // by hand.
        DaggerPaymentComponent
                .builder()
                .activityComponent(activityComponent)
                .paymentModule(PaymentModule())
                .build()
                .inject(this)
        mPresenter.mView = this
    }


    override fun getContent(): Any? = R.layout.activity_payment

    override fun isAutoSize(): Boolean? = true


    /**
     * Called after preparePayment. On success it assumes t and its payment are non-null, stores
     * the payment id, looks up the SKU for purchaseID and starts the purchase with the first
     * result.
     */
    override fun onPaymentPrepare(isError: Boolean, t: Pay.SPreparePayment?) {
        if (isError) {
            Toast.makeText(this, R.string.r_buy_fail, Toast.LENGTH_SHORT).show()
            setResult(FAIL)
            AppManager.getInstance().finishActivity(this)
            return
        }

        val skuList = ArrayList<String>()
        skuList.add(purchaseID)

        val p = t!!.payment
        val paymentId = p!!.paymentId
        currentPaymentId = paymentId

        billingManager.querySkuDetailsAsync(
                BillingClient.SkuType.INAPP,
                skuList
        ) { result, skuDetailList ->
            log(
                    "Billing",
                    "onPaymentPrepare--> SkuDetailsResponseListener -->" + (result!!.responseCode == BillingClient.BillingResponseCode.OK) + " " + result.debugMessage + "  " + skuDetailList
            )

            // A null or empty SKU list, for example a product id Play does not return, ends the
            // screen with FAIL.
            if (skuDetailList.isNullOrEmpty()) {
                Toast.makeText(this, R.string.r_buy_fail, Toast.LENGTH_SHORT).show()
                setResult(FAIL)
                AppManager.getInstance().finishActivity(this)
                return@querySkuDetailsAsync
            }

            // The outcome comes back through the listener's onPurchasesUpdated, or
            // onPurchaseIsAlreadyOwned.
            billingManager.initiatePurchaseFlow(skuDetailList[0])
        }
    }

    /**
     * On success it requests fulfillment and records the payment id as repair_pid. It also clears
     * the verify repair fields, so a repair launch after this point skips verify and goes straight
     * to fulfill.
     */
    override fun onPaymentVerify(isError: Boolean, t: Pay.SVerifyPayment?) {

        if (isError) {
            Toast.makeText(this, R.string.r_buy_fail, Toast.LENGTH_SHORT).show()
            setResult(FAIL)
            AppManager.getInstance().finishActivity(this)
            return
        }

        val paymentId = t!!.payment!!.paymentId
        // fulfill
        mPresenter.fulfillPayment(paymentId)

        BaseConstant.repair_pid = paymentId

        BaseConstant.repair_verify_paymentId = ""
        BaseConstant.repair_verify_json = ""
        BaseConstant.repair_verify_orderId = ""

    }

    /**
     * This is the final server step and always finishes the screen. On error only FAIL is set and
     * repair_pid is kept, so a repair launch can retry fulfillment. On success the transaction id
     * is returned with RESULT_OK and the repair ids are cleared.
     */
    override fun onPaymentFulfill(isError: Boolean, t: Pay.SFulfillPayment?) {
        if (isError) {
            setResult(FAIL)
        } else {

            // The remove-ads product also switches off interstitial ads through the global flag.
            if (purchaseID == "com.alvalin.colormaster.removeads1") {
                BaseConstant.AD_NOT_SHOW_INTERSTITIAL = true
            }

            Toast.makeText(this, R.string.r_buy_success, Toast.LENGTH_SHORT).show()
            val intent = Intent()
            intent.putExtra("transactionId", t!!.payment.transactionId)
            setResult(RESULT_OK, intent)

            BaseConstant.repair_pid = ""
            BaseConstant.repair_purchase_id = ""
        }
        AppManager.getInstance().finishActivity(this)
    }


    /**
     * Has two modes. A repair launch resumes from BaseConstant: a pending verify is sent first,
     * otherwise a pending fulfill, otherwise the screen just finishes. That branch returns before
     * the listener is registered and never calls initAction.
     */
    override fun initData() {


        super.initData()

        // Created before the repair check so that onDestroy can release it in both modes.
        billingManager = BillingManager(this)

        val r = intent.getBooleanExtra("repair", false)


        if (r) {


            // 验证 同步数据
            if (!BaseConstant.repair_verify_paymentId.isNullOrEmpty())
                mPresenter.verifyPayment(BaseConstant.repair_verify_paymentId, BaseConstant.repair_verify_json, BaseConstant.repair_verify_orderId)
            else {

                if (!BaseConstant.repair_pid.isNullOrEmpty()) {
                    mPresenter.fulfillPayment(BaseConstant.repair_pid)
                } else {
                    AppManager.getInstance().finishActivity(this)
                }

            }

            return
        }

        // A connection type of -1 is handled as offline and fails at once.
        if (Utils.netWorkConnectionType == -1) {
            Toast.makeText(this, R.string.r_b_network_error_text, Toast.LENGTH_SHORT).show()
            setResult(FAIL)
            AppManager.getInstance().finishActivity(this)
            return
        }

        // A missing "purchaseID" key yields "" and is rejected below. If the intent has no extras
        // at all, the !! throws.
        purchaseID = intent.extras!!.getString("purchaseID", "")
        BaseConstant.repair_purchase_id = purchaseID

        if (purchaseID.isEmpty()) {
            Toast.makeText(this, R.string.r_b_network_error_text, Toast.LENGTH_SHORT).show()
            setResult(FAIL)
            AppManager.getInstance().finishActivity(this)
            return
        }


        // Billing events drive the flow. Setup completion starts initAction, purchases go to
        // step1, and an already-owned product goes to onPurchaseAlreadyOwn.
        billingManager.setListener(object : BillingManager.BillingUpdatesListener {

            override fun onPurchaseIsAlreadyOwned() {
                //商品已经拥有的情况下
                this@PaymentActivity.onPurchaseAlreadyOwn()
            }

            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult?) {
                log("Billing", "onAcknowledgePurchaseResponse")
            }

            override fun onBillingClientSetupFinished() {
                this@PaymentActivity.initAction()
            }

            // Each purchase is handled on its own. All of them share currentPaymentId, and the
            // repair fields keep the values from the last one.
            override fun onPurchasesUpdated(purchases: MutableList<Purchase>) {
                for (pur in purchases) {
                    log("Billing", "onPurchasesUpdated   -》 ${pur.originalJson}")
                    step1(pur)
                }
            }

            override fun onConsumeFinished(token: String, result: Int) {

                if (result == BillingClient.BillingResponseCode.OK) {
                    log("Billing", "onConsumeFinished")
                }
            }

        })

    }

    /**
     * Consumes the purchase, then double-wraps its original JSON as a string. For example, {"a":1}
     * becomes {"json":"{\"a\":1}"}, which is sent as {"Payload":"{\"json\":\"{\\\"a\\\":1}\"}"}.
     */
    fun step1(pur: Purchase) {

        val productId = JSONObject(pur.originalJson).optString("productId")
        val purchaseToken = pur.purchaseToken

        // The consume request is sent before server verification. Its result is only logged, in
        // onConsumeFinished.
        billingManager.consumeAsync(purchaseToken)

        // 服务器验证
        val json = JsonObject()
        json.addProperty("json", pur.originalJson)

        val str = json.toString()
        val params = JsonObject()
        params.addProperty("Payload", str)

        log("gyp", "----------->   " + params.toString())


        val paramString = params.toString()

        // The run block executes after verifyPayment returns and saves the exact verify inputs, so
        // a repair launch can resend them. onPaymentVerify clears them on success.
        mPresenter.verifyPayment(currentPaymentId, paramString, pur.orderId).run {
            BaseConstant.repair_verify_paymentId = currentPaymentId
            BaseConstant.repair_verify_json = paramString
            BaseConstant.repair_verify_orderId = pur.orderId
        }
    }

    /**
     * Default product id. initData overwrites it from the intent before initAction can run.
     */
    var purchaseID = "com.alvalin.colormaster.removeads1"

    /**
     * The remove-ads product, or an explicit restore request, first goes through the history
     * check. Any other product goes straight to preparePayment.
     */
    fun initAction() {

        isRestore = intent.getBooleanExtra("PAYMENT_IS_RESTORE", false)
        if (isRestore || purchaseID == "com.alvalin.colormaster.removeads1") {
            purchaseID = "com.alvalin.colormaster.removeads1"
            restore(isRestore)
        } else {
            mPresenter.preparePayment(purchaseID)
        }

    }

    override fun initPresenter() {
        super.initPresenter()
        showLoading()
    }

    /**
     * Scans purchase history for the remove-ads product. A match sets the global ad flag and shows
     * a success toast. An explicit restore then returns RESTORE, with a failure toast only when
     * history is non-empty and the flag is still false. A purchase attempt instead buys remove-ads
     * only if the flag is false, and otherwise returns RESTORE without buying.
     */
    fun restore(isRestore: Boolean) {

        billingManager.queryPurchaseHistoryAsync(
                object : BillingManager.OnQueryPurchaseHistory {

                    override fun onEnd(purchaseHistoryRecord: MutableList<PurchaseHistoryRecord>) {
                        log("Billing", "restore onEnd  \n ${purchaseHistoryRecord}")
                        if (purchaseHistoryRecord.isNotEmpty()) {
                            val p = purchaseHistoryRecord
                            for (r in p) {
                                val productId = JSONObject(r.originalJson).optString("productId")
                                log("Billing", productId)
                                if (productId == "com.alvalin.colormaster.removeads1") {
                                    BaseConstant.AD_NOT_SHOW_INTERSTITIAL = true
                                    Toast.makeText(this@PaymentActivity, R.string.r_restore_success, Toast.LENGTH_SHORT).show()
                                }
                            }
                            // The flag is global, so a value set earlier in the session also
                            // suppresses this failure toast.
                            if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL && isRestore)
                                Toast.makeText(this@PaymentActivity, R.string.r_restore_fail, Toast.LENGTH_SHORT).show()
                        }
                        if (isRestore) {
                            setResult(RESTORE)
                            AppManager.getInstance().finishActivity(this@PaymentActivity)
                        } else {
                            if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL) {
                                mPresenter.preparePayment("com.alvalin.colormaster.removeads1")
                            } else {
                                setResult(RESTORE)
                                AppManager.getInstance().finishActivity(this@PaymentActivity)
                            }
                        }
                    }

                    override fun onStart() {
                        log("Billing", "restore onStart")
                    }
                })


    }

    /**
     * Handles a product that is already owned without any server verify or fulfill. It consumes
     * the matching history token, clears all repair state and returns RESULT_OK with an empty
     * transaction id. If no history record matches purchaseID, the screen stays open.
     */
    fun onPurchaseAlreadyOwn() {
        billingManager.queryPurchases()
        //get token


        billingManager.queryPurchaseHistoryAsync(
                object : BillingManager.OnQueryPurchaseHistory {

                    override fun onEnd(purchaseHistoryRecord: MutableList<PurchaseHistoryRecord>) {
                        log("Billing", "onPurchaseAlreadyOwn onEnd  \n $purchaseHistoryRecord")
                        if (purchaseHistoryRecord.isNotEmpty()) {
                            val p = purchaseHistoryRecord

                            for (r in p) {
                                val productId = JSONObject(r.originalJson).optString("productId")
                                // The consume token is read from the history record's JSON, not
                                // from a live Purchase.
                                val token = JSONObject(r.originalJson).optString("purchaseToken")
                                log("Billing", productId)

                                if (productId == purchaseID) {
                                    billingManager.consumeAsync(token)

                                    BaseConstant.repair_pid = ""
                                    BaseConstant.repair_verify_paymentId = ""
                                    BaseConstant.repair_verify_json = ""
                                    BaseConstant.repair_verify_orderId = ""

                                    BaseConstant.repair_pid = ""
                                    BaseConstant.repair_purchase_id = ""

                                    val intent = Intent()
                                    intent.putExtra("transactionId", "")
                                    setResult(RESULT_OK, intent)

                                    log("Billing", "consumeAsync $productId ")
                                    AppManager.getInstance().finishActivity(this@PaymentActivity)
                                }
                            }
                        }
                    }

                    override fun onStart() {
                        log("Billing", "onPurchaseAlreadyOwn onStart")
                    }
                })


    }


    override fun onDestroy() {
        super.onDestroy()
        billingManager.destroy()
    }

    /**
     * Any touch finishes the screen without setting a new result, so the caller gets whatever
     * result was set last, or the default cancel.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        AppManager.getInstance().finishActivity(this)
        return super.onTouchEvent(event)
    }


}
