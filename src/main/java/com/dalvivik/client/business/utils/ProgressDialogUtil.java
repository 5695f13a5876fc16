package com.dalvivik.client.business.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One blocking progress dialog at a time: showing a new one closes the previous one.
 */
public class ProgressDialogUtil {

    private static ProgressDialog mDialog;

    public static void showCustomProgressDialog(Context context, int msgResId) {
        dismiss();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(msgResId));
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
