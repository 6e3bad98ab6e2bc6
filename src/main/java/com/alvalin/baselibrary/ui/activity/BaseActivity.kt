/*
 * Base screen that registers itself with AppManager, makes the window draw under a transparent
 * status bar, builds its content from a layout id or View given by the subclass, and can wrap that
 * content in a toolbar layout. After the content is set, onCreate runs the hooks in a fixed order
 * (views, data, listeners, presenter, observers), so by initPresenter the earlier setup has
 * already run. setToolbar works only when hasToolbar returns true, and getResources rescales
 * density when isAutoSize is true.
 */
package com.alvalin.baselibrary.ui.activity

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.alvalin.baselibrary.R
import com.alvalin.baselibrary.common.AppManager
import com.trello.rxlifecycle3.components.support.RxFragmentActivity

import kotlin.KotlinNullPointerException

import me.jessyan.autosize.AutoSizeCompat

abstract class BaseActivity : RxFragmentActivity() {

    /**
     * Holds the runtime subclass name, not BaseActivity, because javaClass is read on the
     * instance.
     */
    var TAG = javaClass.simpleName

    /**
     * 返回一个布局xml文件或者View对象
     */
    abstract fun getContent(): Any?

    /*是否使用今日头条适配屏幕*/
    abstract fun isAutoSize(): Boolean?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().addActivity(this)
        // Must come before setContentView further down, since Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.x开始需要把颜色设置透明，否则导航栏会呈现系统默认的浅灰色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //取消透明状态
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) //由窗口绘制系统栏背景
            window.statusBarColor = Color.TRANSPARENT //状态栏颜色透明
        }
        // On API 23+ this assignment replaces the flags set above instead of adding to them,
        // leaving only light status bar icons plus fullscreen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏代表的字体颜色为深色
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        //表示状态栏是否被显示出来，如果需要隐藏调用对应的方法就会找到对应的flag
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // getContent() is called again for each check and cast, so it should return the same value
        // each time; null skips content and toolbar setup, but the init hooks still run.
        if (getContent() != null) {
            var contentView: View?
            when (getContent()) {
                is Int -> {
                    //如果setContent()传入的是一个布局文件，就用inflate取一下
                    contentView = View.inflate(this, getContent() as Int, null)
                }
                is View -> {
                    //如果有传入View,就直接赋值
                    contentView = getContent() as View
                }
                else -> {
                    throw ClassCastException("setContent() must be Int or View")
                }
            }

            //有标题栏时把内容放进基础布局
            if (hasToolbar()) {
                // Content is appended to the LinearLayout after its own children and fills width
                // and height (-1 is MATCH_PARENT); the toolbar ids are looked up later in this
                // tree.
                val baseView = View.inflate(this, R.layout.layout_base, null) as LinearLayout
                baseView.addView(contentView, LinearLayout.LayoutParams(-1, -1))
                contentView = baseView
            }

            setContentView(contentView)
            if (hasToolbar()) initToolbar()
        }

        initViews()
        initData()
        initListeners()
        initPresenter()
        initObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().finishActivity(this)
    }

    protected open fun initData() {}

    protected open fun initViews() {}

    protected open fun initPresenter() {}

    protected open fun initListeners() {}

    protected open fun initObservers() {}

    protected open fun hasToolbar(): Boolean {
        return false
    }

    private fun initToolbar() {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        // Blanks the Toolbar's own title so that only the toolbar_title TextView shows text; the
        // ?. call skips this when no toolbar is found.
        mToolbar?.title = ""

    }

    /**
     * 配置Toolbar
     * */
    protected fun setToolbar(
             title: String,
            showLeft: Boolean = false,
            leftText: String = "",
             @DrawableRes leftIcon: Int = 0,
            rightIcon: Int = 0
    ) {
        if (!hasToolbar()) return
        val mToolbar = findViewById<View>(R.id.toolbar) as Toolbar

        val mTitle = findViewById<TextView>(R.id.toolbar_title)
        // A missing title view is only logged with a stack trace, not thrown, so the rest of the
        // setup continues.
        if (mTitle == null) {
            KotlinNullPointerException("cannot find titleView from this decorView,you should add R.layout.base_toolbar to this xml").printStackTrace()
        } else {
            mTitle.text = title
        }

        // Both the left and right buttons are configured only inside this branch, so rightIcon has
        // no effect when showLeft is false.
        if (showLeft) {
            val mLeft = findViewById<TextView>(R.id.toolbar_left)
            if (leftText.isNotEmpty()) {
                mLeft.text = leftText
            }
            var back: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_back)
            mLeft.visibility = View.VISIBLE
            if (leftIcon != 0) {
                back = ContextCompat.getDrawable(this, leftIcon)
            }
            // setCompoundDrawables needs explicit bounds, so they are set to the drawable's
            // minimum size; for example, leftIcon 0 keeps ic_back at its own size.
            back?.setBounds(0, 0, back.minimumWidth, back.minimumHeight)
            mLeft.setCompoundDrawables(back, null, null, null)
            mLeft.setOnClickListener { onLeftClick() }
            if (rightIcon != 0) {
                val mRight = findViewById<TextView>(R.id.toolbar_right)
                mRight.visibility = View.VISIBLE
                mRight.setBackgroundResource(rightIcon)
                mRight.setOnClickListener { onRightClick() }
            }
        }
    }

    protected open fun onLeftClick() {
        AppManager.getInstance().finishActivity(this)
    }

    protected open fun onRightClick() {}

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun getResources(): Resources {
        // Throws NullPointerException if isAutoSize returns null; when it is true, density is
        // recomputed on every resource access against a 667dp design height (false means the
        // scaling is based on height, not width).
        if (isAutoSize()!!) {
            //如果没有自定义需求用这个方法
            AutoSizeCompat.autoConvertDensity(super.getResources(), 667f, false)
        }
        return super.getResources()
    }

}
