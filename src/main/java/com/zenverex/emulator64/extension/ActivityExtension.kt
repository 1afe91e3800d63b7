/*
 * Starts an activity given its class, with an optional bundle of extras. Before starting, any
 * class annotated with NeedLogin is checked against the channel user's login state, and a login
 * flow is shown instead when nobody is logged in. The launch uses the top activity as context, or
 * the application when no activity is on top.
 */
package com.zenverex.emulator64.extension

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.base.NeedLogin

fun launchActivity(
    cls: Class<*>,
    bundle: Bundle?
) {
    // Activities marked with @NeedLogin require a logged-in user
    if (cls.isAnnotationPresent(NeedLogin::class.java)) {
        if (!ChannelUtils.channelUser.isLogin()) {
            // A vip status of 0 starts the channel login directly; any other value shows the login
            // dialog instead.
            if (MMKVUtils2.vipInfo.status == 0) {
                ChannelUtils.channelLogin.login {}
            } else {
                ChannelUtils.channelView.showLoginDialog(null, 3)
            }
            // The target activity is never started here; the caller must launch again after login.
            return
        }
    }

    if (bundle == null) {
        (ActivityUtils.getTopActivity() ?: Utils.getApp()).run {
            val pack = this.packageName
            val className = cls.name
            val intent = Intent()
            intent.component = ComponentName(pack, className)
            // A non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity.
            if (!(this is Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this.startActivity(intent)
        }
    } else {
        (ActivityUtils.getTopActivity() ?: Utils.getApp()).run {
            val pack = this.packageName
            val className = cls.name
            val intent = Intent()
            intent.putExtras(bundle)
            intent.component = ComponentName(pack, className)
            if (!(this is Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this.startActivity(intent)
        }
    }

}
