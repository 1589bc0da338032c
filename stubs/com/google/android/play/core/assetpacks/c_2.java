/* Stand-in for Play asset pack storage as the app names it: the pack folders under a root, each pack's
   version as its highest numeric subfolder, b.a() the app version code, and j(folder) deletes. */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class c_2 {
    private final File root;
    public final AppVersion b;

    public c_2(File root, int appVersionCode) {
        this.root = root;
        this.b = new AppVersion(appVersionCode);
    }

    public ArrayList<File> h() {
        File[] files = root.listFiles(File::isDirectory);
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    public static int d(File pack, boolean unused) {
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

    public static void j(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                j(child);
            }
        }
        file.delete();
    }

    public static class AppVersion {
        private final int code;

        AppVersion(int code) {
            this.code = code;
        }

        public int a() {
            return code;
        }
    }
}
