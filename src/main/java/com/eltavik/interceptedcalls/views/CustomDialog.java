/*
 * Dialog built from a layout the caller supplies. The Builder collects the message text and the
 * label and listener for two buttons. create then sets the content to the layout, fills the
 * dialog_message view and wires the dialog_positive and dialog_negative views. A tap on either
 * button calls its listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, so callers
 * handle it as they would a normal DialogInterface callback. The builder neither shows nor
 * dismisses the dialog: showing is up to the caller and closing is up to the listener.
 */
package com.eltavik.interceptedcalls.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltavik.interceptedcalls.R;

/**
 * @Description 自定义布局的提示框：布局里放消息和两个按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the builder for chaining. Values never set stay null.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Shows the given layout, which holds dialog_message, dialog_positive and dialog_negative.
         */
        public CustomDialog create(int layoutResId) {
            CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, since Android refuses window feature requests once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutResId);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            // Both buttons are wired unconditionally, so both setters should be called before
            // create. A click invokes its stored listener directly.
            setButton(dialog, R.id.dialog_positive, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, R.id.dialog_negative, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void setButton(final CustomDialog dialog, int id, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // The layout must contain this id as a TextView or subclass, or the cast fails.
            TextView button = (TextView) dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the dialog itself and the fixed which value, so a single listener can
                    // tell the two buttons apart.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
