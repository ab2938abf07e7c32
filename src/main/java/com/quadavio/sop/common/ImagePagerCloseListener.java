/*
 * Click handler that closes the owning ImagePagerAct by calling its finish.
 */
package com.quadavio.sop.common;

import android.view.View;

class ImagePagerCloseListener implements View.OnClickListener {
    ImagePagerCloseListener(final ImagePagerAct owner) {
        this.owner = owner;
    }

    final ImagePagerAct owner;

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
