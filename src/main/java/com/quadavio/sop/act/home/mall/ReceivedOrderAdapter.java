/*
 * Binds buyer order rows after receipt and wires each row's taps and buttons. openExpress starts
 * ExpressDetailAct with the order id. confirmReceipt posts the id to "buyer/order/confirm". On a
 * successful reply, onResponse opens MallOrderAfterReceived with the order stored in the item
 * field and posts two EventBus events.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.seller.ExpressDetailAct;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.EventType;
import com.quadavio.sop.item.EventTypeCommon;
import com.quadavio.sop.model.MallOrder;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.ViewMeasureUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 商城订单列表的适配器，用于买家，已收货
 * 
 */
public class ReceivedOrderAdapter extends BaseViewHolderAdapter<MallOrder> implements ResultListener {

	Activity activity;
	/**
	 * onResponse reads the order id and products from this field; the item parameter of bindView
	 * shadows it and does not assign it.
	 */
	MallOrder item;

	public ReceivedOrderAdapter(Activity activity, List<MallOrder> list) {
		super(activity, list, R.layout.mall_order_item4);
		this.activity = activity;
	}

	@Override
	public void bindView(ViewHolder holder, final MallOrder item) {

		holder.setText(R.id.tvOrderNo, String.valueOf(item.orderid));

		holder.setText(R.id.tvMoneyCount, String.valueOf(item.getRealpayamount()));

        ListView lv = holder.getView(R.id.lv_goods);
        lv.setOnItemClickListener(new ReceivedOrderItemClickListener(this, item));
        lv.setAdapter(item.getAdapter(activity));
        ViewMeasureUtil.setListViewHeight(lv);

		// 点击打开订单详情
		holder.getView(R.id.item).setOnClickListener(new ReceivedOrderDetailClickListener(this, item));

		// The express button goes through ExpressClickListener to openExpress.
		holder.getView(R.id.order_btn1).setOnClickListener(new ExpressClickListener(this, item));

		holder.getView(R.id.order_btn2).setOnClickListener(new ConfirmReceiptClickListener(this, item));

	}
	void openExpress(MallOrder item){
		Intent intent = new Intent(activity, ExpressDetailAct.class);
		// Unlike the detail screens, which get the unconverted id under "orderid", this screen
		// gets the id as a string under "KEY_ORDER_ID".
		intent.putExtra("KEY_ORDER_ID", item.orderid + "");
		activity.startActivity(intent);
	}

	void confirmReceipt(long orderId){
		RequestParams params = new RequestParams();
		params.put("orderid", orderId);

		// Passing this as the listener routes the reply to onResponse with the same URL string.
		new ApiClient(activity).request("buyer/order/confirm", params, this);
	}


    @Override
    public void onResponse(String url, String result) {
        // The same success check as in MallOrderAdapter: an issuccess of 1 proceeds, and any other
        // value shows the error message.
        BaseItem item = JsonUtil.parseObject(result, BaseItem.class);
        if (item.getIssuccess() == 1) {
            JsonUtil.toJson(item.getResult());
            switch(url) {
                case "buyer/order/confirm":
                    ToastUtil.showToast(activity, "操作成功");
                    // The next screen gets the order id and product list from the item field, not
                    // from the reply.
                    Intent intent = new Intent(activity, MallOrderAfterReceived.class);
                    intent.putExtra("orderid", this.item.orderid);
                    intent.putExtra("list", this.item.getProducts());
                    activity.startActivity(intent);
                    // 切换页面到"已收货"
                    EventBus.getDefault().post(new EventType(7, 3));
                    // The same EventTypeCommon(5) that MallOrderAdapter posts after a refund
                    // request.
                    EventBus.getDefault().post(new EventTypeCommon(5));
                    break;
            }
		} else {
			ToastUtil.showToast(activity, item.getErr().getMsg());
		}
    }
}
