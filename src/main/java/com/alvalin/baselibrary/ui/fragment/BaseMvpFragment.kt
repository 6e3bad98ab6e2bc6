/*
 * Adds dependency injection to BaseFragment: it builds an activity-level component from the
 * application's component and the host activity, then lets subclasses inject their presenter. Both
 * steps run in onCreate, after the base class creates the loading dialog, so mPresenter is usable
 * only after onCreate.
 */
package com.alvalin.baselibrary.ui.fragment

import android.os.Bundle
import android.os.Handler
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.injection.component.ActivityComponent
import com.alvalin.baselibrary.injection.component.DaggerActivityComponent
import com.alvalin.baselibrary.injection.module.ActivityModule
import com.alvalin.baselibrary.injection.module.LifecycleProviderModule
import com.alvalin.baselibrary.presenter.BasePresenter
import com.alvalin.baselibrary.utils.WeakHandler
import javax.inject.Inject

abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(){
    lateinit var activityComponent: ActivityComponent

    @Inject
    lateinit var mPresenter: T
    /**
     * The callback returns false for every message, so it handles none of them itself.
     */
    val baseHandler = object : WeakHandler(Handler.Callback { msg -> false }) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivityInjection()
        // Must come after initActivityInjection, because subclasses use activityComponent here to
        // fill mPresenter.
        injectComponent()
    }

    abstract fun injectComponent()

    /**
     * 初始化Di注入Component
     */
    private fun initActivityInjection() {
        // Uses activity!!, which is safe here only because onAttach runs before onCreate. The
        // application must be a BaseApplication, or the cast throws.
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((activity!!.application as BaseApplication).appComponent)
                .activityModule(ActivityModule(activity!!))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
    }



}
