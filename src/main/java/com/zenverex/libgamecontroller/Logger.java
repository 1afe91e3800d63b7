/*
 * Static wrappers over android.util.Log that share one tag, a global on/off switch and a minimum
 * level, and can prefix each message with the caller's stack frames. initLogger stores the app
 * version, which formatString adds in front of a message only when format arguments are given.
 * Each level method builds the trace text, prepends it to the format string, formats the result
 * and logs it.
 */
package com.zenverex.libgamecontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Logger {
    public static boolean logEnabled = true;
    public static String tag = "GameControllers";

    /**
     * Compared against android.util.Log priorities, where VERBOSE is 2, so the default of 1 lets
     * every level through. Setting it to Log.WARN would silence d, i and v.
     */
    public static int logLevel = 1;
    public static boolean traceEnabled = false;
    public static String version = "";
    public static boolean logTODO = true;
    private final static int STACK_TRACE_LEVELS_UP = 14; // 默认向上跟踪的栈深度

    public static void initLogger(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            // Stored as the version name, then the code in parentheses, then a trailing space,
            // ready to prefix messages.
            Logger.version = info.versionName + "(" + info.versionCode + ") ";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化一个日志字符串
     * @param format    日志
     * @param args      占位参数
     */
    @SuppressLint("DefaultLocale")
    private static String formatString(String format, Object... args) {
        // With no arguments the text is returned as is, without String.format or the version
        // prefix. A '%' in an argument-free message is therefore not treated as a placeholder.
        if (args.length < 1) {
            return format;
        }else {
            return String.format(version + format, args);
        }
    }

    /**
     * 获取一个 verbose 调用级别的信息
     * @return  跟踪信息
     */
    @SuppressLint("DefaultLocale")
    private static String getTraceInfo() {
        if (!traceEnabled) {
            return "";
        } else {
            return getTraceInfo(true);
        }
    }

    /**
     * 合成一个带跟踪信息的 log
     * @param ifEnable 是否显示跟踪信息
     * @return 返回一段跟踪信息
     */
    private static String getTraceInfo(boolean ifEnable) {
        return getTraceInfo(ifEnable, STACK_TRACE_LEVELS_UP);
    }

    /**
     * 合成一个带跟踪信息的 log
     * @param levelsUp 向上跟踪的栈层数
     * @return 返回一段跟踪信息
     */
    @SuppressLint("DefaultLocale")
    private static String getTraceInfo(boolean enabled, int levelsUp) {
        // Skips frames outside Logger.java and the frames of getTraceInfo itself. The first
        // remaining Logger frame is the public logging method, and output starts at the frame
        // after it, which is its caller. If no frame matches, index stays 0 and the trace starts
        // at the top of the stack.
        if (!enabled) {
            return "";
        }
        // 获取调试信息
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        int index = 0;
        for (int i = 0;i < elements.length; i ++) {
            StackTraceElement current = elements[i];
            if (current.getFileName() == null || !current.getFileName().endsWith("Logger.java")) {
                continue;
            }
            // 过滤自己的函数
            if (current.getMethodName().equals("getTraceInfo")) {
                continue; // <---- 一个不怎么健壮的判定，万一有人在 Logger 中加了个函数接入 getTraceInfo 就会变成记录他了
            }
            // 我调我的用户 - 我的用户不是 Logger.xxx()
            index = i + 1;
            break;
        }

        StringBuilder sb = new StringBuilder();
        // Emits at most levelsUp frames, each as " \n[file - line : method]".
        for (int i = index, j = 0;i < elements.length && j < levelsUp; i ++, j ++) {
            StackTraceElement current = elements[i];
            String filename = current.getFileName();
            String methodname = current.getMethodName();

            sb.append(String.format(" \n[%s - %d : %s]",
                    filename, current.getLineNumber(), methodname));
        }

        return sb.toString();
    }

    /**
     * DEBUG 日志
     * @param format    格式化日志
     * @param args      占位符参数
     */
    public static void d(String format, Object... args) {
        if (!logEnabled || Log.DEBUG < logLevel) {
            return;
        }
        // The trace text becomes part of the format string before formatting.
        String updated = getTraceInfo() + format;
        Log.d(tag, formatString(updated, args));
    }

    /**
     * ERROR 日志
     * @param format    格式化日志
     * @param args      占位符参数
     */
    public static void e(String format, Object... args) {
        if (!logEnabled || Log.ERROR < logLevel) {
            return;
        }
        String updated = getTraceInfo() + format;
        Log.e(tag, formatString(updated, args));
    }

    /**
     * TRACE 日志 - 总是打印跟踪信息
     * @param format    格式化日志
     * @param args      占位符参数
     */
    public static void e_trace(String format, Object... args) {
        if (!logEnabled || Log.ERROR < logLevel) {
            return;
        }
        // Always traces up to STACK_TRACE_LEVELS_UP frames, whatever traceEnabled is set to.
        String updated = getTraceInfo(true)
                + "\n"
                + format;
        Log.e(tag, formatString(updated, args));
    }

    /**
     * INFO 日志
     * @param format    格式化日志
     * @param args      占位符参数
     */
    public static void i(String format, Object... args) {
        if (!logEnabled || Log.INFO < logLevel) {
            return;
        }
        String updated = getTraceInfo() + format;
        Log.i(tag, formatString(updated, args));
    }

    /**
     * VERBOSE 日志
     * @param format    格式化日志
     * @param args      占位符参数
     */
    public static void log(String format, Object... args) {
        // Ignores logLevel, unlike v.
        if (!logEnabled) {
            return;
        }
        String updated = getTraceInfo() + format;
        Log.v(tag, formatString(updated, args));
    }

    /**
     * VERBOSE 日志
     * @param format    格式化日志
     * @param args      占位符参数
     */
    public static void v(String format, Object... args) {
        if (!logEnabled || Log.VERBOSE < logLevel) {
            return;
        }
        String updated = getTraceInfo() + format;
        Log.v(tag, formatString(updated, args));
    }

    /**
     * WARN 日志
     * @param format    格式化日志
     * @param args      占位符参数
     */
    public static void w(String format, Object... args) {
        if (!logEnabled || Log.WARN < logLevel) {
            return;
        }
        String updated = getTraceInfo() + format;
        Log.w(tag, formatString(updated, args));
    }

    /**
     * TODO 日志 - 总是打印一层跟踪信息
     * @param format    格式化日志
     * @param args      占位符参数
     */
    public static void todo(String format, Object... args) {
        if (!logTODO) {
            return;
        }

        // Ignores logEnabled and logLevel, traces only the caller's own frame, and logs at error
        // level.
        String updated = getTraceInfo(true, 1)
                + "\n"
                + format;
        Log.e(tag, formatString(updated, args));
    }
}
