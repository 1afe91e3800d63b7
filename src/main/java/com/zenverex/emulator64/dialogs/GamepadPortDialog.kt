/*
 * Lets the user reorder gamepad ports through a dialog. Each row in the RecyclerView has a spinner
 * listing every item name. Picking another entry in row i swaps items i and the picked index in
 * the shared items list, then every row is rebound. OK sends the item ids, in list order, to
 * JoyStickManager2.setPorts. Cancel closes the dialog without changing anything.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.elvishew.xlog.LogLevel
import com.valranex.common.extension.logger
import com.valranex.common.extension.setThrottledClickListener
import com.valranex.common.gamepad.JoyStickManager2
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogListCancelOkBinding
import com.zenverex.emulator64.databinding.ItemGamepadPortBinding
import com.zenverex.tv64.R

class GamepadPortDialog(activity: FragmentActivity
) : BaseDialogAutoSize(activity, 475) {

    companion object {

        const val defaultPort = 0
    }

    val binding by lazy {
        DialogListCancelOkBinding.inflate(LayoutInflater.from(activity))
    }
    /**
     * The adapter's items2 refers to this same list, so swaps made here show up in the next bind.
     */
    val items by lazy { mutableListOf<AdapterItem>() }
    val adapter by lazy {
        GamepadPortAdapter(items, ::onPortSwap2)
    }
    /**
     * For example, with old = 0, new = 2 and [A, B, C], the list becomes [C, B, A].
     * notifyDataSetChanged then rebinds all rows, so each spinner is rebuilt and its captured
     * position is refreshed. An index outside the list throws IndexOutOfBoundsException.
     */
    private fun onPortSwap2(old: Int, new: Int) {
        logger.log(LogLevel.DEBUG, "onItemSelected2() called with: old = $old, new = $new")
        val tmp = items[old]
        items[old] = items[new]
        items[new] = tmp
        adapter.notifyDataSetChanged()
    }

    init {
        setContentView(binding.root)
        binding.ivTitle.text = activity.getString(R.string.xj_adjust_gamepad_order)
        binding.btnCancel.setThrottledClickListener(1000L) {
            dismiss()
        }
        binding.rv.layoutManager = LinearLayoutManager(activity)
        binding.rv.adapter = adapter
        //Disable item animation
        binding.rv.itemAnimator = null
        binding.rv.setHasFixedSize(true)

        logger.log(LogLevel.INFO, "before adjusted ports: ${JoyStickManager2.ports}")

        // The ids are read after dismiss, in the current order. If the list is [C, B, A] with ids
        // 2, 1, 0, the ports array becomes [2, 1, 0].
        binding.btnOk.setThrottledClickListener(1000L) {
            dismiss()
            val ports = items.map { it.id }.toIntArray()
            logger.log(LogLevel.INFO, "after adjusted ports: ${ports.joinToString(",")}")
            JoyStickManager2.setPorts(ports, true)
        }

        binding.btnOk.requestFocus()
    }

    class GamepadPortAdapter(
        val items2: MutableList<AdapterItem>,
        val onPortSwap: (Int, Int) -> Unit): BaseQuickAdapter<AdapterItem, GamepadPortAdapter.VH>(items2) {

        class VH(val binding: ItemGamepadPortBinding): RecyclerView.ViewHolder(binding.root)

        /**
         * Row p shows number p+1, and its spinner selects entry p, which is the row's own item.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: AdapterItem?) {
            with (holder.binding) {
                tvNum.text = context.getString(R.string.xj_game_num_param, position+1)

                val portArray = items2.map { it.name }
                val adapter = ArrayAdapter(context, R.layout.item_spinner, portArray)
                spinner.adapter = adapter
                // The offset uses root.height inside a posted runnable, after the row has been
                // laid out. This opens the drop-down below the row.
                spinner.post(Runnable {
                    spinner.dropDownVerticalOffset = root.height
                })
                // The listener is removed before setSelection and only reattached in a posted
                // runnable. This keeps the selection set here from being treated as a user swap.
                spinner.onItemSelectedListener = null
                spinner.setSelection(position)
                val listener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        newPos: Int,
                        id: Long
                    ) {
                        // position is captured at bind time. Choosing entry 3 in row 1 calls
                        // onPortSwap(1, 3), and picking the row's own entry does nothing.
                        val oldPos = position
                        if (oldPos == newPos) return
                        spinner.selectedView.isSelected = false
                        onPortSwap(oldPos, newPos)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }

                spinner.post(Runnable {
                    spinner.onItemSelectedListener = listener
                })
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            val binding = ItemGamepadPortBinding.inflate(LayoutInflater.from(context), parent, false)
            return VH(binding)
        }
    }

    /**
     * name fills every spinner. id is the value the OK button writes into the ports array.
     */
    data class AdapterItem(
        val name: String,
        val position: Int,
        val id: Int
    )

}
