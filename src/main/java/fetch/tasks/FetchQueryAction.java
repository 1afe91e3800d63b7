/*
 * Runs a query with no arguments on fetchImpl.e, chosen by type: 0 returns K0's result, 1 calls s0
 * and returns Unit, and any other type returns B's result.
 */
package fetch.tasks;

import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.fetch.FetchImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FetchQueryAction implements Function0 {
    public final int type;
    public final FetchImpl fetch;

    public FetchQueryAction(FetchImpl fetchImpl, int i) {
        this.type = i;
        this.fetch = fetchImpl;
    }

    /**
     * The one-argument constructor fixes type 2, so invoke takes the default branch and returns
     * fetchImpl.e.B().
     */
    public FetchQueryAction(FetchImpl fetchImpl) {
        this.type = 2;
        Status.Companion companion = Status.Companion;
        this.fetch = fetchImpl;
    }

    @Override
    public final Object invoke() {
        FetchImpl fetchImpl = this.fetch;
        switch (this.type) {
            case 0:
                return fetchImpl.e.K0();
            case 1:
                fetchImpl.e.s0();
                return Unit.INSTANCE;
            default:
                Status.Companion companion = Status.Companion;
                return fetchImpl.e.B();
        }
    }
}
