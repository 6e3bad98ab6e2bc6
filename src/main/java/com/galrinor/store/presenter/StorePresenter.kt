/*
 * Loads the bundled purchase configuration from a raw resource on a worker thread, parses it with
 * Gson into Purchases and passes the result to the attached view; that onConfigUpdate call runs on
 * the same worker thread.
 */
package com.galrinor.store.presenter

import com.galrinor.store.R
import com.galrinor.store.data.model.Purchases
import com.galrinor.store.presenter.view.StoreView
import com.galrinor.store.service.StoreService
import com.google.gson.Gson
import com.alvalin.baselibrary.presenter.BasePresenter
import java.io.InputStreamReader
import javax.inject.Inject
import kotlin.concurrent.thread

class StorePresenter
@Inject
constructor() : BasePresenter<StoreView>() {


    @Inject
    lateinit var mService: StoreService


    fun readConfig() {
        // Parse the bundled purchase config off the main thread
        thread {
            val input = context.resources.openRawResource(R.raw.purchase_config)
            val streamReader = InputStreamReader(input)
            val model = Gson().fromJson(streamReader, Purchases::class.java)
            // The reader is closed before the raw stream it wraps, and both are closed before the
            // view is notified.
            streamReader.close()
            input.close()
            mView.onConfigUpdate(model)
        }
    }


}
