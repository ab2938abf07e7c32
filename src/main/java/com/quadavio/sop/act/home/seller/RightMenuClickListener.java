/*
 * For button1 it first calls selectTag(0); any other view id keeps the current selection. The
 * class at selectedIndex is then given to every fragment.
 */
package com.quadavio.sop.act.home.seller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quadavio.sop.R;

/**
 * The buttons of the class filter menu: button1 resets to "全部", button2 applies the selected
 * class; both reload the goods lists with it and close the menu.
 */
class RightMenuClickListener implements View.OnClickListener {
    final SellerGoodsMngAct activity;

    RightMenuClickListener(SellerGoodsMngAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            activity.selectTag(0);
        }
        // Read after selectTag, so button1 always uses the entry at index 0.
        int classId = activity.goodsClasses.get(activity.selectedIndex).classid;
        for (Fragment fragment : activity.fragments) {
            // Empty fragment slots are skipped. Every other slot is cast to
            // SellerGoodsListFragment.
            if (fragment != null) {
                ((SellerGoodsListFragment) fragment).setClassId(classId);
            }
        }
        activity.rightMenu.dismiss();
    }
}
