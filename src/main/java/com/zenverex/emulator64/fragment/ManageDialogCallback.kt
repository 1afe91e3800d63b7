/*
 * Routes the picks of three manage-screen dialogs, chosen by type, with data holding what each
 * needs. Type 0 is the About menu built in ManageMenuClickListener and acts by row position; type
 * 1 is the import-source list and acts by label text; any other type treats data as the flattened
 * emulator list and opens PushActivity for the picked emulator. Type 1 builds the type 2 callback
 * itself, so these stages run in that order.
 */
package com.zenverex.emulator64.fragment

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.Emu
import com.zenverex.emulator64.activities.ContactUsActivity
import com.zenverex.emulator64.activities.PushActivity
import com.zenverex.emulator64.dialogs.GridDialog
import com.zenverex.emulator64.dialogs.ListDialog3
import com.zenverex.emulator64.extension.launchActivity
import com.zenverex.emulator64.utils.CheckUpdateHelper
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

class ManageDialogCallback(private val type: Int, private val data: Any?): Function2<Int, String, Unit> {
    override fun invoke(position: Int, label: String) {
        when (type) {
            0 -> {
                val fragment = data as ManageFragment
                // position is the row's, so these branches must stay in step with the list order
                // in ManageMenuClickListener.
                when (position) {
                    0 -> {
                        CheckUpdateHelper(fragment.requireActivity()).checkUpdate()
                    }

                    1 -> {
                        // mapOf keeps insertion order, so the dialog rows follow these three
                        // entries, and MenuItemCallback type 0 finds the URL by the row's text.
                        // The disclaimer URL depends on whether the app language starts with "zh".
                        val legalList = mapOf(
                            fragment.getString(R.string.xj_user_agreement) to XJUtils.userAgreementUrl,
                            fragment.getString(R.string.xj_privacy_policy) to XJUtils.privacyUrl,
                            fragment.getString(R.string.xj_disclaimers) to if (XJUtils2.getAppLanguage().startsWith("zh")) {
                                "https://www.vendor.example/ftitle.php?type=3"
                            } else {
                                "https://www.vendor.example/mz_en.html"
                            }
                        )
                        val aboutUS = legalList.keys.mapTo(ArrayList()) { ListDialog3.ListItem(it) }
                        val listMenuDialog = ListDialog3(fragment.requireActivity(), fragment.getString(R.string.xj_copyright_title), aboutUS, MenuItemCallback(legalList, aboutUS, fragment,0))
                        listMenuDialog.show()
                    }

                    2 -> {
                        launchActivity(ContactUsActivity::class.java, null)
                    }

                    3 -> {
                        fragment.lifecycleScope.launch {
                            FeedbackLauncher(fragment).run()
                        }
                    }
                }
            }

            1 -> {
                val fragment = data as ManageFragment
                // A label matching neither import string does nothing.
                if (label == fragment.getString(R.string.xj_import_from_usb)) {
                    fragment.lifecycleScope.launch {
                        // Inside launch, this is the coroutine's CoroutineScope, not the fragment.
                        ImportGameTask(this).run()
                    }
                } else if (label == fragment.getString(R.string.xj_import_from_device)) {
                    // The groups are flattened into one list, and that list is passed as data for
                    // type 2. The grid position then points into it.
                    val emus = ChannelUtils.channelApp.emuGroups().flatMap { it.toList() }
                    val emuNames = emus.mapTo(ArrayList()) { it.displayName() }
                    // ArrayList(emus) gives the next callback its own list, which the grid
                    // position indexes.
                    GridDialog(fragment.requireActivity(), fragment.getString(R.string.xj_select_emulator_type), emuNames, 4, ManageDialogCallback(2, ArrayList(emus))).show()
                }
            }

            else -> {
                val emu = (data as ArrayList<*>)[position] as Emu
                // data carries only the emulators, so the top activity starts PushActivity; the
                // emulator id goes in the "emuId" extra.
                val activity = ActivityUtils.getTopActivity()
                val intent = Intent(activity, PushActivity::class.java)
                intent.putExtra("emuId", emu.id)
                activity.startActivity(intent)
            }
        }
    }
}
