/*
 * Binds buyer order rows and attaches one set of per-row listeners to each. The adapter also
 * serves as the ResultListener for the API calls those listeners trigger. onResponse picks the
 * message and any EventBus posts by the request URL.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.widget.ListView;

import com.quadavio.sop.R;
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
 * 商城订单列表的适配器，用于买家
 * 
 */
public class MallOrderAdapter extends BaseViewHolderAdapter<MallOrder> implements ResultListener{

    /**
     * Gives the listeners and remindBuyer a reference to this adapter as the ResultListener for
     * API replies.
     */
    MallOrderAdapter self;

	Activity activity;
	public MallOrderAdapter(Activity activity, List<MallOrder> list) {
		super(activity, list, R.layout.mall_order_item3);
		this.activity = activity;
        self = this;
	}

	@Override
	public void bindView(ViewHolder holder, final MallOrder item) {

		holder.setText(R.id.tvOrderNo, String.valueOf(item.orderid));
		holder.setText(R.id.tvMoneyCount, String.valueOf(item.getRealpayamount()));


        ListView lv = holder.getView(R.id.lv_goods);
        lv.setOnItemClickListener(new OrderItemClickListener(this, item));
        // Each order supplies its own adapter for its goods.
        lv.setAdapter(item.getAdapter(activity));
        // Runs after setAdapter so it works on the goods adapter just set for this row.
        ViewMeasureUtil.setListViewHeight(lv);

        // 操作按钮1的点击事件
        holder.getView(R.id.order_btn1).setOnClickListener(new ActionClickListener(this, item));

		// 提醒发货
        holder.getView(R.id.order_btn2).setOnClickListener(new RemindClickListener(this, item));

		// 点击打开订单详情
		holder.getView(R.id.item).setOnClickListener(new OrderDetailClickListener(this, item));

	}

	/**
	 * Sends the order id to "buyer/order/remind"; the reply comes back to onResponse under that
	 * URL.
	 */
	void remindBuyer(long orderId){
		RequestParams params = new RequestParams();
		params.put("orderid", orderId);

		new ApiClient(activity).request("buyer/order/remind", params, self);
	}

    @Override
    public void onResponse(String url, String result) {
        // The reply is read as a BaseItem; an issuccess of 1 counts as success, and any other
        // value shows the server's error message.
        BaseItem item = JsonUtil.parseObject(result, BaseItem.class);
        if (item.getIssuccess() == 1) {
            JsonUtil.toJson(item.getResult());
            // The url is the string given to request, so only the two paths below produce a
            // message; any other path succeeds without one.
            switch(url){
                case "buyer/order/remind":
                    ToastUtil.showToast(activity, "提醒成功");
                    break;
                case "buyer/order/refund/amount_create":
                    ToastUtil.showToast(activity, "申请退款成功，等待卖家答复");
                    // Two EventBus events are posted so that subscribers can react to the refund
                    // request.
                    EventBus.getDefault().post(new EventTypeCommon(5));
                    EventBus.getDefault().post(new EventType(7, 2));
                    break;
            }
		} else {
			ToastUtil.showToast(activity, item.getErr().getMsg());
		}
    }
}
