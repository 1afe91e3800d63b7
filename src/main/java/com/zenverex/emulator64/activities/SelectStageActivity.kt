package com.zenverex.emulator64.activities

import android.content.res.Resources
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameStageFileResp
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.extension.submitListWithState
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.GameMissingHandler
import com.valranex.common.utils.XJUtils2
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.adapter.SelectStageAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivitySelectStageBinding
import me.jessyan.autosize.AutoSizeCompat

class SelectStageActivity : BaseActivity<ActivitySelectStageBinding>(){

    companion object {
        const val defaultValue = 0
    }

    val stageAdapter by lazy(GameMissingHandler(25))
    val gameInfo by lazy(GameMissingHandler(26))


    override fun getResources(): Resources {
        if (ThreadUtils.isMainThread()) {
            //非主线程(子线程）不需要重新适配
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun inflateBinding(): ActivitySelectStageBinding {
        return ActivitySelectStageBinding.inflate(layoutInflater)
    }

    override fun onContentReady() {
        showLoading()
        val req = XJUtils2.reqCoroutine{
            // gameInfo must be a DlGame with a non-null emuCore, or this throws. The fixed
            // arguments 1 and 300 are the only request made, and no further pages are fetched.
            getV1Service().gameStageList((gameInfo as DlGame).gameId, (gameInfo as DlGame).emuCore!!,1, 300)
        }
        req.onSuccess(null) {
            // A response with null data clears the list instead of failing.
            val data = it.data ?: emptyList()
            (stageAdapter as SelectStageAdapter).submitListWithState(data, null)
        }
        // Hiding is kept out of onSuccess, so the loading indicator from showLoading is not tied
        // to a successful response.
        req.onComplete {
            hideLoading()
        }
    }

    override fun onAfterCreate() {
        val spacing = SizeUtils.dp2px(12f)
        XJUtils2.setupRecyclerLayout(binding.rv, 4, spacing, 2)
        binding.rv.itemAnimator = null
        binding.rv.adapter = stageAdapter as SelectStageAdapter
        (stageAdapter as SelectStageAdapter).setOnItemClickListener(ActionClickListener(6, this) as BaseQuickAdapter.OnItemClickListener<GameStageListResp>)
    }

    /**
     * Fetches (or takes the cached) stage file of the chosen stage, then returns it to the menu.
     */
    suspend fun downLoadFiles(resp: BaseResp<GameStageFileResp>) {
        handleStageFile(this, resp)
    }

    /**
     * The stage-file request failed: loading is hidden and a failure toast is shown.
     */
    fun onDownloadFail(e: Throwable) {
        ActionFunction(9, this).invoke(e.message ?: e.toString())
    }

    /**
     * Runs before the stage result is returned: only clears the loading indicator.
     */
    fun prepareResult() {
        hideLoading()
    }

    override fun applyImmersionBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            barParams.fullScreen = true
            transparentNavigationBar()
            init()
        }
    }
}
