/*
 * Settings screen fragment that maps each menu row to one action in onClick. The actions are
 * closing the menu through an event, finishing the host activity, composing a support email,
 * opening the privacy page or the payment screen through ARouter, and starting the rating flow.
 * initView binds the click listeners and reports the settings tap. onResume shows or hides the
 * remove-ads row from BaseConstant each time the fragment comes back to the foreground. The rating
 * flow chains RateDialog into RateNextDialog, and both are shown through childFragmentManager.
 */
package com.alvalin.usercenter.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.eightbitlab.rxbus.Bus
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.RouteActivity
import com.alvalin.baselibrary.ui.fragment.BaseFragment
import com.alvalin.baselibrary.widgets.RateDialog
import com.alvalin.baselibrary.widgets.RateNextDialog
import com.alvalin.provider.common.JumpFieldConstant
import com.alvalin.provider.event.OptSettingMenuEvent
import com.alvalin.provider.event.bi.GameEventRateUsPop
import com.alvalin.provider.event.bi.GameEventTapBuyRemoveAds
import com.alvalin.provider.event.bi.GameEventTapSettings
import com.alvalin.usercenter.R

class SettingFragment : BaseFragment(), View.OnClickListener {


    /**
     * Each id looked up in this class must exist in this layout; otherwise findViewById gives null
     * and the following call throws.
     */
    override fun getLayoutId() = R.layout.uc_setting_fragment_layout

    override
    fun initView() {
        super.initView()

        // This is a fixed string, and it matches the version written into both email bodies below.
        view!!.findViewById<TextView>(R.id.version).text = "V1.0.5"

        // All rows share this fragment as their listener, so onClick tells them apart by view id.
        view!!.findViewById<ImageView>(R.id.closeMenu).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.contact).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.policy).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.back).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rate).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.removeAds).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.restore).setOnClickListener(this)

        // This is reported from initView, so it fires each time the view is set up, not on every
        // resume.
        Bus.send(GameEventTapSettings())
    }

    override fun initListener() {
        super.initListener()
    }

    /**
     * It runs on every resume, so a change to AD_NOT_SHOW_INTERSTITIAL made while another screen
     * was in front shows up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        // 移除BuyRemoveAds
        if (BaseConstant.AD_NOT_SHOW_INTERSTITIAL)
            view!!.findViewById<LinearLayout>(R.id.buy).setVisible(false)
        else
            view!!.findViewById<LinearLayout>(R.id.buy).setVisible(true)

    }

    override fun onClick(v: View?) {


        // v is asserted non-null, and ids not listed below fall through and do nothing.
        when (v!!.id) {
            R.id.closeMenu -> {
                // The fragment does not hide itself here; closing is left to whatever handles
                // OptSettingMenuEvent with false.
                Bus.send(OptSettingMenuEvent(false))

            }
            R.id.back -> {
                // The host activity must be a RouteActivity, or the cast throws.
                AppManager.instance.finishActivity(activity!! as RouteActivity)
            }
            R.id.contact -> {
                //邮件
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:support@mail.example") // 只有邮件应用程序才会处理这个
                intent.putExtra(Intent.EXTRA_SUBJECT, "Color Master - Your Color Book, Android")
                // The body joins app name, version, SDK level, device model and player id with
                // underscores; on an API 30 device it reads Color
                // Master_Android_1.0.5_30_<model>_<playerId>.
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Color Master_Android_1.0.5_${Build.VERSION.SDK_INT}_${Build.MODEL}_${BaseConstant.playerId}\n"
                )
                // Without a mail app nothing opens.
                try {
                    startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {
                    anfe.printStackTrace()
                }
            }
            R.id.policy -> {
                // This opens the web route with the privacy-policy URL constant and the localized
                // policy title as extras.
                ARouter.getInstance()
                    .build("/Web/Simple")
                    .withSerializable(JumpFieldConstant.URL, JumpFieldConstant.PRIVACY_POLICY)
                    .withSerializable(JumpFieldConstant.TITLE, resources.getString(R.string.r_title_policy))
                    .navigation()
            }
            R.id.rate -> {
                rate()
                // The analytics event goes out as soon as the dialog is requested, whether or not
                // the user goes on to rate.
                Bus.send(GameEventRateUsPop("settings"))
            }
            R.id.removeAds -> {

                // Both payment rows open the same route with the same product id and differ only
                // in PAYMENT_IS_RESTORE: false here to buy, true in the restore branch.
                ARouter.getInstance()
                    .build("/Base/Payment")
                    .withSerializable("PAYMENT_IS_RESTORE", false)
                    .withSerializable("purchaseID", "com.alvalin.colormaster.removeads1")
                    .navigation()
                // Unlike restore, the buy path also sends an analytics event and writes a Billing
                // log line.
                Bus.send(GameEventTapBuyRemoveAds("settings"))
                log(tag = "Billing", msg = "remove Ads click")
            }
            R.id.restore -> {
                ARouter.getInstance()
                    .build("/Base/Payment")
                    .withSerializable("PAYMENT_IS_RESTORE", true)
                    .withSerializable("purchaseID", "com.alvalin.colormaster.removeads1")
                    .navigation()
            }
        }
    }


    /*-------------------------------------------------以下是rate----------------------------------------------------------------*/
    fun rate() {

        // A new dialog is built on each tap and lives under this fragment's child fragment
        // manager.
        val dialog = RateDialog()

        dialog.setOnClickListener(object : RateDialog.OnClickListener {
            // This is the second step: the feedback dialog is shown first, and only then is the
            // first dialog dismissed.
            override fun onShowNextDialog(rateDialog: RateDialog) {
                val nextDialog = RateNextDialog()

                nextDialog.setOnClickListener(object : RateNextDialog.OnClickListener {
                    override fun onJump(dialog: RateNextDialog) {
                        // This builds the same mail intent as the contact row, except the body
                        // leaves out the player id.
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.data = Uri.parse("mailto:support@mail.example") // 只有邮件应用程序才会处理这个
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Color Master - Your Color Book, Android")
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Color Master_Android_1.0.5_${Build.VERSION.SDK_INT}_${Build.MODEL}\n"
                        )
                        try {
                            startActivity(intent)
                        } catch (anfe: ActivityNotFoundException) {
                            anfe.printStackTrace()
                        }
                    }

                    override fun onClose(dialog: RateNextDialog): Boolean {
                        return false
                    }
                })
                nextDialog.show(childFragmentManager, "rate next dialog")
                rateDialog.dismiss()
            }

            override fun onJump(dialog: RateDialog) {

                val appPackageName = BaseApplication.context.packageName // getPackageName() from Context or Activity object
                try {
                    // It first tries the Play Store app through a market: URI; when no activity
                    // handles that, it falls back to the store's web page for the same package
                    // name.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appPackageName}"))
                    context!!.startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                    context!!.startActivity(intent)
                }
                dialog.dismiss()
            }

            override fun onClose(dialog: RateDialog): Boolean {
                return false
            }
        })

        dialog.show(childFragmentManager, "rate dialog")

    }

    /*-------------------------------------------------以上是rate----------------------------------------------------------------*/


    fun initBilling() {
    }
}
