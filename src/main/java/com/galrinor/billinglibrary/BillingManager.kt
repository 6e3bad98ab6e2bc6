/*
 * Wraps a Play Billing BillingClient that is built in init. init starts a connection whose success
 * notifies the listener and queries owned purchases. Each public request is wrapped in a Runnable
 * and passed to executeServiceRequest, which runs it at once when connected or connects first and
 * runs it only if setup returns OK. Purchase results, from flows and from inventory queries alike,
 * pass through onPurchasesUpdated: they are verified, consumed if PURCHASED and forwarded to the
 * BillingUpdatesListener given to setListener. A cancelled or unknown result shows a toast and
 * finishes the host Activity.
 */
package com.galrinor.billinglibrary

import android.app.Activity
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.belsavio.loglibrary.Log
import java.io.IOException

/**
 * The manager registers itself as its own client's purchases listener. The Activity is used to
 * launch flows and show toasts, and it is finished on failures.
 */
class BillingManager(var context: Activity) : AcknowledgePurchaseResponseListener, PurchasesUpdatedListener {
    val TAG = "Billing"
    private var billingClient: BillingClient? = null
    /**
     * This is set true only after an OK setup and false on disconnect. executeServiceRequest reads
     * it to decide whether to reconnect before running a request.
     */
    private var isServiceConnected = false
    /**
     * Tokens are added here when scheduled and never removed, so a given token is consumed at most
     * once per manager instance.
     */
    private var mTokensToBeConsumed: MutableSet<String>? = LinkedHashSet()
    private var mBillingUpdatesListener: BillingUpdatesListener? = null
    /**
     * Holds purchases recorded by handlePurchase. It is cleared only before an inventory refresh,
     * so purchases from flows accumulate.
     */
    private val mPurchases: MutableList<Purchase> = ArrayList()
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Log.i(TAG, "handlePurchase -> onAcknowledgePurchaseResponse  \n $billingResult")
        mBillingUpdatesListener?.onAcknowledgePurchaseResponse(billingResult)
    }
    interface BillingUpdatesListener {
        fun onBillingClientSetupFinished()
        fun onConsumeFinished(token: String, result: Int)
        fun onPurchasesUpdated(purchases: MutableList<Purchase>)
        fun onPurchaseIsAlreadyOwned()
        fun onAcknowledgePurchaseResponse(billingResult: BillingResult?)
    }

    /**
     * BillingClient calls this after a flow, and onQueryPurchasesFinished calls it directly. Each
     * purchase is handled first, then only signature-verified purchases are forwarded. For
     * example, with three purchases of which one has a bad signature, two are consumed and a list
     * of two is delivered. An OK result with null purchases delivers nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.e(TAG, "onPurchasesUpdated  -> \n "+billingResult.debugMessage +" \n "+purchases?.size+"   responseCode:"+ billingResult.responseCode)

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                val verifiedPurchases: MutableList<Purchase> = ArrayList()
                for (purchase in purchases) {
                    handlePurchase(purchase)
                    if (verifyValidSignature(purchase.originalJson, purchase.signature)) {
                        verifiedPurchases.add(purchase)
                    }
                }
                mBillingUpdatesListener?.onPurchasesUpdated(verifiedPurchases)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            mBillingUpdatesListener?.onPurchaseIsAlreadyOwned()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A user cancel is treated like a failure: it shows a toast and closes the host
            // Activity.
            Toast.makeText(context, R.string.billing_buy_fail, Toast.LENGTH_SHORT).show()
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping")
            context.finish()
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + billingResult.responseCode + " \n "+ if (purchases == null) {
                null
            } else {
                purchases.size
            }+" \n " + billingResult.debugMessage)
            Toast.makeText(context, R.string.billing_buy_fail, Toast.LENGTH_SHORT).show()
            context.finish()
        }
    }

    fun setListener(listener: BillingUpdatesListener) {
        mBillingUpdatesListener = listener
    }

    fun initiatePurchaseFlow(skuDetails: SkuDetails) {
        val purchaseFlowRequest = Runnable {
            Log.d(TAG, "Launching in-app purchase flow. Replace old SKU? " + (skuDetails.description != null))
            val purchaseParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
            // The launch result is not checked here. The outcome arrives later through
            // onPurchasesUpdated.
            billingClient?.launchBillingFlow(context, purchaseParams)
        }
        executeServiceRequest(purchaseFlowRequest)
    }

    fun querySkuDetailsAsync(itemType: String, skuList: List<String>, listener: SkuDetailsResponseListener) {
        // The wrapper forwards the result and list unchanged to the caller's listener.
        val skuDetailsResponseListener = object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
                listener.onSkuDetailsResponse(billingResult, skuDetailsList)
            }
        }
        val queryRequest = Runnable {
            val skuDetailsParamsBuilder = SkuDetailsParams.newBuilder()
            skuDetailsParamsBuilder.setSkusList(skuList).setType(itemType)
            billingClient?.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                    skuDetailsResponseListener)
        }
        executeServiceRequest(queryRequest)
    }

    /**
     * A repeated call with a token already scheduled, even before the connection is up, returns
     * early, so only one consume request is sent. The consume result reaches onConsumeFinished
     * with the token and its response code.
     */
    fun consumeAsync(purchaseToken: String) {
        // If this token is already scheduled to be consumed, no action is needed
        if (mTokensToBeConsumed == null) {
            mTokensToBeConsumed = HashSet()
        } else if (mTokensToBeConsumed!!.contains(purchaseToken)) {
            Log.i(TAG, "Token was already scheduled to be consumed - skipping...")
            return
        }
        mTokensToBeConsumed?.add(purchaseToken)

        // Generating Consume Response listener
        val onConsumeListener = ConsumeResponseListener { billingResult, consumedToken ->
            mBillingUpdatesListener?.onConsumeFinished(consumedToken!!, billingResult!!.responseCode)
        }

        // Creating a runnable from the request so it can run once the service is connected
        val consumeRequest = Runnable {
            // Consume the purchase async
            billingClient?.consumeAsync(
                    ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), onConsumeListener)
        }
        // If the service is not connected, this triggers a new connection, and the consume runs
        // only after an OK setup.
        executeServiceRequest(consumeRequest)
    }

    /**
     * This is a synchronous check that needs a non-null client. It is only called from the
     * queryPurchases runnable, which runs after the connection is up.
     */
    fun areSubscriptionsSupported(): Boolean {
        val billingResult = billingClient!!.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (billingResult.responseCode != BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + billingResult.responseCode)
        }
        return billingResult.responseCode == BillingResponseCode.OK
    }

    /**
     * In-app purchases are queried first. If subscriptions are supported and their query returns
     * OK, they are appended to that same list, and the merged result goes to
     * onQueryPurchasesFinished.
     */
    fun queryPurchases() {
        val queryToExecute = Runnable {
            val time = System.currentTimeMillis()
            val purchasesResult = billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)
            Log.i(TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms"  +"\n "+purchasesResult.purchasesList)


            if (areSubscriptionsSupported()) {
                val subscriptionResult = billingClient!!.queryPurchases(BillingClient.SkuType.SUBS)
                Log.i(TAG, "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - time) + "ms")
                Log.i(TAG, "Querying subscriptions result code: " + subscriptionResult.responseCode
                        + " res: " + subscriptionResult.purchasesList!!.size)
                if (subscriptionResult.responseCode == BillingResponseCode.OK) {
                    // The subscription purchases are added into the in-app result's own list. A
                    // failed in-app query still causes the whole result to be dropped later.
                    purchasesResult.purchasesList!!.addAll(
                            subscriptionResult.purchasesList!!)
                } else {
                    Log.e(TAG, "Got an error response trying to query subscription purchases")
                }
            } else if (purchasesResult.responseCode == BillingResponseCode.OK) {
                Log.i(TAG, "Skipped subscription purchases query since they are not supported")
            } else {
                Log.w(TAG, "queryPurchases() got an error response code: " + purchasesResult.responseCode)
            }
            onQueryPurchasesFinished(purchasesResult)
        }
        executeServiceRequest(queryToExecute)
    }

    interface OnQueryPurchaseHistory {
        fun onStart()
        fun onEnd(purchaseHistoryRecord: MutableList<PurchaseHistoryRecord>)
    }

    /**
     * This call does not go through executeServiceRequest, so it relies on an existing connection.
     * onStart fires before the async query. A non-OK result or a null list finishes the Activity
     * instead of calling onEnd.
     */
    fun queryPurchaseHistoryAsync(listener: OnQueryPurchaseHistory) {
        listener.onStart()
        billingClient!!.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP
        ) { result, list ->
            if (result.responseCode == BillingResponseCode.OK && list != null) {
                listener.onEnd(list)
            } else {
                Log.i(TAG, "queryPurchaseHistoryAsync  --> " + result.debugMessage)
                context.finish()
            }
        }
    }

    /**
     * Each call registers a new state listener. Any setup code other than OK leaves the manager
     * disconnected and drops executeOnSuccess without running it.
     */
    private fun startServiceConnection(executeOnSuccess: Runnable?) {
        Log.e(TAG, "startServiceConnection")
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.e(TAG, "onBillingSetupFinished " + billingResult.responseCode + "  " + billingResult.debugMessage)
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    isServiceConnected = true
                    executeOnSuccess?.run()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.e(TAG, " onBillingServiceDisconnected ")
                isServiceConnected = false
            }
        })
    }

    /**
     * For example, a consume requested before setup finishes finds the flag false and starts
     * another connection that carries that consume.
     */
    private fun executeServiceRequest(runnable: Runnable) {
        if (isServiceConnected) {
            runnable.run()
        } else {
            startServiceConnection(runnable)
        }
    }

    /**
     * A purchase with a bad signature returns before it is consumed or recorded. A PURCHASED
     * purchase is consumed, while other states such as pending are only logged, but both are added
     * to mPurchases.
     */
    private fun handlePurchase(purchase: Purchase) {
        val purchaseData = purchase.originalJson
        val signature = purchase.signature
        if (!verifyValidSignature(purchaseData, signature)) {
            // Don't notify others - we don't want to touch the data.
            Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...")
            return
        }
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Log.i(TAG, "handlePurchase -> " + purchase)
            //consume
            Log.i(TAG, "handlePurchase -> not isAcknowledged")
            consumeAsync(purchase.purchaseToken)
        } else {
            Log.i(TAG, "handlePurchase -> " + purchase.purchaseState)
        }
        Log.d(TAG, "Got a verified purchase: " + purchase)
        mPurchases.add(purchase)
    }

    /**
     * A good result clears mPurchases and feeds the list back through onPurchasesUpdated, so
     * restored purchases follow the same verify, consume and forward path as new ones.
     */
    private fun onQueryPurchasesFinished(result: Purchase.PurchasesResult) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (billingClient == null || result.responseCode != BillingResponseCode.OK) {
            Log.w(TAG, "Billing client was null or result code (" + result.responseCode
                    + ") was bad - quitting")
            return
        }
        Log.d(TAG, "Query inventory was successful.   " + result.purchasesList!!.size)
        mPurchases.clear()
        onPurchasesUpdated(result.billingResult, result.purchasesList )
    }

    /**
     * Verification delegates to Security.verifyPurchase with the app key. An IOException becomes
     * false, while other exceptions propagate to the caller.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        // Fail fast if the placeholder public key was never replaced
        if (Security.BASE_64_ENCODED_PUBLIC_KEY.contains("CONSTRUCT_YOUR")) {
            throw RuntimeException("Please update your app's public key at: BASE_64_ENCODED_PUBLIC_KEY")
        }
        return try {
            Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, signedData, signature)
        } catch (e: IOException) {
            Log.e(TAG, "Got an exception trying to validate a purchase: $e")
            false
        }
    }

    /**
     * The connection is ended and the client cleared only when the client reports ready. Otherwise
     * the client stays set and requests can still reach it.
     */
    fun destroy() {
        Log.d(TAG, "Destroying the manager.")
        if (billingClient != null && billingClient!!.isReady) {
            billingClient?.endConnection()
            billingClient = null
        }
    }

    /**
     * Play Billing requires enablePendingPurchases before build. Setup is asynchronous, so
     * onBillingClientSetupFinished reaches a listener only if setListener was called before setup
     * completed.
     */
    init {
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this).build()

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        startServiceConnection(object : Runnable {
            override fun run() {
                mBillingUpdatesListener?.onBillingClientSetupFinished()
                Log.d(TAG, "Setup successful. Querying inventory.")
                queryPurchases()
            }
        })
        Log.e(TAG, "init BillingManager now.....")
    }
}
