/*
 * Lets a new user pick a master, either by browsing MasterAct or by typing a master's invite code
 * in a dialog. The dialog's OK listener and its dismiss listener both get the EditText.
 * checkInviteCode posts the code to user/master/bind. On success the dialog closes and the user is
 * logged in with the AuthToken taken from the result.
 */
package com.quadavio.sop.act.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;

/**
 * 选择师傅: 从大咖中拜师, 或填写师傅的邀请码
 */
public class RegisterChooseMaster extends ThemeActivity implements View.OnClickListener, ResultListener {

    /**
     * Kept so that onResponse can dismiss it after a successful bind. A new dialog is built on
     * every invite-code click.
     */
    Dialog inviteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_choose_master);
        setTopTitle("选择师傅");
        findViewById(R.id.btn_choose_master).setOnClickListener(this);
        findViewById(R.id.btn_invite_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the choose-master button opens the invite-code dialog.
        if (v.getId() == R.id.btn_choose_master) {
            openActivity(MasterAct.class);
            return;
        }
        inviteDialog = new Dialog(this, R.style.Common_Dialog);
        inviteDialog.setContentView(R.layout.dialog_invite_code);
        EditText codeEdit = (EditText) inviteDialog.findViewById(R.id.et_invite_code);
        inviteDialog.findViewById(R.id.btnOk).setOnClickListener(new RegisterChooseMasterClickListener(this, codeEdit));
        inviteDialog.setOnDismissListener(new RegisterChooseMasterDismissListener(this, codeEdit));
        inviteDialog.show();
    }

    void checkInviteCode(String code) {
        // The loading indicator stays until onResponse hides it, whether the bind succeeded or
        // failed.
        showLoading("");
        RequestParams params = new RequestParams();
        params.put("invitecode", code);
        new ApiClient(this).post("user/master/bind", params, this);
    }

    @Override
    public void onResponse(String tag, String content) {
        hideLoading();
        BaseItem item = JsonUtil.parseObject(content, BaseItem.class);
        // On failure the dialog stays open, so the user can correct the code and try again.
        if (item.getIssuccess() != 1) {
            showToast(item.getErr().getMsg());
            return;
        }
        inviteDialog.dismiss();
        // The result field is turned back into JSON and parsed as an AuthToken.
        LoginMainAct.loginWithToken(this, JsonUtil.parseObject(JsonUtil.toJson(item.getResult()), AuthToken.class));
    }
}
