/*
 * Lets the buyer rate and review every product of one order, then posts all the reviews in one
 * request. onCreate turns the KEY_GOODS_LIST extra into one Remark per product, in list order, and
 * adds one row per product straight into a LinearLayout. Each row's rating bar and text box get
 * listeners built from the adapter and that row's ViewHolder. The top right button calls submit,
 * which sends every Remark, edited or not, with the order id.
 */
package com.quadavio.sop.act.home.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.item.EventType;
import com.quadavio.sop.model.OrderProduct;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价订单的商品：每件商品打星并写评价
 */
public class GoodsRemarkAddAct extends ThemeActivity implements ApiCallback {

    long orderId;
    /**
     * Index i holds the review for product i of the goods extra, because both are filled in the
     * same order.
     */
    List<Remark> remarks = new ArrayList<Remark>();

    static class Remark {
        long goodsid;
        String skuname;
        /**
         * A product the buyer never rates is sent with score 5 and empty content.
         */
        int score = 5;
        String content = "";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_remark_add);
        setTopTitle("评价");
        setRightButton("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        orderId = getIntent().getLongExtra("KEY_ORDER_ID", 0);
        // The goods list extra is required, because the loop below reads it straight away.
        ArrayList<OrderProduct> goods = (ArrayList<OrderProduct>) getIntent().getSerializableExtra("KEY_GOODS_LIST");
        for (OrderProduct product : goods) {
            Remark remark = new Remark();
            remark.goodsid = product.getGoodsid();
            remark.skuname = product.getSkuname();
            remarks.add(remark);
        }
        // 每件商品一行，行数少，直接加入布局
        LinearLayout layout = (LinearLayout) findViewById(R.id.lin_remarks);
        RemarkListHolder holder = new RemarkListHolder(this, goods);
        for (int i = 0; i < goods.size(); i++) {
            // Each row is built fresh with no view to reuse, so every product keeps its own views
            // and listeners.
            layout.addView(holder.getView(i, null, layout));
        }
    }

    void submit() {
        JSONArray list = new JSONArray();
        for (Remark remark : remarks) {
            JSONObject item = new JSONObject();
            item.put("goodsid", remark.goodsid);
            item.put("skuname", remark.skuname);
            item.put("score", remark.score);
            item.put("content", remark.content);
            list.add(item);
        }
        // The reviews go under "remarks", next to whatever OrderActionHelper.params puts in for
        // the order id.
        JSONObject params = OrderActionHelper.params(orderId);
        params.put("remarks", list);
        new AsyncApiClient(this, null).postJson("buyer/order/evaluate", params.toJSONString(), this);
    }

    @Override
    public void onSuccess(String url, String response, Object tag) {
        showToast("评价成功");
        // Posted so that screens registered on the EventBus can react before this one closes.
        EventBus.getDefault().post(new EventType(7, 0));
        finish();
    }

    @Override
    public void onError(String url, String message, Object tag) {
    }

    static class RemarkListHolder extends BaseViewHolderAdapter<OrderProduct> {
        GoodsRemarkAddAct activity;

        RemarkListHolder(GoodsRemarkAddAct activity, List<OrderProduct> goods) {
            super(activity, goods, R.layout.goods_remark_item);
            this.activity = activity;
        }

        @Override
        public void bindView(ViewHolder holder, OrderProduct goods) {
            holder.loadImage(R.id.imgGoods, goods.getImgurl());
            holder.setText(R.id.tv_goodsname, goods.getGoodsname());
            RatingBar bar = holder.getView(R.id.ratingBar1);
            // The rating bar carries its row's ViewHolder as its tag, so the row can be read back
            // from the bar.
            bar.setTag(holder);
            bar.setOnRatingBarChangeListener(new GoodsRemarkRatingBarListener(this));
            EditText content = holder.getView(R.id.et_content);
            content.addTextChangedListener(new GoodsRemarkTextWatcher(this, holder, content));
        }
    }
}
