/*
 * Runs the app's main screen: a four-page pager tied to a tab bar, plus startup work for ads, the
 * privacy prompt and remote settings. View setup configures the ad manager and builds the pages
 * and their custom tab views. Presenter setup then requests two ad config files, shows the privacy
 * dialog until it is accepted, and copies remote config values into BaseConstant. Tab selection
 * and onResume both call showBoxDialog, which reads and updates daily counters in BaseConstant to
 * limit how often a daily gift dialog appears. Back navigation moves the task to the background
 * instead of finishing the activity.
 */
package com.alvalin.colormaster.ui.activity

import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IErrorIntercept
import com.galrinor.api.protocol.Others
import com.galrinor.api.protocol.color.ColorApi
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.belsavio.loglibrary.Log
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.utils.DateUtils
import com.alvalin.baselibrary.utils.FileUtils
import com.galrinor.biservicelibrary.Utils
import com.alvalin.baselibrary.widgets.PrivacyPolicyDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.injection.component.DaggerMainComponent
import com.alvalin.colormaster.injection.module.MainModule
import com.alvalin.colormaster.presenter.MainPresenter
import com.alvalin.colormaster.presenter.view.MainView
import com.alvalin.colormaster.ui.dialog.DailyBoxDialog
import com.alvalin.colormaster.ui.fragment.HomeFragment
import com.alvalin.colormaster.ui.fragment.daily.DailyFragment
import com.alvalin.colormaster.ui.fragment.gallery.GalleriesFragment
import com.alvalin.provider.common.JumpFieldConstant
import com.alvalin.provider.event.JumpHomeTabEvent
import com.alvalin.provider.event.bi.GameEventDailyRewardPop
import com.alvalin.provider.event.bi.GameEventEnterMain
import com.alvalin.provider.event.bi.GameEventLaunchApp
import com.alvalin.provider.event.bi.GameEventPrivacyAccept
import com.alvalin.provider.event.bi.GameEventPrivacyPop
import com.alvalin.provider.event.bi.GameEventTapTab
import com.alvalin.usercenter.ui.fragment.UserCenterFragment
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.layout_tab.view.*

class MainActivity : BaseMvpActivity<MainPresenter>(), View.OnClickListener, MainView {

    // The pager adapter returns these instances by index, so the order of the adds fixes the tab
    // order and makes index 2 the daily tab checked below.
    val fragments: MutableList<Fragment> = mutableListOf()

    override fun getContent(): Any? = R.layout.activity_main

    override fun injectComponent() {
        DaggerMainComponent.builder()
            .activityComponent(activityComponent)
            .mainModule(MainModule())
            .build()
            .inject(this)
        // Presenter results come back through the MainView callbacks on this activity, so the view
        // reference is set right after injection.
        mPresenter.mView = this
    }

    override fun initView() {
        super.initView()
        // The launch and enter-main events are sent only when open_app_times is 1.
        if (BaseConstant.open_app_times == 1) {
            Bus.send(GameEventLaunchApp())
        }
        // Both config paths are set before loadAdConfig() so the load reads these files; initialize
        // comes first, as loadAdConfig() falls back to the raw resources through its context.
        AdManager.getInstance()
            .initialize(application)
            .setRewardConfigPath(FileUtils.rewardConfigFile)
            .setInterstitialConfigPath(FileUtils.interstitialConfigFile)
            .setErrorIntercept(object : IErrorIntercept {
                // Shows a short toast when no rewarded video can be played.
                override fun onNoRewardVideoError(): Boolean {
                    Toast.makeText(BaseApplication.context, R.string.r_ad_no_reward, Toast.LENGTH_SHORT).show()
                    return false
                }
            })
            .loadAdConfig()
            .init(this)
        fragments.add(HomeFragment())
        fragments.add(GalleriesFragment())
        fragments.add(DailyFragment())
        fragments.add(UserCenterFragment())
        // With four pages, a limit of 3 keeps every page alive next to whichever one is shown, so
        // switching tabs does not recreate the fragments.
        pager.offscreenPageLimit = 3
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        // With no indicator, the selected state is shown only through the selector drawables in
        // the custom tab views set below.
        tab.setSelectedTabIndicator(null)
        tab.tabMode = TabLayout.MODE_FIXED
        // setupWithViewPager creates one tab per adapter page, which is what the loop below
        // decorates.
        tab.setupWithViewPager(pager)
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Bus.send(GameEventTapTab(tab!!.position))
                // Must be set before showBoxDialog, which returns early unless the position is 0.
                currentTabPosition = tab.position
                showBoxDialog()
                // Opening the daily tab stamps the time and hides the dot; the loop below shows it
                // again only on a later day.
                if (tab.position == 2) {
                    BaseConstant.daily_show_time = System.currentTimeMillis()
                    tab.customView!!.findViewById<ImageView>(R.id.tip).setVisible(false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // Indices 0 to 2 get their own icon and label; index 3 and any beyond get the works icon.
        for (i: Int in 0 until tab.tabCount) {
            val tabAt = tab.getTabAt(i)
            val imgRes: Int
            val resText: Int
            when (i) {
                0 -> {
                    imgRes = R.drawable.ic_tab_feed_selector
                    resText = R.string.r_tab_text_feed
                }
                1 -> {
                    imgRes = R.drawable.ic_tab_lib_selector
                    resText = R.string.r_tab_text_lib
                }
                2 -> {
                    imgRes = R.drawable.ic_tab_daily_selector
                    resText = R.string.r_tab_text_daily
                }
                else -> {
                    imgRes = R.drawable.ic_tab_works_selector
                    resText = R.string.r_tab_text_works
                }
            }
            val tabView = LayoutInflater.from(this).inflate(R.layout.layout_tab, null)
            tabView.img.setImageResource(imgRes)
            tabView.findViewById<TextView>(R.id.label).text = getString(resText)
            if (i == 2) {
                // 每日一次
                val dailyShowTime = BaseConstant.daily_show_time
                // A stamp of 0 (daily tab never opened) or one from an earlier day shows the dot;
                // a stamp from earlier today leaves it hidden.
                if (dailyShowTime == 0L || !DateUtils.isToday(dailyShowTime)) {
                    // 显示
                    tabView.findViewById<ImageView>(R.id.tip).setVisible(true)
                }
            }
            tabAt!!.customView = tabView
        }
        BaseConstant.AD_START = System.currentTimeMillis()
        if (BaseConstant.open_app_times == 1) {
            Bus.send(GameEventEnterMain())
        }
    }

    fun initSetting() {

    }

    // Keeps the main screen alive by sending the whole task to the background.
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here as well, so it never reaches the default handling that
        // would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // 加载广告配置和远程配置，未同意时弹出隐私政策
    override fun initPresenter() {
        super.initPresenter()
        // Each answer arrives in onConfigUpdate with the same name and is written to a file.
        mPresenter.getConfig("ad/global")
        mPresenter.getConfig("ad/globalinterstitial")
        // Until onAgree sets agree_privacy, showBoxDialog returns at once, so no gift dialog can
        // appear over this one.
        if (!BaseConstant.agree_privacy) {
            val privacyPolicyDialog = PrivacyPolicyDialog()
            privacyPolicyDialog.setOnClickListener(object : PrivacyPolicyDialog.OnClickListener {
                override fun onAgree(dialog: PrivacyPolicyDialog) {
                    BaseConstant.agree_privacy = true
                    dialog.dismiss()
                    if (BaseConstant.open_app_times == 1) {
                        Bus.send(GameEventPrivacyAccept())
                    }
                }

                override fun onJump(dialog: PrivacyPolicyDialog) {
                    // Opens the privacy policy in a routed web screen; the dialog stays open
                    // underneath.
                    ARouter.getInstance().build("/Web/Simple")
                        .withSerializable(JumpFieldConstant.URL, JumpFieldConstant.PRIVACY_POLICY)
                        .withSerializable(JumpFieldConstant.TITLE, getString(R.string.r_title_policy))
                        .navigation()
                }
            })
            privacyPolicyDialog.show(supportFragmentManager, "privacy")
            if (BaseConstant.open_app_times == 1) {
                Bus.send(GameEventPrivacyPop())
            }
        }
        // The remote config fetch runs whether or not the dialog is shown.
        getFirebaseConfig()
    }

    // 跳转到首页某tap
    override fun initListeners() {
        super.initListeners()
        // Any part of the app can post JumpHomeTabEvent to switch tabs; an index at or past
        // tabCount is ignored.
        Bus.bus.ofType(JumpHomeTabEvent::class.java)
            .subscribe { t ->
                if (t.tab < tab.tabCount) {
                    tab.selectTab(tab.getTabAt(t.tab))
                }
            }.registerInBus(this)
    }

    // Read by showBoxDialog both when it is called and again when its delayed runnable runs.
    var currentTabPosition = 0

    override fun onResume() {
        super.onResume()
        AdManager.getInstance().onResume(this)
        showBoxDialog()

        // Only when the connection type is not -1, any leftover repair_* value sends the user to
        // the store screen.
        if (Utils.netWorkConnectionType != -1) {
            if (BaseConstant.repair_verify_paymentId.isNotEmpty()
                || BaseConstant.repair_verify_json.isNotEmpty()
                || BaseConstant.repair_verify_orderId.isNotEmpty()
                || BaseConstant.repair_pid.isNotEmpty()
            ) {
                log(
                    "billing",
                    "repair --> ${BaseConstant.repair_verify_paymentId}\n ${BaseConstant.repair_verify_json}\n ${BaseConstant.repair_verify_orderId}\n ${BaseConstant.repair_pid}"
                )
                ARouter.getInstance().build("/Store/Main").navigation()
            }
        }
    }

    internal var keys: List<String>? = null

    // Shows the daily gift dialog only on tab 0 after privacy is accepted, when a rewarded video
    // is available, fewer than DAILY_GIFT_SHOW_COUNT dialogs have been shown today, and at least
    // DAILY_GIFT_CD ms have passed since the last one. With a count of 3 and a gap of 600000 ms,
    // after a show at 10:00 a call at 10:05 is refused and one at 10:10 passes. After the third
    // show, none follow until the day changes.
    fun showBoxDialog() {
        if (!BaseConstant.agree_privacy) {
            return
        }
        if (currentTabPosition != 0) {
            return
        }
        val currentTime = System.currentTimeMillis()
        // A stamp from an earlier day resets both counters, giving a fresh daily quota.
        if (!DateUtils.isToday(BaseConstant.daily_show_box_time)) {
            BaseConstant.daily_show_box_time = 0
            BaseConstant.daily_show_box_times = 0
        }
        if (AdManager.getInstance()
                .isRewardedVideoAvailable() && BaseConstant.daily_show_box_times < BaseConstant.DAILY_GIFT_SHOW_COUNT &&
            (currentTime - BaseConstant.daily_show_box_time >= BaseConstant.DAILY_GIFT_CD)
        ) {
            // The delay lets the tab switch settle; the position and the screen's state are checked
            // again because the user may have left tab 0 or the screen in those 500 ms.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (currentTabPosition == 0 && !supportFragmentManager.isStateSaved) {
                        // The counters change only when the dialog is really shown, so a post that
                        // is dropped by the check above uses none of the daily quota.
                        BaseConstant.daily_show_box_times++
                        BaseConstant.daily_show_box_time = System.currentTimeMillis()
                        val dailyBoxDialog =
                            DailyBoxDialog()
                        dailyBoxDialog.show(supportFragmentManager, "box")
                        Bus.send(GameEventDailyRewardPop())
                    }
                }
            }, 500)


        }
    }

    // Pause and destroy are passed to AdManager along with resume, keeping the ad manager in step
    // with this activity.
    override fun onPause() {
        super.onPause()
        AdManager.getInstance().onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance().onDestroy(this)
    }

    override fun onClick(v: View?) {

    }

    override fun onBannerUpdate(sGetColorBannerV4: ColorApi.SGetColorBannerV4) {

    }

    override fun onGalleryUpdate(galleries: ColorApi.SGetColorMasterHome) {

    }

    override fun whatServerSay(msg: String) {
        Log.e("devlog", "msg:$msg")
    }

    // The JSON is saved under the given name with a leading dot; any exception is printed and
    // otherwise ignored.
    override fun onConfigUpdate(fileName: String, config: Others.SGetConfig) {
        Log.e("devlog", "config $fileName  ${config.config}")
        try {
            FileUtils.saveAdJson2File(config.config.json, ".$fileName")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Fetches Firebase Remote Config with a minimum fetch interval of 3600 s, with defaults from
    // an XML resource. On success it copies the ad and gift settings into BaseConstant; on failure
    // those fields keep the values they already held.
    fun getFirebaseConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaults(R.xml.remote_config_defaults)

        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                BaseConstant.AD_CD = remoteConfig.getLong(BaseConstant.CONFIG_AD_CD_INTERSTITIAL_COLOR_OUT)
                BaseConstant.DAILY_GIFT_HINT_A = remoteConfig.getLong(BaseConstant.CONFIG_DAILY_GIFT_HINT_A)
                BaseConstant.DAILY_GIFT_HINT_B = remoteConfig.getLong(BaseConstant.CONFIG_DAILY_GIFT_HINT_B)
                BaseConstant.DAILY_GIFT_HINT_C = remoteConfig.getLong(BaseConstant.CONFIG_DAILY_GIFT_HINT_C)
                BaseConstant.DAILY_GIFT_SHOW_COUNT = remoteConfig.getLong(BaseConstant.CONFIG_DAILY_GIFT_SHOW_COUNT)
                // Converted from seconds to milliseconds so showBoxDialog can compare it with
                // differences of currentTimeMillis: 300 becomes 300000.
                BaseConstant.DAILY_GIFT_CD = remoteConfig.getLong(BaseConstant.CONFIG_DAILY_GIFT_CD) * 1000
                BaseConstant.CONTINUE_REWARD_HINTS = remoteConfig.getLong(BaseConstant.CONFIG_CONTINUE_REWARD_HINTS)
                BaseConstant.AD_CD_INTERSTITIAL_COLOR_IN =
                    remoteConfig.getLong(BaseConstant.CONFIG_AD_CD_INTERSTITIAL_COLOR_IN)
                BaseConstant.AD_CD_COLOR_REWARD_HINT_FIRST =
                    remoteConfig.getLong(BaseConstant.CONFIG_AD_CD_COLOR_REWARD_HINT_FIRST)
                BaseConstant.AD_CD_COLOR_REWARD_HINT = remoteConfig.getLong(BaseConstant.CONFIG_AD_CD_COLOR_REWARD_HINT)
                Log.e(
                    TAG,
                    "remote config\n AD_CD:${BaseConstant.AD_CD}" +
                            "\nDAILY_GIFT_HINT_A:${BaseConstant.DAILY_GIFT_HINT_A}" +
                            "\nDAILY_GIFT_HINT_B:${BaseConstant.DAILY_GIFT_HINT_B}" +
                            "\nDAILY_GIFT_HINT_C:${BaseConstant.DAILY_GIFT_HINT_C}" +
                            "\nDAILY_GIFT_SHOW_COUNT:${BaseConstant.DAILY_GIFT_SHOW_COUNT}" +
                            "\nDAILY_GIFT_CD:${BaseConstant.DAILY_GIFT_CD}" +
                            "\nCONTINUE_REWARD_HINTS:${BaseConstant.CONTINUE_REWARD_HINTS}" +
                            "\nAD_CD_INTERSTITIAL_COLOR_IN:${BaseConstant.AD_CD_INTERSTITIAL_COLOR_IN}" +
                            "\nAD_CD_COLOR_REWARD_HINT_FIRST:${BaseConstant.AD_CD_COLOR_REWARD_HINT_FIRST}" +
                            "\nAD_CD_COLOR_REWARD_HINT:${BaseConstant.AD_CD_COLOR_REWARD_HINT}" +
                            "\n:$remoteConfig"
                )
            }

        }
    }
}
