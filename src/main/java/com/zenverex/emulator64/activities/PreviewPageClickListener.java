/*
 * Previous and next buttons for the image preview: kind 0 steps back and any other kind steps
 * forward. Both wrap around the image list and then redraw the current item.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class PreviewPageClickListener implements View.OnClickListener {
    public final int kind;
    public final PreviewActivity target;

    public PreviewPageClickListener(PreviewActivity previewActivity, int i) {
        this.kind = i;
        this.target = previewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PreviewActivity target = this.target;
                int i2 = target.getCurrentIndex() - 1;
                target.setCurrentIndex(i2);
                // At index 0 the step gives -1, so the index jumps to the last index; with four
                // images that is 3, and with an empty list it is -1.
                if (i2 < 0) {
                    target.setCurrentIndex(CollectionsKt.getLastIndex(target.getImagePaths()));
                }
                target.showCurrentItem();
                return;
            default:
                PreviewActivity target2 = this.target;
                int i4 = target2.getCurrentIndex() + 1;
                target2.setCurrentIndex(i4);
                // With four images, index 3 becomes 4, which equals the size, so it wraps to 0.
                if (i4 >= target2.getImagePaths().size()) {
                    target2.setCurrentIndex(0);
                }
                target2.showCurrentItem();
                return;
        }
    }
}
