/*
 * Turns the tips dialog into a prompt: the message view is hidden, the input box is shown with the
 * hint, and this click handler replaces the parent's.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * A tips dialog with an input box (a password): confirm closes it and hands the text on.
 */
public class EditTipsDialog extends TipsDialog {

    public interface InputListener {
        void onInput(String text);

        void onConfirm();
    }

    private InputListener inputListener;
    final EditText inputView;

    EditTipsDialog(Context context, String title, String hint, String ok) {
        super(context, title, null, "", ok);
        contentView.setVisibility(View.GONE);
        inputView = (EditText) findViewById(com.quadavio.sop.R.id.tips_input);
        inputView.setVisibility(View.VISIBLE);
        inputView.setHint(hint);
    }

    public static EditTipsDialog showDialog(Context context, String title, String hint, String ok) {
        EditTipsDialog dialog = new EditTipsDialog(context, title, hint, ok);
        dialog.show();
        return dialog;
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    public void setListener(InputListener listener) {
        setInputListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Any click closes the dialog first; a report is sent only for OK with a listener set,
        // onConfirm before onInput, and the text may be empty.
        dismiss();
        if (v == okButton && inputListener != null) {
            inputListener.onConfirm();
            inputListener.onInput(inputView.getText().toString());
        }
    }
}
