// Stand-in for the emulator core's native (JNI) side: no libretro library is loaded, core files are only looked up on disk.
package com.zenverex.libemucore;

import android.os.Build;

import java.io.File;

public final class Native {
    private Native() {
    }

    /**
     * An absolute path counts when that file exists and is not empty; a bare file name counts when
     * it is found in one of the library folders of java.library.path. Returns 1 when found, 0 when
     * not.
     */
    public static int checkLibrary(String nameOrPath) {
        if (nameOrPath == null || nameOrPath.isEmpty()) {
            return 0;
        }
        if (nameOrPath.indexOf('/') >= 0) {
            File f = new File(nameOrPath);
            return f.isFile() && f.length() > 0 ? 1 : 0;
        }
        String libraryPath = System.getProperty("java.library.path", "");
        for (String dir : libraryPath.split(File.pathSeparator)) {
            if (!dir.isEmpty() && new File(dir, nameOrPath).isFile()) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The device's preferred ABI, such as "arm64-v8a".
     */
    public static String getAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0 && abis[0] != null && !abis[0].isEmpty()) {
            return abis[0];
        }
        return "arm64-v8a";
    }
}
