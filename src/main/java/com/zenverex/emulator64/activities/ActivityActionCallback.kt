/*
 * Runs one of three actions for a menu or port choice, selected by type. Type 0 cancels a favorite
 * from a GameFavoriteActivity, type 1 deletes, backs up to the cloud or shares an archive through
 * the ArchiveViewModel, and any other type swaps joystick ports and then reloads the gamepad list.
 * The casts of subject and payload must match the type, or invoke throws ClassCastException.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.db.table.Archive
import com.valranex.common.entities.IGameInfo
import com.valranex.common.gamepad.JoyStick2
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.vm.ArchiveViewModel

/**
 * subject and payload are fixed at construction. p1 must be an Int: the chosen menu position, or
 * the destination port for the joystick case. p2, the chosen item's label, is ignored.
 */
class ActivityActionCallback(val type: Int, val subject: Any?, val payload: Any?) :
    (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val position = p1 as Int
        when (type) {
            0 -> {
                when (position) {
                    // Only position 0 acts here; other positions do nothing. The job runs through
                    // XJUtils2 with an ActivityResultCallback of kind 3, and any failure is routed
                    // to cancelFavoriteError.
                    0 -> {
                        subject as GameFavoriteActivity
                        XJUtils2.reqCoroutineWithView(
                            callback = ActivityResultCallback(3, subject),
                            block = { subject.cancelFavoriteJob(payload as IGameInfo) }
                        ).then(null, { subject.cancelFavoriteError(it) })
                    }
                }
            }

            1 -> {
                subject as ArchiveOperateActivity
                val viewModel = subject.viewModel as ArchiveViewModel
                val archive = payload as Archive
                when (position) {
                    // Positions 0, 1 and 2 map to delete, cloud backup and share, each given its
                    // own ArchiveOperateProvider kind (7, 8 and 1); higher positions do nothing.
                    0 -> viewModel.confirmArchiveDelete(
                        archive,
                        ArchiveOperateProvider(subject, 7)
                    )

                    1 -> viewModel.onCloudBackupClicked(
                        archive,
                        ArchiveOperateProvider(subject, 8)
                    )

                    2 -> viewModel.onArchiveShareClicked(
                        archive,
                        ArchiveOperateProvider(subject, 1)
                    )
                }
            }

            else -> {
                subject as JoyStick2
                // indexOf returns -1 when subject is not in joySticks, and that value is passed on
                // unchanged. For example, a stick at index 0 chosen for port 2 calls
                // swapJoyStickPorts(0, 2), and the list is then reloaded so it shows the new
                // order.
                val fromPort = JoyStickManager2.joySticks.indexOf(subject)
                JoyStickManager2.swapJoyStickPorts(fromPort, position)
                (payload as GamepadManagerActivity).loadGamepads()
            }
        }
    }
}
