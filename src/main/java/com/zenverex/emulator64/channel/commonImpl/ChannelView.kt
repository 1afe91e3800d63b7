/*
 * Supplies the channel's dialogs: confirmation dialogs go to XJUtils.showConfirmDialog, list
 * dialogs wrap their strings as ListDialog3 items, and the VIP tip and core chooser inflate their
 * own layouts into a BaseDialogAutoSize on the top activity. showChoiceCore first tries to settle
 * a game's emulator core without any UI: an unknown emulator or no archives gives null, a single
 * archive is saved and returned, and a stored core that passes checkSign is returned. Otherwise it
 * shows a list whose item click listener and dismiss listener share one Ref, so the choice is
 * reported through onResult only once the dialog closes.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.Emu
import com.valranex.common.channel.IChannelView
import com.valranex.common.db.table.DlGame
import com.valranex.common.db.xjDb
import com.valranex.common.extension.logger
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setRadius
import com.valranex.common.utils.ChannelUtils
import com.google.auto.service.AutoService
import com.zenverex.emulator64.adapter.ChoiceCoreAdapter
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogChoiceCoreBinding
import com.zenverex.emulator64.databinding.DialogOpenVipTipBinding
import com.zenverex.emulator64.dialogs.ListDialog3
import com.zenverex.emulator64.utils.XJUtils
import kotlin.jvm.internal.Ref
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * AutoService generates a ServiceLoader entry for IChannelView, so this class can be found at
 * runtime without a direct reference.
 */
@AutoService(IChannelView::class)
class ChannelView : IChannelView {
    /**
     * Resolves the resource to text and forwards to the single-content overload.
     */
    override fun confirmDialog(contentResId: Int, onConfirmed: (DialogInterface) -> Unit) {
        confirmDialog(StringUtils.getString(contentResId), onConfirmed)
    }

    override fun listDialog(
        title: String,
        textItems: List<String>,
        onItemClicked: (textItem: String, idx: Int) -> Unit
    ): Dialog {
        // No preselected item and no dismiss callback.
        return listDialog(
            title,
            textItems,
            -1,
            null,
            onItemClicked
        )
    }

    /**
     * Each path ends in one onResult call; in the dialog path the call comes from the dismiss
     * listener, with null when the dialog closes without a pick.
     */
    override fun showChoiceCore(dlGame: DlGame, onResult: (resultCore: String?) -> Unit) {
        // An unknown emulator reports no core and returns here.
        val emulator = Emu.findEmulator(dlGame.emuId) ?: run {
            onResult(null)
            return
        }

        val channelCore = ChannelUtils.channelCore
        val emuCode = emulator.code
        // Lists the core archives available for this emulator code; their file names are the
        // values stored and reported.
        val cores = channelCore.listArchives(emuCode)
        logger.d("choice cores. ${GsonUtils.toJson(cores)}")
        if (cores.isEmpty()) {
            logger.w("no emu core. $emuCode, ${GsonUtils.toJson(dlGame)}")
            onResult(null)
            return
        }
        // With exactly one core no dialog is shown: its file name is written to the game's record
        // and returned at once.
        if (cores.size == 1) {
            logger.i("only one emu core. ${cores[0].fileName}")
            val dao = xjDb.dao()
            dao.updateCore(dlGame.gameId, cores[0].fileName)
            onResult(cores[0].fileName)
            return
        }

        //检查签名
        val emuCore = dlGame.emuCore
        // A core already stored on the game is reused only if checkSign accepts it for this
        // emulator; otherwise the user is asked to choose again.
        if (!emuCore.isNullOrEmpty()) {
            val channelCore = ChannelUtils.channelCore
            if (channelCore.checkSign(emuCode, dlGame.emuCore!!)) {
                logger.i("emu core selected. ${dlGame.emuCore}")
                onResult(dlGame.emuCore)
                return
            }
        }

        val activity = ActivityUtils.getTopActivity()
        val binding = DialogChoiceCoreBinding.inflate(LayoutInflater.from(activity))
        setRadius(
            AutoSizeUtils.dp2px(activity, 16F),
            binding.root
        )
        // Holds the core picked in the list; stays null if the dialog is dismissed without a choice
        val selectedCoreRef = Ref.ObjectRef<String?>()
        val dialog = BaseDialogAutoSize(activity!!).apply {
            setContentView(binding.root)
            setCanceledOnTouchOutside(true)
            // Fires for every kind of closing (a picked row, the cancel button or a touch
            // outside), and reports whatever selectedCoreRef holds at that moment.
            setOnDismissListener(ChoiceCoreDismissListener(selectedCoreRef, onResult))
        }
        val adapter = ChoiceCoreAdapter(cores).apply {
            // The item listener writes the pick into selectedCoreRef and then dismisses, which
            // hands control to the dismiss listener above.
            setOnItemClickListener(ChoiceCoreItemClickListener(this, this@ChannelView, dlGame, selectedCoreRef, dialog))
        }
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(activity)
        val rvHeight = AutoSizeUtils.dp2px(activity, 310F)
        // Up to four cores let the list wrap its content; with five or more the list is held at
        // 310dp and scrolls, for example eight cores still take 310dp.
        binding.rv.layoutParams?.height = if (cores.size <= 4) {
            WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            rvHeight
        }
        // The dialog is fixed at 415dp wide, converted to pixels for this activity before show().
        dialog.window?.attributes?.width = AutoSizeUtils.dp2px(activity, 415F)
        // The first row is focused once the list is laid out after show(); before layout the view
        // holder is null.
        dialog.show()
        binding.btnCancel.setDebouncedClickListener(1000L) { dialog.dismiss() }
        binding.rv.post {
            val viewHolder = binding.rv.findViewHolderForAdapterPosition(0)
            viewHolder?.itemView?.requestFocus()
        }
    }

    /**
     * The cancel button dismisses the dialog and then calls onLogin; the OK button only dismisses
     * it.
     */
    override fun showOpenVipDialog(onLogin: (() -> Unit)?, onOpenVip: (() -> Unit)?) {
        val topActivity = ActivityUtils.getTopActivity()
        val dialog = BaseDialogAutoSize(topActivity!!)
        val binding = DialogOpenVipTipBinding.inflate(
            LayoutInflater.from(topActivity), null, false
        )
        binding.btnCancel.setDebouncedClickListener(1000L) {
            dialog.dismiss()
            onLogin?.invoke()
        }
        binding.btnOk.setDebouncedClickListener(1000L) { dialog.dismiss() }
        dialog.setContentView(binding.root)
        // Focus goes to the OK button before show(), so it is the control focused first.
        binding.btnOk.requestFocus()
        dialog.show()
    }

    override fun listDialog(
        title: String,
        textItems: List<String>,
        checkedIndex: Int,
        onDismiss: (() -> Unit)?,
        onItemClicked: (textItem: String, idx: Int) -> Unit
    ): Dialog {
        // ListDialog3's callback passes (idx, textItem); the lambda swaps them to match
        // onItemClicked's (textItem, idx) order.
        return ListDialog3(
            ActivityUtils.getTopActivity(),
            title,
            ArrayList(textItems.map { ListDialog3.ListItem(it) }),
            checkedIndex,
            onDismiss
        ) { idx, textItem -> onItemClicked(textItem, idx) }
    }

    override fun confirmDialog(
        title: String,
        message: String,
        okText: String,
        onCancelClicked: ((DialogInterface) -> Unit)?,
        onConfirmed: (DialogInterface) -> Unit
    ) {
        // Title, message, cancel callback and okText pass through unchanged; the remaining
        // arguments are fixed.
        XJUtils.showConfirmDialog(
            title,
            message,
            onCancelClicked,
            1,
            okText,
            false,
            onConfirmed
        )
    }

    override fun confirmDialog(content: String, onConfirmed: (DialogInterface) -> Unit) {
        // Same dialog with only a message: title, cancel callback and OK text are passed as null.
        XJUtils.showConfirmDialog(null, content, null, 1, null, false, onConfirmed)
    }
}
