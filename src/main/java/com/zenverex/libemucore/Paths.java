/*
 * Holds the two base folders set by Init and builds file paths from them with combine. It also
 * copies, reads and unzips files. Copy and unzip helpers write through writeStream, which creates
 * missing parent folders and overwrites existing files. Failures are logged and reported as false
 * or null instead of thrown.
 */
package com.zenverex.libemucore;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The folders the emulator core works in. Init must run once before the other paths are used:
 * cores are kept in the app's private files folder (filesDir/cores), downloaded cores wait in
 * workspace/downloads/cores, and the core's system files live in workspace/system.
 */
public final class Paths {
    /**
     * Null before Init. getPathForCore then loses this part in combine and yields the relative
     * path "cores/<name>".
     */
    private static String filesDir;
    private static String workspace;

    private Paths() {
    }

    public static synchronized void Init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        filesDir = app.getFilesDir().getAbsolutePath();
        File external = app.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the workspace
        // then falls back to filesDir/workspace.
        workspace = external != null ? external.getAbsolutePath() : combine(filesDir, "workspace");
        new File(workspace).mkdirs();
    }

    public static String getFilesDir() {
        return filesDir;
    }

    /**
     * Null until Init has run.
     */
    public static String getWorkspace() {
        return workspace;
    }

    public static String getPathForCore(String coreFileName) {
        // For example, "libsnes9x.so" becomes filesDir + "/cores/libsnes9x.so".
        return combine(combine(filesDir, "cores"), coreFileName);
    }

    public static String getPathInCoreDownloadFolder(String coreFileName) {
        return combine(combine(workspace, "downloads/cores"), coreFileName);
    }

    public static String getPathInWorkspace(String relativePath) {
        return combine(workspace, relativePath);
    }

    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * Joins two path parts with exactly one '/' between them.
     */
    public static String combine(String first, String second) {
        // A null or empty part is dropped rather than producing a stray slash: combine(null,
        // "cores") gives "cores".
        if (first == null || first.isEmpty()) {
            return second;
        }
        if (second == null || second.isEmpty()) {
            return first;
        }
        boolean endSlash = first.endsWith("/");
        boolean startSlash = second.startsWith("/");
        // When both sides have a slash, one is cut off: "a/" and "/b" give "a/b". When only one
        // side has it, the parts are joined as they are.
        if (endSlash && startSlash) {
            return first + second.substring(1);
        }
        if (endSlash || startSlash) {
            return first + second;
        }
        return first + "/" + second;
    }

    /**
     * Null when the file does not exist or cannot be read.
     */
    public static String readAllTextFromFile(String path) {
        if (!exists(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            // Decodes as UTF-8 and trims surrounding whitespace, so a file holding "abc\n" yields
            // "abc".
            return new String(readAll(in), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            Logger.e("readAllTextFromFile failed: %s, %s", path, e);
            return null;
        }
    }

    public static boolean copy(String from, String to) {
        if (!exists(from)) {
            return false;
        }
        try (InputStream in = new FileInputStream(from)) {
            // Overwrites the target and creates any missing parent folders.
            return writeStream(in, to);
        } catch (IOException e) {
            Logger.e("copy failed: %s -> %s, %s", from, to, e);
            return false;
        }
    }

    public static boolean copyFileFromAssets(Context context, String assetPath, String to) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return writeStream(in, to);
        } catch (IOException e) {
            Logger.w("asset not copied: %s, %s", assetPath, e.getMessage());
            return false;
        }
    }

    /**
     * Unpacks a zip from the assets into destDir, replacing files of the same name.
     */
    public static boolean unzipFile(Context context, String assetZip, String destDir) {
        File dest = new File(destDir);
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(context.getAssets().open(assetZip)))) {
            String destCanonical = dest.getCanonicalPath();
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // entries that would land outside destDir are skipped
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // ZipInputStream.read returns -1 at the end of the current entry, so this
                    // writes just that entry and the loop moves on to the next one.
                    writeStream(zin, out.getAbsolutePath(), false);
                }
            }
            return true;
        } catch (IOException e) {
            Logger.w("asset not unzipped: %s, %s", assetZip, e.getMessage());
            return false;
        }
    }

    private static boolean writeStream(InputStream in, String to) throws IOException {
        return writeStream(in, to, true);
    }

    private static boolean writeStream(InputStream in, String to, boolean closeIn) throws IOException {
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing target, so the copy replaces it rather than
        // appending.
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends when read returns -1 at end of stream; a read of 0 bytes cannot occur
            // with this non-empty buffer.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bos.write(buffer, 0, n);
        }
        return bos.toByteArray();
    }
}
