/*
 * Keeps at most one LoadingDialog in a static field: show closes any earlier one before building
 * the next, and dismiss closes it if it is showing and then always forgets it.
 */
package com.quadavio.sop.util;

import android.content.Context;

import com.quadavio.sop.dialog.LoadingDialog;

/**
 * One loading dialog at a time, with a message.
 */
public class WaitingDialog {
    private static LoadingDialog dialog;

    public static void show(Context context, String msg) {
        dismiss();
        dialog = new LoadingDialog(context);
        dialog.setMessage(msg);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
