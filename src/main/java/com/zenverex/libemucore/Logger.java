/*
 * Static helpers that write to android.util.Log under one tag. Each is gated by logEnabled and by
 * comparing its Log priority value (2 verbose, 3 debug, 4 info, 5 warn, 6 error) against logLevel.
 * Messages that have arguments pass through String.format with the version prefix, which
 * initLogger fills from the package info. Optional stack-frame text from getTraceInfo is placed in
 * front of the message.
 */
package com.zenverex.libemucore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Logger {
    private static final int STACK_TRACE_LEVELS_UP = 14;
    public static boolean logEnabled = true;
    /**
     * 1 is below every priority, so all levels pass. A value of 5, for example, would keep only w,
     * e and e_trace.
     */
    public static int logLevel = 1;
    public static boolean logTODO = true;
    public static String tag = "libEmuCore";
    public static boolean traceEnabled = false;
    public static String version = "";

    public static void d(String msg, Object... args) {
        if (logEnabled && 3 >= logLevel) {
            Log.d(tag, formatString(getTraceInfo() + msg, args));
        }
    }

    public static void e(String msg, Object... args) {
        if (logEnabled && 6 >= logLevel) {
            Log.e(tag, formatString(getTraceInfo() + msg, args));
        }
    }

    /**
     * Always adds the trace, whatever traceEnabled is set to.
     */
    public static void e_trace(String msg, Object... args) {
        if (logEnabled && 6 >= logLevel) {
            Log.e(tag, formatString(getTraceInfo(true) + "\n" + msg, args));
        }
    }

    @SuppressLint({"DefaultLocale"})
    private static String formatString(String format, Object... args) {
        // Without arguments the text is returned as is: no version prefix, and % sequences are not
        // interpreted.
        if (args.length < 1) {
            return format;
        }
        return String.format(version + format, args);
    }

    @SuppressLint({"DefaultLocale"})
    private static String getTraceInfo() {
        if (!traceEnabled) {
            return "";
        }
        return getTraceInfo(true);
    }

    private static String getTraceInfo(boolean enabled) {
        return getTraceInfo(enabled, 14);
    }

    // Lists up to traceLevels stack frames, starting with the caller of the Logger method.
    @SuppressLint({"DefaultLocale"})
    private static String getTraceInfo(boolean enabled, int traceLevels) {
        if (!enabled) {
            return "";
        }
        // The frames include getStackTrace and the getTraceInfo overloads. The loop skips to the
        // first Logger.java frame with another name, which is the public logging method, and
        // output starts at the next frame, its caller. If no such frame is found, output starts at
        // frame 0.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int index = 0;
        int i = 0;
        while (true) {
            if (i >= trace.length) {
                break;
            }
            StackTraceElement traceElement = trace[i];
            if (traceElement.getFileName() != null && traceElement.getFileName().endsWith("Logger.java") && !traceElement.getMethodName().equals("getTraceInfo")) {
                index = i + 1;
                break;
            }
            i++;
        }
        StringBuilder builder = new StringBuilder();
        int level = 0;
        for (int i2 = index; i2 < trace.length && level < traceLevels; i2++) {
            StackTraceElement frame = trace[i2];
            String fileName = frame.getFileName();
            String method = frame.getMethodName();
            builder.append(String.format(" \n[%s - %d : %s]", new Object[]{fileName, Integer.valueOf(frame.getLineNumber()), method}));
            level++;
        }
        return builder.toString();
    }

    public static void i(String msg, Object... args) {
        if (logEnabled && 4 >= logLevel) {
            Log.i(tag, formatString(getTraceInfo() + msg, args));
        }
    }

    public static void initLogger(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;
            // On failure, version keeps its earlier value.
            version = versionName + "(" + pi.versionCode + ") ";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void log(String msg, Object... args) {
        if (logEnabled) {
            Log.v(tag, formatString(getTraceInfo() + msg, args));
        }
    }

    /**
     * Ignores logEnabled and logLevel and prints only the caller's frame.
     */
    public static void todo(String msg, Object... args) {
        if (logTODO) {
            Log.e(tag, formatString(getTraceInfo(true, 1) + "\n" + msg, args));
        }
    }

    public static void v(String msg, Object... args) {
        if (logEnabled && 2 >= logLevel) {
            Log.v(tag, formatString(getTraceInfo() + msg, args));
        }
    }

    public static void w(String msg, Object... args) {
        if (logEnabled && 5 >= logLevel) {
            Log.w(tag, formatString(getTraceInfo() + msg, args));
        }
    }
}
