/*
 * Hides the soft keyboard when the user presses or drags on the friend list, using the window
 * token of whichever view currently has focus.
 */
package com.quadavio.sop.act.home.help;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quadavio.sop.util.KeyboardUtil;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final SingleSelectFriendActivity activity;

    TouchHideKeyboardListener(SingleSelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {

            // Both checks are needed: with no focused view, or with a view that has no window
            // token, there is no window to hide the keyboard from.
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                KeyboardUtil.getInputMethodManager().hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps
        // normally.
        return false;
    }
}
