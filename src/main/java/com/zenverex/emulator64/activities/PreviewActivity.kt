/*
 * Shows one image at a time from a list of paths passed in the launching intent, starting at an
 * index also taken from that intent. The left and right views step backward and forward with
 * wraparound, and D-pad left and right keys trigger those same clicks. Every step redraws through
 * showCurrentItem, which updates the toolbar counter and loads the image.
 */
package com.zenverex.emulator64.activities

import android.view.KeyEvent

import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

import com.valranex.common.extension.loadImage
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityPreviewBinding
import com.zenverex.tv64.R

import java.util.ArrayList

class PreviewActivity : BaseActivity<ActivityPreviewBinding>() {

    /**
     * A missing extra yields an empty list.
     */
    val imagePaths by lazy<ArrayList<String>> {
        intent.getStringArrayListExtra("param") ?: ArrayList()
    }
    var currentIndex = INITIAL_INDEX

    override fun inflateBinding(): ActivityPreviewBinding {
        return ActivityPreviewBinding.inflate(layoutInflater)
    }

    /**
     * Returning true consumes the arrow key so default handling does not also run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                binding.ivLeft.performClick()
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                binding.ivRight.performClick()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onAfterCreate() {
        currentIndex = intent.getIntExtra("id", INITIAL_INDEX)
        binding.run {
            ivLeft.setOnClickListener {
                // Wraps from first to last: with 3 paths, index 0 becomes 2.
                if (currentIndex == 0) {
                    currentIndex = imagePaths.size - 1
                } else currentIndex--
                showCurrentItem()
            }
            ivRight.setOnClickListener {
                // Wraps from last back to first: with 3 paths, index 2 becomes 0.
                if (currentIndex == imagePaths.size - 1) {
                    currentIndex = 0
                } else currentIndex++
                showCurrentItem()
            }
        }
        showCurrentItem()
    }

    fun showCurrentItem() {
        binding.apply {
            val bar: Toolbar = tb
            // The counter is 1-based: index 0 of 5 paths shows "1/5".
            bar.title = "${currentIndex + 1}/${imagePaths.size}"
            iv.loadImage(imagePaths[currentIndex], R.mipmap.default_game)
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

}
