/*
 * Click handler that closes the owning ThemeActivity through finish.
 */
package com.quadavio.sop.common;

import android.view.View;

class ThemeCloseListener implements View.OnClickListener {
    ThemeCloseListener(final ThemeActivity owner) {
        this.owner = owner;
    }
    final ThemeActivity owner;

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
