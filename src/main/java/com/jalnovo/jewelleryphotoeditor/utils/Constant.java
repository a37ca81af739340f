/*
 * Static helpers and app-wide mutable state: a shared Bitmap, ad settings, a method that makes
 * sure an app-named folder exists on external storage, and a long Snackbar shown over an
 * activity's content view.
 */
package com.jalnovo.jewelleryphotoeditor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.Snackbar;

import com.jalnovo.jewelleryphotoeditor.R;

import java.io.File;

public class Constant {

    public static Bitmap bitmap = null;

    public static boolean ADS_STATUS = true;
    public static String ADS_TYPE = "";
    public static String ADS_ADMOB_BANNER_ID = "";
    public static String ADS_ADMOB_FULLSCREEN_ID = "";
    public static String ADS_FACEBOOK_BANNER_ID = "";
    public static String ADS_FACEBOOK_FULLSCREEN_ID = "";

    static File dir, filepath;
    /**
     * Builds <external storage>/<app_name>/ and creates any missing parents with mkdirs. It
     * returns the absolute path whether or not that creation succeeded, and it overwrites the
     * shared static dir and filepath on each call.
     */
    public static String getFilePath(Context context){
        filepath = Environment.getExternalStorageDirectory();
        dir = new File(filepath.getAbsolutePath()
                + "/" + context.getString(R.string.app_name) + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }


    public static void ShowSnackBar(String msg, Activity activity) {
        Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
}
