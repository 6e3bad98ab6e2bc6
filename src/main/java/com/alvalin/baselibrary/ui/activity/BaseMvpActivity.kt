package com.alvalin.baselibrary.ui.activity

import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.injection.component.ActivityComponent
import com.alvalin.baselibrary.injection.component.DaggerActivityComponent
import com.alvalin.baselibrary.injection.module.ActivityModule
import com.alvalin.baselibrary.injection.module.LifecycleProviderModule
import com.alvalin.baselibrary.presenter.BasePresenter
import com.alvalin.baselibrary.presenter.view.BaseView
import com.alvalin.baselibrary.widgets.LoadingDialog
import com.trello.rxlifecycle3.LifecycleProvider
import javax.inject.Inject

/**
 * desc：带有MVP模式的基类
 */
abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    @Inject
    lateinit var mPresenter: T
    lateinit var mLoadingDialog: LoadingDialog

    /**
     * 默认是不能采用dialog取消的方式
     *
     */
    var canCancel: Boolean = false//判断当前的状态
    var isShowLoading: Boolean = false

    /**
     * Component is built before initView so subclasses can use activityComponent there;
     * mLoadingDialog is created after it, so initView must not call showLoading. canCancel set
     * inside initView still takes effect.
     */
    override fun initViews() {
        super.initViews()
        initActivityInjection()
        injectComponent()
        initView()
        mLoadingDialog = LoadingDialog()
        if (canCancel)
            mLoadingDialog.canCancel()
        ARouter.getInstance().inject(this)
    }

    /**
     * 使用Dagger2为当前Activity构建组件
     */
    private fun initActivityInjection() {
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((application as BaseApplication).getAppComponent())
                .activityModule(ActivityModule(this))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
    }

    lateinit var activityComponent: ActivityComponent

    /**
     * 初始化视图
     */
    protected open fun initView() {}

    /**
     * Builds the screen's own component and injects it; runs before initView.
     */
    protected open fun injectComponent() {}

    override fun showLoading() {
        //使用标记和Fragment标签判断对话框是否已显示
        if (!isShowLoading) {
            var loading = supportFragmentManager.findFragmentByTag("loading")
            if (loading == null) {
                isShowLoading = true
                mLoadingDialog.show(supportFragmentManager, "loading")
            }
        }

    }

    override fun hideLoading() {
        // dismiss can throw IllegalStateException, for example after the state is saved; it is
        // only logged and isShowLoading stays true.
        try {
            // Dismissed even before the dialog is attached: dismiss() then removes the pending add.
            if (isShowLoading) {
                mLoadingDialog.dismiss()
                isShowLoading = false
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }


    override fun isAutoSize(): Boolean? {
        return true
    }



    //显示错误信息
    override fun onError(text: String, code: Int) {
        // Errors with code 106 show no toast; all other codes show text briefly.
        if(code != 106){
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }
    }
}
