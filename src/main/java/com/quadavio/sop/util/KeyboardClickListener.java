/*
 * Click handler that asks the input method service to show the soft keyboard for the given
 * password field.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class KeyboardClickListener implements View.OnClickListener {
    final PasswordDialog dialog;
    final Context context;
    final EditText input;

    KeyboardClickListener(PasswordDialog dialog, Context context, EditText input) {
        this.dialog = dialog;
        this.context = context;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 leave out SHOW_IMPLICIT, so the request counts as explicit.
        imm.showSoftInput(input, 0);
    }
}
