/*
 * Runs one list operation over the given ids on fetchImpl.e and returns its result unchanged: N
 * for type 0 and a for any other type.
 */
package fetch.tasks;

import com.tonyodev.fetch2.fetch.FetchImpl;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class FetchListAction implements Function0 {
    public final int type;
    public final FetchImpl fetch;
    public final List ids;

    public FetchListAction(FetchImpl fetchImpl, List list, int i) {
        this.type = i;
        this.fetch = fetchImpl;
        this.ids = list;
    }

    @Override
    public final Object invoke() {
        // FetchNamespaceAction case 1 takes an instance of this class as its input and casts the
        // result to a List.
        FetchImpl fetchImpl = this.fetch;
        List list = this.ids;
        switch (this.type) {
            case 0:
                return fetchImpl.e.N(list);
            default:
                return fetchImpl.e.a(list);
        }
    }
}
