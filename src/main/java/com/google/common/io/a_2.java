/*
 * Static helpers that each wrap one platform call: registering a broadcast receiver, querying a
 * content resolver with a Bundle of query arguments, building one-shot vibration effects, and
 * creating temp files with owner-only permissions.
 */
package com.google.common.io;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.VibrationEffect;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

public abstract class a_2 {

    // Flag 4 registers the receiver as not exported.
    public static void A(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static Cursor c(ContentResolver contentResolver, Uri uri, Bundle bundle) {
        // A null projection asks for all columns; the trailing null means no cancellation signal.
        return contentResolver.query(uri, (String[]) null, bundle, null);
    }

    public static Cursor d(ContentResolver contentResolver, Uri uri, String[] projection, Bundle bundle) {
        return contentResolver.query(uri, projection, bundle, null);
    }

    public static VibrationEffect e() {
        // A fixed 200 ms pulse at amplitude 30 on the 1–255 scale.
        return VibrationEffect.createOneShot(200L, 30);
    }

    /**
     * The argument order is swapped relative to createOneShot: amplitude comes first here and
     * duration second.
     */
    public static VibrationEffect f(int amplitude, long millis) {
        return VibrationEffect.createOneShot(millis, amplitude);
    }

    public static Path l(Path path, FileAttribute[] fileAttributeArr) throws IOException {
        // A null suffix makes the file name end in ".tmp".
        return java.nio.file.Files.createTempFile(path, "FileBackedOutputStream", (String) null, fileAttributeArr);
    }

    public static Set y() {
        // Owner may read and write; group and others get no access.
        return PosixFilePermissions.fromString("rw-------");
    }
}
