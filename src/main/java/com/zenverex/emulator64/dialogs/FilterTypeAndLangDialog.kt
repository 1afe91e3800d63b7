package com.zenverex.emulator64.dialogs

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.activities.GameFilterCallback
import com.zenverex.emulator64.adapter.FilterTypeAndLangAdapter
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogFilterGameTypeBinding

class FilterTypeAndLangDialog(
    ctx: Context,
    private val types: List<FilterItem>,
    private val languages: List<FilterItem>,
    private val selectedItems: List<FilterItem>,
    private val multiSelect: Boolean,
    private val callback: GameFilterCallback
): BaseDialogAutoSize(ctx, 420) {

    private val binding by lazy { DialogFilterGameTypeBinding.inflate(layoutInflater) }

    init {
        window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        setContentView(binding.root)
    }

    /**
     * Header rows have type 1 and a null id. They split types from languages in one flat list,
     * which the adapter and span lookup both index.
     */
    private val items by lazy {
        buildList {
            add(FilterItem("Type", null,1))
            addAll(types)
            add(FilterItem("Language", null,1))
            addAll(languages)
        }.toMutableList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.finishButton.setDebouncedClickListener(1000L) {
            // Only type 0 rows are reported, so headers never reach the callback.
            val selected = items.filter { it.selected && it.type == 0 }
            callback.onFinish(selected)
            dismiss()
        }
        binding.recyclerView.layoutManager = GridLayoutManager(context,4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Headers take all 4 spans and form a full-width row. Other items take one
                    // cell each, so four fit per row.
                    return if (items[position].type == 1) 4 else 1
                }
            }
        }
        val adapter = FilterTypeAndLangAdapter(items)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setHasFixedSize(true)
        binding.resetButton.setDebouncedClickListener(1000L) {
            // Clears selections in place and redraws only the rows that changed. Nothing is
            // reported until Finish is pressed.
            items.forEachIndexed { index, gameType ->
                if (gameType.selected) {
                    gameType.selected = false
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    data class FilterItem(
        val name: String,
        val id: String?,
        val type: Int,
        var selected: Boolean = false
    )

}
