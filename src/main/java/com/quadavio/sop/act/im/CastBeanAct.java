/*
 * Shows a form for a "bean" red packet with fields for amount, number of recipients and a remark.
 * The button's BeanCastClickListener is given this activity. sendBeanRedPacket packs the amount,
 * remark, type 2 and quantity into RequestParams. It logs those values and then hands the params
 * to PayHelper.execute along with a BeanCastCallback.
 */
package com.quadavio.sop.act.im;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.RequestParams;

public class CastBeanAct extends ThemeActivity {
	EditText amountInput;
	EditText peopleCountInput;
	EditText remarkInput;
	Button castButton;
	/**
	 * Set to this activity in onCreate.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_cast_beans);
		context = this;
		setTopTitle(new Object[]{"撒豆"});

		amountInput = (EditText) findViewById(R.id.inputDouCount);
		peopleCountInput = (EditText) findViewById(R.id.inputPeopleCount);
		remarkInput = (EditText) findViewById(R.id.inputRemark);
		castButton = (Button) findViewById(R.id.btnCastBean);
		
		castButton.setOnClickListener(new BeanCastClickListener(this));	
	}
	
	/**
	 * Amount and quantity arrive as ints, and hongbaoType is fixed at 2. The log line joins the
	 * values with spaces; for example, 100, "hi" and 5 give "100 hi 5".
	 */
	void sendBeanRedPacket(int amount, String remark, int qty) {
		RequestParams params = new RequestParams();
		params.put("amount", amount);
		params.put("hongbaodesc", remark);
		params.put("hongbaoType", 2);
		params.put("qty", qty);
		LogUtil.logObject(amount + " " + remark + " " + qty);
		PayHelper.execute(this, new BeanCastCallback(this, params));
	}
}
