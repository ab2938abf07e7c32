/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, gender, birthday, city,
 * signature, plus a link to a card editor. Fields are filled from the user cached in the
 * application on every resume. Nickname and signature are edited in a separate screen. Gender,
 * birthday and city go to the server from this screen, and an avatar picked through ImagePicker is
 * uploaded from here. All requests report to the single onResponse, which branches on the request
 * URL and, for profile updates, on the editType recorded when the edit began. It then writes the
 * accepted value into the user held by LoginUser.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.ImgUrl;
import com.quadavio.sop.item.ProvinceItem;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.CityPickerDialog;
import com.quadavio.sop.util.DatePickerPopup;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.ImagePicker;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.ListDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UserInfoMain extends ThemeActivity implements View.OnClickListener, ResultListener, CityPickerDialog.CitySelectListener, DatePickerPopup.DateCallback
{
    TextView nickView;
    TextView birthdayView;
    TextView cityView;
    TextView signatureView;
    ImageView genderView;
    UserItem userItem;
    /**
     * Holds which of editBirthday, editCity or editGender is in progress. All three send the same
     * "user/info/update" URL, so onResponse uses this to know which field the server has just
     * accepted.
     */
    int editType;
    int newGender;
    File imageFile;
    
    Dialog genderDialog;
    
    /**
     * Stays null until the city tree request succeeds; the city row does nothing while it is null.
     */
    List<ProvinceItem> provinces;
    /**
     * Birthday in seconds as chosen in onDateSelected; kept so onResponse can copy it into the
     * cached user once the server accepts it.
     */
    long birthday;
    
    private ImageView userImage;
    Dialog photoDialog;
    private Dialog uploadDialog;
    
    boolean uploading = false;
    
    final int editBirthday = 2;
    final int editCity = 3;
    final int editGender = 4;
    
    final int genderBoy = 0;
    final int genderGirl = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_main);
        setTopTitle("个人信息");
        initViews();
        loadCityTree();
    }
    
    void initViews()
    {
        userImage = (ImageView) findViewById(R.id.user_img);
        findViewById(R.id.setting_item1).setOnClickListener(this);
        findViewById(R.id.setting_item2).setOnClickListener(this);
        findViewById(R.id.setting_item3).setOnClickListener(this);
        findViewById(R.id.setting_item4).setOnClickListener(this);
        findViewById(R.id.setting_item5).setOnClickListener(this);
        findViewById(R.id.setting_item6).setOnClickListener(this);
        findViewById(R.id.setting_item7).setOnClickListener(this);
        
        nickView = (TextView) findViewById(R.id.info_nick);
        birthdayView = (TextView) findViewById(R.id.info_borndate);
        cityView = (TextView) findViewById(R.id.info_city);
        signatureView = (TextView) findViewById(R.id.info_signature);
        genderView = (ImageView) findViewById(R.id.info_gender);
        
        ArrayList<String> photoChoices = new ArrayList<>();
        photoChoices.add("从手机选择");
        photoChoices.add("拍照");
        // The two choices, pick from the phone or take a photo, are handled by UserInfoItemClick;
        // the picked file comes back through onActivityResult.
        photoDialog = ListDialog.create(this, photoChoices, new UserInfoItemClick(this));
        uploadDialog = ListDialog.create(this, "图片正在上传");
    }
    
    void loadCityTree()
    {
        // Sends no parameters; the reply is matched in onResponse by this exact URL string and
        // parsed into provinces.
        new ApiClient(this).request("common/citytree/show", (RequestParams) null, this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to this screen, so edits saved in UserInfoInputAct show up without
        // further calls here.
        refreshUserInfo();
    }
    
    void refreshUserInfo()
    {
        userItem = ((MyApplication) getApplication()).getUserInfo();
        if (userItem == null)
        {
            ToastUtil.showToast(this, "网络获取失败");
        }
        else
        {
            nickView.setText(userItem.getNickname());
            // Any gender value other than genderBoy (0), including an unexpected one, is shown
            // with the girl icon.
            if (userItem.getGender() == genderBoy)
            {
                genderView.setImageResource(R.drawable.dongtai_gender_boy);
                genderView.setBackgroundResource(R.drawable.shape_boy_bg);
            }
            else
            {
                genderView.setImageResource(R.drawable.dongtai_gender_girl);
                genderView.setBackgroundResource(R.drawable.shape_girl_bg);
            }
            
            cityView.setText(userItem.getCityname());
            
            // The stored birthday number is turned into text and then formatted as a date for
            // display.
            String oldBirthday = TextUtil.formatNumber(userItem.getBirthday());
            birthdayView.setText(DateUtils.formatDate(oldBirthday));
            
            signatureView.setText(userItem.getSignature());
            
            PicassoLoader.loadImage(this, userItem.getImgmiddleurl(), userImage);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // A fresh bundle per click; only the nickname and signature rows fill it.
        Bundle bundle = new Bundle();
        switch (v.getId())
        {
        case R.id.setting_item1:
            photoDialog.show();
            break;
        case R.id.setting_item2:
            if (userItem != null)
            {
                // Type 1 asks UserInfoInputAct to edit the nickname and type 2 the signature; the
                // current value goes along as "content".
                bundle.putInt("type", 1);
                bundle.putString("content", userItem.getNickname());
                openActivityWithExtras(UserInfoInputAct.class, bundle);
            }
            break;
        case R.id.setting_item3:
            // editType is set before each picker opens so the later server reply is applied to the
            // right field.
            editType = editGender;
            showGenderDialog();
            break;
        case R.id.setting_item4:
            editType = editBirthday;
            DatePickerPopup picker = new DatePickerPopup();
            picker.setCallback(this);
            picker.show(this, birthdayView);
            
            break;
        case R.id.setting_item5:
            editType = editCity;
            // Without a loaded city tree the tap is ignored; the edit type is still recorded.
            if (provinces != null)
            {
                CityPickerDialog cityDialog = new CityPickerDialog();
                cityDialog.setListener(this);
                cityDialog.show(this, provinces);
            }
            break;
        case R.id.setting_item6:
            if (userItem != null)
            {
                bundle.putInt("type", 2);
                bundle.putString("content", userItem.getSignature());
                openActivityWithExtras(UserInfoInputAct.class, bundle);
            }
            break;
        case R.id.setting_item7:
            startActivity(new Intent(this, SuperCardEditAct.class));
            break;
        default:
            
        }
    }
    
    public void showGenderDialog()
    {
        // Acts as a toggle: a tap while the dialog is showing closes it, otherwise a new dialog is
        // built each time.
        if (genderDialog != null && genderDialog.isShowing())
        {
            genderDialog.dismiss();
        }
        else
        {
            genderDialog = new Dialog(this, R.style.Common_Dialog);
            View v = this.getLayoutInflater().inflate(R.layout.wheel_gender, null);
            LinearLayout boy = (LinearLayout) v.findViewById(R.id.wheel_boy);
            LinearLayout girl = (LinearLayout) v.findViewById(R.id.wheel_girl);
            
            boy.setOnClickListener(new UserInfoGenderMaleClick(this));
            girl.setOnClickListener(new UserInfoGenderFemaleClick(this));
            
            genderDialog.setContentView(v);
            Window win = genderDialog.getWindow();
            // Pins the dialog to the bottom edge at full screen width, with its height fitted to
            // the two options.
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.dialog_animation);
            WindowManager.LayoutParams attrs = win.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(attrs);
            genderDialog.show();
        }
    }
    
    public void uploadHead()
    {
        RequestParams params = new RequestParams();
        params.put("userid", LoginUser.getUserId());
        try
        {
            // A missing file only prints the stack trace; the upload below is still sent.
            params.put("pic", imageFile);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        // The leading slash is part of the URL key that onResponse matches on.
        new ApiClient(this).upload("/head/upload", params, this);
    }
    
    public void updateBirthday(long value)
    {
        RequestParams params = new RequestParams();
        params.put("userid", LoginUser.getUserId());
        // The value is sent as a decimal string of seconds, e.g. 946684800 becomes "946684800".
        params.put("birthday", value + "");
        new ApiClient(this).request("user/info/update", params, this);
    }
    
    public void updateGender()
    {
        RequestParams params = new RequestParams();
        // Only the gender field is sent; newGender must be set before this is called.
        params.put("gender", newGender);
        new ApiClient(this).request("user/info/update", params, this);
    }
    
    public void updateCity(String cityid, String name)
    {
        LogUtil.logObject(" city____" + cityid + " " + name);
        RequestParams params = new RequestParams();
        params.put("cityid", cityid);
        params.put("cityname", name);
        new ApiClient(this).request("user/info/update", params, this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returns a file only when this result belongs to the image picker and a picture was
        // chosen; any other result yields null and is passed straight on to super.
        File tempImage = ImagePicker.getPickedFile(this, requestCode, resultCode, data);
        if (tempImage != null)
        {
            imageFile = tempImage;
            uploadDialog.show();
            uploadHead();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onResponse(String url, String response)
    {
        // Every reply is first read as a BaseItem; the payload in its result is turned back into
        // JSON text so each branch can parse it into its own type.
        BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
        // An issuccess value of 1 marks success; any other value goes to the error branch below.
        if (item.getIssuccess() == 1)
        {
            String result = JsonUtil.toJson(item.getResult());
            switch (url) {
                case "common/citytree/show":
                    provinces = JsonUtil.parseList(result, ProvinceItem.class);
                    break;
                case "/head/upload":
                    uploading = false;
                    uploadDialog.dismiss();
                    ToastUtil.showToast(this, "头像更新成功");
                    ImgUrl imgUrl = JsonUtil.parseObject(result, ImgUrl.class);
                    String smallUrl = imgUrl.getSmall();
                    // This local variable hides the userItem field; the cached login user gets the
                    // new small image URL, and the IM profile is updated with the same URL and
                    // nickname.
                    UserItem userItem = LoginUser.getUser();
                    userItem.setImgurl(smallUrl);
                    LoginUser.setUser(userItem);
                    PicassoLoader.loadImage(this, smallUrl, userImage);
                    new ImSender(this).updateUserInfo(1, SessionUtil.getUserId(this), userItem.getNickname(), smallUrl);
                    break;
                case "user/info/update":
                    ToastUtil.showToast(this, "更新成功");
                    UserItem user = LoginUser.getUser();
                    // The server reply carries no field name, so the field saved locally is chosen
                    // by the editType set when the edit started.
                    switch (editType)
                    {
                        case editBirthday:
                            user.setBirthday(birthday);
                            LoginUser.setUser(user);
                            break;
                        case editGender:
                            user.setGender(newGender);
                            LoginUser.setUser(user);
                            if (user.getGender() == genderBoy)
                            {
                                genderView.setImageResource(R.drawable.dongtai_gender_boy);
                                genderView.setBackgroundResource(R.drawable.shape_boy_bg);
                            }
                            else
                            {
                                genderView.setImageResource(R.drawable.dongtai_gender_girl);
                                genderView.setBackgroundResource(R.drawable.shape_girl_bg);
                            }
                            break;
                        case editCity:
                            // The city is read back from the label, which onCitySelected set
                            // before the request was sent.
                            user.setCityname(cityView.getText().toString());
                            LoginUser.setUser(user);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            // The upload dialog is dismissed for any failed request, not only uploads; code 101
            // fails quietly, with no toast.
            uploadDialog.dismiss();
            if (item.getIssuccess() != 101)
            {
                ToastUtil.showToast(this, item.getErr().getMsg());
            }
        }
    }
    
    @Override
    public void onDateSelected(String date)
    {
        // The picked date string becomes seconds and is kept in birthday, so the success branch
        // can store the same value in the cached user.
        birthday = DateUtils.parseDateToSeconds(date);
        updateBirthday(birthday);
    }
    
    @Override
    public void onCitySelected(String cityId, String cityName)
    {
        // The label is updated before the request so the editCity branch of onResponse can copy it
        // into the cached user.
        cityView.setText(cityName);
        updateCity(cityId, cityName);
    }
    
}
