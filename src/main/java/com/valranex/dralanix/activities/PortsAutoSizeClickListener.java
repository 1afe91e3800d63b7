/*
 * Routes clicks from several screens through one listener, with clickId picking the action. 0 asks
 * for the ports screen's permissions, 1 closes that screen, 2 opens GamepadManagerActivity, and
 * any other value exits and closes a ComboSkillActivity. The activity is stored as
 * BaseLorlaroActivity and cast to the concrete type each branch needs, so the clickId given at
 * construction must match the activity passed in or the cast throws ClassCastException.
 */
package com.valranex.dralanix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.permission.base.IPermission;
import com.valranex.common.permission.PermissionHelper;
import com.valranex.common.utils.ChannelUtils;
import com.valranex.dralanix.base.BaseLorlaroActivity;
import com.zenverex.emulator64.activities.GamepadManagerActivity;

public final class PortsAutoSizeClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch and is fixed at construction; every value other than 0, 1 and 2
     * falls to the combo-skill branch.
     */
    public final int clickId;
    public final BaseLorlaroActivity activity;

    public PortsAutoSizeClickListener(BaseLorlaroActivity baseLorlaroActivity, int clickId) {
        this.clickId = clickId;
        this.activity = baseLorlaroActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickId) {
            case 0:
                int i = PortsAutoSizeActivity.defaultValue;
                PortsAutoSizeActivity portsActivity = (PortsAutoSizeActivity) this.activity;
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                List<IPermission> permissions = portsActivity.permissions;
                // Passes the activity's own permission list and its onPermissionGranted callback,
                // with the second argument left null.
                permissionHelper.request(permissions, null, portsActivity.onPermissionGranted);
                return;
            case 1:
                int i2 = PortsAutoSizeActivity.defaultValue;
                ((PortsAutoSizeActivity) this.activity).finish();
                return;
            case 2:
                int i3 = PortsAutoSizeActivity.defaultValue;
                ChannelUtils.INSTANCE.getChannelApp();
                // The intent names its target using the ports activity as the package context, but
                // the launch below goes through whatever activity is on top.
                Intent intent = new Intent((PortsAutoSizeActivity) this.activity, GamepadManagerActivity.class);
                Context context = ActivityUtils.getTopActivity();
                // Starting from a non-activity context requires a new task
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            default:
                int i4 = ComboSkillActivity.defaultValue;
                ComboSkillActivity comboActivity = (ComboSkillActivity) this.activity;
                // onExit runs before finish, in that order, on the same ComboSkillActivity.
                comboActivity.onExit();
                comboActivity.finish();
                return;
        }
    }
}
