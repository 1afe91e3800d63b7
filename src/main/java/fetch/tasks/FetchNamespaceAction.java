/*
 * Carries out one batch download operation chosen by type and reports the outcome. Each case gets
 * a list of downloads from fetchImpl.e or from a supplied function, logs a line for each download
 * and notifies the listener at fetchImpl.g.i. It then posts the whole list to the callback through
 * fetchImpl.d, together with an integer that differs per case. An exception inside the try is
 * logged with the namespace fetchImpl.a and its message passed to FetchErrorUtils.a. It is not
 * rethrown, the callback post is skipped, and invoke still returns Unit.
 */
package fetch.tasks;

import com.valranex.common.utils.ConfigIndexHolder;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchErrorUtils;
import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2.fetch.ListenerCoordinator$mainListener$1;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Logger;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FetchNamespaceAction implements Function0 {
    public final int type;
    public final Func func;
    public final Object input;
    public final FetchImpl fetch;

    /**
     * func must be a ConfigIndexHolder, and input must match the chosen case: a List of ids for 0,
     * 2 and the default, a FetchListAction for 1, or a Function0 returning a List for 3. The casts
     * run before each try, so a mismatch throws ClassCastException out of invoke.
     */
    public FetchNamespaceAction(Object obj, FetchImpl fetchImpl, Func func, int i) {
        this.type = i;
        this.input = obj;
        this.fetch = fetchImpl;
        this.func = func;
    }

    /**
     * Fixed to type 2; a ConfigIndexHolder can be stored as func because it is a Func.
     */
    public FetchNamespaceAction(FetchImpl fetchImpl, List list, ConfigIndexHolder configIndexHolder) {
        this.type = 2;
        this.fetch = fetchImpl;
        this.input = list;
        this.func = configIndexHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                ConfigIndexHolder callback = (ConfigIndexHolder) this.func;
                List ids = (List) this.input;
                FetchImpl fetchImpl = this.fetch;
                try {
                    // Each returned download is logged as queued and then as resumed. The listener
                    // gets onQueued with false and then n, in that order.
                    Iterable<Download> resumed = fetchImpl.e.S0(ids);
                    Iterator<Download> it = resumed.iterator();
                    while (it.hasNext()) {
                        Download download = it.next();
                        Logger logger = fetchImpl.f;
                        ListenerCoordinator$mainListener$1 mainListener = fetchImpl.g.i;
                        logger.d("Queued download " + download);
                        mainListener.onQueued(download, false);
                        fetchImpl.f.d("Resumed download " + download);
                        mainListener.n(download);
                    }
                    fetchImpl.d.post(new androidx.core.content.res.a_2(21, callback, resumed));
                } catch (Exception e) {
                    fetchImpl.f.a(e, "Fetch with namespace " + fetchImpl.a + " error");
                    FetchErrorUtils.a(e.getMessage());
                }
                return Unit.INSTANCE;
            }
            case 1: {
                FetchListAction listAction = (FetchListAction) this.input;
                FetchImpl fetchImpl = this.fetch;
                ConfigIndexHolder callback = (ConfigIndexHolder) this.func;
                try {
                    // The list comes from the wrapped FetchListAction, so that action's type
                    // decides whether fetchImpl.e's N or a produced these downloads.
                    List<Download> list = (List) listAction.invoke();
                    for (Download download : list) {
                        fetchImpl.f.d("Deleted download " + download);
                        fetchImpl.g.i.s(download);
                    }
                    fetchImpl.d.post(new androidx.core.content.res.a_2(24, callback, list));
                } catch (Exception e) {
                    fetchImpl.f.a(e, "Fetch with namespace " + fetchImpl.a + " error");
                    FetchErrorUtils.a(e.getMessage());
                }
                return Unit.INSTANCE;
            }
            case 2: {
                FetchImpl fetchImpl = this.fetch;
                List ids = (List) this.input;
                ConfigIndexHolder callback = (ConfigIndexHolder) this.func;
                try {
                    // Here only onQueued is called for each returned download, always with false.
                    List<Download> queued = fetchImpl.e.n(ids);
                    for (Download download : queued) {
                        fetchImpl.f.d("Queued " + download + " for download");
                        fetchImpl.g.i.onQueued(download, false);
                    }
                    fetchImpl.d.post(new androidx.core.content.res.a_2(20, callback, queued));
                } catch (Exception e) {
                    fetchImpl.f.a(e, "Fetch with namespace " + fetchImpl.a + " error");
                    FetchErrorUtils.a(e.getMessage());
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Function0 function0 = (Function0) this.input;
                FetchImpl fetchImpl = this.fetch;
                ConfigIndexHolder callback = (ConfigIndexHolder) this.func;
                try {
                    // The supplied function runs inside the try, so an exception it throws is
                    // caught and logged in the same way as one from fetchImpl.e.
                    List<Download> list = (List) function0.invoke();
                    for (Download download : list) {
                        fetchImpl.f.d("Removed download " + download);
                        fetchImpl.g.i.q(download);
                    }
                    fetchImpl.d.post(new androidx.core.content.res.a_2(25, callback, list));
                } catch (Exception e) {
                    fetchImpl.f.a(e, "Fetch with namespace " + fetchImpl.a + " error");
                    FetchErrorUtils.a(e.getMessage());
                }
                return Unit.INSTANCE;
            }
            // Any type other than 0 to 3 lands here: the ids go to N0, and the listener's u is
            // called for each download returned.
            default: {
                ConfigIndexHolder callback = (ConfigIndexHolder) this.func;
                List ids = (List) this.input;
                FetchImpl fetchImpl = this.fetch;
                try {
                    List<Download> paused = fetchImpl.e.N0(ids);
                    for (Download download : paused) {
                        fetchImpl.f.d("Paused download " + download);
                        fetchImpl.g.i.u(download);
                    }
                    fetchImpl.d.post(new androidx.core.content.res.a_2(22, callback, paused));
                } catch (Exception e) {
                    fetchImpl.f.a(e, "Fetch with namespace " + fetchImpl.a + " error");
                    FetchErrorUtils.a(e.getMessage());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
