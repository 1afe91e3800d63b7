/*
 * Shows, as a grid, the related games of the game held by the activity-scoped GameDetailViewModel.
 * The adapter is created lazily and attached to the RecyclerView in initViews. onFirstResume then
 * submits gameInfo.relates, or an empty list when gameInfo or relates is null. Each related game
 * is bound by XJUtils, given alias and size text, and a debounced click listener.
 */
package com.zenverex.emulator64.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.v1.Relate
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.FocusHelper
import com.zenverex.emulator64.databinding.ItemGameSBinding
import com.zenverex.emulator64.databinding.ItemRecyclerViewBinding
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.GameDetailViewModel
import com.zenverex.tv64.R

class CorrelationFragment : BaseTabFragment<ItemRecyclerViewBinding, BaseViewModel>() {
    override fun createBinding() = ItemRecyclerViewBinding.inflate(layoutInflater)
    /**
     * activityViewModels returns the instance owned by the host activity, so this reads the game
     * that the activity and its other fragments share.
     */
    private val gameDetailViewModel by activityViewModels<GameDetailViewModel>()
    /**
     * Lazy creation means initViews and onFirstResume get the same adapter whichever runs first.
     */
    private val relateAdapter: RelateAdapter by lazy {
        RelateAdapter()
    }

    override fun onFirstResume() {
        relateAdapter.submitList(gameDetailViewModel.gameInfo?.relates ?: emptyList())
    }

    override fun initViews() {
        binding.run {
            XJUtils.setupRecyclerViewGrid(recyclerView, 14, 8)
            recyclerView.adapter = relateAdapter
        }
    }

    class RelateAdapter :
        BaseQuickAdapter<Relate, RelateAdapter.VH>() {
        class VH(val binding: ItemGameSBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: Relate?
        ) {
            /**
             * A null item binds nothing and leaves the holder's current views as they are.
             */
            item?.let { game ->
                XJUtils.bindGameItem(holder.itemView, game, null)
                holder.binding.run {
                    type.text = context.getString(R.string.xj_alias, game.orgname)
                    size.text = context.getString(R.string.xj_size, game.size)
                    // The listener is set again on every bind, so a recycled view opens the game
                    // now at its position.
                    root.setDebouncedClickListener(1000L, GameClickListener(1, game))
                }
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(
                ItemGameSBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ).apply {
                    // The focus scale is set once, when the holder is created, not on every bind.
                    FocusHelper.scaleOnFocus(root, 1.015f)
                }
            )
        }
    }
}
