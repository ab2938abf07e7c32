/*
 * Registration screen, also used to finish a WeChat sign-in when started with "wx" true plus
 * "openid" and "name" extras. onCreate reads those extras, builds the views, fetches a captcha
 * image and registers on EventBus so that a LoginMainAct.LoginEvent closes it. Getting an SMS code
 * is a chain: onLoaded stores randomId with the captcha image, tapping send posts phone, randomId
 * and the typed captcha, and success starts a 60-second countdown that blocks resends while
 * countdown is above 0. submitRegister validates nickname, password and phone lengths, hashes the
 * password, adds the optional master id and WeChat fields, and posts; a successful register is
 * parsed into an AuthToken and passed to LoginMainAct.loginWithToken. Tapping circleIcon either
 * clears the chosen master or opens MasterRecommendAct for a result.
 */
package com.quadavio.sop.act.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DialogUtil;
import com.quadavio.sop.util.ImageLoadCallback;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.wxapi.Md5Util;

import de.greenrobot.event.EventBus;

public class RegisterAct extends LoginBaseAct implements ImageLoadCallback {

    EditText nicknameInput;
    EditText phoneInput;
    EditText passwordInput;
    EditText verifyCodeInput;
    EditText smsCodeInput;

    TextView sendCodeButton;
    ImageView captchaImage;
    View clearButton;
    boolean fromWeixin;
    String openId;
    String wxName;
    /**
     * Stays null until the first captcha image loads, and the send-code branch refuses to run
     * while it is null.
     */
    String randomId;
    /**
     * 0 means a new SMS code may be requested; any positive value makes taps on the send button do
     * nothing.
     */
    int countdown = 0;

    ProgressDialog progressDialog;
    TextView countdownText;
    /**
     * startCountdown posts this runnable on handler with a 1000 ms delay.
     */
    Runnable countdownRunnable = new RegisterCountdownRunnable(this);
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register);

        Intent it = getIntent();
        fromWeixin = it.getBooleanExtra("wx", false);
        openId = it.getStringExtra("openid");
        wxName = it.getStringExtra("name");

        initViews();
        refreshCaptcha();

        // Subscribes this instance to login events; onDestroy unregisters it so the bus does not
        // keep a finished activity.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        progressDialog = DialogUtil.createProgressDialog(this);

        nicknameInput = (EditText) this.findViewById(R.id.et_name);
        if (wxName != null) {
            nicknameInput.setText(wxName);
        }
        countdownText = (TextView) this.findViewById(R.id.tv_time);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_pwd);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify);
        smsCodeInput = (EditText) findViewById(R.id.et_phoneVerify);
        sendCodeButton = (TextView) findViewById(R.id.tv_send);
        sendCodeButton.setOnClickListener(this);
        captchaImage = (ImageView) findViewById(R.id.iv_imgverify);
        captchaImage.setOnClickListener(this);

        // logoView, circleIcon and tipsView are not declared here and come from LoginBaseAct; this
        // screen hides the logo and shows the selectable circle icon and tips.
        logoView.setVisibility(View.GONE);
        circleIcon.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.VISIBLE);

        clearButton = findViewById(R.id.iv_delete);
        clearButton.setOnClickListener(this);

        passwordInput.addTextChangedListener(new RegisterPasswordTextWatcher(this));

        // Only the banner title and the circle border colour differ between WeChat and plain
        // registration.
        if (fromWeixin) {
            setBannerTitle("微信登录");
            circleIcon.setBorderColorResource(R.color.green_weixin);
        } else {
            setBannerTitle("注册");
            circleIcon.setBorderColorResource(R.color.theme_yellow_circle_icon);
        }

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginMainAct.LoginEvent loginEvent) {
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // The base class's onClick runs first for every click, then the ids handled by this
        // screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_ok:
                submitRegister();
                break;
            case R.id.btn_login:
                this.finish();
                break;
            case R.id.iv_delete:
                passwordInput.setText("");
                break;
            case R.id.tv_send:
                // A tap during a running countdown is dropped with no message.
                if (countdown > 0) {
                    return;
                }
                // Without a captcha id the request cannot be made, so the user is prompted and a
                // new captcha is fetched.
                if (randomId == null) {
                    ToastUtil.showToast(this, "请输入验证码");
                    refreshCaptcha();
                    return;
                }
                String phone = phoneInput.getText().toString();
                if (phone.length() == 0) {
                    ToastUtil.showToast(this, "请输入手机号码");
                    return;
                }
                String vc = verifyCodeInput.getText().toString();
                // phonecode is sent as an empty string for this request, and the typed captcha
                // goes with randomId so the server can match the two.
                sendPhoneCode(phone, "", randomId, vc);
                break;
            case R.id.iv_imgverify:
                refreshCaptcha();
                break;
            case R.id.circleIcon:
                // The icon toggles: with a master chosen, a tap removes it and restores the
                // default image; with none, it opens the picker with request code 99.
                if (masterUser != null) {
                    masterUser = null;
                    circleIcon.setImageResource(R.drawable.select_master);
                } else {
                    startActivityForResult(new Intent(this, MasterRecommendAct.class), 99);
                }
                break;
        }
    }

    /**
     * Negative values are ignored. For 60 the button reads "重发(60秒)", countdown becomes 60 and the
     * runnable is posted once, one second later.
     */
    private void startCountdown(int seconds) {
        if (seconds < 0) {
            return;
        }
        countdown = seconds;
        sendCodeButton.setText("重发(" + seconds + "秒)");
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * The message is set first and the shared dialog is shown only if it is not already up;
     * onLoaded dismisses it when the image arrives.
     */
    private void refreshCaptcha() {
        progressDialog.setMessage("正在刷新图片验证码");
        if (progressDialog.isShowing() == false) {
            progressDialog.show();
        }
        AsyncApiClient.fetchImage(this, "/auth/vertifycode/get", this);
    }

    public void sendPhoneCode(String phone, String phoneCode, String rid, String vc) {
        JSONObject data = new JSONObject();
        data.put("phone", phone);
        data.put("phonecode", phoneCode);
        data.put("randomid", rid);
        data.put("vertifycode", vc);
        progressDialog.setMessage("正在获取短信验证码");
        AsyncApiClient aci = new AsyncApiClient(this, null, progressDialog);
        aci.postJson("/auth/phonecode/get", data.toJSONString(), this);
    }

    /**
     * Null unless a user came back from request 99; when set, its id is sent as "masterid" on
     * registration.
     */
    UserItem masterUser;

    public void submitRegister() {
        String phone = phoneInput.getText().toString();
        String pwd = passwordInput.getText().toString();
        String vc = smsCodeInput.getText().toString();
        String nickname = nicknameInput.getText().toString();
        // Checks run in order and only the first failure is shown: nickname "ab", password "12345"
        // and phone "138" give the password message, because the nickname passes.
        if (nickname.length() < 2) {
            ToastUtil.showToast(this, "昵称不能少于2个字");
        } else if (pwd.length() < 6) {
            ToastUtil.showToast(this, "请输入6位数以上的密码");
        } else if (phone.length() < 11) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
        } else {
            // Only the MD5 hash is sent as "pwd"; "verifycode" holds the SMS code field, not the
            // captcha field.
            String password = Md5Util.md5(pwd, null);
            JSONObject data = new JSONObject();
            data.put("phone", phone);
            data.put("pwd", password);
            data.put("nickname", nickname);
            data.put("verifycode", vc);
            if (masterUser != null) {
                data.put("masterid", masterUser.getUserid());
            }
            // authtype 1 and the openid are added only for the WeChat path.
            if (fromWeixin) {
                data.put("authtype", 1);
                data.put("authbusinessid", openId);
            }
            progressDialog.setMessage("注册中…");
            AsyncApiClient aci = new AsyncApiClient(this, null, progressDialog);
            aci.postJson("v1/auth/user/register", data.toJSONString(), this);
        }
    }


    @Override
    public void onSuccess(String url, String rsp, Object opt) {
        // Results are told apart by the posted path: a register response is parsed into an
        // AuthToken and the user is logged in at once, while a phone-code response starts the
        // 60-second countdown.
        if (url.equals("v1/auth/user/register")) {
            ToastUtil.showToast(this, "注册成功，请登录");
            AuthToken auth = JsonUtil.parseObject(rsp, AuthToken.class);
            LoginMainAct.loginWithToken(this, auth);
        } else if (url.equals("/auth/phonecode/get")) {
            startCountdown(60);
        }
    }

    @Override
    public void onLoaded(String url, Bitmap bitmap, String rid) {
        // The dialog is dismissed for any loaded image before the path is checked.
        progressDialog.dismiss();
        if (url == "/auth/vertifycode/get") {
            captchaImage.setImageBitmap(bitmap);
            // Storing rid here is what lets the send-code branch in onClick go ahead.
            this.randomId = rid;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                // 选好师傅回来
                if (resultCode == Activity.RESULT_OK) {
                    // A user chosen on the recommend screen is expected back as a serializable
                    // "user" extra and is shown in circleIcon.
                    masterUser = (UserItem) data.getSerializableExtra("user");
                    if (masterUser != null) {
                        PicassoLoader.loadImage(this, masterUser.getImgurl(), circleIcon);
                    }
                }
                break;
        }
    }
}
