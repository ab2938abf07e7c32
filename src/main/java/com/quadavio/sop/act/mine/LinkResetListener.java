/*
 * Reloads MineLinkAct's links from page 1 with loadType set to 13; both fields are set before
 * loadLinks is called.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class LinkResetListener implements View.OnClickListener {

    final MineLinkAct link;

    LinkResetListener(MineLinkAct mineLinkAct) {
        super();
        this.link = mineLinkAct;
    }

    @Override
    public void onClick(View v) {
        link.loadType = 13;
        link.page = 1;
        link.loadLinks();
    }

}
