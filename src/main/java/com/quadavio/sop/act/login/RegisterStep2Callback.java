/*
 * Receives the country phone code list for registration step two and stores it on the owner; the
 * first entry becomes both the default text shown and the default prefix.
 */
package com.quadavio.sop.act.login;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

/** 
 * 注册第二步的回调 
 */
class RegisterStep2Callback implements ResultListener {

	final RegisterStep2Act owner;

	RegisterStep2Callback(RegisterStep2Act activity) {
		this.owner = activity;
	}

	@Override
	public void onResponse(String tag, String content) {
		BaseItem baseItem = JsonUtil.parseObject(content, BaseItem.class);
		if (baseItem.getIssuccess() == 1) {
			// The untyped result is serialized back to JSON so that it can be parsed as a list of
			// CountryPhoneCode.
			String json = JsonUtil.toJson(baseItem.getResult());
			owner.countryCodes = JsonUtil.parseList(json, CountryPhoneCode.class);
			// An empty or null list still replaces owner.countryCodes but leaves the shown text
			// and the prefix unchanged.
			if (owner.countryCodes != null && owner.countryCodes.size() > 0) {
				owner.countryCodeText.setText(owner.countryCodes.get(0).getCountry() + "+"+ owner.countryCodes.get(0).getPrefix());
				owner.countryPrefix = owner.countryCodes.get(0).getPrefix();
			}
		} else {
			ToastUtil.showToast(owner, baseItem.getErr().getMsg());
		}
	}
}
