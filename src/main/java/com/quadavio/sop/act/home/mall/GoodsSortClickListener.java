/*
 * Handles the three sort buttons of the goods list. It highlights the tapped button, clears the
 * other two, sets the matching sortType code, resets the list to page 1 on an emptied adapter and
 * starts a fresh load. The reset has to come before loadGoods so the request starts from the first
 * page.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.R;

class GoodsSortClickListener implements View.OnClickListener {
    
    final MallGoodsFragment fragment;
    
    GoodsSortClickListener(MallGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // sortType is set to 4 for sales, 2 for date and 6 for sku, and it is left on the fragment
        // before loadGoods is called.
        switch (view.getId()) {
            case R.id.btn_sales:
                fragment.initSortBtn(R.id.btn_date, false);
                fragment.initSortBtn(R.id.btn_sales, true);
                fragment.initSortBtn(R.id.btn_sku, false);
                fragment.sortType = 4;
                fragment.goodsAdapter.clearData();
                fragment.page = 1;
                fragment.refreshMode = 1;
                // Pull-to-load is turned back on so more pages can be pulled after this first
                // page.
                fragment.listView.setPullLoadEnable(true);
                fragment.loadGoods();
                break;
            case R.id.btn_date:
                fragment.initSortBtn(R.id.btn_date, true);
                fragment.initSortBtn(R.id.btn_sales, false);
                fragment.initSortBtn(R.id.btn_sku, false);
                fragment.sortType = 2;
                fragment.goodsAdapter.clearData();
                fragment.page = 1;
                fragment.refreshMode = 1;
                fragment.listView.setPullLoadEnable(true);
                fragment.loadGoods();
                break;
            case R.id.btn_sku:
                // Same reset as the other cases in a different order; sortType is still set before
                // loadGoods runs.
                fragment.refreshMode = 1;
                fragment.goodsAdapter.clearData();
                fragment.page = 1;
                fragment.listView.setPullLoadEnable(true);
                fragment.initSortBtn(R.id.btn_date, false);
                fragment.initSortBtn(R.id.btn_sales, false);
                fragment.initSortBtn(R.id.btn_sku, true);
                fragment.sortType = 6;
                fragment.loadGoods();
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }
}
