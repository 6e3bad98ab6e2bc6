/*
 * Base activity that hosts one fragment at a time in R.id.fragment_container. initData() calls
 * loadFragment(), which subclasses override to show a fragment through replaceFragment.
 */
package com.alvalin.baselibrary.ui.activity

import android.os.Build
import com.alvalin.baselibrary.R
import com.alvalin.baselibrary.ui.fragment.BaseFragment

/**
 * 使用 Fragment
 */
open class RouteActivity : BaseActivity() {

    override fun getContent(): Any? = R.layout.activity_route

    override fun initData() {

        if (Build.VERSION.SDK_INT > 18) {

        }
        loadFragment()
    }

    protected open fun loadFragment() {}

    protected fun showFragment(fragment: BaseFragment) = replaceFragment(fragment)

    protected fun addFragment(fragment: BaseFragment) = replaceFragment(fragment)

    /**
     * showFragment and addFragment both land here, so each replaces the current fragment instead
     * of stacking it; the fragment gets this activity's intent first.
     */
    protected fun replaceFragment(fragment: BaseFragment) {
        fragment.intent = intent
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
                .commit()
    }

    override fun isAutoSize(): Boolean? = true

}
