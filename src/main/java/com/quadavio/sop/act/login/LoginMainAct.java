/*
 * Third-party login. A tap starts CommonShare.auth with a LoginShareListener. loginWithThirdUser
 * posts the user's openid to auth/third/login. onResponse opens RegisterAct with the third-party
 * details when no access token comes back, and otherwise calls loginWithToken. loginWithToken is
 * static so other screens can finish a login the same way: it saves the session and user, picks
 * the next screen by role, posts LoginEvent and finishes the calling activity.
 */
package com.quadavio.sop.act.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.api.utils.live.LiveRoomManager;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.UserRole;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.CommonShare;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.UserPrefs;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

/**
 * 微信登录: 已绑定的微信直接登录, 否则去注册并绑定
 */
public class LoginMainAct extends ThemeActivity implements View.OnClickListener, ResultListener {

    Dialog loadingDialog;
    /**
     * Platform passed to CommonShare.auth on every tap; nothing here changes it.
     */
    SHARE_MEDIA sharePlatform = SHARE_MEDIA.WEIXIN;
    /**
     * Set by loginWithThirdUser so that onResponse can read the openid and nickname when
     * registration is needed.
     */
    ThirdUserInfo thirdUser;

    /** 登录成功后发出, 注册等页面收到后关闭 */
    public static class LoginEvent {
    }

    /** 第三方平台返回的用户资料 */
    class ThirdUserInfo {
        String sex, nickname, unionid, province, openid, language, headimgurl, country, city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        setTopTitle("微信登录");
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_wx_login gets this listener, so every click here starts authorization.
        CommonShare.auth(this, sharePlatform, new LoginShareListener(this));
    }

    void loginWithThirdUser(ThirdUserInfo user) {
        thirdUser = user;
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.put("authtype", 1);
        params.put("authbusinessid", user.openid);
        new ApiClient(this).post("auth/third/login", params, this);
    }

    @Override
    public void onResponse(String method, String data) {
        // Dismissed first, so every return path below leaves the dialog closed.
        loadingDialog.dismiss();
        BaseItem rs = JsonUtil.parseObject(data, BaseItem.class);
        if (rs.getIssuccess() != 1) {
            ToastUtil.showToast(this, rs.getErr().getMsg());
            return;
        }
        // The generic result is serialized and parsed again to turn it into an AuthToken.
        AuthToken auth = JsonUtil.parseObject(JsonUtil.toJson(rs.getResult()), AuthToken.class);
        // A null token or a missing accesstoken means no account is bound, so the user is sent to
        // register.
        if (auth == null || auth.getAccesstoken() == null) {
            // 微信未绑定帐号: 注册
            Intent intent = new Intent(this, RegisterAct.class);
            intent.putExtra("wx", true);
            intent.putExtra("openid", thirdUser.openid);
            intent.putExtra("name", thirdUser.nickname);
            startActivity(intent);
        } else {
            loginWithToken(this, auth);
        }
    }

    /**
     * 保存登录信息, 非大咖去上传头像和选择师傅, 否则进入首页
     */
    public static void loginWithToken(Activity act, AuthToken auth) {
        // masterid becomes a String by concatenation, so 0 turns into "0".
        SessionUtil.saveSession(act, auth.getAccesstoken(), auth.getRefreshtoken(), auth.getUserid(),
                auth.getRongyuntoken(), auth.getUserinfo().getRoleflag(), "" + auth.getUserinfo().getMasterid());
        LiveRoomManager.getInstance().setLiveRoomToken(auth.getLiveRoomToken());
        MyApplication.getInstance().setUserInfo(auth.getUserinfo());
        UserPrefs.saveUser(act, auth.getUserinfo().getPhone(), "");
        // Integer.valueOf needs roleflag to be a numeric string, or it throws
        // NumberFormatException.
        if (UserRole.isNotMaster(Integer.valueOf(auth.getUserinfo().getRoleflag()))) {
            // 新用户先上传头像, 再选择师傅
            boolean noHead = TextUtils.isEmpty(auth.getUserinfo().getImgurl());
            // Without an image URL the user goes to RegisterAddHeadAct first; otherwise straight
            // to RegisterChooseMaster.
            act.startActivity(new Intent(act, noHead ? RegisterAddHeadAct.class : RegisterChooseMaster.class));
        } else {
            act.startActivity(new Intent(act, TabHome.class));
        }
        // Posted before finish, so screens subscribed to LoginEvent can close as well.
        EventBus.getDefault().post(new LoginEvent());
        act.finish();
    }
}
