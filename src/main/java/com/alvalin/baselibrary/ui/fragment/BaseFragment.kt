/*
 * Base fragment that builds its view from the subclass layout, optionally wrapped in a shared
 * toolbar layout, and then runs a fixed chain of init hooks once the view exists. It tracks
 * whether the page is shown by combining two signals, the activity being created and the
 * user-visible hint, through a shared prepared flag. It also sets up the toolbar's title, left and
 * right buttons on request, and shows or hides one loading dialog kept under the "loading" tag.
 */
package com.alvalin.baselibrary.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.alvalin.baselibrary.R
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.presenter.view.BaseView
import com.alvalin.baselibrary.ui.activity.BaseActivity
import com.alvalin.baselibrary.widgets.LoadingDialog
import com.trello.rxlifecycle3.components.support.RxFragment
import org.jetbrains.anko.AnkoLogger

abstract class BaseFragment : RxFragment(), BaseView,AnkoLogger{
    protected lateinit var mContext: Context
    /**
     * Set by the first initPrepare call; once it is true, any later initPrepare call counts as the
     * first visible moment.
     */
    private var isPrepared: Boolean = false

    var isShowDialog: Boolean = false
    protected lateinit var rootView: View
    protected open fun setPrepared(prepared: Boolean) {
        isPrepared = prepared
    }
    protected open fun isPrepared(): Boolean {
        return isPrepared
    }
    /**
     * True between a visible callback and the next invisible one.
     */
    private var isShow:Boolean=false
    var intent: Intent? = null

    abstract fun getLayoutId(): Int

    /**
     * Created in onCreate, so showLoading and hideLoading must not run before that.
     */
    lateinit var mLoadingDialog:LoadingDialog
    private val isFirstResume: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingDialog= LoadingDialog()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false so it can be either returned directly or added into the
        // toolbar wrapper below.
        val contentView = inflater.inflate(getLayoutId(), container, false)
        rootView = if (hasToolbar()) {
            // The wrapper has no parent yet; the fragment container attaches whatever view is
            // returned.
            inflater.inflate(R.layout.layout_fragment_base, null)
                .apply {
                    with(findViewById<LinearLayout>(R.id.content)) {
                     addView(contentView)
                    }
                }
        } else {
            contentView
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initPrepare() //即懒加载
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasToolbar()) initToolbar()
        initView()
        initWidget()
        // Asks for window insets to be dispatched again to the activity's top content view, so
        // they reach the newly created fragment view.
        activity?.findViewById<ViewGroup>(android.R.id.content)?.apply {
            getChildAt(0)?.let {
                ViewCompat.requestApplyInsets(it)
            }
        }
        // Listener, event and data hooks run after the views are set up, so they can use views
        // made by initView and initWidget.
        initListener()
        initEvent()
        initData()
    }

    protected open fun initWidget() {

    }

    open protected fun initView() {}

    open protected fun hasToolbar() = false

    open protected fun initData() {}

    protected open fun initListener() {}

    open protected fun initEvent() {}
    private fun onFirstUserInvisible() {
       isShow=false
    }

    private var isFirstVisible: Boolean = true
    private var isFirstInvisible: Boolean = true
    private var TAG = javaClass.simpleName
    protected open fun onUserInvisible() {
        isShow=false
    }
    protected open fun onUserVisible() {
        isShow=true
    }
    /**
     * The first true hint goes to initPrepare, and later ones go to onUserVisible. The first false
     * hint goes to onFirstUserInvisible, and later ones go to onUserInvisible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false
                initPrepare()
            } else {
                onUserVisible()
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false
                onFirstUserInvisible()
            } else {
                onUserInvisible()
            }
        }
    }

    @Synchronized
    private fun initPrepare() {
        if (isPrepared()) {
            onFirstUserVisible()
        } else {
            setPrepared(true)
        }
    }
    private fun onFirstUserVisible() {
        isShow=true
    }


    private fun initToolbar() {
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        // Clears the toolbar's built-in title so only the custom title TextView shows text.
        toolbar?.title = ""
    }


    protected fun setToolbar(title: String,showLeft: Boolean =false, leftText: String ="",@DrawableRes leftIcon:Int =0){
        setToolbar(title,showLeft,leftText,leftIcon,0)
    }
    protected fun setToolbar(title: String,showLeft: Boolean =false, leftText: String ="",@DrawableRes leftIcon:Int =0,@DrawableRes rightIcon:Int =0){
        // Does nothing when hasToolbar is false, because the toolbar ids exist only in the wrapper
        // layout.
        if (!hasToolbar()) return
        val toolbar = rootView.findViewById<View>(R.id.toolbar) as Toolbar
        // A missing title view does not throw; the exception is only created and its stack trace
        // printed.
        val titleView = rootView.findViewById<TextView>(R.id.toolbar_title)
            ?.apply { text = title } ?: KotlinNullPointerException("cannot find titleView from this decorView," +
                "you should add R.layout.base_toolbar to this xml").printStackTrace()


        if (showLeft) {
            rootView.findViewById<TextView>(R.id.toolbar_left).apply {
                if (!leftText.isEmpty()) {
                    text = leftText
                }

                // The back icon is the default, and a nonzero leftIcon replaces it.
                var drawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.ic_back)
                visibility=View.VISIBLE
                if (leftIcon!=0){
                    drawable = ContextCompat.getDrawable(mContext, leftIcon)
                }
                if (drawable != null){
                    // setCompoundDrawables uses the drawable's own bounds, so without this the
                    // icon would have empty bounds and not show.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) }
                setCompoundDrawables(drawable, null, null, null )
                setOnClickListener { onLeftClick() }
            }
        }
        // A rightIcon of 0 leaves the right view untouched.
        if (rightIcon !=0){
            rootView.findViewById<TextView>(R.id.toolbar_right).apply {
                visibility=View.VISIBLE
                setBackgroundResource(rightIcon)
                setOnClickListener { onRightClick() }
            }

        }
    }

    protected open fun onRightClick(){}

    protected open fun onLeftClick() {
        // A BaseActivity host is finished through AppManager. Any other host is finished directly,
        // and that path throws if the fragment is detached.
        if (activity is BaseActivity) {
            AppManager.getInstance().finishActivity(activity)
        } else {
            activity!!.finish()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showLoading() {
        // The flag and the tag lookup both stop a second dialog from being shown.
        // fragmentManager!! throws if the fragment is not attached.
        if (!isShowDialog) {
            val loading = fragmentManager?.findFragmentByTag("loading")
            if (loading == null){
                mLoadingDialog.show(fragmentManager!!,"loading")
                isShowDialog=true
            }
        }

    }

    override fun onError(text: String,code: Int) {
    }

    override fun hideLoading() {
        // Only dismisses a dialog this fragment showed, so calling it repeatedly is harmless.
        if (isShowDialog) {
            mLoadingDialog.dismiss()
            isShowDialog = false
        }
    }


}
