/*
 * Shows a caller-supplied ChoicePortDialog.ChoicePortAdapter inside the shared list dialog layout,
 * together with a title and a cancel button. The adapter is attached as given, so row content and
 * click handling come from it. This class only titles, sizes and styles the container, and it does
 * all of that in init. Focus starts on the cancel button.
 */
package com.zenverex.emulator64.dialogs

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setRadius
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogListBinding
import me.jessyan.autosize.utils.AutoSizeUtils

class ListAdapterDialog(
    val activity: FragmentActivity,
    title: String?,
    adapter: ChoicePortDialog.ChoicePortAdapter
) : BaseDialogAutoSize(activity, 375) {

    private val binding by lazy { DialogListBinding.inflate(layoutInflater) }

    init {
        val activity = ActivityUtils.getTopActivity()
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.btnCancel.setDebouncedClickListener(1000L) {
            dismiss()
        }
        binding.rv.layoutManager = LinearLayoutManager(context)

        val layoutParams = binding.rv.layoutParams as ViewGroup.MarginLayoutParams
        // this.activity is the constructor's FragmentActivity; the bare activity used for the
        // radius below is the local from ActivityUtils.getTopActivity().
        val margins = AutoSizeUtils.dp2px(this.activity, 70f)
        // Start and end margins of 70dp each are written into the RecyclerView's existing layout
        // params object.
        layoutParams.marginStart = margins
        layoutParams.marginEnd = margins

        binding.rv.adapter = adapter
        binding.rv.itemAnimator = null
        binding.rv.setHasFixedSize(true)
        binding.btnCancel.requestFocus()
        setRadius(AutoSizeUtils.dp2px(activity, 10f), binding.root)
    }
}
