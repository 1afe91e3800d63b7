/*
 * Loads the core catalogue lazily into a map from PlatformInfo to its cores and answers lookups
 * from it. Every public lookup goes through load(), which compares a stamp of the cache file with
 * the stamp last parsed and re-parses only on a change. setCoreInfoMetaFileCachePath supplies the
 * context and cache path and forces a reload. Without it, the catalogue stays empty. The static
 * state is shared, and every public method except getUrlForCore holds the class lock.
 * getInstalledCoreInfos also depends on Paths.Init having run.
 */
package com.zenverex.libemucore;

import android.content.Context;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the core catalogue c_info.xml: from the cache file set by setCoreInfoMetaFileCachePath,
 * else from the asset of that name. Layout:
 * <pre>
 * &lt;cores&gt;
 *   &lt;platform shortName="sfc" name="SFC"&gt;
 *     &lt;core launchName="snes9x" name="Snes9x" version="1.62" description="" icon=""
 *           xjCategory="sfc" fileName="snes9x" retroFileName="snes9x_libretro_android.so"
 *           url="(optional download address)"/&gt;
 *   &lt;/platform&gt;
 * &lt;/cores&gt;
 * </pre>
 * fileName is the core's name as games store it (the library is "lib" + fileName + ".so"); launchName
 * defaults to it. The file is read again whenever it changed on disk.
 */
public final class CoreUtils {
    /**
     * Where core zips are fetched from when the catalogue gives no url:
     * base + xjCategory + "/" + arch + "/lib" + fileName + ".zip".
     */
    public static String coreDownloadBaseUrl = "https://dl.corehost.example/emulatorfile/";

    /**
     * Used only to open the bundled catalogue asset. It stays null until
     * setCoreInfoMetaFileCachePath runs, and until then only a cache file could be read.
     */
    private static Context appContext;
    private static String cachePath;
    /**
     * Long.MIN_VALUE means nothing has been parsed yet. -1 means no cache file existed, so the
     * asset result is reused until a cache file appears or the path is set again.
     */
    private static long loadedStamp = Long.MIN_VALUE;
    /**
     * Replaced as a whole on each reload and never edited in place. The public methods return new
     * collections built from it.
     */
    private static Map<PlatformInfo, List<CoreInfo>> catalogue = new LinkedHashMap<>();

    private CoreUtils() {
    }

    public static synchronized void setCoreInfoMetaFileCachePath(Context context, String path) {
        // Keeps the application context when there is one, so the static field does not hold on to
        // a shorter-lived context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        cachePath = path;
        // Forces the next lookup to read the catalogue again, even if the new file's stamp equals
        // the old one.
        loadedStamp = Long.MIN_VALUE;
    }

    /**
     * All cores of a platform (case-insensitive); all cores when platform is null.
     */
    public static synchronized List<CoreInfo> getCoreInfosByPlatform(String platform) {
        ArrayList<CoreInfo> result = new ArrayList<>();
        for (Map.Entry<PlatformInfo, List<CoreInfo>> entry : load().entrySet()) {
            // Matches by short name only, ignoring case, so "SFC" and "sfc" both select platform
            // sfc. A null platform takes every entry in catalogue order.
            if (platform == null || platform.equalsIgnoreCase(entry.getKey().getShortName())) {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    /**
     * The core of that platform whose launch name (or name, or file name) is core; null if none.
     */
    public static synchronized CoreInfo getCoreInfo(String platform, String core) {
        if (core == null) {
            return null;
        }
        // Returns the first match in catalogue order, so with platform null a name shared by two
        // platforms resolves to the earlier one. "libsnes9x.so" matches a core whose fileName is
        // "snes9x".
        for (CoreInfo info : getCoreInfosByPlatform(platform)) {
            if (core.equalsIgnoreCase(info.getLaunchName()) || core.equalsIgnoreCase(info.getName())
                    || core.equalsIgnoreCase(info.getFileName()) || core.equalsIgnoreCase("lib" + info.getFileName() + ".so")) {
                return info;
            }
        }
        return null;
    }

    public static String getUrlForCore(CoreInfo info) {
        if (info == null) {
            return null;
        }
        // A url from the catalogue wins. Otherwise the address is built: fileName "snes9x" and
        // xjCategory "sfc" give coreDownloadBaseUrl + "sfc/" + Native.getAbi() + "/libsnes9x.zip".
        if (!TextUtils.isEmpty(info.getUrl())) {
            return info.getUrl();
        }
        String fileName = !TextUtils.isEmpty(info.getFileName()) ? info.getFileName() : info.getLaunchName();
        return coreDownloadBaseUrl + info.getXjCategory() + "/" + Native.getAbi() + "/lib" + fileName + ".zip";
    }

    /**
     * The catalogue cores whose library is installed (Paths.getPathForCore exists), by platform.
     */
    public static synchronized Map<PlatformInfo, List<CoreInfo>> getInstalledCoreInfos() {
        LinkedHashMap<PlatformInfo, List<CoreInfo>> result = new LinkedHashMap<>();
        for (Map.Entry<PlatformInfo, List<CoreInfo>> entry : load().entrySet()) {
            ArrayList<CoreInfo> installed = new ArrayList<>();
            for (CoreInfo info : entry.getValue()) {
                // Before Paths.Init, filesDir is null and no core counts as installed. Otherwise
                // the library is looked for as "lib" + fileName + ".so" under filesDir/cores.
                if (info.getFileName() != null && Paths.getFilesDir() != null && Paths.exists(Paths.getPathForCore("lib" + info.getFileName() + ".so"))) {
                    installed.add(info);
                }
            }
            // Platforms with no installed core are left out of the result entirely.
            if (!installed.isEmpty()) {
                result.put(entry.getKey(), installed);
            }
        }
        return result;
    }

    private static Map<PlatformInfo, List<CoreInfo>> load() {
        File file = cachePath == null ? null : new File(cachePath);
        // The stamp is modification time XOR length; it is -1 when there is no cache file.
        long stamp = file != null && file.exists() ? file.lastModified() ^ file.length() : -1L;
        if (stamp == loadedStamp) {
            return catalogue;
        }
        try (Reader reader = openReader(file)) {
            catalogue = reader == null ? new LinkedHashMap<>() : parse(reader);
        } catch (Exception e) {
            Logger.e("core info not readable: %s", e);
            catalogue = new LinkedHashMap<>();
        }
        // The stamp is stored even after a failed read, so a broken file yields an empty catalogue
        // and is not parsed again until it changes on disk.
        loadedStamp = stamp;
        return catalogue;
    }

    private static Reader openReader(File file) throws Exception {
        // A zero-length cache file counts as absent and falls through to the asset. FileReader
        // decodes with the platform's default charset, while the asset is read as UTF-8.
        if (file != null && file.exists() && file.length() > 0) {
            return new FileReader(file);
        }
        if (appContext != null) {
            try {
                return new InputStreamReader(appContext.getAssets().open("c_info.xml"), "UTF-8");
            } catch (Exception ignored) {
                // A missing asset gives null, which load turns into an empty catalogue rather than
                // an error.
                return null;
            }
        }
        return null;
    }

    private static Map<PlatformInfo, List<CoreInfo>> parse(Reader reader) throws Exception {
        LinkedHashMap<PlatformInfo, List<CoreInfo>> result = new LinkedHashMap<>();
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(reader);
        PlatformInfo current = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("platform".equals(parser.getName())) {
                current = new PlatformInfo(parser.getAttributeValue(null, "shortName"), parser.getAttributeValue(null, "name"));
                // PlatformInfo is equal by short name, ignoring case, so a repeated platform
                // element adds to the first entry and keeps that entry's display name.
                if (!result.containsKey(current)) {
                    result.put(current, new ArrayList<>());
                }
            } else if ("core".equals(parser.getName())) {
                CoreInfo info = new CoreInfo();
                String platform = parser.getAttributeValue(null, "platform");
                PlatformInfo owner = current;
                // A core with its own platform attribute is filed under that platform, whose name
                // is set to the short name, instead of under the enclosing element. A core with
                // neither is skipped.
                if (platform != null) {
                    owner = new PlatformInfo(platform, platform);
                    if (!result.containsKey(owner)) {
                        result.put(owner, new ArrayList<>());
                    }
                }
                if (owner == null) {
                    continue;
                }
                info.platform = owner.getShortName();
                info.version = parser.getAttributeValue(null, "version");
                info.name = parser.getAttributeValue(null, "name");
                info.description = parser.getAttributeValue(null, "description");
                info.icon = parser.getAttributeValue(null, "icon");
                info.xjCategory = parser.getAttributeValue(null, "xjCategory");
                info.fileName = parser.getAttributeValue(null, "fileName");
                info.retroFileName = parser.getAttributeValue(null, "retroFileName");
                info.launchName = parser.getAttributeValue(null, "launchName");
                info.url = parser.getAttributeValue(null, "url");
                // launchName and fileName each stand in for the other when missing. If both are
                // missing, both stay null and getInstalledCoreInfos skips the core.
                if (info.launchName == null) {
                    info.launchName = info.fileName;
                }
                if (info.fileName == null) {
                    info.fileName = info.launchName;
                }
                result.get(owner).add(info);
            }
        }
        return result;
    }
}
