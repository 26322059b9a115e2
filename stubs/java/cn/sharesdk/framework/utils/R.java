// Stand-in for the ShareSDK framework utils: the cache directory path.
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {
    /** The app's cache dir path with a trailing "/", created if needed. */
    public static String getCachePath(Context context, String unused) {
        File dir = context.getCacheDir();
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
