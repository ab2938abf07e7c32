/*
 * Receives the loaded country codes for ForgetPasswordActivity and fills the activity's two
 * parallel lists and its picker dialog.
 */
package com.quadavio.sop.act.login;

import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 国家区号列表加载回调类。
 */
class CountryCodesCallback implements WeakCallbackTask.ResultCallback<HashMap<String, Object>> {
	final ForgetPasswordActivity activity;

	CountryCodesCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable exception) {
		// The error message is toasted and the dialog goes back to showing its content. Both lists
		// keep whatever they already held.
		ToastUtil.showToast(exception.getMessage());
		activity.countryDialog.showContent();
	}

	@Override
	public void onSuccess(HashMap<String, Object> result) {
		// Each key is handled on its own, so a result without one of them leaves that list
		// unchanged. The dialog's items are set only from StringList.
		if (result.containsKey("CountryCodeList")) {
			activity.countryCodes.clear();
			activity.countryCodes.addAll((ArrayList<CountryPhoneCode>) result.get("CountryCodeList"));
		}
		if (result.containsKey("StringList")) {
			activity.countryNames.clear();
			activity.countryNames.addAll((ArrayList<String>) result.get("StringList"));
			activity.countryDialog.setItems(activity.countryNames);
		}
	}

	@Override
	public boolean isCancelled() {
		// Reports the callback as cancelled once the activity's destroyed flag is set.
		return activity.destroyed;
	}
}
