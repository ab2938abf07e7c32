/*
 * Loads the wallet numbers from "user/wealth/get" when the view is built, and again on each
 * qualifying wallet event, then writes the jindou balance and its accumulated total into the
 * shared layout. The fragment is both the click listener for its two buttons and the
 * ResultListener for its request, so every reply reaches onResponse. context comes from the
 * inflated view and is shared by the request, the toasts and the intents.
 */
package com.quadavio.sop.act.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.EventTypeWallet;
import com.quadavio.sop.item.WealthInfo;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Shows the jindou balance and accumulated earnings. The buy and transfer screens both receive
 * type 1.
 */
public class GoldBeanFragment extends Fragment implements View.OnClickListener,ResultListener{
/**
 * Set from the inflated view in onCreateView. loadWealth, onResponse and onClick all use it, so
 * none of them may run before that.
 */
Context context;
/**
 * Receives getJindou from the WealthInfo reply.
 */
TextView balanceView;
/**
 * Receives getJindouaddup followed by the suffix.
 */
TextView accumulateView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Shares its layout with GreenBeanFragment; the labels and icon are overridden below.
		View view=inflater.inflate(R.layout.mine_shitudou_frag, null);
		view.findViewById(R.id.shitudou_buy).setOnClickListener(this);
		view.findViewById(R.id.shitudou_transfer).setOnClickListener(this);
		balanceView = (TextView) view.findViewById(R.id.jindou_account);
		accumulateView = (TextView) view.findViewById(R.id.tvAccumulate);
		context=view.getContext();
		((TextView)view.findViewById(R.id.tvDouLabel)).setText("剩余金豆");
		((TextView)view.findViewById(R.id.tvAccumulateDoulabel)).setText("累积金豆收益");
		((ImageView)view.findViewById(R.id.imgDou)).setImageResource(R.drawable.icon_jindou_round);
		// The balance is requested before bus registration, so a wallet event arriving before the
		// reply triggers a second load.
		loadWealth();
		// Registered here and unregistered only in onDestroy.
		EventBus.getDefault().register(this);
		return view;
	}
	/**
	 * EventBus calls this by name for each posted EventTypeWallet while the fragment is
	 * registered, on the posting thread.
	 */
	public void onEvent(EventTypeWallet type){
		// Only wallet events of type 1 reload the balance.
		if(type.getType()==1){
			loadWealth();
		}
	}
	
	/**
	 * Unregistering lets EventBus drop its reference, so events stop reaching a destroyed
	 * fragment.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Posts with no params. The reply comes back to onResponse under this api name, which is how
	 * it is told apart.
	 */
	void loadWealth(){
		new ApiClient(context).postRequest("user/wealth/get", (RequestParams) null, this);
	}

	@Override
	public void onResponse(String api, String data) {
		// Parsed first as the common BaseItem envelope. The result part is turned back into JSON
		// and parsed again to get a WealthInfo.
		BaseItem obj = JsonUtil.parseObject(data, BaseItem.class);
		// Errors are shown for any api; the api name is checked only on success.
		if (obj.getIssuccess() != 1) {
			ToastUtil.showToast(context, obj.getErr().getMsg());
		} else if(api.equals("user/wealth/get")) {
			WealthInfo wealth=JsonUtil.parseObject(JsonUtil.toJson(obj.getResult()), WealthInfo.class);
			balanceView.setText(String.valueOf(wealth.getJindou()));
			// The "个" suffix is appended to the accumulated amount.
			accumulateView.setText(String.valueOf(wealth.getJindouaddup()+"个"));
		}
	}
	@Override
	public void onClick(View v) {
		// Views are matched by id; any other view routed here falls through the switch with no
		// action.
		switch(v.getId()){
		case R.id.shitudou_buy:
			Intent intent=new Intent(context, MineWalletShitudouBuy.class);
			// GreenBeanFragment sends 2 to these same screens.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.shitudou_transfer:
			Intent i=new Intent(context, MineWalletShitudouTransferAct.class);
			i.putExtra("type", 1);
			startActivity(i);
			break;
		}
	}
}
