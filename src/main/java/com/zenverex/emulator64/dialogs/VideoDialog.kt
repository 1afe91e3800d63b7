/*
 * Plays a video from url in a dialog with a title and a back button. The ExoPlayer is built and
 * prepared in the constructor and released when the dialog leaves the window. A tap on the root,
 * or DPAD centre, space or start, shows or hides the back button.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.blankj.utilcode.util.ScreenUtils
import com.valranex.common.extension.setRadius
import com.valranex.common.utils.ImagePath
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogVideoBinding
import me.jessyan.autosize.utils.AutoSizeUtils

class VideoDialog(context: Context, title: String?, url: String?) : BaseDialogAutoSize(context, 640) {

    val binding by lazy {
        DialogVideoBinding.inflate(LayoutInflater.from(context))
    }

    val player by lazy {
        ExoPlayer.Builder(context).build()
    }

    init {
        binding.btnBack.setOnClickListener {
            dismiss()
        }

        val dp12 = AutoSizeUtils.dp2px(context, 12f)
        binding.root.setRadius(dp12)

        // When ScreenUtils.isPortrait() holds, the window takes the full width.
        if (ScreenUtils.isPortrait()) {
            window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.root.setOnClickListener {
            binding.btnBack.isVisible = !binding.btnBack.isVisible
        }

        binding.tvTitle.text = title
        setContentView(binding.root)

        binding.playerView.player = player
        // resolveImageUrl must return a non-null string, otherwise the !! throws while the dialog
        // is being constructed.
        player.setMediaItem(MediaItem.fromUri(ImagePath.resolveImageUrl(url)!!))
        player.prepare()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_SPACE,
            KeyEvent.KEYCODE_BUTTON_START -> {
                // Handled keys return true, so they never reach the default dialog key handling.
                binding.root.performClick()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The lazy player was already created in init, so this releases that same player rather
        // than building a new one.
        player.release()
    }
}
