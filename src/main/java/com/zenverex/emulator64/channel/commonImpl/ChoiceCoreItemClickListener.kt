/*
 * Handles a tap on a row of the core chooser. It looks up that row's CoreInfo2 in the chooser's
 * adapter and saves its file name as the game's core through the database DAO. It then stores the
 * name in the Ref shared with ChoiceCoreDismissListener and dismisses the dialog, so that listener
 * reports the choice.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.table.DlGame
import com.valranex.common.db.xjDb
import com.valranex.common.entities.CoreInfo2
import com.valranex.common.extension.logger
import com.zenverex.emulator64.adapter.ChoiceCoreAdapter
import com.zenverex.emulator64.base.BaseDialogAutoSize
import kotlin.jvm.internal.Ref

class ChoiceCoreItemClickListener(
    private val adapter: ChoiceCoreAdapter,
    private val channelView: ChannelView,
    private val game: DlGame,
    private val selectedCoreRef: Ref.ObjectRef<String?>,
    private val dialog: BaseDialogAutoSize,
) : BaseQuickAdapter.OnItemClickListener<CoreInfo2> {
    override fun onClick(adapter: BaseQuickAdapter<CoreInfo2, *>, view: View, position: Int) {
        // Reads from the stored ChoiceCoreAdapter rather than the callback parameter; a null item
        // leaves the database, the Ref and the dialog untouched.
        this.adapter.getItem(position)?.let { coreInfo ->
            channelView.logger.i("choice emu core. ${coreInfo.fileName}")
            val dao = xjDb.dao()
            //更新core信息
            dao.updateCore(game.gameId, coreInfo.fileName)
            // Must be set before dismiss(), because the dismiss listener reads the Ref to decide
            // what onResult receives.
            selectedCoreRef.element = coreInfo.fileName
            dialog.dismiss()
        }
    }
}
