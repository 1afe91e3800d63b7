package com.zenverex.emulator64.dialogs

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.entities.Classify
import com.zenverex.emulator64.activities.GameFilterCallback
import com.zenverex.emulator64.adapter.FilterTypeAndLangAdapter
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogFilterGameTypeBinding

class FilterTypeAndLangDialog(
    ctx: Context,
    val emuCategoryList: List<Classify>?,
    val emuGameTypeList: List<Classify>?,
    val emuLanList: List<Classify>?,
    @JvmField val showOrder: Boolean,
    @JvmField val callback: GameFilterCallback
): BaseDialogAutoSize(ctx, 420) {

    private val binding by lazy { DialogFilterGameTypeBinding.inflate(layoutInflater) }

    init {
        window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        setContentView(binding.root)
    }

    /**
     * Header rows have type 1 and a null id. They split the order, category, language and
     * emulator sections in one flat list (built by FilterTypeAndLangLambda kind 1), which the
     * adapter and span lookup both index.
     */
    @Suppress("UNCHECKED_CAST")
    val items by lazy {
        FilterTypeAndLangLambda(this, 1)() as ArrayList<FilterItem>
    }

    /** The rows, for callers that preselect or reset them. */
    fun filterItems(): List<FilterItem> = items

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports the first selected row of each section to the callback (DialogClickHandler
        // kind 2), so headers never reach it.
        binding.tvFinish.setDebouncedClickListener(1000L, DialogClickHandler(2, this))
        binding.rv.layoutManager = GridLayoutManager(context,4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Headers take all 4 spans and form a full-width row. Other items take one
                    // cell each, so four fit per row.
                    return if (items[position].type == 1) 4 else 1
                }
            }
        }
        val adapter = FilterTypeAndLangAdapter(items)
        binding.rv.adapter = adapter
        binding.rv.itemAnimator = null
        binding.rv.setHasFixedSize(true)
        binding.tvReset.setDebouncedClickListener(1000L) {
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
        @JvmField val name: String?,
        @JvmField val id: String?,
        @JvmField val type: Int,
        @JvmField var selected: Boolean = false
    ) {
        /** The names the adapter and click handlers read the same fields under. */
        val title: String? get() = name
        val value: String? get() = id
        val tag: Int get() = type
        val viewType: Int get() = type
        @JvmField val group: Int = type
    }

}
