/*
 * Wraps AlertDialog.Builder. showConfirmDialog fills in the app's prompt title and OK and cancel
 * labels, then hands off to showCustomDialog, which builds the dialog, shows it at once and
 * forwards each button to the listener.
 */
package com.dalvivik.client.business.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalvivik.client.business.R;

/**
 * Confirmation dialogs whose two buttons call ConfirmListener.sure and cancle.
 */
public class DialogUtil {

    /**
     * Each method runs from a button click, and the AlertDialog dismisses itself on that click.
     */
    public interface ConfirmListener {
        void sure();

        void cancle();
    }

    public static void showConfirmDialog(Context context, String message, ConfirmListener listener) {
        showCustomDialog(context, listener, context.getString(R.string.prompt_label),
                context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), message);
    }

    /**
     * listener must not be null, since both handlers call it without a check. Dismissing with back
     * or an outside touch calls neither method.
     */
    public static void showCustomDialog(Context context, final ConfirmListener listener, String title,
                                        String sureText, String cancelText, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.sure();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancle();
                    }
                })
                .show();
    }
}
