package com.alvalin.baselibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.alvalin.baselibrary.common.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {

    /**
     * Ad priority configs saved from the server's client config (MainActivity) and read by
     * AdManager.loadAdConfig; the names are the ones saveAdJson2File is given.
     */
    val rewardConfigFile: String
        get() = File(appDir(), ".ad/global").absolutePath

    val interstitialConfigFile: String
        get() = File(appDir(), ".ad/globalinterstitial").absolutePath

    /**
     * The folder dir inside the app's external files folder (the internal one when no external
     * storage is mounted), created if needed. No trailing separator.
     */
    fun getFilePath(context: Context, dir: String): String {
        val file = context.getExternalFilesDir(dir) ?: File(context.filesDir, dir)
        file.mkdirs()
        return file.absolutePath
    }

    /**
     * Root of the shared external storage, without a trailing separator.
     */
    fun getStoragePath(): String {
        return Environment.getExternalStorageDirectory().absolutePath
    }

    /**
     * Writes the bitmap to path, creating the folders; JPEG for a .jpg/.jpeg path, PNG otherwise.
     * Write errors are thrown.
     */
    fun saveBitmap(bitmap: Bitmap, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        val format = if (path.endsWith(".jpg", true) || path.endsWith(".jpeg", true))
            Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
        FileOutputStream(file).use { out ->
            bitmap.compress(format, 100, out)
            out.flush()
        }
    }

    /**
     * The UUID kept in ColorMaster/.uuid.txt on the shared storage (the path of
     * CommonExt.getUUIDFilePath), so it outlives a reinstall; "" when there is none.
     */
    fun getUUIDFromFile(): String {
        val file = uuidFile()
        return try {
            if (file.exists()) file.readText().trim() else ""
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A failed write is only printed.
     */
    fun saveUUID2File(uuid: String) {
        try {
            writeText(uuidFile(), uuid)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Saves json as name (".ad/global" or ".ad/globalinterstitial") in the app's folder, where
     * rewardConfigFile and interstitialConfigFile point. Write errors are thrown.
     */
    fun saveAdJson2File(json: String, name: String) {
        writeText(File(appDir(), name), json)
    }

    /**
     * Saves json as dir + name (name starts with "/"). Write errors are thrown.
     */
    fun saveJson2File(json: String, dir: String, name: String) {
        writeText(File(dir + name), json)
    }

    private fun appDir(): File {
        val context = BaseApplication.context
        return context.getExternalFilesDir(null) ?: context.filesDir
    }

    private fun uuidFile(): File {
        return File(getStoragePath() + "/ColorMaster/.uuid.txt")
    }

    private fun writeText(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
