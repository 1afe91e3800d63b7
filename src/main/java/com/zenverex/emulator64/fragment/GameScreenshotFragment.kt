/*
 * Shows a game's screenshots in a list and sizes each cell to the aspect ratio of the first
 * screenshot. On first resume the fragment takes the screenshot paths from the activity-scoped
 * GameDetailViewModel. It downloads the first image on the IO dispatcher, reads only its bounds,
 * and gives that width and height to the adapter before submitting the list. initViews sets a
 * horizontal linear layout in landscape or a two-column grid in portrait. The adapter binds
 * nothing until both dimensions are nonzero, then resizes each cell after its first layout.
 */
package com.zenverex.emulator64.fragment

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.base.BaseViewModel
import com.valranex.common.decoration.GridSpacingItemDecoration
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.logger
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.ImagePath
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.databinding.FragmentGameScreensBinding
import com.zenverex.emulator64.databinding.ItemImageBinding
import com.zenverex.emulator64.extension.setAdapterWithState
import com.zenverex.emulator64.vm.GameDetailViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils

class GameScreenshotFragment : BaseTabFragment<FragmentGameScreensBinding, BaseViewModel>() {

    /**
     * Assigned only in onFirstResume, so reading it earlier throws because the property is
     * lateinit.
     */
    lateinit var screens: List<String>
    private val gameDetailViewModel: GameDetailViewModel by activityViewModels()

    val adapter by lazy {
        GameScreenshotAdapter()
    }

    override fun createBinding(): FragmentGameScreensBinding {
        return FragmentGameScreensBinding.inflate(layoutInflater)
    }

    override fun onFirstResume() {
        // A missing game info, inner info or screens list becomes an empty list, which ends the
        // method after logging.
        screens = gameDetailViewModel.gameInfo?.gameinfo?.screens ?: emptyList()
        if (screens.isEmpty()) {
            logger.log(Log.INFO, "screens is empty")
            return
        }

        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            // Reads the first screenshot's dimensions without decoding the whole bitmap
            val imageSize = withContext(Dispatchers.IO) {
                val imageUrl = ImagePath.resolveImageUrl(screens[0])!!
                val imagePath = XJUtils2.glideDownloadFile(requireContext(), imageUrl)
                // A failed download yields null, and the elvis return after this block then ends
                // the coroutine without submitting any items.
                if (imagePath == null) {
                    null
                } else {
                    val imageSize = IntArray(2)
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(imagePath.absolutePath, options)
                    imageSize[0] = options.outWidth
                    imageSize[1] = options.outHeight
                    imageSize
                }
            } ?: return@launch

            val adapter = adapter
            // The dimensions are set before the list is submitted, because binds that run while
            // either value is 0 return without loading an image.
            adapter.imageWidth = imageSize[0]
            adapter.imageHeight = imageSize[1]
            adapter.setAdapterWithState(screens, null)
        }
    }

    override fun initViews() {
        binding.recyclerView.adapter = adapter

        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isHorizontalScrollBarEnabled = true
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
        val count = binding.recyclerView.itemDecorationCount
        // Adds the spacing decoration and layout manager only when no decoration exists, so
        // running initViews again on the same RecyclerView does not stack spacing.
        if (count == 0) {
            // The 16 dp margin is converted to pixels and used by both spacing decorations.
            val margin = AutoSizeUtils.dp2px(requireContext(), 16f)
            if (ScreenUtils.isLandscape()) {
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                binding.recyclerView.addItemDecoration(SpacingItemDecoration(margin, 0))
            } else {
                binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, margin))
            }
        }

        adapter.setOnItemClickListener(FragmentItemListener(this, 0) as BaseQuickAdapter.OnItemClickListener<String>)
    }

    class GameScreenshotAdapter :
        BaseQuickAdapter<String, GameScreenshotAdapter.VH>() {

        /**
         * Pixel size of the first screenshot, which every cell uses; 0 means it is not known yet.
         */
        var imageWidth = 0
        var imageHeight = 0

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            if (imageHeight == 0 || imageWidth == 0) {
                return
            }

            holder.binding.iv.loadImage(ImagePath.resolveImageUrl(item), R.mipmap.default_game)
            // The cell's real size is known only after layout, so the resize waits for a global
            // layout callback that removes itself on its first call and runs once per bind.
            holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val layoutParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
                    if (ScreenUtils.isLandscape()) {
                        // In landscape the height is fixed and the width follows, e.g. a 300 px
                        // tall cell with a 1280x720 image gets 300*1280/720 = 533 px, because
                        // integer division truncates.
                        layoutParams.width =
                            holder.itemView.height * imageWidth / imageHeight
                    } else {
                        // In portrait the grid fixes the width, e.g. a 500 px wide cell with a
                        // 1280x720 image gets 500*720/1280 = 281 px.
                        layoutParams.height =
                            holder.itemView.width * imageHeight / imageWidth
                    }
                    // Assigning the params back makes the view request a new layout with the
                    // changed size.
                    holder.itemView.layoutParams = layoutParams
                }
            })
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding = ItemImageBinding.inflate(LayoutInflater.from(context), parent, false)
            FocusHelper.scaleOnFocus(binding.root, 1.015f)
            return VH(binding)
        }

        class VH(val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
