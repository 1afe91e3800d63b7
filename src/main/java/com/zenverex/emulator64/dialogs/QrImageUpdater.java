package com.zenverex.emulator64.dialogs;

import androidx.appcompat.widget.AppCompatImageView;

import com.valranex.common.utils.XJUtils2;

/**
 * The height is read when this runs, so it must run after the image view is laid out; before
 * layout getHeight() returns 0.
 */
public final class QrImageUpdater implements java.lang.Runnable {
    public final QrAlertDialog dialog;

    public QrImageUpdater(QrAlertDialog qrAlertDialog) {
        this.dialog = qrAlertDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QrAlertDialog qrAlertDialog = this.dialog;
        // The QR code is drawn as a square matching the image view's laid-out height.
        int height = qrAlertDialog.getBinding().ivQr.getHeight();
        AppCompatImageView qrImage = qrAlertDialog.getBinding().ivQr;
        qrImage.setImageBitmap(XJUtils2.INSTANCE.createQrCode(height, height, qrAlertDialog.getUrl()));
    }
}
