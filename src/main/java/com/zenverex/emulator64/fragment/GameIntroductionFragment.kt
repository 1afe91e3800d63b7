/*
 * Shows the game description from the GameDetailViewModel shared with the host activity in a
 * scrollable text view. It fills the text on first resume and then posts FragmentScrollTask with
 * 1.
 */
package com.zenverex.emulator64.fragment

import android.text.method.ScrollingMovementMethod
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel
import com.zenverex.emulator64.databinding.FragmentGameIntroductionBinding
import com.zenverex.emulator64.vm.GameDetailViewModel
import com.zenverex.tv64.R

class GameIntroductionFragment : BaseTabFragment<FragmentGameIntroductionBinding, BaseViewModel>() {

    private val gameDetailViewModel: GameDetailViewModel by activityViewModels()

    /**
     * 1.创建 view binding
     * */
    override fun createBinding(): FragmentGameIntroductionBinding {
        return FragmentGameIntroductionBinding.inflate(layoutInflater)
    }

    override fun onFirstResume() {
        // ifEmpty turns an empty description into null, so both a null and an empty description
        // fall back to the not-available text.
        val description = gameDetailViewModel.gameInfo?.gameinfo?.description?.ifEmpty { null }
            ?: getString(R.string.xj_game_introduction_not_available)
        binding.tvDesc.text = description
        // Posted to the view's queue so it runs after the text assignment.
        binding.tvDesc.post(FragmentScrollTask(this, 1))
    }

    /**
     * 2. 初始化视图
     * */
    override fun initViews() {
        binding.tvDesc.movementMethod = ScrollingMovementMethod()
    }

}
