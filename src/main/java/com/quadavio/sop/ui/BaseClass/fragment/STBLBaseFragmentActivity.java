/*
 * FragmentActivity base with the same content-view setup and response handling as
 * STBLBaseActivity. initContentView creates the loading dialog and optionally binds
 * navigation_view. onResponse parses the BaseItem envelope. When issuccess is not 1, it shows the
 * server message as a toast and calls onResponseFailure. Otherwise it calls onResponseSuccess with
 * the result re-encoded as JSON.
 */
package com.quadavio.sop.ui.BaseClass.fragment;

import android.support.v4.app.Fragment;

import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.widget.titlebar.NavigationView;

import java.util.ArrayList;
import java.util.List;

public abstract class STBLBaseFragmentActivity extends STBLFragmentActivity implements ResultListener {

    protected LoadingDialog loadingDialog;
    protected NavigationView navigationView;
    protected List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void setContentView(int layoutResID) {
        // Passing true means every plain setContentView call looks up navigation_view, and
        // navigationView stays null if the layout lacks it.
        initContentView(layoutResID, true);
    }

    public void initContentView(int layoutResID, boolean hasNavigationView) {
        super.setContentView(layoutResID);
        loadingDialog = new LoadingDialog(this);
        if (hasNavigationView) {
            navigationView = (NavigationView) findViewById(R.id.navigation_view);
        }

    }

    @Override
    public void onResponse(String apiPath, String jsonData) {
        BaseItem resultItem = JsonUtil.parseObject(jsonData, BaseItem.class);
        // When parsing yields nothing, onResponseFailure is called with a null item.
        if (resultItem == null) {
            onResponseFailure(apiPath, resultItem);
            return;
        }
        if (resultItem.getIssuccess() != 1) {
            ToastUtil.showToast(this, resultItem.getErr().getMsg());
            onResponseFailure(apiPath, resultItem);
        } else {
            onResponseSuccess(apiPath, jsonData, JsonUtil.toJson(resultItem.getResult()));
        }
    }

    public abstract void onResponseSuccess(String apiPath, String jsonData, String resultJson);

    public abstract void onResponseFailure(String apiPath, BaseItem item);


}
