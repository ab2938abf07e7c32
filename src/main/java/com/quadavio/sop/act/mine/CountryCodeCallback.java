/*
 * Handles the server reply that lists country phone codes for MinePhoneFixAct. A failed reply
 * shows the server's error message as a toast; a successful one stores the parsed list on the
 * activity and preselects its first entry.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

class CountryCodeCallback implements ResultListener {
	final MinePhoneFixAct activity;

	CountryCodeCallback(MinePhoneFixAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String api, String data) {
		BaseItem obj = JsonUtil.parseObject(data, BaseItem.class);
		if (obj.getIssuccess() != 1) {
			ToastUtil.showToast(activity, obj.getErr().getMsg());
		} else {
			// The result is turned back into JSON so it can be parsed as a typed CountryPhoneCode
			// list.
			String json = JsonUtil.toJson(obj.getResult());
			activity.countries = JsonUtil.parseList(json,
					CountryPhoneCode.class);
			// With a null or empty list nothing is preselected; otherwise the label reads country,
			// then "+", then prefix.
			if (activity.countries!= null && activity.countries.size() > 0) {
				activity.countryText.setText(activity.countries.get(0)
						.getCountry()
						+ "+"
						+ activity.countries.get(0).getPrefix());
				activity.prefix = activity.countries.get(0).getPrefix();
			}
		}
	}
}
