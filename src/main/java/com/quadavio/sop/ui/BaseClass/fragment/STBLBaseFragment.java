/*
 * Fragment counterpart of the base activity. Once the host activity exists, it creates the loading
 * dialog. If getLayoutId returns a positive id, it also finds that id in the fragment's view and
 * casts it to NavigationView. Responses are parsed into a BaseItem as in the activities and passed
 * to abstract success and failure callbacks.
 */
package com.quadavio.sop.ui.BaseClass.fragment;

import android.os.Bundle;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.widget.titlebar.NavigationView;

public abstract class STBLBaseFragment extends STBLFragment implements ResultListener {

    protected LoadingDialog loadingDialog;
    protected NavigationView navigationView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
        // getView is null when onCreateView returned no view, so the lookup is skipped in that
        // case.
        if (getLayoutId() > 0 && getView() != null) {
            navigationView = (NavigationView) getView().findViewById(getLayoutId());
        }
    }

    @Override
    public void onResponse(String apiPath, String jsonData) {
        BaseItem resultItem = JsonUtil.parseObject(jsonData, BaseItem.class);
        if (resultItem == null) {
            onResponseFailure(apiPath, resultItem);
            return;
        }
        if (resultItem.getIssuccess() != 1) {
            // Status 101 still reaches onResponseFailure but shows no toast, unlike every other
            // status besides 1.
            if (resultItem.getIssuccess() != 101) {
                ToastUtil.showToast(getActivity(), resultItem.getErr().getMsg());
            }
            onResponseFailure(apiPath, resultItem);
        } else {
            onResponseSuccess(apiPath, jsonData, JsonUtil.toJson(resultItem.getResult()));
        }
    }

    public abstract int getLayoutId();
    public abstract void onResponseSuccess(String apiPath, String jsonData, String resultJson);

    public abstract void onResponseFailure(String apiPath, BaseItem item);


}
