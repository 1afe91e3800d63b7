/*
 * Binds one row per combo key code. Code 0 marks an empty slot, drawn as an add icon tinted with
 * the text color and with no text. Any other code shows an arrow or the emulator's button name.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.GamepadMapping
import com.valranex.dralanix.databinding.ItemComboKey2Binding
import com.zenverex.tv64.R

class ComboKeyAdapter2 (val emuId: Int) : BaseQuickAdapter<Int, ComboKeyAdapter2.VH>()
{

    val arrowLabels = mapOf(
        KeyEvent.KEYCODE_DPAD_LEFT to "←",
        KeyEvent.KEYCODE_DPAD_RIGHT to "→",
        KeyEvent.KEYCODE_DPAD_UP to "↑",
        KeyEvent.KEYCODE_DPAD_DOWN to "↓"
    )

    class VH (val binding: ItemComboKey2Binding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(ItemComboKey2Binding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int, item: Int?)
    {
        item?.let {
            val binding = holder.binding
            val context = binding.root.context
            binding.keyText.also { t ->
                if (it == 0)
                {
                    t.setBackgroundResource(R.drawable.ic_add)
                    t.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.xj_text
                    ))
                }
                else
                {
                    // A recycled holder may still carry the add icon and its tint, so both are
                    // cleared for real keys.
                    t.background = null
                    t.backgroundTintList = null
                }

                // Arrow symbols take precedence over GamepadMapping names, and unlike
                // ComboKeyAdapter1 there is no empty-string fallback, so the lookup result is set
                // as it is.
                val text = if (it == 0) "" else arrowLabels[it] ?: GamepadMapping.getKeyName(emuId, it)

                t.text = text
            }
        }
    }
}
