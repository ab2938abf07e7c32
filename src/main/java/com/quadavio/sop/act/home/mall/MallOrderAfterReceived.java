/*
 * Shown after the buyer confirms receipt: lists the received products from the list extra and
 * offers a button to review them.
 */
package com.quadavio.sop.act.home.mall;

import android.os.Bundle;
import android.widget.ListView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.mall.list.OrderProductAdapter;
import com.quadavio.sop.model.OrderProduct;

import java.util.ArrayList;

/**
 * 确认收货之后：显示收到的商品，可去评价
 */
public class MallOrderAfterReceived extends ThemeActivity {

    long orderId;
    ArrayList<OrderProduct> goodsList;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_after_received);
        setTopTitle("交易成功");
        orderId = getIntent().getLongExtra("orderid", 0);
        goodsList = (ArrayList<OrderProduct>) getIntent().getSerializableExtra("list");
        ((ListView) findViewById(R.id.lv_goods)).setAdapter(new OrderProductAdapter(this, goodsList));
        // The listener gets the whole activity, whose package-visible orderId and goodsList fields
        // hold the order id and the product list.
        findViewById(R.id.btn_remark).setOnClickListener(new GoodsRemarkClickListener(this));
    }
}
