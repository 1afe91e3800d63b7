package com.valranex.common.channel

import android.app.Dialog
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.ChannelUtils

interface IChannelView {
    fun confirmDialog(content: String, onConfirm: (DialogInterface) -> Unit)
    /**
     * Takes a string resource id rather than text, so the argument must name a string resource.
     */
    fun confirmDialog(@StringRes titleRes: Int, onConfirm: (DialogInterface) -> Unit)
    fun confirmDialog(
        title: String,
        content: String,
        confirm: String,
        onCancel: ((DialogInterface) -> Unit)?,
        onConfirm: (DialogInterface) -> Unit
    )

    /**
     * checkedIndex selects which entry of items starts marked; the Dialog is returned so the
     * caller can dismiss it.
     */
    fun listDialog(
        title: String,
        items: List<String>,
        checkedIndex: Int,
        onCancel: (() -> Unit)?,
        onChoice: (selected: String, i: Int) -> Unit
    ): Dialog

    fun showChoiceCore(game: DlGame, onChoice: (id: String?) -> Unit)

    /**
     * Overload without checkedIndex or onCancel; it still returns the Dialog it shows.
     */
    fun listDialog(
        title: String,
        items: List<String>,
        onChoice: (selected: String, i: Int) -> Unit
    ): Dialog

    /**
     * Both callbacks are optional and default to null.
     */
    fun showOpenVipDialog(
        onSuccess: (() -> Unit)? = null, onCancel: (() -> Unit)? = null
    )

    /** Shows the VIP dialog; [onSuccess] runs when the user chose to become VIP. */
    fun showVipDialog(onSuccess: () -> Unit) = showOpenVipDialog(null, onSuccess)

    /** Asks the user to log in; [onSuccess] runs once the login succeeded. */
    fun showLoginDialog(onSuccess: (() -> Unit)?, from: Int) =
        ChannelUtils.channelLogin.login(onSuccess, null)

    /** Opens the channel's settings for the screen on top: [listener] carries them out. */
    fun config(listener: android.view.View.OnClickListener) =
        listener.onClick(com.blankj.utilcode.util.ActivityUtils.getTopActivity().window.decorView)
}
