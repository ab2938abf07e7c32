/*
 * Passes the tapped tag's position straight to selectTag of the SellerGoodsMngAct it was built
 * with.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.common.tagclound.TagCloudLayout;

/**
 * A tapped class tag of the filter menu becomes the selected one; the menu's buttons apply it.
 */
class TagClickListener implements TagCloudLayout.TagItemClickListener {
    final SellerGoodsMngAct activity;

    TagClickListener(SellerGoodsMngAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(int position) {
        activity.selectTag(position);
    }
}
