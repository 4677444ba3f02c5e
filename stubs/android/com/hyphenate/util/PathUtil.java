// Stand-in for com.hyphenate.util.PathUtil (Easemob / hyphenate chat SDK), written for this project from its callers:
// the chat files live under the app's files directory, set when EMClient.init runs.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File baseDir = new File(System.getProperty("java.io.tmpdir"), "hyphenate");

    public static PathUtil getInstance() {
        return instance;
    }

    public void initDirs(Context context) {
        baseDir = new File(context.getFilesDir(), "hyphenate");
    }

    public File getVoicePath() {
        File dir = new File(baseDir, "voice");
        dir.mkdirs();
        return dir;
    }
}
