/*
 * Dialog for building a key combination: tapping a key in the grid appends it to a horizontal list
 * of chosen keys, and tapping a chosen key's remove view drops it. Both the chosen-keys adapter
 * and the confirm callback work on the same `keys` list, so each change to the list is followed by
 * a matching notify call on that adapter. OK hands `mode` and `keys` to the host and closes the
 * dialog. Cancel only closes it. The window width is set once at construction and again after each
 * show.
 */
package com.valranex.dralanix.dialogs

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.dralanix.activities.ComboKeyHost
import com.valranex.dralanix.adapters.ComboKeyAdapter1
import com.valranex.dralanix.adapters.ComboKeyAdapter2
import com.valranex.dralanix.databinding.DialogComboKeyBinding
import com.zenverex.libemucore.KeySprite
import com.zenverex.tv64.R

class ComboKeyDialog(context: Context, private val mode: Int, list: ArrayList<Any>, private val host: ComboKeyHost) : BaseLorlaroDialog(context, R.style.lorlaro_dialog) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The backing list for adapter1, holding only KeySprite.Key entries added by the grid click
     * handler.
     */
    private val keys = arrayListOf<Any>()
    val binding by lazy { DialogComboKeyBinding.inflate(LayoutInflater.from(context)) }
    /**
     * The cast is unchecked because `keys` is typed as Any. The adapter receives this same list,
     * so the removeAt and add calls below change its items directly.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapter1 by lazy { ComboKeyAdapter1(mode).also { it.items = keys as List<KeySprite.Key> } } //输入的组合键
    private val adapter2 by lazy { ComboKeyAdapter2(mode) } //可选的按键

    init {
        setContentView(binding.root)

        binding.inputList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.inputList.adapter = adapter1
        binding.inputList.itemAnimator = null
        binding.inputList.setHasFixedSize(true)

        // Landscape screens get 6 grid columns and portrait screens get 4.
        val spanCount = if (ScreenUtils.isLandscape()) 6 else 4
        binding.keyboardList.layoutManager = GridLayoutManager(context, spanCount)
        binding.keyboardList.adapter = adapter2
        binding.keyboardList.itemAnimator = null
        binding.keyboardList.setHasFixedSize(true)

        //注册事件
        adapter1.addOnItemChildClickListener(R.id.tv_removed) { _, _, position ->
            keys.removeAt(position)
            // The list was already changed, so the adapter only needs to be told which row to
            // drop.
            adapter1.notifyItemRemoved(position)
        }
        // Taps within 100 ms of each other are ignored, so one quick double tap adds a key only
        // once.
        adapter2.setOnDebouncedItemClick(100L) { adapter, _, position ->
            adapter.getItem(position)?.let {
                keys.add(KeySprite.Key(it.toLong(), 0, 0))
                // The new key is the last element, e.g. after it is added to two keys, size is 3
                // and index 2 is inserted.
                adapter1.notifyItemInserted(keys.size - 1)
            }
        }
        // The caller's list must hold only Int key codes, because each one becomes the Long code
        // of a new Key.
        @Suppress("UNCHECKED_CAST")
        adapter2.submitList(list as List<Int>)

        //取消按钮
        binding.cancelButton.setDebouncedClickListener(1000L) {
            dismiss()
        }
        //确定按钮
        binding.okButton.setDebouncedClickListener(1000L) {
            // The host receives the live `keys` list, not a copy.
            host.onComboKeyConfirmed(mode, keys)
            dismiss()
        }

        val margin = SizeUtils.dp2px(12f)
        if (ScreenUtils.isLandscape()) {
            // Landscape uses a fixed 500dp width. Portrait uses the screen width minus 12dp on
            // each side.
            window?.attributes?.width = SizeUtils.dp2px(500f)
        } else {
            window?.attributes?.width = ScreenUtils.getScreenWidth() - margin * 2
        }
    }

    /**
     * BaseLorlaroDialog.show sets MATCH_PARENT before showing, so the width is applied again
     * afterwards. For example, on a 1080px screen at density 3 in portrait, this gives 1080 - 72 =
     * 1008px.
     */
    override fun show() {
        super.show()
        val margin = SizeUtils.dp2px(12f)
        val width = if (ScreenUtils.isLandscape()) SizeUtils.dp2px(500f) else ScreenUtils.getScreenWidth() - margin * 2
        window?.let { it.setLayout(width, it.attributes.height) }
    }

}
