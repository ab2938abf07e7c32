/*
 * Maps clicks on the three sort buttons to order types. It resets the other two buttons, toggles
 * the clicked one through SellerGoodsListFragment.toggleSort, and uses the new state to pick the
 * order passed to queryByOrderType.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

import com.quadavio.sop.R;

class SortClickListener implements View.OnClickListener {

    final SellerGoodsListFragment fragment;

    SortClickListener(SellerGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // For an unknown view id this stays 0 and nothing is queried.
        int orderType = 0;
        // When selecting, toggleSort returns only 1 or 2, alternating on each click. State 1 sends
        // the descending code (2, 4 or 6) and state 2 the ascending one (1, 3 or 5). For example,
        // the first date click sends 2, the next 1, then 2 again.
        switch (v.getId()) {
            case R.id.btn_date:
                // The other buttons are reset first, so switching to a different button always
                // starts with its descending order.
                fragment.toggleSort(R.id.btn_sales, false);
                fragment.toggleSort(R.id.btn_sku, false);
                int checkDate = fragment.toggleSort(R.id.btn_date, true);

                if (checkDate == 1) {
                    orderType = 2;
                    fragment.queryByOrderType(orderType);
                } else if (checkDate == 2) {
                    orderType = 1;
                    fragment.queryByOrderType(orderType);
                }
                break;
            case R.id.btn_sales:
                fragment.toggleSort(R.id.btn_date, false);
                fragment.toggleSort(R.id.btn_sku, false);
                int checkSales = fragment.toggleSort(R.id.btn_sales, true);
                if (checkSales == 1) {
                    orderType = 4;
                    fragment.queryByOrderType(orderType);
                } else if (checkSales == 2) {
                    orderType = 3;
                    fragment.queryByOrderType(orderType);
                }
                break;
            case R.id.btn_sku:
                fragment.toggleSort(R.id.btn_date, false);
                fragment.toggleSort(R.id.btn_sales, false);
                int sku = fragment.toggleSort(R.id.btn_sku, true);
                if (sku == 1) {
                    orderType = 6;
                    fragment.queryByOrderType(orderType);
                } else if (sku == 2) {
                    orderType = 5;
                    fragment.queryByOrderType(orderType);
                }
                break;
        }
    }
}
