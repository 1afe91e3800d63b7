package com.valranex.common.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Every accepted value, true or false, leads to the same AppUtils.relaunchApp(true) call.
 */
public final class ForceRestartConsumer implements Utils.Consumer {
    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        XJUtils2 xJUtils2 = XJUtils2.INSTANCE;
        AppUtils.relaunchApp(true);
    }
}
