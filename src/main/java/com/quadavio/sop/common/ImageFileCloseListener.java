/*
 * Click handler that closes the owning ImageFile activity by calling its finish.
 */
package com.quadavio.sop.common;

import android.view.View;

class ImageFileCloseListener implements View.OnClickListener{
        ImageFileCloseListener(ImageFile owner) {
            this.owner = owner;
        }
    final ImageFile owner;

    @Override
        public void onClick(View v) {
            owner.finish();
        }
    }
