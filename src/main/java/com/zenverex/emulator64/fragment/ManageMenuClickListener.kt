/*
 * Handles clicks on the manage screen's entries, one listener per type: 0 opens the About list, 1
 * logs out through the login channel, 2 requests storage access before the import dialog, and 3 or
 * any other type shows a QR dialog for a fixed image or page.
 */
package com.zenverex.emulator64.fragment

import android.view.View
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.dialogs.ListDialog3
import com.zenverex.emulator64.dialogs.QrAlertDialog
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

class ManageMenuClickListener(private val fragment: ManageFragment, private val type: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The order of these rows is the position order that ManageDialogCallback type 0
                // acts on; reorder both together.
                val listItems = listOf(
                    R.string.xj_check_update,
                    R.string.xj_copyright_title,
                    R.string.xj_contact_us,
                    R.string.xj_feedback
                ).mapTo(ArrayList()) {
                    ListDialog3.ListItem(fragment.getString(it))
                }
                val listMenuDialog = ListDialog3(fragment.requireActivity(), fragment.getString(R.string.about_us), listItems, ManageDialogCallback(0, fragment))
                listMenuDialog.show()
            }

            1 -> {
                // The login channel is initialised before logout, and ManageActionCallback type 1
                // then clears the VIP info.
                ChannelUtils.channelLogin.init()
                ChannelUtils.channelLogin.logout(ManageActionCallback(fragment, 1))
            }

            2 -> {
                // ManageActionCallback type 0, which opens the import-source dialog, is passed as
                // the callback.
                XJUtils.requestStorageWithDefault(ManageActionCallback(fragment, 0))
            }

            3 -> {
                QrAlertDialog(
                    fragment.getString(R.string.xj_gamepad_mall),
                    "https://img.vendor.example/images/miniapp.jpg",
                    fragment.requireActivity(),
                ).show()
            }

            else -> {
                QrAlertDialog(
                    fragment.getString(R.string.xj_download_phone),
                    "https://www.vendor.example/m/",
                    fragment.requireActivity(),
                ).show()
            }
        }
    }
}
