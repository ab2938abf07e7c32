/*
 * Fills the charge screen's bean options from the server result map. The "exchangelvdou" and
 * "exchangejindou" integer lists become the green and gold string options, and the wheel dialog
 * receives the list that matches the current category. A missing key, an empty list or an error
 * makes the dialog call showContent instead. isCancelled reports the activity's destroyed flag.
 */
package com.quadavio.sop.act.mine;

import java.util.ArrayList;
import java.util.HashMap;

import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

class WalletChargeDataCallback implements
		WeakCallbackTask.ResultCallback<HashMap<String, Object>> {
	final WalletChargeActivity activity;

	WalletChargeDataCallback(WalletChargeActivity walletChargeActivity) {
		activity = walletChargeActivity;
	}

	@Override
	public void onError(Throwable e) {
		ToastUtil.showToast(e.getMessage());
		// showContent shows the dialog's error view, whose retry loads the data again.
		activity.beanDialog.showContent();
	}

	@Override
	public boolean isCancelled() {
		return activity.destroyed;
	}

	@Override
	public void onSuccess(HashMap<String, Object> result) {
		// Both keys must be present; if either is missing, neither option list is touched.
		if (result.containsKey("exchangelvdou")
				&& result.containsKey("exchangejindou")) {
			ArrayList<Integer> lvdous = (ArrayList<Integer>) result
					.get("exchangelvdou");
			// An empty green list returns before anything is replaced, so both lists keep the
			// options from any earlier load.
			if (lvdous.size() == 0) {
				activity.beanDialog.showContent();
				return;
			}
			activity.greenBeanOptions.clear();
			for (Integer lvdou : lvdous) {
				activity.greenBeanOptions.add(lvdou + "");
			}
			ArrayList<Integer> jindous = (ArrayList<Integer>) result
					.get("exchangejindou");
			// An empty gold list returns after the green options have already been replaced, which
			// leaves the gold options from an earlier load.
			if (jindous.size() == 0) {
				activity.beanDialog.showContent();
				return;
			}
			activity.goldBeanOptions.clear();
			for (Integer jindou : jindous) {
				// Options are stored as strings that WalletChargeAmountCallback parses back with
				// Integer.parseInt; for example, [10, 50] becomes "10" and "50".
				activity.goldBeanOptions.add(jindou + "");
			}
			// When category is neither 1 nor 2, the lists are filled but the dialog is given no
			// items.
			if (activity.category == 1) {
				activity.beanDialog.setItems(activity.goldBeanOptions);
			} else if (activity.category == 2) {
				activity.beanDialog.setItems(activity.greenBeanOptions);
			}
		} else {
			activity.beanDialog.showContent();
		}
	}
}
