/*
 * Routes a choice from an archive menu, given as a code and its text, to the action it stands for.
 * The kind decides how owner and payload are read: 0 means an ArchiveShareFragment with an
 * ArchiveResp, 1 means a MyArchiveFragment with a local Archive, and any other kind means a String
 * label with an IGameInfo. Actions go through the fragment's ArchiveViewModel or a confirm dialog,
 * and each is handed a callback object built from the fragment and a number.
 */
package com.zenverex.emulator64.fragment

import com.blankj.utilcode.util.StringUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ConfirmDeleteListener
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.ArchiveViewModel
import com.zenverex.tv64.R

class ArchiveActionHandler(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, text: String) {
        // Each cast below throws ClassCastException if the kind does not match the owner and
        // payload this handler was built with. Codes not listed fall through and do nothing.
        when (kind) {
            0 -> {
                val fragment = owner as ArchiveShareFragment
                val archive = payload as ArchiveResp
                when (code) {
                    0 -> {
                        (fragment.viewModel as ArchiveViewModel).commentArchive(
                            archive,
                            ArchiveShareLazy(fragment, 2)
                        )
                    }
                    // Deleting a shared archive does not happen at once. This branch only opens a
                    // confirm dialog whose message names the archive, and ConfirmDeleteListener
                    // carries the deletion on from there.
                    1 -> {
                        val viewModel = fragment.viewModel as ArchiveViewModel
                        val tag = ArchiveShareLazy(fragment, 3)
                        val name = archive.archiveName
                        val msg = StringUtils.getString(R.string.xj_confirm_delete_param, name)
                        val channelView = ChannelUtils.channelView
                        channelView.confirmDialog(msg!!, ConfirmDeleteListener(archive, tag, 1))
                    }
                }
            }
            1 -> {
                val fragment = owner as MyArchiveFragment
                val archive = payload as Archive
                // Codes 0 to 3 map, in order, to delete, cloud backup, share and rename on the
                // view model.
                when (code) {
                    0 -> {
                        val viewModel = fragment.viewModel as ArchiveViewModel
                        val tag = MyArchiveLazy(fragment, 2)
                        viewModel.confirmArchiveDelete(archive, tag)
                    }
                    1 -> {
                        val viewModel = fragment.viewModel as ArchiveViewModel
                        val tag = MyArchiveLazy(fragment, 3)
                        viewModel.onCloudBackupClicked(archive, tag)
                    }
                    2 -> {
                        val viewModel = fragment.viewModel as ArchiveViewModel
                        val tag = MyArchiveLazy(fragment, 4)
                        viewModel.onArchiveShareClicked(archive, tag)
                    }
                    3 -> {
                        val viewModel = fragment.viewModel as ArchiveViewModel
                        val uploader = MyArchiveLazy(fragment, 2)
                        viewModel.onArchiveRenameClicked(archive, uploader)
                    }
                }
            }
            else -> {
                // Here owner is a menu label, and the game's core is reset only when the chosen
                // text equals it.
                val contextMenu = owner as String
                if (text == contextMenu) {
                    val game = payload as IGameInfo
                    XJUtils.resetCore(game)
                }
            }
        }
    }
}
