/*
 * Binds key-mapping rows, where each KeySettingItem has a title and at most two mapped key codes
 * shown on two buttons, plus add and delete buttons. Which buttons show depends on the mapping
 * count, screen orientation and the editable flag. Both the full bind and the payload bind go
 * through bindKeySetting. A payload bind then also moves focus to a visible button after a click
 * changed the row, and it expects the payload to be a Pair of row position and clicked view id.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.KeySettingItem
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.databinding.ItemKeySettingBinding
import com.zenverex.tv64.R

class ButtonMappingAdapter(
    list: ArrayList<KeySettingItem>,
    private val editable: Boolean
) : BaseQuickAdapter<KeySettingItem, ButtonMappingAdapter.KeySettingVH>(list) {




    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): KeySettingVH {
        return KeySettingVH(
            ItemKeySettingBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: KeySettingVH, position: Int, item: KeySettingItem?) {
        bindKeySetting(holder, item)
    }

    override fun onBindViewHolder(
        holder: KeySettingVH,
        position: Int,
        item: KeySettingItem?,
        payloads: List<Any>
    ) {
        bindKeySetting(holder, item)
        if (payloads.isNotEmpty()) {
            // Only the first payload is read; a payload that is not a Pair, or whose parts are not
            // Ints, throws ClassCastException.
            val pair = payloads.first() as Pair<*, *>
            logger().log(Log.DEBUG, "payloads $pair")
            // Focus is restored only when the payload names this row's position.
            if (pair.first as Int == position) {
                val clickViewId = pair.second as Int
                with(holder.binding) {
                    val clickedView = root.findViewById<View>(clickViewId)
                    val list = listOf(
                        btnKeyMapping1,
                        btnAdd1,
                        btnDelete1,
                        btnKeyMapping2,
                        btnDelete2
                    )
                    // If the clicked view is not one of these buttons, indexOf returns -1 and the
                    // search starts at index 0.
                    val indexOf = list.indexOf(clickedView).coerceAtLeast(0)
                    // 从被点击的按钮开始向后查找 再向前查找 第一个可见按钮获取焦点
                    val newIndices = (indexOf until list.count()) + ((indexOf - 1) downTo 0)
                    newIndices.firstOrNull { list[it].visibility == View.VISIBLE }
                        ?.let { list[it].requestFocus() }

                }
            }
        }
    }


    private fun bindKeySetting(holder: KeySettingVH, item: KeySettingItem?) {
        if (item == null) {
            return
        }
        with(holder.binding) {
            // On this branch, missing mapping buttons stay INVISIBLE and keep their space, and
            // btnAdd1 is GONE unless there is exactly one mapping. The other branch swaps these.
            if (ScreenUtils.isLandscape()) {
                // For example, with one mapping in landscape, mapping button 1 and the add button
                // show, while mapping button 2 and delete 2 stay INVISIBLE.
                val mappingSize = item.mapping.size
                btnKeyMapping1.visibility =
                    if (mappingSize > 0) View.VISIBLE else View.INVISIBLE
                btnKeyMapping2.visibility = if (mappingSize == 2) View.VISIBLE else View.INVISIBLE
                btnDelete2.visibility = if (mappingSize == 2) View.VISIBLE else View.INVISIBLE
                btnAdd1.visibility = if (mappingSize == 1) View.VISIBLE else View.GONE
            } else {
                val mappingSize = item.mapping.size
                btnKeyMapping1.visibility = if (mappingSize > 0) View.VISIBLE else View.GONE
                btnKeyMapping2.visibility = if (mappingSize == 2) View.VISIBLE else View.GONE
                btnDelete2.visibility = if (mappingSize == 2) View.VISIBLE else View.GONE
                btnAdd1.visibility = if (mappingSize == 1) View.VISIBLE else View.INVISIBLE
            }
            // Read-only rows end up showing at most btnKeyMapping1, because btnDelete1 is also set
            // GONE just below.
            if (!editable) {
                listOf(btnKeyMapping2, btnAdd1, btnDelete1, btnDelete2).forEach {
                    it.visibility = View.GONE
                }
            }
            val mappingSize = item.mapping.size
            // Set after the editable check, so this repeats that check with the mapping size.
            btnDelete1.visibility = if (editable && mappingSize > 1) View.VISIBLE else View.GONE
            // 根据修改状态选择颜色
            var textColor = when {
                item.mapping.contains(0) -> {
                    // 该项目存在错误
                    R.color.xj_color_error
                }

                item.modify -> {
                    // 该项目已被用户修改 相关配置参数已被更改 maping setting已经修改。
                    R.color.xj_color_warning
                }

                else -> {
                    R.color.xj_text_50
                }
            }
            @ColorInt val color = ContextCompat.getColor(context, textColor)
            tvKeyTitle.setTextColor(color)
            listOf(btnKeyMapping1, btnKeyMapping2).forEach {
                it.setTextColor(ContextCompat.getColor(context, textColor))
            }
            tvKeyTitle.text = item.keyCodeName
            // 显示当前项目配置内容
            if (item.mapping.isNotEmpty()) {
                btnKeyMapping1.text = XJUtils2.getKeyCodeName(item.mapping[0])
            }
            if (item.mapping.size > 1) {
                btnKeyMapping2.text = XJUtils2.getKeyCodeName(item.mapping[1])
            }
        }
    }

    /**
     * Exposes the binding so bind code can reach the row's views directly.
     */
    class KeySettingVH(val binding: ItemKeySettingBinding) : RecyclerView.ViewHolder(binding.root)

}
