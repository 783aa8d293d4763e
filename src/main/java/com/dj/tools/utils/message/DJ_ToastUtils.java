/*
 * Shows a short toast with the given text on the activity.
 */
package com.dj.tools.utils.message;

import android.app.Activity;
import android.widget.Toast;

/**
 * <p>类描述:提示</p>
 */
public class DJ_ToastUtils {

    public static void show(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
