/*
 * Drives the coloring-game screen by sending game requests through the injected GameService and
 * forwarding each reply to GameView. It also reads and writes local progress as JSON, and it
 * downloads, unpacks and registers a game's asset zip. Progress and the GameData record for a
 * template are stored together: saving progress writes the JSON file and then marks the record as
 * having progress. A download must complete and unzip before the region file can be parsed,
 * because that file is read from the unpacked folder.
 */
package com.alvalin.colormaster.presenter

import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorCommon
import com.belsavio.loglibrary.Log
import com.google.gson.Gson
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.alvalin.baselibrary.ext.execute
import com.alvalin.baselibrary.ext.getGameDir
import com.alvalin.baselibrary.ext.getGameProgressPath
import com.alvalin.baselibrary.ext.getGameSvgPath
import com.alvalin.baselibrary.ext.getGameUnzipDir
import com.alvalin.baselibrary.ext.getGameZipRegionPath
import com.alvalin.baselibrary.ext.getGameZipTexturePath
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.presenter.BasePresenter
import com.alvalin.baselibrary.rx.BaseObserver
import com.alvalin.baselibrary.utils.FileUtils
import com.alvalin.baselibrary.utils.ZIPUtils
import com.alvalin.colormaster.data.GameProgress
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colormaster.service.GameService
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.dao.helper.GameDataHelper
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import javax.inject.Inject
import kotlin.concurrent.thread

/**
 * The constructor is injected and mService is injected into a field afterwards, so mService can
 * only be used once injection has finished.
 */
class GamePresenter @Inject constructor() : BasePresenter<GameView>() {

    @Inject
    lateinit var mService: GameService

    /**
     * Sends the template id as the request key and passes the reply to onGetSimilarCards. The
     * observer is bound to lifecycleProvider, and errors have no effect on the view.
     */
    fun getSimilarCards(id: String) {
        val cards = ColorApi.CGetSimilarCards.newBuilder().setColorTemplateId(id).build()
        mService.getSimilarCards(cards)
            .execute(object : BaseObserver<ColorApi.SGetSimilarCards>(mView) {
                override fun onNext(t: ColorApi.SGetSimilarCards) {
                    mView.onGetSimilarCards(t)
                }

                override fun onError(e: Throwable) {
                }
            }, lifecycleProvider)
    }


    /**
     * The single id is added to the repeated colorGameIds field. On error only hideLoading is
     * called, so the view leaves its loading state without receiving a game.
     */
    fun getGame(id: String) {
        val game = ColorApi.CGetColorGame.newBuilder().addColorGameIds(id).build()
        mService.getGame(game).execute(
            object : BaseObserver<ColorApi.SGetColorGame>(mView) {
                override fun onNext(t: ColorApi.SGetColorGame) {
                    mView.onGetGame(t)
                }

                override fun onError(e: Throwable) {
                    mView.hideLoading()
                }
            },
            lifecycleProvider
        )
    }


    /**
     * Runs on a new thread, so onReadProgress is called on that worker thread. The file must hold
     * JSON matching GameProgress, and reader.use closes both the reader and the stream after
     * parsing.
     */
    fun readLocalProgress(file: File) {
        thread {

            val fileInputStream = FileInputStream(file)
            val reader = InputStreamReader(fileInputStream);
            val progress: GameProgress = reader.use { Gson().fromJson(it, GameProgress::class.java) }
            Log.e("gyp", "${progress.list}");
            mView.onReadProgress(progress.list)

        }
    }

    /**
     * Runs on a new thread. It serializes the filled list, writes it to the template's progress
     * path, and then sets the hasProgress flag on the template's GameData record. If
     * getGameProgressPath returns null, the !! throws and ends the thread before anything is
     * saved.
     */
    fun saveProgress(filleds: MutableList<Int>, id: String): Unit {
        thread {

            val progress = GameProgress(filleds);
            val json = Gson().toJson(progress);
            val pathName = getGameProgressPath(id);
            val file = File(pathName!!)
            Log.e(
                "gyp",
                "save filled:" + pathName + "  \n " + file.parent + "\n " + file.name + "\n " + getGameSvgPath(
                    id
                ) + " \n" + json
            );
            // The directory and the file name are passed separately, and the name is prefixed with
            // "/".
            FileUtils.saveJson2File(json, file.parent, "/" + file.name)

            var list = GameDataHelper.getInstance().queryByTemplateId(id);
            // The first record matching the template id is updated. If there is none, a new
            // GameData is created, so the saved record has only the progress flag set.
            var data: GameData = if (list == null || list.isEmpty()) GameData() else list[0];
            data.setHasProgress(true);
            GameDataHelper.getInstance().saveData(data);
            mView.onSaveProgress();
            Log.e("gyp", "save file:" + File(pathName).exists() + " ");
        }
    }

    /**
     * Unlike the other requests, this one is sent without lifecycleProvider. The view gets (reply,
     * false) on success and (null, true) on failure, so the second argument signals the error
     * case.
     */
    fun uploadGame(id: String, byNumberProgress: ColorCommon.ByNumberProgress, status: Int) {
        log("okhttp", "-------->>>>>>" + byNumberProgress)
        val game = ColorApi.CUpdateColorGame.newBuilder()
            .setBynumberProgress(byNumberProgress).setColorCardId(id).setStatus(status).build()
        mService.uploadGame(game)
            .execute(object : BaseObserver<ColorApi.SUpdateColorGame>(mView) {
                override fun onNext(t: ColorApi.SUpdateColorGame) {
                    mView.onUploadGame(t, false)
                }

                override fun onError(e: Throwable) {
                    mView.onUploadGame(null, true)
                }

            });
    }


    /**
     * Downloads the zip to getGameDir()/<id>.zip, with progress callbacks spaced at least 30 ms
     * apart. setPassIfAlreadyCompleted lets an already finished file be reused instead of fetched
     * again. id names the zip and the unzip folder, and card_id selects the GameData record.
     */
    fun downLoadZip(url: String, id: String, card_id: String): Unit {
        Log.e("gyp", "download " + url)
        val task = DownloadTask.Builder(url, File(getGameDir()))
            .setFilename("${id}.zip")
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(true)
            .build()
        // Only taskEnd acts on the result; the other callbacks just log or do nothing.
        val listener = object : DownloadListener {
            override fun connectTrialStart(
                task: DownloadTask,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }

            override fun connectTrialEnd(
                task: DownloadTask,
                responseCode: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }

            override fun downloadFromBeginning(
                task: DownloadTask,
                info: BreakpointInfo,
                cause: ResumeFailedCause
            ) {
            }

            override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
            }

            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {
                Log.e("Download", "(${id}.zip)-----connectStart-----" + blockIndex)
            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {
                Log.e("Download", "(${id}.zip)-----connectEnd-----" + blockIndex + "  responseCode:" + responseCode)
            }

            override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                Log.e("Download", "------fetchStart------------contentLength:" + contentLength + "----")

            }

            override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                Log.e("Download", "------------------contentLength:" + contentLength + "----")

            }

            override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
                Log.e("Download", "(${id}.zip)----------" + increaseBytes)
            }

            override fun taskStart(task: DownloadTask) {
                Log.e("Download", "------------Start download (${id}.zip)------" + task.url + "----")
            }

            // On COMPLETED it unzips into the template's folder, fills the card's record with
            // template id, card id, SVG path and region path, saves it, and hands the path and
            // parsed region file to the view. Any exception in that chain calls onError("", 0).
            // Every other end cause calls onDownloadZipFail.
            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                Log.e("Download", "------------End download (${id}.zip)----------")
                if (cause == EndCause.COMPLETED) {
                    try {
                        Log.e("Download", "taskEnd    COMPLETED " + task.file!!.absolutePath)
                        // The record is looked up by card id, not by template id as in
                        // saveProgress.
                        var list = GameDataHelper.getInstance().queryByCardId(card_id)
                        ZIPUtils.unZipFolder(task.file!!.absolutePath, getGameUnzipDir(id))
                        var data: GameData = if (list == null || list.isEmpty()) GameData() else list[0]
                        data.setTemplate_id(id)
                        data.setCard_id(card_id)
                        data.setPath(getGameSvgPath(id))
                        data.setRegion(getGameZipRegionPath(id))
                        val texturePath = getGameZipTexturePath(id)
                        // The watercolor flag and texture path are set only when the unzipped
                        // archive contains a texture file.
                        if (File(texturePath).exists()) {
                            data.setTexture_path(texturePath)
                            data.setIsWaterColor(true)
                        }

                        GameDataHelper.getInstance().saveData(data)
                        // The region file is parsed only after saveData, so the record is saved
                        // even if parsing then throws into the catch.
                        val regionFile: ColorCommon.ByNumberRegionFile = ColorCommon.ByNumberRegionFile.parseFrom(FileInputStream(data.getRegion()))
                        mView.onDownLoadZipDone(data.getPath(), regionFile)
                    } catch (e: Exception) {
                        mView.onError("", 0);

                    }
                } else {
                    Log.e("Download", "taskEnd    not COMPLETED");
                    mView.onDownloadZipFail();
                }
            }
        }

        // task.execute is blocking, so it runs on a new thread to keep the caller from waiting on
        // the download.
        val thread = Thread(Runnable { task.execute(listener); })
        thread.start();
    }
}
