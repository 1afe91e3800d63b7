package com.zenverex.emulator64.activities

import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.extension.loggerFor
import com.zenverex.emulator64.adapter.GamePagingAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.databinding.ActivityRecyclerViewBinding
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.vm.SearchPagingFactory
import com.zenverex.emulator64.vm.SpecialInfoViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

class SpecialInfoActivity : BaseRecyclerViewActivity<SpecialInfoViewModel>() {

	/**
	 * The adapter reuses the same reset-core dialog that the menu key opens.
	 */
	private val pagingAdapter by lazy { GamePagingAdapter(::showResetCoreDialog) }
	/**
	 * Missing extras fall back to an empty string, so the title and id are never null.
	 */
	private val specialTitle by lazy { intent.getStringExtra(INTENT_DATA_TITLE) ?: "" }
	private val specialId by lazy { intent.getStringExtra(INTENT_SPECIAL_ID) ?: "" }

	override fun onAfterCreate() {
		super.onAfterCreate()
		binding.tb.title = specialTitle
		loggerFor().d("SpecialInfoActivity. id: $specialId, title: $specialTitle")
		bindPagingAdapter(pagingAdapter)

	}

	override fun onContentReady() {
		lifecycleScope.launch {
			// Pages of 20, and the first load is also 20. cachedIn ties the cache to the view
			// model's scope, while collection stops with this activity's lifecycle.
			Pager(PagingConfig(pageSize = 20, initialLoadSize = 20),
				pagingSourceFactory = SearchPagingFactory(1, specialId, viewModel) as () -> PagingSource<Int, IGameInfo>).flow.cachedIn(viewModel.viewModelScope).collect { model ->
				pagingAdapter.submitData(model)
			}
		}
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		return when (keyCode) {
			KeyEvent.KEYCODE_MENU -> {
				val focusedPosition = binding.rv.findFocusedPosition()
				// Return false when nothing is focused, so the menu key is not consumed.
				if (focusedPosition == RecyclerView.NO_POSITION) return false
				// peek does not trigger a page load. A placeholder that is not loaded yet gives
				// null, and the key is passed on.
				val gameInfo = pagingAdapter.peek(focusedPosition) ?: return false
				showResetCoreDialog(gameInfo)
				true
			}
			else -> super.onKeyDown(keyCode, event)
		}
	}

	private fun showResetCoreDialog(gameInfo: IGameInfo) {
		val ignore = ListDialog(
			this@SpecialInfoActivity,
			gameInfo.gameName,
			arrayListOf(getString(R.string.xj_reset_core)), 0,
			ActivityResultCallback(5, gameInfo)
		)
		ignore.show()
	}

	companion object {
		const val INTENT_DATA_TITLE = "title"
		const val INTENT_SPECIAL_ID = "id"
	}
}
