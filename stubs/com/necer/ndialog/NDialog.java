package com.necer.ndialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;

/**
 * Small replacement for the NDialog library on android.app.AlertDialog, with the members that the
 * screens call: create(100) a confirm dialog, create(200) an input dialog, create(300) a list of
 * items. The purely visual setters keep the platform's look.
 */
public class NDialog {
    private final Context context;
    private String title;
    private String message;
    private boolean cancleable = true;
    private String[] items;
    private String inputHintText;
    private String inputText;
    private int inputType;
    private OnConfirmListener onConfirmListener;
    private OnInputListener onInputListener;
    private OnChoiceListener onChoiceListener;

    public interface OnConfirmListener {
        /** which: 1 for the positive button, 0 for the negative one. */
        void onClick(int which);
    }

    public interface OnInputListener {
        void onClick(String inputText, int which);
    }

    public interface OnChoiceListener {
        void onClick(String item, int which);
    }

    public NDialog(Context context) {
        this.context = context;
    }

    public NDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public NDialog setCancleable(boolean cancleable) {
        this.cancleable = cancleable;
        return this;
    }

    public NDialog setItems(String[] items) {
        this.items = items;
        return this;
    }

    public NDialog setInputHintText(String inputHintText) {
        this.inputHintText = inputHintText;
        return this;
    }

    public NDialog setInputText(String inputText) {
        this.inputText = inputText;
        return this;
    }

    public NDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public NDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public NDialog setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
        return this;
    }

    public NDialog setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
        return this;
    }

    public NDialog setTitleColor(int color) {
        return this;
    }

    public NDialog setTitleSize(int size) {
        return this;
    }

    public NDialog setTitleCenter(boolean center) {
        return this;
    }

    public NDialog setMessageColor(int color) {
        return this;
    }

    public NDialog setMessageSize(int size) {
        return this;
    }

    public NDialog setMessageCenter(boolean center) {
        return this;
    }

    public NDialog setPositiveTextColor(int color) {
        return this;
    }

    public NDialog setNegativeTextColor(int color) {
        return this;
    }

    public NDialog setButtonSize(int size) {
        return this;
    }

    public NDialog setButtonCenter(boolean center) {
        return this;
    }

    public NDialog setItemGravity(int gravity) {
        return this;
    }

    public NDialog setItemColor(int color) {
        return this;
    }

    public NDialog setItemHeigh(int height) {
        return this;
    }

    public NDialog setItemSize(int size) {
        return this;
    }

    public NDialog setDividerHeigh(int height) {
        return this;
    }

    public NDialog setDividerColor(int color) {
        return this;
    }

    public NDialog setHasDivider(boolean hasDivider) {
        return this;
    }

    /**
     * The adapter is ignored here, so a type 300 dialog lists only the setItems strings.
     */
    public NDialog setAdapter(ListAdapter adapter) {
        return this;
    }

    public NDialog setInputHintTextColor(int color) {
        return this;
    }

    public NDialog setInputTextColor(int color) {
        return this;
    }

    public NDialog setInputTextSize(int size) {
        return this;
    }

    public NDialog setInputLineColor(int color) {
        return this;
    }

    /**
     * @param type 100 confirm, 200 input, 300 item list
     */
    public AlertDialog create(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancleable);
        if (type == 300) {
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onChoiceListener != null) {
                        onChoiceListener.onClick(items[which], which);
                    }
                }
            });
            return builder.create();
        }
        final EditText editText = type == 200 ? new EditText(context) : null;
        if (editText != null) {
            editText.setHint(inputHintText);
            editText.setInputType(inputType);
            editText.setText(inputText);
            builder.setView(editText);
        } else {
            builder.setMessage(message);
        }
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int result = which == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
                if (editText != null && onInputListener != null) {
                    onInputListener.onClick(editText.getText().toString(), result);
                } else if (editText == null && onConfirmListener != null) {
                    onConfirmListener.onClick(result);
                }
            }
        };
        return builder.setPositiveButton(android.R.string.ok, buttons)
                .setNegativeButton(android.R.string.cancel, buttons)
                .create();
    }
}
