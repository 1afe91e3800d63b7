/*
 * Lets the player assign connected gamepads to four ports and then start a game looked up by its
 * intent id in the database. loadAdapterItems turns JoyStickManager2.joySticks into adapterItems,
 * and refreshSpinners builds four spinners and key-mapping buttons from that list. Picking an
 * entry in one spinner swaps positions with the spinner already showing it and swaps the two
 * joystick ports. The activity registers on EventBus in onAfterCreate and unregisters in
 * onDestroy, and each JoySticksChanged event reloads the list and rebuilds the spinners.
 */
package com.zenverex.emulator64.activities

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.ViewCompat
import com.lorlaro.retrorunner.menu.ActionClickListener
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.getInstance
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.Events
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityStartGameBinding
import com.zenverex.emulator64.entities.AdapterItem
import com.zenverex.tv64.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StartGameActivity : BaseActivity<ActivityStartGameBinding>() {

	/**
	 * A missing id defaults to an empty id; the archive path and core are null when missing.
	 */
	@JvmField val gameId = lazy { intent.getStringExtra("gameId") ?: "" }
	@JvmField val gameTitle = lazy(StartGameSupplier(this, 3))
	@JvmField val emuCore = lazy(StartGameSupplier(this, 4))
	private val spinners by lazy { listOf(binding.spinner1, binding.spinner2, binding.spinner3, binding.spinner4) }
	/**
	 * Assigned only by loadAdapterItems, which must run before refreshSpinners reads it.
	 */
	private lateinit var adapterItems: ArrayList<AdapterItem>

	override fun inflateBinding() = ActivityStartGameBinding.inflate(layoutInflater)

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	@SuppressLint("SetTextI18n")
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onJoySticksChanged(ignore: Events.JoySticksChanged) {
		loggerFor().d("onJoySticksChanged")
		loadAdapterItems()
		refreshSpinners()
	}

	override fun onAfterCreate() {
		EventBus.getDefault().register(this)
		// An unknown id shows a toast and leaves the screen without items, spinners or click
		// listeners, though the EventBus registration stays.
		val game = getInstance().dlGameDao().getGameById(gameId.value) ?: run {
			ToastUtils.showShort(getString(R.string.xj_invalid_game_id, gameId.value))
			return
		}
		loadAdapterItems()
		binding.tb.title = game.gameName
		listOf(binding.btnKeyMapping1, binding.btnKeyMapping2, binding.btnKeyMapping3, binding.btnKeyMapping4).forEachIndexed { index, button ->
			button.setDebouncedClickListener(interval = 1000, listener = ActionClickListener(index, this@StartGameActivity, game))
		}
		refreshSpinners()
		ViewCompat.requestApplyInsets(binding.btnStart)
		binding.btnStart.setDebouncedClickListener(interval = 1000, listener = StartGameClickListener(game, this@StartGameActivity))
		binding.btnHelp.setDebouncedClickListener(interval = 1000, listener = MainMenuClickListener(2))
	}

	private fun loadAdapterItems() {
		val joySticks = JoyStickManager2.joySticks
		// If every slot is null, the list stays empty and all four spinners get disabled.
		if (joySticks.filterNotNull().isEmpty()) {
			adapterItems = arrayListOf()
			return
		}
		val list = mutableListOf<AdapterItem>()
		// Each slot becomes one item, empty slots included: slots [padA, null] give "padA" at
		// position 0 and the no-gamepad label for 2 at position 1 with id -1.
		joySticks.forEachIndexed { index, joyStick ->
			val i = index + 1
			val adapterItem = when (joyStick) {
				null -> AdapterItem(name = getString(R.string.xj_no_gamepad_param, i), position = index, id = -1)
				else -> AdapterItem(name = joyStick.name, position = index, id = joyStick.id)
			}
			list += adapterItem
		}
		adapterItems = ArrayList(list)
	}

	private fun refreshSpinners() {
		val buttons = listOf(binding.btnKeyMapping1, binding.btnKeyMapping2, binding.btnKeyMapping3, binding.btnKeyMapping4)
		spinners.forEachIndexed { spinnerIndex, spinner ->
			val tmpSpinnerIndex = spinnerIndex + 1
			val view = buttons[spinnerIndex]
			// Posted, so the alpha reflects the enabled state set below: 1.0 when enabled and 0.4
			// when disabled.
			spinner.post {
				spinner.alpha = if (spinner.isEnabled) 1.0f else 0.4f
			}
			// Spinner i is usable only when item i exists: with two items, spinners 1 and 2 are
			// enabled and spinners 3 and 4 are disabled.
			view.isEnabled = spinnerIndex < adapterItems.size
			spinner.isEnabled = view.isEnabled
			if (view.isEnabled) {
				spinner.adapter = ArrayAdapter(
					this,
					R.layout.item_spinner,
					adapterItems.map(AdapterItem::name)
				)
				// The listener is cleared so that this programmatic selection cannot trigger a
				// swap; a later post reattaches a new one.
				spinner.onItemSelectedListener = null
				// Spinner i starts on item i, so port i initially shows slot i.
				spinner.setSelection(spinnerIndex)
			} else {
				spinner.adapter = ArrayAdapter(
					this,
					R.layout.item_spinner,
					listOf(getString(R.string.xj_no_gamepad_param, tmpSpinnerIndex))
				)
				spinner.setSelection(0)
			}

			view.isFocusable = view.isEnabled
			// Choosing is only possible with more than one item, so a lone item leaves every
			// spinner unfocusable.
			spinner.isFocusable = adapterItems.size > 1
			// The tag stores the position this spinner currently holds; the listener compares
			// against it and updates it.
			spinner.setTag(R.id.key_old_position, spinner.selectedItemPosition)

			// If the initial selection callback reaches this listener, it carries the unchanged
			// position and returns at the equality check.
			spinner.post {
				spinner.onItemSelectedListener =
					object : AdapterView.OnItemSelectedListener {
						override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
							loggerFor().d("onItemSelected-------------")
							// This local shadows the loop index and holds the spinner's previous
							// position.
							val spinnerIndex = spinner.getTag(R.id.key_old_position) as Int
							spinner.selectedView.isSelected = false
							this@StartGameActivity.loggerFor().d("onSpinnerSelected() called with: spinner = $spinner, index = $spinnerIndex, newPosition = $position")
							if (position == spinnerIndex) {
								return
							}
							spinner.setTag(R.id.key_old_position, position)
							// The other enabled spinner already showing the new position takes over the old one
							val selected = spinners.firstOrNull { it.selectedItemPosition == position && spinner != it && it.isEnabled }
							if (selected == null) return
							val onItemSelectedListener = selected.onItemSelectedListener
							selected.onItemSelectedListener = null
							// The other spinner takes the old position while its listener is
							// detached, so it does not fire a swap back.
							selected.setSelection(spinnerIndex)
							selected.post { // 设置回调
								selected.onItemSelectedListener = onItemSelectedListener
							}
							selected.setTag(R.id.key_old_position, spinnerIndex)

							// For example, spinner 1 holding 0 picks 2, spinner 3 holding 2 is set
							// to 0, the tags become 2 and 0, and ports 0 and 2 swap.
							JoyStickManager2.swapJoyStickPorts(spinnerIndex, position)
						}

						override fun onNothingSelected(parent: AdapterView<*>?) {}
					}
			}
		}
	}

	companion object {
		const val defaultValue = 0
	}
}
