// Stand-in for the uCrop library of PictureSelector (not served by Maven Central): only the members this app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crops an image to the requested aspect ratio. There is no crop screen here: start() crops the
 * centre of the source at once, writes it to the destination and hands the result to the fragment
 * as the crop screen would, with {@link #EXTRA_OUTPUT_URI}.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource != null ? dataSource : new ArrayList<>();
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination, null);
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        options.withAspectRatio(x, y);
        return this;
    }

    /**
     * The engine is only stored here: crop() decodes the source with BitmapFactory, whereas uCrop
     * uses the engine to load images into its crop screen.
     */
    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Unlike uCrop, which opens its crop screen with startActivityForResult, this decodes, crops,
     * scales and writes the file on the calling thread and posts only onActivityResult to the UI
     * thread; requireActivity() throws when the fragment is not attached.
     */
    @SuppressWarnings("deprecation")
    public void start(Context context, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        int code = crop(context, result);
        fragment.requireActivity().runOnUiThread(() -> fragment.onActivityResult(requestCode, code, result));
    }

    public void start(Context context, Fragment fragment) {
        start(context, fragment, REQUEST_CROP);
    }

    /** Crops the centre of the source to the aspect ratio; fills [result] and returns the result code. */
    private int crop(Context context, Intent result) {
        try {
            Bitmap src;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                src = BitmapFactory.decodeStream(in);
            }
            if (src == null) throw new IllegalArgumentException("cannot decode " + source);
            int w = src.getWidth();
            int h = src.getHeight();
            float ratio = options.aspectRatioX > 0 && options.aspectRatioY > 0
                    ? options.aspectRatioX / options.aspectRatioY : (float) w / h;
            int cw = w;
            int ch = Math.round(w / ratio);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * ratio);
            }
            Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
            if (options.maxResultWidth > 0 && options.maxResultHeight > 0
                    && (cw > options.maxResultWidth || ch > options.maxResultHeight)) {
                float s = Math.min((float) options.maxResultWidth / cw, (float) options.maxResultHeight / ch);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(cw * s), Math.round(ch * s), true);
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
                cropped.compress(options.compressFormat, options.compressQuality, out);
            }
            result.putExtra(EXTRA_OUTPUT_URI, destination);
            result.putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, ratio);
            result.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth());
            result.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
            return Activity.RESULT_OK;
        } catch (Exception e) {
            result.putExtra(EXTRA_ERROR, e);
            return RESULT_ERROR;
        }
    }

    /** Crop settings. */
    public static class Options {
        float aspectRatioX;
        float aspectRatioY;
        int maxResultWidth;
        int maxResultHeight;
        boolean circleDimmedLayer;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        int compressQuality = 90;
        private final Bundle optionBundle = new Bundle();

        public Options() {
        }

        /**
         * uCrop's Options keep every setting in this bundle and pass it to the crop screen; here
         * the setters write fields, and this bundle stays empty and is never read.
         */
        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }

        public void withMaxResultSize(int width, int height) {
            maxResultWidth = width;
            maxResultHeight = height;
        }

        /** The crop screen's round mask; the result stays a rectangle, as with the real crop. */
        public void setCircleDimmedLayer(boolean isCircle) {
            circleDimmedLayer = isCircle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressFormat = format;
        }

        public void setCompressionQuality(int quality) {
            compressQuality = quality;
        }
    }
}
