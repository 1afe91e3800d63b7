/*
 * A two-mode callable whose mode is set by the constructor used. The six-view constructor sets
 * kind 0, and invoke then wraps the first non-null of the button, URL, length, progress bar,
 * progress and last views in a WeakReference. The six-value constructor sets kind 1, and invoke
 * starts a download through DlMgr, then passes the stored response to the optional callback. Both
 * modes share the six fields, so what each field holds, and which cast reads it, depends on kind.
 */
package com.zenverex.emulator64.download;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.valranex.common.entities.DownFileResp;
import com.valranex.common.entities.IGameInfo;
import com.zenverex.emulator64.view.DlButton;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DownloadTask implements Function0<Object> {
    // 0: weak reference to the first non-null view, 1: start the download
    public final int kind;
    /**
     * Not final because setUrl overwrites it; in kind 0 it holds the DlButton instead of a URL.
     */
    public Object dlButtonOrUrl;
    public final Object urlViewOrDir;
    public final Object lengthViewOrFileName;
    public final Object progressBarOrResp;
    public final Object progressViewOrGame;
    public final Object lastViewOrCallback;

    public DownloadTask(DlButton dlButton, TextView urlView, TextView lengthView, ProgressBar progressBar, TextView progressView, TextView lastView) {
        this.kind = 0;
        this.dlButtonOrUrl = dlButton;
        this.urlViewOrDir = urlView;
        this.lengthViewOrFileName = lengthView;
        this.progressBarOrResp = progressBar;
        this.progressViewOrGame = progressView;
        this.lastViewOrCallback = lastView;
    }

    /**
     * The progress-bar slot receives downFileResp here, so in this mode progressBarOrResp never
     * holds a view.
     */
    public DownloadTask(String url, String dir, String fileName, IGameInfo gameInfo, Function1<? super DownFileResp, Unit> callback, DownFileResp downFileResp) {
        this.kind = 1;
        this.dlButtonOrUrl = url;
        this.urlViewOrDir = dir;
        this.lengthViewOrFileName = fileName;
        this.progressViewOrGame = gameInfo;
        this.lastViewOrCallback = callback;
        this.progressBarOrResp = downFileResp;
    }

    /**
     * Kind 1 only: the URL to download; a picker may replace it before invoke.
     */
    public final String getUrl() {
        // Call only on kind 1 tasks: in kind 0 a non-null DlButton sits in this field and the
        // String cast throws ClassCastException.
        return (String) this.dlButtonOrUrl;
    }

    public final void setUrl(String url) {
        this.dlButtonOrUrl = url;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object button = this.dlButtonOrUrl;
                if (button != null) {
                    return new WeakReference<>(button);
                }
                Object urlView = this.urlViewOrDir;
                if (urlView != null) {
                    return new WeakReference<>(urlView);
                }
                Object lengthView = this.lengthViewOrFileName;
                if (lengthView != null) {
                    return new WeakReference<>(lengthView);
                }
                Object progressBar = this.progressBarOrResp;
                if (progressBar != null) {
                    return new WeakReference<>(progressBar);
                }
                Object progressView = this.progressViewOrGame;
                if (progressView != null) {
                    return new WeakReference<>(progressView);
                }
                Object lastView = this.lastViewOrCallback;
                if (lastView != null) {
                    return new WeakReference<>(lastView);
                }
                // Reached only when all six references are null, so the result is a WeakReference
                // whose get() returns null.
                return new WeakReference<>((TextView) lastView);
            default:
                DlMgr dlMgr = DlMgr.INSTANCE;
                // The path is dir + "/" + fileName, so "games" and "a.zip" give "games/a.zip";
                // string concatenation turns a null part into the text "null".
                String str = (String) this.urlViewOrDir + "/" + ((String) this.lengthViewOrFileName);
                String path = str;
                dlMgr.startDownload((String) this.dlButtonOrUrl, path, (IGameInfo) this.progressViewOrGame);
                // The callback is optional and runs after startDownload returns, receiving the
                // response given at construction, which may be null.
                Function1<DownFileResp, Unit> function1 = (Function1) this.lastViewOrCallback;
                if (function1 != null) {
                    DownFileResp downFileResp = (DownFileResp) this.progressBarOrResp;
                    function1.invoke(downFileResp);
                }
                return Unit.INSTANCE;
        }
    }
}
