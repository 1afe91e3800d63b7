/*
 * Handles the close button and the play/pause button of the video dialog, acting on the player the
 * dialog returns from getPlayer.
 */
package com.zenverex.emulator64.dialogs;

public final class VideoClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final VideoDialog dialog;

    public VideoClickListener(VideoDialog videoDialog, int i) {
        this.type = i;
        this.dialog = videoDialog;
    }

    /**
     * Type 0 closes the dialog. Any other type toggles playback: pause when getPlayer().isPlaying() is
     * true, otherwise play.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                VideoDialog videoDialog = this.dialog;
                // isPlaying is false while the player is paused, buffering or ended, so a click in
                // any of those states calls play.
                if (videoDialog.getPlayer().isPlaying()) {
                    videoDialog.getPlayer().pause();
                    return;
                } else {
                    videoDialog.getPlayer().play();
                    return;
                }
        }
    }
}
