/*
 * Lists the alternative URLs of a search hit and starts the caller's download when one is picked.
 * The constructor fills the header from fileResp and builds a RecyclerView with one row per exinfo
 * entry. Both the row and its button run the task and then dismiss. Focus goes to the first row's
 * button when it is bound, each row scales as D-pad focus enters or leaves, and three footer
 * buttons open legal pages in a WebDialog.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.entities.DownFileResp
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogSearchResultBinding
import com.zenverex.emulator64.databinding.ItemSearchResultBinding
import com.zenverex.emulator64.download.DownloadTask
import com.zenverex.tv64.R
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Shows the alternative URLs in fileResp.exinfo. Picking one runs task (the download the caller
 * prepared) and closes the dialog.
 */
class SearchResultDialog(val fileResp: DownFileResp, val activity: Activity, task: DownloadTask) : BaseDialogAutoSize(activity, 550) {

    val binding by lazy {
        DialogSearchResultBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    /**
     * Every row shows the same gameName next to its own URL.
     */
    class SearchResultAdapter(val gameName: String, list: ArrayList<String>) :
        BaseQuickAdapter<String, SearchResultAdapter.VH>(list) {

        class VH(val binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding = ItemSearchResultBinding.inflate(LayoutInflater.from(context), parent, false)
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            val binding = holder.binding
            // Binding position 0 pulls focus to its download button, so focus lands there when the
            // list first shows; rebinding that row later requests it again.
            if (position == 0) {
                binding.download.requestFocus()
            }
            binding.name.text = gameName
            binding.url.text = item
            // The listener is set on every bind and replaces the one left from the holder's
            // previous item.
            holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                val animationSet = if (hasFocus) {
                    // On gaining focus the row grows from 80% to full size around its centre
                    // (pivot 0.5 of its own width and height) over 100 ms, while alpha runs from 1
                    // to 0.8.
                    AnimationSet(false).apply {
                        addAnimation(ScaleAnimation(0.80f, 1f, 0.80f, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                        ).apply {
                            duration = 100
                            interpolator = FastOutSlowInInterpolator()
                            fillAfter = true
                        })
                        addAnimation(AlphaAnimation(1f, 0.8f).apply {
                            duration = 100
                        })
                    }
                } else {
                    // On losing focus the reverse runs: the row shrinks back to 80% and alpha goes
                    // from 0.8 to 1, with fillAfter keeping the shrunken scale after 100 ms.
                    AnimationSet(false).apply {
                        fillAfter = true
                        addAnimation(ScaleAnimation(1.0f, 0.80f, 1.0f, 0.80f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                        ).apply {
                            duration = 100
                            interpolator = FastOutSlowInInterpolator()
                            fillAfter = true
                        })
                        addAnimation(AlphaAnimation(0.8f, 1f).apply {
                            duration = 100
                        })
                    }
                }
                // binding.root is the holder's itemView, so the animation moves the whole row.
                binding.root.startAnimation(animationSet)
            }
        }
    }

    init {
        setContentView(binding.root)

        binding.tvDomain.text = activity.getString(R.string.xj_download_choose_tips, fileResp.searchname)
        binding.tvUrl.text = fileResp.showurl

        // Building the list throws NullPointerException when exinfo is null, and the next line
        // also needs at least one entry or indexing [0] throws.
        val urlList = (fileResp.exinfo?.map { it.url } as ArrayList<String>?)!!
        binding.tvGameNameResult.text = activity.getString(R.string.xj_choose_game_name, fileResp.exinfo!![0].title)

        binding.rv.layoutManager = LinearLayoutManager(activity)
        val dp12 = AutoSizeUtils.dp2px(activity, 12f)
        // The guard keeps a single 12 dp spacing decoration between rows.
        if (binding.rv.itemDecorationCount == 0) {
            binding.rv.addItemDecoration(SpacingItemDecoration(dp12, RecyclerView.VERTICAL))
        }
        val adapter = SearchResultAdapter(fileResp.exinfo!![0].title, urlList)
        // The download button and a whole-row click do the same thing.
        adapter.addOnDebouncedChildClick(R.id.btn_download, 500L) { _, _, position ->
            task()
            // Dismissal follows the task, so the dialog closes only after task() returns; every
            // row runs the same task.
            dismiss()
        }
        adapter.setOnItemClickListener { _, _, position ->
            task()
            dismiss()
        }
        binding.rv.adapter = adapter
        // Without an item animator rows change with no animation, and setHasFixedSize tells the
        // RecyclerView its own size does not depend on the adapter contents.
        binding.rv.itemAnimator = null
        binding.rv.setHasFixedSize(true)

        // The three titles are read once here and captured by the click handlers below, each of
        // which opens its page in a new WebDialog.
        val userAgreement = activity.getString(R.string.xj_user_agreement)
        val privacyPolicy = activity.getString(R.string.xj_privacy_policy)
        val disclaimers = activity.getString(R.string.xj_disclaimers)
        binding.btnUserServiceAgreement.setDebouncedClickListener(1000L) {
            val dialog = WebDialog(
                activity,
                userAgreement,
                "https://cdn2.vendor.example/users_agreement.html?v=20250601"
            )
            dialog.show()
        }
        binding.btnPrivacyPolicy.setDebouncedClickListener(1000L) {
            val dialog = WebDialog(
                activity,
                privacyPolicy,
                "https://cdn2.vendor.example/privacy_policy.html?v=20250601"
            )
            dialog.show()
        }
        binding.btnDisclaimers.setDebouncedClickListener(1000L) {
            val dialog = WebDialog(
                activity,
                disclaimers,
                "https://cdn2.vendor.example/statement.html?v=20250601"
            )
            dialog.show()
        }
    }
}
