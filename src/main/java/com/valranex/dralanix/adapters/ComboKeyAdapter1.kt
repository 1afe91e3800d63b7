/*
 * Binds one RecyclerView row per combo KeySprite.Key and shows it as an arrow or as the emulator's
 * button name. Codes of 0xFFF and above are read as several buttons pressed together and laid out
 * as a two-by-two block.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.GamepadMapping
import com.valranex.dralanix.databinding.ItemComboKey1Binding
import com.zenverex.libemucore.KeySprite

class ComboKeyAdapter1 (val emuId: Int) : BaseQuickAdapter<KeySprite.Key, ComboKeyAdapter1.VH>()
{

    /**
     * D-pad codes show as arrow symbols; any other code falls back to the GamepadMapping name and
     * then to an empty string.
     */
    val arrowLabels = mapOf(
        KeyEvent.KEYCODE_DPAD_LEFT to "←",
        KeyEvent.KEYCODE_DPAD_RIGHT to "→",
        KeyEvent.KEYCODE_DPAD_UP to "↑",
        KeyEvent.KEYCODE_DPAD_DOWN to "↓"
    )

    class VH (val binding: ItemComboKey1Binding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(ItemComboKey1Binding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int, item: KeySprite.Key?)
    {

        item?.let {
            val keyCode = it.keyCode

            val text = if (keyCode >= 0xFFF) {
                // up to four key codes packed 16 bits each, lowest first
                val codes = arrayListOf<Int>()
                var packed = keyCode
                repeat(4) {
                    val code = (packed and 0xFFFFL).toInt()
                    // A zero chunk is kept while higher bits remain; once packed reaches zero,
                    // nothing more is added.
                    if (code != 0 || packed != 0L) {
                        codes.add(code)
                    }
                    packed = packed ushr 16
                }
                // Reversing puts the highest chunk first: 0x150016 unpacks to [22, 21], becomes
                // [21, 22], and is shown as "← →".
                ArrayList(codes.reversed()).take(4)
                    .mapIndexed { idx, b ->
                        val key = arrowLabels[b] ?: GamepadMapping.getKeyName(emuId, b) ?: ""
                        when (idx) {
                            0 -> key                  // 第一个前面不加空格
                            1, 3 -> " $key"           // 第二、第四个前面加空格
                            else -> "\n$key"          // 第三个前面加换行
                        }
                    }.joinToString("")
            } else {
                arrowLabels[keyCode.toInt()] ?: GamepadMapping.getKeyName(emuId, keyCode.toInt()) ?: ""
            }

            holder.binding.keyText.text = text
        }
    }
}
