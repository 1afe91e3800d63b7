/*
 * Checks status in two steps. A type-0 task, built with the one-argument constructor, waits for
 * the lock fetchImpl.i and reads fetchImpl.e.v with true and then with false. It then posts a
 * type-1 task through fetchImpl.d. That task waits for the same lock again, walks fetchImpl.j, and
 * then calls fetchImpl.e() and fetchImpl.g().
 */
package fetch.tasks;

import com.tonyodev.fetch2.fetch.FetchHandler;
import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2.util.ActiveDownloadInfo;
import com.tonyodev.fetch2core.Reason;

import java.util.Iterator;

public final class FetchStatusTask implements Runnable {
    public final int type;
    public final FetchImpl fetch;

    public FetchStatusTask(FetchImpl fetchImpl) {
        this.type = 0;
        this.fetch = fetchImpl;
    }

    private void postStatusCheck() {
        FetchImpl fetchImpl = this.fetch;
        // Only acquires and releases the lock
        synchronized (fetchImpl.i) {
        }
        FetchHandler handler = fetchImpl.e;
        boolean withFlag = handler.v(true);
        boolean withoutFlag = handler.v(false);
        FetchStatusTask fetchStatusTask = new FetchStatusTask(fetchImpl, withFlag, withoutFlag);
        fetchImpl.d.post(fetchStatusTask);
    }

    public FetchStatusTask(FetchImpl fetchImpl, boolean withFlag, boolean withoutFlag) {
        this.type = 1;
        this.fetch = fetchImpl;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                postStatusCheck();
                return;
            default: {
                FetchImpl fetchImpl = this.fetch;
                // Only acquires and releases the lock
                synchronized (fetchImpl.i) {
                }
                Iterator it = fetchImpl.j.iterator();
                if (it.hasNext()) {
                    ((ActiveDownloadInfo) it.next()).getClass();
                    Reason reason = Reason.DOWNLOAD_ADDED;
                    throw null;
                }
                fetchImpl.e();
                fetchImpl.g();
                return;
            }
        }
    }
}
