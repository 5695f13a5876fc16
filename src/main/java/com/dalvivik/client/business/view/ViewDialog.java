/*
 * Builder collects resource ids, listeners and cancelability. create then fills a title-less
 * ViewDialog from dialog_view but does not show it. Each text is a string resource id, and 0 means
 * unset. A button click calls its listener with BUTTON_POSITIVE or BUTTON_NEGATIVE, and the dialog
 * stays open unless that listener dismisses it.
 */
package com.dalvivik.client.business.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivik.client.business.R;

/**
 * The app's own dialog: a title, a message and up to two buttons, built by Builder. A button
 * whose text is not set stays hidden, and so does the title.
 */
public class ViewDialog extends Dialog {

    public ViewDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * String resource ids; 0, the default, hides the matching view.
         */
        private int title;
        private int message;
        private int positiveText;
        private int negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so back dismisses the dialog unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ViewDialog create() {
            final ViewDialog dialog = new ViewDialog(context);
            // Must come before setContentView, because a window feature has to be requested before
            // content is added; the layout supplies its own title view.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_view);
            dialog.setCancelable(cancelable);
            setText((TextView) dialog.findViewById(R.id.dialog_title), title);
            setText((TextView) dialog.findViewById(R.id.dialog_message), message);
            // Each button is bound even when it is hidden, and the which value lets one listener
            // tell the two buttons apart.
            bindButton(dialog, (Button) dialog.findViewById(R.id.dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) dialog.findViewById(R.id.dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void setText(TextView view, int text) {
            // A resource id is never 0, so 0 is free to mean "not set".
            if (text == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }

        private void bindButton(final ViewDialog dialog, Button button, int text,
                                final DialogInterface.OnClickListener listener, final int which) {
            setText(button, text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the button do nothing. The dialog is not dismissed
                    // here, unlike an AlertDialog button.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
