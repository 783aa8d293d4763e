/*
 * Thin helpers to show a progress dialog and to close it without checking its state first.
 */
package com.dj.tools.utils.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * <p>类描述:进度框</p>
 */
public class DJ_ProgressUtil {

    /**
     * <p>方法描述:显示可取消的进度框</p>
     */
    public static ProgressDialog showByString(Activity activity, String msg, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        // The listener runs when the user backs out of the dialog, which is cancelable by default.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * <p>方法描述:关闭进度框，可传null</p>
     */
    public static void dismiss(ProgressDialog dialog) {
        // Null-safe and repeatable, so callers can dismiss from both the success path and the
        // failure path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
