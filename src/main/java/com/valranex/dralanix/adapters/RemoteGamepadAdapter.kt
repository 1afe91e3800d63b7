/*
 * Shows one row per JoyStick2 slot, labelled with a player string and a 1-based number. A status
 * view is enabled for connected pads, and the row shows the pad's name or a not-connected text. A
 * second bind overload takes "onKeyDown" and "onKeyUp" payloads and toggles only the status view's
 * pressed state, so a key press shows without a full rebind.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.gamepad.JoyStick2
import com.valranex.dralanix.databinding.ItemRemoteGamepadBinding
import com.zenverex.tv64.R

class RemoteGamepadAdapter : BaseQuickAdapter<JoyStick2, RemoteGamepadAdapter.VH>() {
    class VH(val binding: ItemRemoteGamepadBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): VH {
        val binding =
            ItemRemoteGamepadBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: JoyStick2?) {
        item?.apply gamepad@{
            val name = StringUtils.getString(R.string.xj_player)
            holder.binding.apply {
                // Position 0 shows as the player string followed by 1, position 1 followed by 2,
                // and so on.
                tvGamepad.text = "$name${position + 1}"
                // An id of -99 marks a slot without a connected gamepad
                viewStatus.isEnabled = id != -99
                tvGamepadName.apply {
                    // The branch reads the enabled state set just above. The gamepad@ label is
                    // needed because inside this block a plain name resolves to the local player
                    // string, not the JoyStick2's name.
                    if (viewStatus.isEnabled) {
                        text = this@gamepad.name
                    } else {
                        setText(R.string.xj_not_connected)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: VH, position: Int, item: JoyStick2?, payloads: List<Any>
    ) {
        // Empty payloads fall back to a full bind. Otherwise only the pressed state changes, and
        // if both strings arrive in one list, onKeyUp is applied last and the view ends up not
        // pressed.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            if (payloads.contains("onKeyDown")) {
                holder.binding.viewStatus.isPressed = true
            }
            if (payloads.contains("onKeyUp")) {
                holder.binding.viewStatus.isPressed = false
            }
        }
    }
}
