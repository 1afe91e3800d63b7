/*
 * Looks up download information for one id through fetchImpl.e.D0 and pairs the result with the
 * callback in a RunnableTask. It hands that task to fetchImpl.d.post and returns Unit.
 */
package fetch.tasks;

import app.runnables.RunnableTask;
import com.valranex.common.utils.ConfigIndexHolder;
import com.tonyodev.fetch2.fetch.FetchImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FetchDownloadInfoAction implements Function0 {
    public final FetchImpl fetch;
    public final int id;
    public final ConfigIndexHolder callback;

    public FetchDownloadInfoAction(FetchImpl fetchImpl, int i, ConfigIndexHolder configIndexHolder) {
        this.fetch = fetchImpl;
        this.id = i;
        this.callback = configIndexHolder;
    }

    @Override
    public final Object invoke() {
        FetchImpl fetchImpl = this.fetch;
        // The lookup runs on the thread that calls invoke, and only delivery to the callback is
        // posted.
        fetchImpl.d.post(new RunnableTask(this.callback, fetchImpl.e.D0(this.id)));
        return Unit.INSTANCE;
    }
}
