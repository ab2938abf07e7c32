/*
 * Read-only view of one goods item. It is refetched on every onResume, so coming back from the
 * edit screen shows the server's current copy. The id arrives as a long extra and goes to the edit
 * screen as a string.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.model.GoodsSku;
import com.quadavio.sop.model.SellerGoods;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情 of one of the seller's goods ("goodsid" long): photo, name, state, price, stock, sales,
 * models and description, with a button to edit it.
 */
public class SellerGoodsDetailAct extends ThemeActivity implements View.OnClickListener, ApiCallback {
    private long goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_goods_detail);
        setTopTitle("商品详情");
        // 0 when the extra is missing. The request is still sent with that value.
        goodsId = getIntent().getLongExtra("goodsid", 0);
        findViewById(R.id.btn_edit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSONObject json = new JSONObject();
        try {
            json.put("goodsid", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncApiClient(this, null).postJson("/seller/goods/info", json.toString(), this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, SellerEditGoodsAct.class);
        // Passed as a string because SellerEditGoodsAct reads GET_GOODS_ID with getStringExtra. A
        // long extra would read as null there.
        intent.putExtra("GET_GOODS_ID", "" + goodsId);
        startActivity(intent);
    }

    @Override
    public void onSuccess(String url, String result, Object tag) {
        // Any reply is parsed as goods, since this screen sends only one kind of request. A null
        // result leaves the previous values on screen.
        SellerGoods goods = JsonUtil.parseObject(result, SellerGoods.class);
        if (goods == null) {
            return;
        }
        // Without an image URL, iv_img keeps whatever it showed before.
        if (goods.fimgurl != null) {
            PicassoLoader.loadImage(this, goods.fimgurl, (ImageView) findViewById(R.id.iv_img));
        }
        ((TextView) findViewById(R.id.tv_goodsname)).setText(goods.goodsname);
        ((TextView) findViewById(R.id.tv_status)).setText(goods.isonshelf == 1 ? "出售中" : "已下架");
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + TextUtil.formatDecimal(goods.price));
        ((TextView) findViewById(R.id.tv_stock)).setText("库存 " + goods.stockcount + "    销量 " + goods.salecount);
        // Builds one line per SKU with name, price and stock. trim removes the last newline, and a
        // missing or empty SKU list gives empty text.
        StringBuilder skus = new StringBuilder();
        if (goods.skulist != null) {
            for (GoodsSku sku : goods.skulist) {
                skus.append(sku.skuname).append("  ¥").append(TextUtil.formatDecimal(sku.realprice))
                        .append("  库存 ").append(sku.stockcount).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_skus)).setText(skus.toString().trim());
        ((TextView) findViewById(R.id.tv_desc)).setText(goods.goodsinfo);
    }

    @Override
    public void onError(String url, String result, Object tag) {
    }
}
