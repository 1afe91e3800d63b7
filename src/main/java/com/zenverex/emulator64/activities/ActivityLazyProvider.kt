package com.zenverex.emulator64.activities

import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.adapter.DlGamePagingAdapter
import com.zenverex.emulator64.adapter.GamePagingAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityContactUsBinding
import com.zenverex.emulator64.databinding.ActivityRecyclerViewBinding

/**
 * Each type casts the activity to the one class that uses it. A mismatched activity throws
 * ClassCastException on first access.
 */
class ActivityLazyProvider(val activity: BaseActivity, val type: Int) : () -> Any? {
    /**
     * The return type is non-null Any. The last branch yields Unit after finish() is called.
     */
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                activity as GameFavoriteActivity
                GamePagingAdapter(
                    activity::onItemLongClicked as Function1<IGameInfo, Unit>
                )
            }

            1 -> {
                activity as GameUninstallActivity
                DlGamePagingAdapter(
                    activity::onItemClicked as Function1<DlGame, Unit>,
                    activity::onItemLongClicked as Function2<Int, DlGame, Unit>
                )
            }

            2 -> {
                activity as ArchiveManagerActivity
                StateView.inject((activity.binding as ActivityRecyclerViewBinding).recyclerView)
            }

            3 -> {
                activity as CheatsInGameActivity
                // True only when the core is exactly "fbneo", and the comparison is
                // case-sensitive.
                activity.game.emuCore == "fbneo"
            }

            4 -> {
                activity as ContactUsActivity
                (StateView.inject((activity.binding as ActivityContactUsBinding).content).apply {
                    setOnRetryClickListener(ContactUsSvRetryListener(activity))
                })
            }

            5 -> {
                activity as PreviewActivity
                // Throws if the "param" extra is missing.
                activity.intent.getStringArrayListExtra("param")!!
            }

            6 -> {
                activity as PushActivity
                // A missing extra defaults to 0. The !! throws whenever fromId returns null for
                // the id.
                Emu.fromId(activity.intent.getIntExtra("emuId", 0))!!
            }

            7 -> {
                activity as SpecialActivity
                (StateView.inject((activity.binding as ActivityRecyclerViewBinding).recyclerView).apply {
                    setOnRetryClickListener(SpecialRetryClickListener(activity))
                })
            }

            else -> {
                // Evaluating this value closes the splash screen.
                activity as SplashActivity
                activity.finish()
            }
        }
    }
}
