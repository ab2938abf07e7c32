/*
 * Base activity for login-style screens that places each subclass layout inside the shared
 * login_base frame. That frame holds a top background, a logo, a round icon, a tips text and a
 * banner. setContentView inflates the subclass layout into the content container and then binds
 * the shared views, so subclasses must call it before using titleView, logoView or the others.
 * Clicks on the banner and the round icon both go to onClick.
 */
package com.quadavio.sop.act.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.DensityUtils;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.widget.CircleImageView;

/**
 * 登录类页面的基页面，提供顶部背景、logo和标题栏
 */
public class LoginBaseAct extends Activity implements View.OnClickListener, ApiCallback {

	protected TextView titleView;
	protected LinearLayout contentLayout;
	protected View bannerView;
	protected ViewGroup topLayout; //主要是顶部东西
	protected ImageView logoView;
	protected CircleImageView circleIcon;
	protected TextView tipsView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The frame is always login_base, whatever layoutResID is passed; the requested layout is
		// then added as its child.
		super.setContentView(R.layout.login_base);

		contentLayout = (LinearLayout) findViewById(R.id.content);
		View contentView = getLayoutInflater().inflate(layoutResID, null);
		contentLayout.addView(contentView);

		bannerView = findViewById(R.id.theme_top_banner);
		titleView = (TextView)findViewById(R.id.tv_title);
		
		bannerView.setOnClickListener(this);
		
		topLayout = (ViewGroup) findViewById(R.id.v_topLayout);
		
		circleIcon = (CircleImageView) findViewById(R.id.circleIcon);
		circleIcon.setBorderColorResource(R.color.theme_yellow_circle_icon);
		circleIcon.setBorderWidth(DensityUtils.dpToPx(5));
		circleIcon.setOnClickListener(this);
		
		tipsView = (TextView) findViewById(R.id.tv_tips);
		
		logoView = (ImageView) findViewById(R.id.iv_logo);
		// 设置背景图
		Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.login_bg);
		int w = ScreenUtils.getScreenWidth(LoginBaseAct.this);
		// The background height keeps the image's aspect ratio at full screen width. For example,
		// a 720x400 image on a 1080-pixel-wide screen gives h = 1080 * 400 / 720 = 600.
		int h = (int) (w * ((float)bg.getHeight()/ (float)bg.getWidth()));
		ImageView imageView = (ImageView) findViewById(R.id.iv_top_bg);
		imageView.setImageBitmap(bg);
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = w;
		layoutParams.height = h;
		imageView.setLayoutParams(layoutParams);
		
		// 设置logo图
		Bitmap logoBitmap = loadLogoBitmap();
		logoView.setImageBitmap(logoBitmap);
				
		ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
		// The top area's height is set to the background height plus 30dp.
		topLayoutParams.height = h + DensityUtils.dpToPx(30); 
	}
	
	/**
	 * 加载logo图
	 */
	public Bitmap loadLogoBitmap() {
		return BitmapFactory.decodeResource(getResources(), R.drawable.login_logo);
	}
	
	public void setBannerTitle(String title) {
		// null hides the banner. Any other value, including an empty string, shows the banner with
		// that text.
		if (title == null) {
			bannerView.setVisibility(View.GONE);
		}else{
			bannerView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the banner closes the screen. Clicks on the round icon reach the default branch and
		// do nothing unless a subclass overrides onClick.
		switch (v.getId()) {
		case R.id.theme_top_banner:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(String tag, String message, Object data) {   
		 
	}

	@Override
	public void onError(String tag, String message, Object data) {
		
	}

}
