/*
 * Shows a game's stages in a grid and, when one is tapped, fetches that stage's file URL and opens
 * the file from the stage folder, downloading it first if needed. initViews sets up the list and
 * calls initData, which requests the stage list for the game's id and emulator core. A tap goes
 * through onAdapterItemClicked, which requests the stage file and hands its URL to openStageFile.
 * Each request shows the loading indicator first and hides it in onComplete.
 */
package com.valranex.dralanix.activities

import android.content.res.Resources
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.extension.logger
import com.valranex.common.extension.setListData
import com.valranex.common.inet.xjHttpV1Service
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.adapters.SelectStageAutoSizeAdapter
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.databinding.ActivitySelectStageAutoSizeBinding
import com.gyf.immersionbar.ImmersionBar
import me.jessyan.autosize.AutoSizeCompat
import java.io.File

class SelectStageAutoSizeActivity : BaseLorlaroActivity<ActivitySelectStageAutoSizeBinding>() {

    private val adapter by lazy { SelectStageAutoSizeAdapter() }
    /**
     * Read lazily from the launching intent; a missing or non-DlGame extra makes the cast throw on
     * first use.
     */
    private val game by lazy { intent.getSerializableExtra(KEY_INTENT_GAME) as DlGame }

    // Keep the AutoSize density applied whenever resources are read on the main thread
    override fun getResources(): Resources {
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun createBinding() = ActivitySelectStageAutoSizeBinding.inflate(layoutInflater)

    override fun initViews() {
        val width = SizeUtils.dp2px(12f)
        XJUtils2.setupGrid(binding.recyclerView, 4, width, 2)
        // Without an animator, replacing the list data does not run item change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // getItem is nullable, so a click at a position with no item is ignored.
        adapter.setOnItemClickListener { a, _, position -> a.getItem(position)?.let { onAdapterItemClicked(it) } }
        initData()
    }

    fun initData() {
        showLoading()
        val coroutine = XJUtils2.request {
            xjHttpV1Service().gameStageList(
                game.gameId,
                game.emuCore!!,
                1,
                300
            )
        }
        coroutine.onSuccess(null) { resp ->
            adapter.setListData(resp.data ?: emptyList(), null)
        }
        coroutine.onComplete {
            hideLoading()
        }
    }

    override fun setupImmersionBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()

            // Set on barParams before init() so that init applies it.
            barParams.fullScreen = true

            transparentNavigationBar()
        }.init()
    }

    private fun onAdapterItemClicked(item: GameStageListResp) {
        showLoading()
        val coroutine = XJUtils2.request {
            xjHttpV1Service().gameStageFile(item.stageId)
        }
        coroutine.onSuccess(null) { resp ->
            openStageFile(resp.data!!.file)
        }
        coroutine.onComplete {
            hideLoading()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Opens the cached stage file, or downloads it first when it is not on disk yet
    private suspend fun openStageFile(url: String) {
        val exactIndex = DEFAULT_INDEX
        val fileName = FileUtils.getFileName(url)
        val dirPath = PathUtils2.stageDirPath()
        // The cache file is named after the URL's last path segment, so ".../a/level1.zip" and
        // ".../b/level1.zip" both map to level1.zip in the stage folder.
        val filePath = File(dirPath, fileName)
        // Built once so the same action either runs at once for a cached file or runs through the
        // progress callback after a download.
        val openFileAction = OpenFileAction(this, filePath, 3)
        if (FileUtils.isFileExists(filePath)) {
            logger().log(Log.INFO, "select stage file exist. $filePath")
            openFileAction.invoke()
        } else {
            val dlInfo = DlInfo(url, FileUtils.getFileNameNoExtension(url), fileName!!, dirPath)
            DlUtil.download(
                dlInfo,
                DownloadProgressCallback(this, dlInfo, openFileAction, 1),
                DownloadErrorCallback(this, 1),
                DownloadFailCallback(this, 2)
            )
        }
    }
}
