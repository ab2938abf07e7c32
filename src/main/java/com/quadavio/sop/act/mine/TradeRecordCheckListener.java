/*
 * Logs each checked id from the trade record screen's radio group, then matches it against three
 * R.id constants: gender_all, gender_boy and gender_girl. Ids outside those three match no case.
 */
package com.quadavio.sop.act.mine;

import android.widget.RadioGroup;

import com.quadavio.sop.R;
import com.quadavio.sop.util.LogUtil;

class TradeRecordCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MineWalletShitudouTradeRecordAct activity;

	TradeRecordCheckListener(MineWalletShitudouTradeRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The id is logged before the switch, so every check change is logged, including ids that
		// no case matches.
		LogUtil.logObject("checkedId:" + checkedId);
		// every option leaves the current tab unchanged
		switch (checkedId) {
		case R.id.gender_all:
			activity.currentTab = activity.currentTab;
			break;

		case R.id.gender_boy:
			activity.currentTab = activity.currentTab;
			break;

		case R.id.gender_girl:
			activity.currentTab = activity.currentTab;
			break;
		}
	}
}
