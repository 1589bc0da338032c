/* Stand-in for Play Core's AssetPackStorage: the pack folders under a root, each pack's version as
   its highest numeric subfolder, appVersion.getVersionCode() the app version code, and
   deleteRecursively(folder) deletes. */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AssetPackStorage {
    private final File root;
    public final AppVersion appVersion;

    public AssetPackStorage(File root, int appVersionCode) {
        this.root = root;
        this.appVersion = new AppVersion(appVersionCode);
    }

    public ArrayList<File> getPackDirectories() {
        File[] files = root.listFiles(File::isDirectory);
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    public static int getPackVersion(File pack, boolean unused) {
        int version = -1;
        File[] files = pack.listFiles(File::isDirectory);
        if (files != null) {
            for (File file : files) {
                if (file.getName().matches("\\d+")) {
                    version = Math.max(version, Integer.parseInt(file.getName()));
                }
            }
        }
        return version;
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static class AppVersion {
        private final int code;

        AppVersion(int code) {
            this.code = code;
        }

        public int getVersionCode() {
            return code;
        }
    }
}
