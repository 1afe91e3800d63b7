/*
 * Shows a grid of contact entries fetched from a remote service. initData runs the request through
 * reqCoroutineWithView with the lazily created StateView, then on success hands the response data
 * to the adapter and makes the content visible. onAfterCreate sets up the grid and attaches that
 * same adapter, and the StateView's retry listener calls initData again.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.ClientItemInfo
import com.valranex.common.extension.loadImage
import com.valranex.common.inet.getXxjjppService
import com.valranex.common.utils.XJUtils2
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityContactUsBinding
import com.zenverex.emulator64.databinding.ItemContactUsBinding
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

class ContactUsActivity : BaseActivity<ActivityContactUsBinding>() {
  override fun inflateBinding(): ActivityContactUsBinding = ActivityContactUsBinding.inflate(layoutInflater)

  /**
   * Created lazily so onAfterCreate and initData share one adapter instance.
   */
  private val adapter by lazy { ContactUsAdapter() }
  /**
   * The StateView is injected on first access, which happens when initData passes it to the
   * request.
   */
  private val svContent by lazy {
    StateView.inject(this).apply {
      setOnRetryClickListener(ContactUsSvRetryListener(this@ContactUsActivity))
    }
  }

  override fun initData() {
    // The contact list depends on the two-letter language code of the app
    XJUtils2.reqCoroutineWithView(stateView = svContent) {
      getXxjjppService().contactInfo(XJUtils2.getAppLanguage().substring(0, 2))
    }.onSuccess(null) { resp ->
      adapter.submitList(resp!!.data)
      // Content is made visible only on a successful response.
      binding.content.visibility = View.VISIBLE
    }
  }

  override fun onAfterCreate() {
    XJUtils.setupRecyclerViewGrid(binding.recyclerView, 0)
    binding.recyclerView.adapter = adapter
  }

  class ContactUsAdapter: BaseQuickAdapter<ClientItemInfo, ContactUsAdapter.VH>() {
    override fun onBindViewHolder(holder: VH, position: Int, item: ClientItemInfo?) {
      // A null item binds nothing, so the holder keeps whatever values it showed before.
      item?.run {
        holder.binding.avatar.loadImage(image, R.mipmap.default_game)
        holder.binding.name.text = title
        holder.binding.description.text = desc
      }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
      return VH(ItemContactUsBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class VH(val binding: ItemContactUsBinding): RecyclerView.ViewHolder(binding.rootView)
  }
}
