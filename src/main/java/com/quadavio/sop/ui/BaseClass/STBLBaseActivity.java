/*
 * Base activity that routes setContentView through initContentView, which inflates the layout,
 * creates the loading dialog and optionally binds the navigation bar. Network results arrive
 * through ResultListener.onResponse. It parses the JSON envelope into a BaseItem and hands off to
 * one of two abstract callbacks the subclass implements. Success receives the result member
 * re-encoded as JSON, and failure receives the parsed item.
 */
package com.quadavio.sop.ui.BaseClass;

import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.widget.titlebar.NavigationView;

public abstract class STBLBaseActivity extends STBLActivity implements ResultListener {

    protected LoadingDialog loadingDialog;
    protected NavigationView navigationView;

    @Override
    public void setContentView(int layoutResID) {
        // Plain setContentView calls always look up R.id.navigation_view; if the layout has no
        // such view, navigationView stays null.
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
        // Any issuccess value other than 1 counts as failure; the server's error message is shown
        // as a toast before the subclass's failure callback runs.
        if (resultItem.getIssuccess() != 1) {
            ToastUtil.showToast(this, resultItem.getErr().getMsg());
            onResponseFailure(apiPath, resultItem);
        } else {
            // Subclasses receive both the raw response and just the result member serialized back
            // to JSON.
            onResponseSuccess(apiPath, jsonData, JsonUtil.toJson(resultItem.getResult()));
        }
    }

    public abstract void onResponseSuccess(String apiPath, String jsonData, String resultJson);

    public abstract void onResponseFailure(String apiPath, BaseItem item);

    /**
     * The dialog is created here if initContentView has not yet run.
     */
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
