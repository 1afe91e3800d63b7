/*
 * Lists GamepadManagerItem entries in the game-row layout with a fixed gamepad icon, each row
 * scaling slightly on focus. Binding fills in a virtual or physical type label, the name, and a
 * colored status: blacklisted, unallocated or a numbered port. Click and long-click listeners are
 * exposed as Any-typed properties whose setters pass them on to the base adapter's own
 * registration through casts.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.utils.FocusHelper
import com.zenverex.emulator64.databinding.ItemGameSBinding
import com.zenverex.emulator64.entities.GamepadManagerItem
import com.zenverex.tv64.R

class GamepadManagerAdapter: BaseQuickAdapter<GamepadManagerItem, GamepadManagerAdapter.VH>() {

    class VH(val binding: ItemGameSBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Item click listener.
     */
    var indexHolder: BaseQuickAdapter.OnItemClickListener<Any>? = null
        set(value) {
            field = value
            // Assigning the property also registers it with the base adapter, and null unregisters
            // it. The cast is unchecked because of erasure, so the listener always receives
            // GamepadManagerItem values.
            setOnItemClickListener(value as BaseQuickAdapter.OnItemClickListener<GamepadManagerItem>?)
        }

    /**
     * Item long-press listener; the manager screen opens the gamepad's menu from it.
     */
    var onItemClick: BaseQuickAdapter.OnItemLongClickListener<Any>? = null
        set(value) {
            field = value
            setOnItemLongClickListener(value as BaseQuickAdapter.OnItemLongClickListener<GamepadManagerItem>?)
        }

    override fun onBindViewHolder(holder: VH, position: Int, item: GamepadManagerItem?) {
        item?.let { model ->
            val binding = holder.binding
            binding.avatar.setImageResource(R.drawable.ic_gamepad)
            // A negative joyStick2 id marks a virtual gamepad. Zero or above is shown as
            // physical.
            binding.type.text = if(model.joyStick2.id<0){
                context.getString(R.string.xj_gamepad_virtual)
            }else{
                context.getString(R.string.xj_gamepad_physical)
            }
            binding.name.text = model.name
            // Blacklisting wins over the port check: a blacklisted gamepad shows the blacklist
            // label in the error color even when a port is assigned.
            val (text, color) = if(model.isBlack){
                context.getString(R.string.xj_blacklist) to R.color.xj_color_error
            }else {
                val port = model.port
                // Null and -1 both count as unallocated.
                if (port == null || port == -1){
                    context.getString(R.string.xj_unallocated) to R.color.xj_color_warning
                }else{
                    // Ports are shown 1-based, so port 0 is shown as gamepad number 1, and port 3
                    // as number 4.
                    context.getString(R.string.xj_gamepad_number_param, port + 1) to R.color.xj_color_success
                }
            }
            binding.size.apply {
                setText(text)
                // The color resource id chosen above is resolved against the adapter's context.
                setTextColor(ContextCompat.getColor(this@GamepadManagerAdapter.context, color))
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemGameSBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        FocusHelper.scaleOnFocus(binding.root, 1.015f)
        return VH(binding)
    }
}
