/*
 * Checks the cast form of CastBeanAct and passes its values to sendBeanRedPacket.
 */
package com.quadavio.sop.act.im;

import android.view.View;

import com.quadavio.sop.util.ToastUtil;

/** Reads the bean count, the number of shares and the remark, and casts them. */
class BeanCastClickListener implements View.OnClickListener {
	final CastBeanAct activity;

	BeanCastClickListener(CastBeanAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String amount = activity.amountInput.getText().toString().trim();
		String count = activity.peopleCountInput.getText().toString().trim();
		// An empty amount, an empty share count, or a count of zero or less stops here with a
		// prompt. The amount itself is not checked for being positive.
		if (amount.length() == 0 || count.length() == 0 || Integer.parseInt(count) <= 0) {
			ToastUtil.showToast(activity, "请输入撒豆数量和份数");
			return;
		}
		// The remark is passed untrimmed, unlike the two numbers.
		activity.sendBeanRedPacket(Integer.parseInt(amount), activity.remarkInput.getText().toString(), Integer.parseInt(count));
	}
}
