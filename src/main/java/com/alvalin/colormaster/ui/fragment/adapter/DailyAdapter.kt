/*
 * Binds a sectioned daily list: header entries go through convertHead to bindHeader and day
 * entries through convert to bindDayItem. Each bind looks up stored game records for the card's
 * colorTemplateId through GameDataHelper and picks an image from the first record, falling back to
 * the template image. A header whose wrapped card is a real header shows a circular banner with
 * its title, while other headers show only a plain title.
 */
package com.alvalin.colormaster.ui.fragment.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvalin.colormaster.R
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.ext.loadBannerCircleUrl
import com.alvalin.baselibrary.ext.loadGameProgressUrl
import com.alvalin.baselibrary.ext.loadProgressCircleUrl
import com.alvalin.baselibrary.ext.loadThumbnailUrl
import com.alvalin.baselibrary.ext.loadWorkCircleUrl
import com.alvalin.baselibrary.ext.loadWorkThumbnail
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.colormaster.ui.fragment.daily.DailyItem
import com.alvalin.provider.data.dao.helper.GameDataHelper
import java.io.File

class DailyAdapter(layoutResId: Int,
                   sectionHeadResId: Int,
                   data: List<DailyItem>?) : BaseSectionQuickAdapter<DailyItem, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convert(holder: BaseViewHolder?, item: DailyItem?) = bindDayItem(holder, item)

    override fun convertHead(holder: BaseViewHolder?, item: DailyItem?) = bindHeader(holder, item)


    /**
     * holder and item must be non-null; for real headers cardWrap.card must also be non-null.
     */
    protected fun bindHeader(holder: BaseViewHolder?, item: DailyItem?) {
        val mTvTitle = holder!!.getView<TextView>(R.id.title)
        mTvTitle.text = item!!.header

        val header = holder.getView<View>(R.id.header)
        val cardWrap = item.t
        // Exactly one header look is shown, the banner block or the plain title. Both branches set
        // both visibilities, so a recycled view is fully reset.
        if (cardWrap != null && cardWrap.isRealHeader) {
            header.setVisible(true)
            mTvTitle.setVisible(false)

            val name = holder.getView<TextView>(R.id.daily_title)
            name.text = item.header
            val ivHeader = holder.getView<ImageView>(R.id.banner_card)
            val card = cardWrap.card!!
            val ad = (card.flags and 0x2000) > 0

            // An empty template id hides the banner image and skips the record lookup.
            if (!card.colorTemplateId.isEmpty()) {
                ivHeader.setVisible(true)
                val gameDataHelper = GameDataHelper.getInstance()
                val gameDatas = gameDataHelper.queryByTemplateId(card.colorTemplateId)
                val isAd = ad && gameDatas != null && gameDatas.isNotEmpty()
                        && !gameDatas[0].isRewarded //看广告产生的作品或广告标识为false

                // Banner source order: a non-empty thumb_path goes to loadWorkCircleUrl without a
                // file-existence check, then game_id loads a progress circle, then the template
                // banner. Having no records also gives the template banner.
                if (gameDatas != null && gameDatas.isNotEmpty()) {
                    if (!gameDatas[0].thumb_path.isNullOrEmpty()) {
                        ivHeader.loadWorkCircleUrl(gameDatas[0].thumb_path)
                    } else {
                        if (!gameDatas[0].game_id.isNullOrEmpty()) {
                            ivHeader.loadProgressCircleUrl(gameDatas[0].game_id)
                        } else {
                            ivHeader.loadBannerCircleUrl(card.colorTemplateId)
                        }
                    }
                } else {
                    ivHeader.loadBannerCircleUrl(card.colorTemplateId)
                }
            } else {
                ivHeader.setVisible(false)
            }

        } else {
            header.setVisible(false)
            mTvTitle.setVisible(true)
        }
    }

    /**
     * holder and item must be non-null; the !! calls throw otherwise.
     */
    protected fun bindDayItem(holder: BaseViewHolder?, item: DailyItem?) {
        val day = holder!!.getView<TextView>(R.id.day)
        day.text = item!!.day
        val data = item.data

        //bottom mark
        val mark = holder.getView<ImageView>(R.id.mark)
        // Hidden first so a recycled cell drops an earlier done mark; only a finished record turns
        // it back on.
        mark.setVisible(false)

        val gameDataHelper = GameDataHelper.getInstance();
        var gameDatas = gameDataHelper.queryByTemplateId(data.colorTemplateId)
        val imgView = holder.getView<ImageView>(R.id.img)

        // Sets the image height to its declared layout width so the cell is square.
        val params = imgView.layoutParams
        params.height = params.width
        imgView.layoutParams = params

        // With no stored record the template thumbnail is shown. flag_ad is hidden and tag_ad set
        // to false here just as in the other branch, so day cells never show that flag.
        if(gameDatas == null || gameDatas.isEmpty()) {//没有作品
            imgView.loadThumbnailUrl(data.colorTemplateId)
            val ad = (data.flags and 0x2000) > 0
            Log.e("HomeListAdapter", "ad -------------------> $ad   ${data.flags}   8192  \n $item")
            val isAd = ad && !(gameDatas != null && gameDatas.isNotEmpty()
                    && gameDatas[0].isRewarded != null && gameDatas[0].isRewarded) //看广告产生的作品或广告标识为false

            holder.getView<View>(R.id.flag_ad).setVisible(false)

            imgView.setTag(R.id.tag_ad, false)
        } else {//有正在或已完成的作品的作品
            // Only the first record is considered: an existing local thumb file is preferred, then
            // a progress image by game_id, then the template thumbnail.
            val coverFile = if (gameDatas[0].thumb_path.isNullOrEmpty()) null else File(gameDatas[0].thumb_path)
            if (coverFile != null && coverFile.exists()) {
                imgView.loadWorkThumbnail(coverFile)
                log("gyp", "HomeListAdapter loadWorkThumbnail")
            } else {
                if (!gameDatas[0].game_id.isNullOrEmpty()) {
                    imgView.loadGameProgressUrl(gameDatas[0].game_id)
                    log("gyp", "HomeListAdapter loadGameProgressUrl")
                } else {
                    imgView.loadThumbnailUrl(data.colorTemplateId)
                    log("gyp", "HomeListAdapter loadThumbnailUrl")
                }
            }

            if (gameDatas[0].done != null) {
                if (gameDatas[0].done!!) {//完成标记
                    mark.setImageResource(R.mipmap.ic_corner_mark_done)
                    mark.setVisible(true)
                }
            }

            holder.getView<View>(R.id.flag_ad).setVisible(false)
            imgView.setTag(R.id.tag_ad, false)
        }
        // Image taps go to the adapter's child-click listener.
        holder.addOnClickListener(R.id.img)
    }
}
