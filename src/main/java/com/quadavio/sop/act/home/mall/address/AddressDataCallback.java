/*
 * Receives the result map of the country list load started by MallAddressEditAct.loadCountryCodes
 * and copies its lists straight into that activity, so the country wheel dialog shows the new
 * entries.
 */
package com.quadavio.sop.act.home.mall.address;

import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 国家区号列表加载回调类。
 * 
 */
class AddressDataCallback implements WeakCallbackTask.ResultCallback<HashMap<String, Object>> {
	final MallAddressEditAct activity;

	AddressDataCallback(MallAddressEditAct activity) {
	    this.activity = activity;
    }

	@Override
	public void onError(Throwable exception) {
		ToastUtil.showToast(exception.getMessage());
		
	}

	@Override
	public void onSuccess(HashMap<String, Object> result) {
		// Each key is optional. If a key is absent, the matching activity list keeps its old
		// contents.
		if (result.containsKey("CountryCodeList")) {
			ArrayList<CountryPhoneCode> codeList = (ArrayList<CountryPhoneCode>) result.get("CountryCodeList");
			activity.countryCodes.clear();
			activity.countryCodes.addAll(codeList);
	
		}
		if (result.containsKey("StringList")) {
			ArrayList<String> sl = (ArrayList<String>) result.get("StringList");
			activity.stringList.clear();
			activity.stringList.addAll(sl);
			// CountryPickerListener uses the wheel position as an index into countryCodes, so the
			// strings are expected in the same order as the codes.
			activity.countryDialog.setItems(activity.stringList);
		}
	}

	@Override
	public boolean isCancelled() {
		// Reports the activity's destroyed flag, which MallAddressEditAct.onDestroy sets.
		return activity.destroyed;
	}
}
