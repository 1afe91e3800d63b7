/*
 * A button whose label follows two fields, state and progress. Each constructor and each setter
 * calls refresh, which picks the text from the current state. Progress shows only in DOWNLOADING;
 * in any other state it is kept but not displayed, so a progress change while PAUSE is set stays
 * invisible until the state returns to DOWNLOADING.
 */
package com.zenverex.emulator64.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zenverex.tv64.R;

/**
 * The download button of a game: its text follows the download state (download, starting,
 * percentage, paused, unzipping, run, failed).
 */
public class DlButton extends AppCompatButton {

    public enum State {
        DEFAULT, READY, DOWNLOADING, PAUSE, FINISH, UNZIP, FAIL
    }

    private State state = State.DEFAULT;
    private int progress = 0;

    public DlButton(Context context) {
        super(context);
        // Each constructor refreshes, so a new button starts with the DEFAULT download label in
        // place of any text the XML attributes gave it.
        refresh();
    }

    public DlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public DlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refresh();
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        refresh();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Percentage 0-100, shown while downloading.
     */
    public void setProgress(int progress) {
        // The value is stored as given, with no clamping; for example 42 shows "42%", but only
        // while the state is DOWNLOADING.
        this.progress = progress;
        refresh();
    }

    private void refresh() {
        Context context = getContext();
        switch (state) {
            case READY:
                setText(context.getString(R.string.xj_starting));
                break;
            case DOWNLOADING:
                setText(progress + "%");
                break;
            case PAUSE:
                setText(context.getString(R.string.xj_paused));
                break;
            case FINISH:
                setText(context.getString(R.string.xj_run));
                break;
            case UNZIP:
                // The unzipping text is a format resource, so it is filled through getString with
                // one argument.
                setText(context.getString(R.string.xj_unzipping, ""));
                break;
            case FAIL:
                setText(context.getString(R.string.xj_download_fail));
                break;
            // DEFAULT ends up here, as would any state that has no case of its own.
            default:
                setText(context.getString(R.string.xj_dl_btn_download));
                break;
        }
    }
}
