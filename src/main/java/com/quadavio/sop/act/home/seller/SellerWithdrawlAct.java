/*
 * Lets the seller request a withdrawal to the bank card passed in the intent and lists past
 * withdrawal requests. On start it loads the daily min and max limits from the dictionary query
 * and the first page of history; each response returns through onSuccess or onError, both of which
 * dismiss the one shared progress dialog. A confirmed amount is checked against the loaded limits,
 * then a dialog asks for the login password before the apply request is sent. A successful apply
 * clears the input and reloads history from page 1.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.model.BankCardInfo;
import com.quadavio.sop.model.SellerWithDrawalInfo;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.DensityUtils;
import com.quadavio.sop.util.DialogUtil;
import com.quadavio.sop.util.EditTipsDialog;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.KeyboardUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerWithdrawlAct extends ThemeActivity implements View.OnClickListener,ApiCallback{
	private Context context;
	private BankCardInfo card;
	private ProgressDialog progressDialog;
	private ImageView bankIcon;
	private  TextView realNameView,bankNameView,cardNoView;

	EditText moneyInput;
	ImageView clearIcon;

	private TextView maxWithdrawView;

	Button confirmButton;
private ListView historyList;
private WithdrawHistoryAdapter   historyAdapter;
	private TextView balanceView , withdrawAllView;
	/**
	 * History rows shown by the adapter; a page 1 response replaces them and later pages append.
	 */
	private ArrayList<SellerWithDrawalInfo> records;
	/**
	 * Available balance passed in by the caller, 0 when the extra is missing.
	 */
	private float balance;
	/**
	 * Limits stay 0 until the dictionary query succeeds; the confirm click treats a maxAmount of 0
	 * as not loaded.
	 */
	int minAmount  = 0;
	int maxAmount = 0;
/**
 * Counts failed history loads over the whole screen; it is never reset, so at most 5 retries
 * happen in total.
 */
private int retryCount = 0;
	 TextView footerView;
	/**
	 * History page sent by loadHistory; reset to 1 after a successful withdrawal.
	 */
	int  page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.seller_income_withdrawl);
		setTopTitle("提现申请");
		bankIcon = (ImageView)findViewById(R.id.iv_bankcard_icon);
		realNameView = (TextView) findViewById(R.id.tv_real_name);
		bankNameView = (TextView) findViewById(R.id.tv_card_name);
		cardNoView = (TextView) findViewById(R.id.tv_card_no);
		moneyInput = (EditText) findViewById(R.id.et_withdrawal_money);
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		maxWithdrawView = (TextView) findViewById(R.id.tv_today_max_withdrawal);

		confirmButton = (Button) findViewById(R.id.btn_withdrawal_confirm);

		historyList = (ListView) findViewById(R.id.ilv_history);

		balanceView = (TextView) findViewById(R.id.tv_balance);
		withdrawAllView = (TextView) findViewById(R.id.tv_all_withdraw);

		withdrawAllView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		records = new ArrayList<>();
		clearIcon.setOnClickListener(new ClearMoneyClickListener(this));
		moneyInput.addTextChangedListener(new AmountTextWatcher(this));

		historyAdapter = new WithdrawHistoryAdapter(this,records);
		historyList.setAdapter(historyAdapter);
		historyList.setFooterDividersEnabled(true);
		// The footer exists before any history arrives so its text can report the load result, and
		// tapping it goes to ReloadClickListener.
		addHistoryFooter();
		Intent intent = getIntent();
		card = (BankCardInfo) intent.getSerializableExtra("card");
		balance = intent.getFloatExtra("balance",0);
		balanceView.setText("可用余额" + balance + "元");
		showBankCard();

		// The progress dialog must exist before loadLimits and loadHistory run, since both call
		// show on it.
		progressDialog = DialogUtil.createProgressDialog(this);
		progressDialog.setMessage("正在连接服务器……");
		progressDialog.setCancelable(false);
		loadLimits();
		loadHistory();
		// Placeholders show 0 until the limits response fills in the real values.
		moneyInput.setHint(String.format(getString(R.string.withdrawal_min),"0"));
		maxWithdrawView.setText(String.format(getString(R.string.today_withdrawal_money),"0"));
		confirmButton.setEnabled(false);
		moneyInput.addTextChangedListener(new SubmitButtonWatcher(this));

		moneyInput.setOnEditorActionListener(new WithdrawEditorActionListener(this));
	}

		void hideKeyboard(EditText view) {
		KeyboardUtil.hideKeyboard(view);
		}



	/**
	 * Builds a new footer on each call; onSuccess removes the old one before calling this again,
	 * so the list keeps a single footer.
	 */
	private void addHistoryFooter() {
		footerView = new TextView(this);
		int padding = DensityUtils.dpToPx(15);
		footerView.setTextSize(14);
		footerView.setTextColor(getResources().getColor(R.color.gray2));
		footerView.setBackgroundResource(R.color.theme_bg);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setText("暂无提现记录");

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
		footerView.setLayoutParams(params);
		historyList.addFooterView(footerView);

		footerView.setOnClickListener(new ReloadClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_withdrawal_confirm:
			String money = moneyInput.getText().toString();
			// A maxAmount of 0 means the limits never loaded, so the tap only retries that query
			// and the user must tap again.
			if (maxAmount == 0){
				loadLimits();
				return;
			}

			String famount = moneyInput.getText().toString();
			// Checks run in order: empty, not a number, not positive, under the minimum, over the
			// daily maximum. With min 100 and max 5000, "50" stops at the minimum, "6000" at the
			// maximum and "200" opens the confirm dialog.
			if (famount.trim().length() == 0) {
				ToastUtil.showToast(this,"请输入金额");
				return;
			}
				float amount;
				try {
					amount = Float.parseFloat(famount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					ToastUtil.showToast(this,"请输入正确的金额");
					return;
				}

				if (amount <= 0){
					ToastUtil.showToast(this,"提现金额不能小于："+0);
					return;
				}

				if (amount < minAmount) {
					ToastUtil.showToast(this,"提现金额不能小于："+minAmount);
					return;
				}

				if (amount > maxAmount ) {
					ToastUtil.showToast(this,"本日最大额度："+maxAmount);
					return;
				}

				confirmWithdraw(amount);

			break;
		case R.id.tv_all_withdraw:
			// Fills in the whole balance as float text, for example 123.5 becomes "123.5", and
			// puts the cursor at its end.
			moneyInput.setText(String.valueOf(balance));
			moneyInput.setSelection(String.valueOf(balance).length());
			break;
		default:
			break;
		}
	}

	/**
	 * The password dialog passes the entered value to WithdrawPayCallback together with this
	 * amount.
	 */
	private void confirmWithdraw(float amount) {
		EditTipsDialog dialog = EditTipsDialog.showDialog(this, "确定要提现"+amount+"元吗？",
				"请输入登录密码", "确定");
		dialog.setListener(new WithdrawPayCallback(this,amount));
		dialog.show();
	}


	private void showBankCard() {
		if(card != null){
			if(card.getBankimgurl() != null){
				PicassoLoader.loadImage(this, card.getBankimgurl(), bankIcon);
			}
			bankNameView.setText(card.getBankname());
			realNameView.setText(card.getRealname());

			StringBuilder sb = new StringBuilder();
			String bankNo = card.getBankcardno();
			// Masks all but the last four digits: a 10-digit number shows six asterisks and then
			// its last four. A null or shorter number shows dashes instead.
			if(bankNo != null && bankNo.length() >= 4){
				for(int i =0;i < bankNo.length() - 4;i++){
					sb.append("*");
				}
				sb.append(bankNo.substring(bankNo.length()-4, bankNo.length()));
				cardNoView.setText(sb.toString());
			}else{
				cardNoView.setText("----");
			}
		}
	}

	public void loadLimits() {
		progressDialog.show();
		new AsyncApiClient(this,null).get("/common/dic/query",this);
	}

	/**
	 * card must be set, since it supplies bankcardid; the password is sent only when non-null.
	 */
	public void applyWithdraw(float amount, String pwd) {
		BankCardInfo info = card;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("bankcardid",info.getId());
			jsonObject.put("amount",amount);
			if(pwd != null) {
				jsonObject.put("pwd", pwd);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncApiClient(this,null).postJson("/seller/withdraw/apply",jsonObject.toString(),this);
		progressDialog.show();
	}

	public void loadHistory() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("page",page);
			// Each history page holds up to 20 records.
			jsonObject.put("count",20);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncApiClient(this,null).postJson("/seller/withdraw/log/query",jsonObject.toString(),this);
		progressDialog.show();
	}

	@Override
	public void onSuccess(String method, String jsonString, Object returnObj) {
		progressDialog.dismiss();
		switch (method){
			case "/common/dic/query" :
				try {
					// Limits are read from mall.sellerwithdraw; optInt gives 0 for a missing min
					// or max, while a missing mall or sellerwithdraw object throws a
					// NullPointerException, caught below, which leaves the old limits.
					JSONObject jsonObject = new JSONObject(jsonString);
					JSONObject mall = jsonObject.optJSONObject("mall");
					JSONObject withdraw = mall.optJSONObject("sellerwithdraw");


					int min = withdraw.optInt("min");
					int max = withdraw.optInt("max");
					minAmount = min;
					maxAmount = max;
					moneyInput.setHint(String.format(getString(R.string.withdrawal_min),String.valueOf(minAmount)));
					maxWithdrawView.setText(String.format(getString(R.string.today_withdrawal_money),String.valueOf(maxAmount)));
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (NullPointerException e){
					LogUtil.logError("LogUtil","获取公用接口发生空指针");
					e.printStackTrace();
				}

				break;
			case "/seller/withdraw/apply":
				// History restarts from page 1, so the page-1 response replaces the old records.
				moneyInput.setText("");
				page = 1;
				loadHistory();

				TipsDialog dialog = new TipsDialog(SellerWithdrawlAct.this, "提示", "提现申请成功！", "确定");
				dialog.show();
				dialog.setListener(new WithdrawDialogCallback(this));

				break;
			case "/seller/withdraw/log/query" :
				List<SellerWithDrawalInfo> logs = JsonUtil.parseList(jsonString,SellerWithDrawalInfo.class);
			// Non-empty page: append, or replace on page 1, and swap in a new clickable footer.
			// Otherwise footer clicks are turned off; an empty parsed list shows "no more", while
			// a failed parse (null) shows "no records".
			if (logs != null && logs.size() >0) {
				if (page == 1){
						records.clear();
					}

				records.addAll(logs);
				historyAdapter.notifyDataSetChanged();
				historyList.removeFooterView(footerView);
				addHistoryFooter();
				footerView.setText("查看更多");

			}else{
				footerView.setOnClickListener(null);
				if (logs != null && logs.size() < 20){
					footerView.setText("没有更多了...");
				}else {
					footerView.setText("暂无提现记录");
				}
			}
			// Footer text is centered only once records exist.
			if (records.size() > 0){
				footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(String method, String msg, Object returnObj) {
		progressDialog.dismiss();
		switch (method){
			case "/seller/withdraw/log/query":
				// Only history loads are retried, up to 5 times; other failures just dismiss the
				// dialog.
				if (retryCount < 5){
					retryCount++;
					loadHistory();
				}
				break;
			default:break;
		}
	}

	class WithdrawHistoryAdapter extends BaseAdapter {
		Context context;

		private List<SellerWithDrawalInfo> records;

		public WithdrawHistoryAdapter(Activity context, List<SellerWithDrawalInfo> result) {
			this.context = context;
			this.records = result;
		}

		@Override
		public int getCount() {
			return records != null ? records.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getRecord(position);
		}

		public SellerWithDrawalInfo getRecord(int position) {
			return records != null ? records.get(position) : null;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			HistoryHolder holder;

			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(R.layout.seller_withdraw_history_item, null);
				holder = new HistoryHolder(view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (HistoryHolder) view.getTag();
			}

		SellerWithDrawalInfo model = getRecord(position);

		if(model != null) {
			holder.remark.setText(model.getRemark());

			holder.time.setText(DateUtils.formatTodayDateTime(model.getCreatetime()));
			holder.amount.setText(TextUtil.formatDecimal(model.getAmount()) + "元");
			holder.status.setText(model.getStatusname());
			// The error icon shows only for records carrying an err value; the row listener built
			// from this record handles the tap.
			holder.errorIcon.setVisibility(model.getErr() != null?View.VISIBLE:View.INVISIBLE);
			view.setOnClickListener(new WithdrawErrorClickListener(this,model));

		}
			return view;

		}

		/**
		 * Shows a left-aligned message dialog with a contact-support button wired to
		 * DialPhoneCallback and a dismiss button.
		 */
		final  void showError(String title, String msg) {

			TipsDialog dialog = TipsDialog.showDialog(context, title, msg, "联系客服", "知道了", new DialPhoneCallback( this));
			dialog.setConfirmBackground();
			dialog.setContentGravityLeft();
		}

		public class HistoryHolder {
			TextView remark, time, amount, status;

			ImageView errorIcon;

			public HistoryHolder(View view) {
				remark = (TextView) view.findViewById(R.id.tv_remark);
				time = (TextView) view.findViewById(R.id.tv_createtime);
				amount = (TextView) view.findViewById(R.id.tv_money);
				status = (TextView) view.findViewById(R.id.tv_status);

				errorIcon = (ImageView) view.findViewById(R.id.iv_withdrawal_right);
			}
		}
	}
}
