/*
 * Shows a payment password dialog built from pay_window. The first show wires up two listeners: a
 * PasswordTextWatcher fills the dot indicators and reports a six-character password to the
 * listener, and a KeyboardClickListener on the dots shows the keyboard again. Later calls only
 * reshow the same dialog.
 */
package com.quadavio.sop.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadavio.sop.R;

/**
 * 密码对话框
 *
 */
public class PasswordDialog {
    OnPasswordListener listener;
    AlertDialog dialog;

    public void show(Context context) {
        // The dialog and its listeners are built once; later calls reshow it, keeping the first
        // context and any text already typed.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();

            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.pay_window, null);
            // The content is replaced after show(), swapping the alert's default views for the
            // payment layout.
            dialog.getWindow().setContentView(layout);
            // 操作底层 view
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // 设置弹出框输入模式
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            final EditText input = (EditText) layout.findViewById(R.id.inputPwd);
            final LinearLayout dots = (LinearLayout) layout.findViewById(R.id.linImg);

            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, 0);

            input.addTextChangedListener(new PasswordTextWatcher(this, dots));
            dots.setOnClickListener(new KeyboardClickListener(this, context, input));
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    public interface OnPasswordListener {
        void onPasswordEntered(String password);
    }

    /**
     * Must be set before the sixth character is typed, because the watcher calls the listener
     * directly.
     */
    public void setListener(OnPasswordListener listener) {
        this.listener = listener;
    }
}
