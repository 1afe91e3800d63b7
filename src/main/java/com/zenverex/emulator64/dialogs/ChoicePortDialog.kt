/*
 * Lets the user pick one of four gamepad ports, showing for each whether a controller is attached
 * and its name. Rows come from JoyStickManager2.joySticks indices 0 to 3 and feed one
 * ChoicePortAdapter, which is wrapped in a ListAdapterDialog. While the fragment is registered on
 * the default EventBus, each JoySticksChanged event rebuilds the rows on the main thread, so
 * plugging or unplugging a pad updates the list live. show registers first, onStart registers
 * again only if missing, and onStop unregisters.
 */
package com.zenverex.emulator64.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.Events
import com.zenverex.emulator64.databinding.ItemChoicePortBinding
import com.zenverex.tv64.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists four gamepad ports. The callback receives that row's title and the 0-based port index,
 * and then the dialog closes.
 */
class ChoicePortDialog(val port: Int = -1, private val onPortSelected: (String, Int) -> Unit = { _, _ -> }): DialogFragment() {
    // This is lazy because createPortItems calls getString, which needs an attached context. Both
    // the dialog and the event handler share this one instance.
    private val adapterLazy = lazy { ChoicePortAdapter(port, createPortItems()) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ListAdapterDialog(requireActivity(), getString(R.string.xj_select_gamepad), adapterLazy.value)
        adapterLazy.value.setOnItemClickListener { _, _, position: Int ->
            val item = adapterLazy.value.getItem(position)
            // Position is 0-based, so row 0 is port 1. A null item reports an empty title.
            onPortSelected(item?.title ?: "", position)
            dismiss()
        }
        return dialog
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoySticksChanged(ignore: Events.JoySticksChanged) {
        // Replaces every row. The highlighted row stays tied to the position, not to the
        // controller.
        adapterLazy.value.submitList(createPortItems())
    }

    override fun onStart() {
        super.onStart()
        // show has usually registered already, and EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        logger().log(Log.DEBUG, "onStop")
        // After this, joystick changes are no longer delivered until onStart registers again.
        EventBus.getDefault().unregister(this)
    }

    // Port numbers are 1-based and joystick slots are 0-based: for it = 1, slot 0 is read and the
    // title is formatted with 1. A null slot means no pad, so the row shows the no-gamepad text
    // and is not connected.
    fun createPortItems() = ArrayList((1..4).map {
        val joyStick = JoyStickManager2.joySticks[it - 1]
        ChoicePortItem(
            title = getString(R.string.xj_gamepad_number_param, it),
            gamepadName = if (joyStick != null) joyStick.name else getString(R.string.xj_no_gamepad_connected),
            isConnected = joyStick != null
        )
    })

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, "ChoicePortDialog")
        // Registers at once, so events can arrive before the fragment has started.
        EventBus.getDefault().register(this)
    }

    data class ChoicePortItem(
        val title: String,
        val isConnected: Boolean,
        val gamepadName: String,
    )

    class ChoicePortAdapter(
        private val selectedPort: Int,
        data: ArrayList<ChoicePortItem>
    ): BaseQuickAdapter<ChoicePortItem, ChoicePortAdapter.VH>(data) {

        class VH(val binding: ItemChoicePortBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: ChoicePortItem?) {
            if (item != null) {
                // Connected pads get xj_color_success. Anything else gets xj_text_50.
                val indicatorColor = ContextCompat.getColor(context, if (item.isConnected) R.color.xj_color_success else R.color.xj_text_50)
                ViewCompat.setBackgroundTintList(holder.binding.indicator, ColorStateList.valueOf(indicatorColor))

                holder.binding.title.text = item.title
                holder.binding.description.text = item.gamepadName
                holder.binding.indicator.isEnabled = item.isConnected

                // selectedPort is 0-based like position, so port = 2 highlights the third row
                // ("port 3"). The default of -1 matches no row.
                holder.binding.root.isSelected = selectedPort == position
                holder.binding.indicator.isSelected = selectedPort == position
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(ItemChoicePortBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }
}
