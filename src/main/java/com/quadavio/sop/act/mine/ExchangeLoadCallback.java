/*
 * Fills the exchange amount options for ExchangeBeanActivity from a server map. The integer lists
 * under exchangelvdou and exchangejindou are rebuilt as strings into the activity's two option
 * lists. The picker then gets the list that matches the current exchangeType. A missing key or an
 * empty list sends the picker to showContent instead.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 兑换中转换币的数量选项加载的回调
 *
 */
class ExchangeLoadCallback implements
        WeakCallbackTask.ResultCallback<HashMap<String, Object>> {
    final ExchangeBeanActivity activity;

    ExchangeLoadCallback(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(e.getMessage());
        // showContent shows the picker's error view, whose retry reloads the options.
        activity.pickerDialog.showContent();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(HashMap<String, Object> result) {
        // Both keys must be present; otherwise neither option list is touched.
        if (result.containsKey("exchangelvdou")
                && result.containsKey("exchangejindou")) {
            ArrayList<Integer> lvdous = (ArrayList<Integer>) result
                    .get("exchangelvdou");
            // An empty lvdou list stops here, before jindouOptions is rebuilt, so the jindou list
            // keeps its earlier contents.
            if (lvdous.size() == 0) {
                activity.pickerDialog.showContent();
            } else {
                activity.lvdouOptions.clear();
                for (Integer value : lvdous) {
                    // Each integer becomes a string for the wheel; for example 100 becomes "100".
                    // ExchangeAmountListener parses it back with parseInt.
                    activity.lvdouOptions.add(value + "");
                }
                ArrayList<Integer> jindous = (ArrayList<Integer>) result
                        .get("exchangejindou");
                if (jindous.size() == 0) {
                    activity.pickerDialog.showContent();
                } else {
                    activity.jindouOptions.clear();
                    for (Integer value : jindous) {
                        activity.jindouOptions.add(value + "");
                    }

                    // Both lists are refreshed whatever the type, but an exchangeType other than 0
                    // or 1 sets no items on the picker.
                    if (activity.exchangeType == 0) {
                        activity.pickerDialog.setItems(activity.jindouOptions);
                    } else if (activity.exchangeType == 1) {
                        activity.pickerDialog.setItems(activity.lvdouOptions);
                    }
                }
            }
        } else {
            activity.pickerDialog.showContent();
        }
    }

    @Override
    public boolean isCancelled() {
        return activity.destroyed;
    }
}
