/*
 * Shared top-level helpers for the app. RxJava calls do their work on an io thread, deliver
 * results on the main thread, and unwrap BaseResp responses through flatMap. ImageView loaders
 * build full URLs from BaseConstant prefixes and hand them to GlideUtils. Local paths are built
 * from FileUtils.getFilePath(context, "game"), and several path builders call each other, so
 * changing a directory helper changes every path built on it.
 */
package com.alvalin.baselibrary.ext

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.data.protocol.BaseResp
import com.alvalin.baselibrary.rx.BaseFunc
import com.alvalin.baselibrary.rx.BaseFuncBoolean
import com.alvalin.baselibrary.rx.BaseFuncString
import com.alvalin.baselibrary.rx.BaseObserver
import com.alvalin.baselibrary.utils.FileUtils
import com.alvalin.baselibrary.utils.GlideUtils
import com.trello.rxlifecycle3.LifecycleProvider
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Skips any explanation and goes straight on with the permission request; a null executor makes
 * this a no-op.
 */
val mRationale = object : Rationale<List<String>> {
    override fun showRationale(context: Context?, data: List<String>?, executor: RequestExecutor?) {
        executor?.execute()
    }
}

/**
 * subscribeOn(io) sets the thread for the upstream source wherever it sits in the chain, while
 * observeOn moves the subscriber callbacks to the main thread; bindToLifecycle disposes the
 * subscription at the matching lifecycle event.
 */
fun <T> Observable<T>.execute(subscriber: BaseObserver<T>, lifecycleProvider: LifecycleProvider<*>) {
    this.observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle<T>())
            .subscribeOn(Schedulers.io())
            .subscribe(subscriber)
}

/**
 * Has no lifecycle binding, so the subscription lasts until it terminates or the observer disposes
 * it.
 */
fun <T> Observable<T>.execute(subscriber: BaseObserver<T>) {
    this.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(subscriber)
}

/**
 * BaseFunc maps each BaseResp to an inner Observable of its payload, and flatMap merges those into
 * the returned stream.
 */
fun <T> Observable<BaseResp<T>>.convert(): Observable<T> {
    return this.flatMap(BaseFunc())
}

fun <T> Observable<BaseResp<T>>.convertBoolean(): Observable<Boolean> {
    return this.flatMap(BaseFuncBoolean())
}

fun <T> Observable<BaseResp<T>>.convertString(): Observable<String> {
    return this.flatMap(BaseFuncString())
}

/**
 * 点击事件
 */
fun View.onClick(listener: View.OnClickListener) {
    this.setOnClickListener(listener)
}

fun View.onClick(method: () -> Unit) {
    this.setOnClickListener { method() }
}

/**
 * The receiver's enabled state is only recomputed when et's text changes, so the caller must set
 * the initial state; each call adds another watcher to et.
 */
fun View.enable(et: EditText, method: () -> Boolean) {
    et.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            this@enable.isEnabled = method()
        }
    })
}

/**
 * 加载图片
 */
fun ImageView.loadUrl(url: String): ImageView {
    GlideUtils.loadUrlCenterCropImage(this.context, url, this)
    return this
}

fun ImageView.loadThumbnailUrl(url: String):ImageView{
    GlideUtils.loadRoundUrlImage(this.context,getCompleteThumbnailImageUrl(url), this)
    return this
}
fun ImageView.loadGameProgressUrl(url: String):ImageView{
    GlideUtils.loadRoundUrlImage(this.context, getCompleteGameImageUrl(url), this)
    return this
}

/**
 * An empty url loads nothing and leaves the current image; otherwise "abc" becomes
 * "${bannerUrl}/abc.png".
 */
fun ImageView.loadBannerUrl(url: String): ImageView {
    if (url.isNotEmpty()) {
        GlideUtils.loadUrlCenterCropImageNoAnim(this.context, getCompleteBannerImageUrl(url), this)
    }
    return this
}
/**
 * The argument is expanded as a thumbnail name, e.g. "abc" becomes
 * "${thumbnailUrl}/abc.thumbnail.png".
 */
fun ImageView.loadBannerCircleUrl(url: String): ImageView {
        GlideUtils.loadCircleUrlImage(this.context, getCompleteThumbnailImageUrl(url), this)
        return this
}
/**
 * Expects a game id: "42" becomes "${gameUrl}/42/1024x1024.png".
 */
fun ImageView.loadProgressCircleUrl(url: String): ImageView {
    GlideUtils.loadCircleUrlImage(this.context, getCompleteGameImageUrl(url), this)
    return this
}

/**
 * The url goes to Glide unchanged, unlike the banner, thumbnail and game variants.
 */
fun ImageView.loadWorkCircleUrl(url: String): ImageView {
    GlideUtils.loadCircleUrlImage(this.context, url, this)
    return this
}
fun ImageView.loadFitCenterUrl(url: String): ImageView {
    GlideUtils.loadUrlFitCenterImage(this.context, url, this)
    return this
}

fun ImageView.loadCircleUrl(url: String): ImageView {
    GlideUtils.loadCircleUrlImage(this.context, url, this)
    return this
}

fun ImageView.loadCircleRes(id: Int): ImageView {
    GlideUtils.loadCircleResImage(this.context, id, this)
    return this
}

fun ImageView.loadRoundUrl(url: String): ImageView {
    GlideUtils.loadRoundUrlImage(this.context,url, this)
    return this
}

fun ImageView.loadUrlGS(url: String): ImageView {

    GlideUtils.loadUrlImageGS(this.context, url, this)
    return this
}

fun ImageView.loadWorkThumbnail(path: String): ImageView {
    GlideUtils.loadRoundUrlImage(this.context,path, this)
    return this
}

fun ImageView.loadWorkThumbnail(file: File): ImageView {
    GlideUtils.loadRoundFileImage(this.context,file, this)
    return this
}


fun ImageView.loadRes(id: Int): ImageView {
    GlideUtils.loadResImage(this.context,id, this)
    return this
}

/**
 * Calls Glide directly rather than GlideUtils. Both listener methods return false, so Glide still
 * puts the result or the error drawable into the target itself.
 */
fun ImageView.loadGif(id: Int): ImageView {
    val options = RequestOptions()
            .centerCrop()
            .error(android.R.drawable.stat_notify_error)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    Glide.with(this)
            .load(id)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    return false
                }

            }).apply(options)
            .into(this)
    return this
}

/**
 * 得到完整bannner图片url
 */
fun getCompleteBannerImageUrl(url: String): String {
    return "${BaseConstant.bannerUrl}/$url.png"
}
fun getCompleteThumbnailImageUrl(url: String): String {
    return "${BaseConstant.thumbnailUrl}/$url.thumbnail.png"
}

/**
 * 得到完整游戏图片url
 */
fun getCompleteGameImageUrl(id: String): String {
    return "${BaseConstant.gameUrl}/$id/1024x1024.png"
}

/**
 * For example, "pack1" becomes "${resourceUrl}/pack1.android.zip".
 */
fun getCompleteResourceUrl(url: String): String {
    return "${BaseConstant.resourceUrl}/$url.android.zip"
}

/**
 * 得到完整svg图片url
 */
fun getCompleteSvgUrl(url: String): String {
    return "${BaseConstant.svgUrl}/$url.labeled.svg"
}

/**
 * 游戏资源解压路径
 */
fun getGameDir(): String {
    return "${FileUtils.getFilePath(BaseApplication.context, "game")}"
}

fun getGameSvgDir(id: String):String{
    return "${getGameDir()}/$id/"
}

/**
 * Uses the same base as getGameSvgDir, and both results end with a slash.
 */
fun getGameUnzipDir(id: String): String {
    return "${FileUtils.getFilePath(BaseApplication.context, "game")}/$id/"
}

/**
 * Because the unzip directory already ends with "/", id "42" yields
 * "<gameDir>/42//42.region.data".
 */
fun getGameZipRegionPath(id: String): String {
    return "${getGameUnzipDir(id)}/$id.region.data"
}

fun getGameZipTexturePath(id: String): String {
    return "${getGameUnzipDir(id)}/$id.colored.jpg"
}

/**
 * Appends straight after the trailing slash: "42" gives "<gameDir>/42/42.region.svg".
 */
fun getGameSvgPath(id: String): String {
    return "${getGameSvgDir(id)}$id.region.svg"
}

/**
 * Id "42" with key "thumb" gives "<gameDir>/42/thumb_42.png".
 */
fun getGameThumbPath(id: String,key: String): String {
    return "${getGameSvgDir(id)}${key}_$id.png"
}

/**
 * Gives "<gameDir>/42/42.json" for id "42"; deleteColorProgress removes this same file.
 */
fun getGameProgressPath(id: String): String {
    return "${getGameSvgDir(id)}${id}.json"
}




/**
 * 得到 ColorMaster 文件夹路径
 */
fun getColorMasterSavePath(): String {
    return "${FileUtils.getStoragePath()}/ColorMaster/"
}

/**
 * The path is recomputed on every read, and Java sees the getter as colorMasterSavePath().
 */
val colorMasterSavePath: String @JvmName("colorMasterSavePath") get() = getColorMasterSavePath()
/**
 * 得到 uuid文件路径
 */
fun getUUIDFilePath(): String {
    // The file name starts with a dot, e.g. "<storage>/ColorMaster/.uuid.txt".
    return  "${getColorMasterSavePath()}.uuid.txt"
}


/**
 * 设置显示状态
 */
fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The extension above compiles to a static setVisible(View, boolean) with the same JVM signature,
 * so this overload needs a different JVM name.
 */
@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun addComma(d: Double): String {
    // The pattern groups by thousands and drops decimals with half-even rounding, so 1234567.5
    // gives "1,234,568"; the separator follows the default locale.
    return DecimalFormat(",###").format(d)

}

fun conversionTime(ms: Long): String {
    val date = Date(ms)
    // A new formatter per call avoids sharing a non-thread-safe SimpleDateFormat; the default time
    // zone applies, so 0 gives "1970-01-01 00:00:00" only under UTC.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    return sdf.format(date)
}


/**
 * The file must be written before the scans run, because both the broadcast and
 * MediaScannerConnection ask the media store to index the file at path.
 */
fun saveImage(bitmap: Bitmap, path: String) {
    FileUtils.saveBitmap(bitmap, path)
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = Uri.fromFile(File(path))
    BaseApplication.context.sendBroadcast(intent)
    MediaScannerConnection.scanFile(BaseApplication.context, arrayOf(path), null, null)
}

/**
 * Would share the JVM signature saveImage(Bitmap, String) with the function above, hence the
 * separate JVM name.
 */
@JvmName("saveImageTo")
fun Bitmap.saveImage(path: String) = saveImage(this, path)


/**
 * Always logs at error level; the tag defaults to an empty string.
 */
fun log(tag: String="",msg: String) {

        Log.e(tag, msg);


}

/**
 * Does nothing when no progress file exists, and the result of delete is ignored.
 */
fun deleteColorProgress(tid: String){

    val colorFile: File = File(getGameProgressPath(tid))


    if (colorFile.exists()) {
        colorFile.delete()


    }




}
