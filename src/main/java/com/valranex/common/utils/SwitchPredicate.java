/*
 * Predicate whose kind field decides how the stored Kotlin function is cast before it is called on
 * the tested object, and the Boolean it returns is unboxed as the answer. Kinds 0 and 1 cast it to
 * DownloadPredicate and the argument to DlUtil.FetchTask, kinds 2 and 4 to ViewListenerFilter,
 * kind 3 to IndexedFunction1, and every other kind to LambdaCallback. The and, or and negate
 * methods defer to the default Predicate methods for every kind, so combined predicates still call
 * test here.
 */
package com.valranex.common.utils;

import com.valranex.common.gamepad.JoyStickManager2;
import com.zenverex.emulator64.download.DlMgr;
import com.zenverex.emulator64.download.ViewListenerFilter;

import app.callbacks.LambdaCallback;


import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class SwitchPredicate implements Predicate {
    public final int kind;
    public final Function1 callback;

    public SwitchPredicate(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    public final Predicate and(Predicate predicate) {
        int i = this.kind;
        return Predicate.super.and(predicate);
    }

    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            case 3:
                return Predicate.super.negate();
            case 4:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    public final Predicate or(Predicate predicate) {
        int i = this.kind;
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        Function1 function1 = this.callback;
        // If kind does not match the function's real type, this throws ClassCastException, and a
        // null result throws NullPointerException when unboxed.
        switch (this.kind) {
            case 0:
                return ((Boolean) ((DownloadPredicate) function1).invoke((DlUtil.FetchTask) obj)).booleanValue();
            case 1:
                return ((Boolean) ((DownloadPredicate) function1).invoke((DlUtil.FetchTask) obj)).booleanValue();
            case 2: {
                DlMgr dlMgr = DlMgr.INSTANCE;
                return ((Boolean) ((ViewListenerFilter) function1).invoke(obj)).booleanValue();
            }
            case 3: {
                DlMgr dlMgr = DlMgr.INSTANCE;
                return ((Boolean) ((IndexedFunction1) function1).invoke(obj)).booleanValue();
            }
            case 4: {
                DlMgr dlMgr = DlMgr.INSTANCE;
                return ((Boolean) ((ViewListenerFilter) function1).invoke(obj)).booleanValue();
            }
            // Every kind outside 0 to 4, negative values included, lands here.
            default: {
                JoyStickManager2 joyStickManager2 = JoyStickManager2.INSTANCE;
                return ((Boolean) ((LambdaCallback) function1).invoke(obj)).booleanValue();
            }
        }
    }
}
