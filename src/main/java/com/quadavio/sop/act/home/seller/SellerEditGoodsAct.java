/*
 * Reuses the add-goods screen. onCreate swaps in the update URL and title, stores the goods id,
 * then fetches the goods while a progress indicator shows. onSuccess takes only that fetch reply
 * and hands every other reply to the parent. showGoods copies the goods into the inherited fields,
 * views and photo list before asking for the class list.
 */
package com.quadavio.sop.act.home.seller;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quadavio.sop.R;
import com.quadavio.sop.model.GoodsSku;
import com.quadavio.sop.model.SellerGoods;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑商品: the add-goods form filled with one goods item (GET_GOODS_ID), submitted to /goods/update;
 * its photos keep their uploaded ids, and the on-sale box puts it on or off sale.
 */
public class SellerEditGoodsAct extends SellerAddGoodsAct implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the parent's default URL is replaced before any submit can
        // happen.
        submitUrl = "/goods/update";
        setTitle("编辑商品");
        String goodsId = getIntent().getStringExtra("GET_GOODS_ID");
        setGoodsId(goodsId);
        JSONObject json = new JSONObject();
        try {
            json.put("goodsid", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncApiClient(this, null).postJson("/seller/goods/info", json.toString(), this);
        showProgress("正在加载……");
    }

    /**
     * The first SKU fills the fixed model, price and stock fields and keeps its skuid as the model
     * field's tag. SKUs from index 1 onward each get an added row, so three SKUs give the fixed
     * row plus two.
     */
    private void showGoods(SellerGoods goods) {
        titleEdit.setText(goods.goodsname);
        descriptionEdit.setText(goods.goodsinfo);
        firstClassId = goods.firstclassid;
        onShelf = goods.isonshelf;
        CheckBox shelfBox = (CheckBox) findViewById(R.id.cb_onshelf);
        shelfBox.setVisibility(View.VISIBLE);
        // onShelf uses 1 for on sale. The listener is attached only after setChecked, so filling
        // the box does not fire it.
        shelfBox.setChecked(onShelf == 1);
        shelfBox.setOnCheckedChangeListener(this);
        if (goods.imginfos != null) {
            // If these entries already carry uploaded ids, UploadRunnable skips them, because it
            // uploads only entries without an id.
            imageInfos.addAll(goods.imginfos);
            photoAdapter.refresh();
        }
        if (goods.skulist != null && goods.skulist.size() > 0) {
            GoodsSku main = goods.skulist.get(0);
            modelEdit.setText(main.skuname);
            modelEdit.setTag("" + main.skuid);
            priceEdit.setText("" + main.realprice);
            stockEdit.setText("" + main.stockcount);
            for (int i = 1; i < goods.skulist.size(); i++) {
                addSkuRow(goods.skulist.get(i));
            }
        }
        requestClasses(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps onShelf as 1 while checked and 0 otherwise, the same encoding showGoods read.
        onShelf = isChecked ? 1 : 0;
    }

    @Override
    public void onSuccess(String url, String result, Object tag) {
        // The progress dialog closes even when parsing fails, but the form then stays empty.
        if ("/seller/goods/info".equals(url)) {
            dismissProgress();
            SellerGoods goods = JsonUtil.parseObject(result, SellerGoods.class);
            if (goods != null) {
                showGoods(goods);
            }
        } else {
            super.onSuccess(url, result, tag);
        }
    }
}
