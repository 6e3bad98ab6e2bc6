/*
 * Hosts the store screen as a routed activity using an auto-sized layout. After the base class has
 * set up its data, initData builds a StoreFragment, hands it the activity's intent and swaps it
 * into the content container with a fragment transaction.
 */
package com.galrinor.store.ui.activity

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrinor.store.R
import com.galrinor.store.ui.fragment.StoreFragment
import com.alvalin.baselibrary.ui.activity.BaseActivity
import com.alvalin.baselibrary.ui.fragment.BaseFragment

@Route(path = "/Store/Main")
class StoreActivity : BaseActivity() {

    lateinit var storeFragment: StoreFragment

    override fun getContent(): Any? {
        return R.layout.store_activity_main
    }

    override fun isAutoSize(): Boolean? {
        return true
    }

    override fun initData() {
        super.initData()
        storeFragment = StoreFragment()
        replaceFragment(storeFragment)
    }


    protected fun replaceFragment(fragment: BaseFragment) {
        // The fragment receives the launching intent before the transaction is committed.
        fragment.intent = intent
        val transaction = supportFragmentManager
            .beginTransaction()
        transaction.replace(R.id.content, fragment).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


}
