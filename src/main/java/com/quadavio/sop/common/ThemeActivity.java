/*
 * A base Activity that places each screen's layout inside a shared parent with a top banner, then
 * gives subclasses helpers for the banner title and right-side text or image, toasts, dialing,
 * starting activities and a loading dialog. setContentView is what looks up the banner views, so
 * it must run before any banner helper, or those helpers hit null fields. onCreate caches the
 * application object and a loading dialog, while onResume and onPause report each screen to the
 * Umeng analytics agent.
 */
package com.quadavio.sop.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class ThemeActivity extends Activity{
	// 顶部
	protected RelativeLayout topBanner;
	TextView leftText;
	TextView middleText;
	
	TextView rightText;
	ImageView rightImage;
	// 中间布局
	FrameLayout mainLayout;
	public MyApplication app;
	public String className;
	public LoadingDialog loadingDialog;
	private ImageView cartIcon;
	private TextView cartNumText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(MyApplication) getApplication();
		loadingDialog = new LoadingDialog(this);
	}
	@Override  
	protected void onResume() {   
		super.onResume();   
		MobclickAgent.onResume(this);    
	}   
	@Override  
	protected void onPause() {    
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void setContentView(int layoutResID)
	{
		// The given layout id is not set directly; the shared parent is set, and the requested
		// layout is inflated into its mainLayout frame below.
		super.setContentView(R.layout.theme_parent);
		className = getClass().getName();
		topBanner = (RelativeLayout) this.findViewById(R.id.theme_top_banner);
		leftText = (TextView) this.findViewById(R.id.theme_top_banner_left);
		middleText = (TextView) this.findViewById(R.id.theme_top_banner_middle);		
		rightText = (TextView) this.findViewById(R.id.theme_top_tv_right);
		rightImage = (ImageView) this.findViewById(R.id.theme_top_banner_right);
		leftText.setOnClickListener(new ThemeCloseListener(this));
		cartIcon = (ImageView)this.findViewById(R.id.iv_top_goods_cart);
		cartNumText = (TextView)this.findViewById(R.id.tv_top_cart_num);
		// 添加中间layout
		mainLayout = (FrameLayout) this.findViewById(R.id.mainLayout);
		// Inflating with a null parent means the child's root layout_ attributes are ignored when
		// it is added to the frame.
		View mView = getLayoutInflater().inflate(layoutResID, null);
		mainLayout.addView(mView);
	}

	// A numeric title is treated as a string resource id, anything else as literal text
	public void setTopTitle(Object... titles) {
		// Only the first argument is used; this line is outside the try, so a call with no
		// arguments throws.
		Object title = titles[0];
		try{
			// "Orders" fails to parse and is shown as text; a number that is not a valid string
			// resource makes setText throw, so the catch shows the digits literally.
			int titleId = Integer.parseInt(title.toString());
			middleText.setText(titleId);
		}catch (Exception e){
			middleText.setText(title.toString());
		}
	}

	protected void setRightButton(CharSequence title, View.OnClickListener listener) {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(title);
		rightText.setOnClickListener(listener);
	}

	public void setRightText(CharSequence title) {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(title);
	}

	protected void setRightClickListener(View.OnClickListener listener) {
		// This does not change visibility, so pair it with setRightText or setRightVisibility.
		rightText.setOnClickListener(listener);
	}

	public void hideRightImage() {
		rightImage.setVisibility(View.GONE);
	}

	public void setRightImage(int image, View.OnClickListener listener) {
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(image);
		rightImage.setOnClickListener(listener);
	}
	public void setRightVisibility(int visibility){
		rightText.setVisibility(visibility);
	}
	public void showToast(String message){
		ToastUtil.showToast(this,message );
	}
	public void callPhone(String phone){
		// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
		Intent dialPhone = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" +phone));
		startActivity(dialPhone);
	}
	public void openActivity(Class<?> clazz){
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}
	public void openActivityWithExtras(Class<?> clazz, Bundle extras){
		Intent intent = new Intent(this, clazz);
		intent.putExtras(extras);
		startActivity(intent);
	}
	public void showLoading(String msg){
		// Recreated here in case this runs before onCreate has set the dialog.
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setMessage(msg);
		loadingDialog.show();
	}
	public void hideLoading(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
}
