/*
 * Lists a game's cheats, each with either an on/off switch or a multi-value option selector, plus
 * a colored source tag. Which control shows depends on showOptions, the option count and whether
 * the cheat is built in. The cheat id is stored as the row's tag. In landscape, DPAD_UP on the
 * first row's control is handed to cheatActionHandler.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.table.CheatWithOption
import com.zenverex.emulator64.databinding.ItemCheatsInGamesMyBinding
import com.zenverex.emulator64.fragment.CheatsFragmentProvider
import com.zenverex.tv64.R

class MyCheatsInGameAdapter (
    val showOptions: Boolean,
    val cheatActionHandler: CheatsFragmentProvider
) : BaseQuickAdapter<CheatWithOption, MyCheatsInGameAdapter.VH>() {

    class VH(val binding: ItemCheatsInGamesMyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: CheatWithOption?) {
        item?.let { model ->
            val binding = holder.binding
            val context = binding.root.context
            val isInnerCheat = model.cheat.sid == -98 //内置金手指
            // The option list shows when showOptions is set and the count is neither 0 nor 2, or
            // when the cheat is sid -98 and has more than two options. For example, with
            // showOptions true, 3 options give the list, 2 options give the switch, and 0 give the
            // switch; a sid -98 cheat with 3 options gets the list even when showOptions is false.
            val makeOptionsVisible = (showOptions && model.options.size != 2 && model.options.isNotEmpty()
                    || isInnerCheat && model.options.size > 2)
            binding.llOption.isVisible = makeOptionsVisible
            // Exactly one of the option list and the switch is visible.
            binding.swt.isVisible = !binding.llOption.isVisible

            //如果是多选项
            if (binding.llOption.isVisible) {
                //设置当前flag
                val option =
                    model.options.firstOrNull { it.value == model.cheat.flags }
                // When no option's value equals the current flags, tvOptionValue keeps whatever
                // text it already had, possibly from a recycled row.
                if (option != null) {
                    binding.tvOptionValue.text = option.desc
                }
            }

            binding.tvDesc.text = model.cheat.description
            // Any positive flags value means on; zero or negative means off.
            binding.swt.isChecked = model.cheat.flags > 0

            // Positive sid is a user share, and -99 and -98 are both built in. Every other value,
            // including 0 and other negatives, is tagged as user-added.
            val (strResId, colorId) = when {
                model.cheat.sid > 0 -> R.string.xj_user_share to R.color.xj_color_warning  //用户分享的
                model.cheat.sid == -99 -> R.string.xj_build_in to R.color.xj_color_success
                model.cheat.sid == -98 -> R.string.xj_build_in to R.color.xj_color_success
                else -> R.string.xj_user_add to R.color.xj_text_60            // 用户自己添加的
            }
            binding.tvTag.apply {
                setText(strResId)
                setTextColor(ContextCompat.getColor(context, colorId))
            }
            binding.root.tag = model.cheat.id

            // Both controls get the handler because either one may be the visible, focusable
            // control. Other rows clear it so recycled views do not keep it.
            if (position == 0 && ScreenUtils.isLandscape()) {
                listOf(binding.swt, binding.llOption).forEach {
                    it.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
                            cheatActionHandler.invoke()
                            true
                        } else {
                            false
                        }
                    }
                }
            } else {
                listOf(binding.swt, binding.llOption).forEach { it.setOnKeyListener(null) }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemCheatsInGamesMyBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }
}
