/*
 * Passes one half of a Pair to a callback: type 0 calls func with pair.b, and any other type calls
 * it with pair.a.
 */
package fetch.tasks;

import com.tonyodev.fetch2core.Func;

import kotlin.Pair;

public final class FuncResultRunnable implements Runnable {
    public final int type;
    public final Func func;
    public final Pair pair;

    public FuncResultRunnable(Func func, Pair pair, int i) {
        this.type = i;
        this.func = func;
        this.pair = pair;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Func func = this.func;
                // A null func is allowed; run then does nothing and never reads the pair.
                if (func != null) {
                    func.call(this.pair.b);
                }
                return;
            }
            default: {
                Func func = this.func;
                if (func != null) {
                    func.call(this.pair.a);
                }
                return;
            }
        }
    }
}
