package com.valranex.common.channel

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.view.TvTabLayout

/**
 * Every list-returning method here yields untyped items, so callers must know the concrete element
 * type.
 */
interface IChannelApp {
    fun getChannelList(): List<Any>

    fun createTabs(tabLayout: TvTabLayout): List<Any>

    fun createPagerAdapter(activity: FragmentActivity): FragmentStateAdapter

    /**
     * 下载游戏
     */
    fun startGameDownload(emu: DlGame, emuMount: String, newVersionPatchUrl: String, onSuccess: () -> Unit)

    /**
     * 启动游戏
     */
    fun launchGame(
        gamePath: String,
        emulator: String? = null,
        mount: String? = null,
        showPop: Boolean = false,
        onSuccess: (() -> Unit)? = null
    )

    /**
     * 展示游戏信息
     */
    fun showGameInfo(gameInfo: IGameInfo)

    /**
     * 获取渠道标识
     */
    fun getChannelId(): String
}
