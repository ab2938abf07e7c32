/*
 * Mirrors the password length onto six dot views and, at six characters, closes the dialog and
 * passes the text to its listener.
 */
package com.quadavio.sop.util;

import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;

class PasswordTextWatcher extends SimpleTextWatcher {
    final PasswordDialog dialog;
    final LinearLayout dots;

    PasswordTextWatcher(PasswordDialog dialog, LinearLayout dots) {
        this.dialog = dialog;
        this.dots = dots;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // The dots layout needs at least six children; at length 3, children 0 to 2 show and
        // children 3 to 5 turn invisible.
        for (int counter = 0; counter < 6; counter++) {
            if (counter < length) {
                dots.getChildAt(counter).setVisibility(View.VISIBLE);
            } else {
                dots.getChildAt(counter).setVisibility(View.INVISIBLE);
            }
        }

        if (length == 6) {
            dialog.dialog.dismiss();
            dialog.listener.onPasswordEntered(s.toString());
            dialog.dialog.dismiss();
        }
    }
}
