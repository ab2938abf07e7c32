/*
 * Shows one user's profile card, chosen by the userid and master flags in the fragment arguments.
 * The view is inflated and bound once, then two requests load the profile and the album.
 * onResponse also receives the follow and block results; it dispatches on the request tag to fill
 * views or flip the isAttention and isShield flags. The more-operations popup picks its items from
 * those flags and calls back into the four request methods at the end. In master mode a master
 * button posts a relation request whose reply goes to an externally set callback.
 */
package com.quadavio.sop.act.login;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.Level;
import com.quadavio.sop.item.Photo;
import com.quadavio.sop.item.Relation;
import com.quadavio.sop.item.TagOther;
import com.quadavio.sop.item.UserContainer;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.item.UserTag;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.PhotoPickPopup;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 超级名片Fragment,用于显示用户资料
 * 如果是大咖,显示拜师按钮并隐藏更多操作
 */
public class SuperCardFragment extends Fragment implements View.OnClickListener, ResultListener, PhotoPickPopup.PhotoPickListener {
	/**
	 * Inflated once and kept, so a recreated view reuses the same widgets and loaded data instead
	 * of inflating and requesting again.
	 */
	View rootView;
	Activity activity;
	ImageView avatarView;
	TextView nameView;
	TextView genderAgeView;
	TextView cityView;
	TextView signatureView;
	ImageView moreOperateView;
	TextView wealthLevelView;
	TextView peopleLevelView;

	View masterButton;
	boolean isMaster;


	long userId;
	/**
	 * Side of each square album thumbnail in pixels: the screen width split into photoColumnCount
	 * parts, e.g. 1080 / 6 = 180.
	 */
	int imageSize;
	final int photoColumnCount = 6;
	/**
	 * Filled from photo_lin's children in layout order; thumbnail i shows photos.get(i).
	 */
	List<ImageView> photoViews = new ArrayList<ImageView>();
	/**
	 * 1 means the viewer follows this user, and any other value means not following; it stays 0
	 * until the profile arrives.
	 */
	int isAttention;
	int isShield;
	String voicePath;
	/**
	 * The current voice player, or null when none was created or the last one finished playing.
	 */
	MediaPlayer player;
	List<Photo> photos = new ArrayList<Photo>();

	/**
	 * While this is null, the master button does nothing.
	 */
	ApiCallback masterCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call sets up the view and sends requests; later calls return the cached
		// rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.super_card_fra, null);
			activity = getActivity();
			imageSize = ScreenUtils.getScreenWidth(activity) / photoColumnCount;
			// Arguments must be set, because getLong is called on them directly.
			userId = this.getArguments().getLong("userid");
			isMaster = this.getArguments().getBoolean("master");
			// A userid of 0, which is also what getLong returns when the key is absent, stops
			// setup: the views stay unbound and nothing is loaded.
			if (userId == 0) {
				ToastUtil.showToast(activity, "没有传入userId");
				return rootView;
			}
			initViews();
			loadUserInfo();
			loadPhotos();
		}
		// A view can have only one parent, so the cached rootView is detached from its old
		// container before it is returned for a new one.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Must run before the requests, because onResponse writes into the views looked up here.
	 */
	void initViews() {
		moreOperateView = (ImageView) rootView.findViewById(R.id.imgMoreOperate);
		moreOperateView.setOnClickListener(this);
		rootView.findViewById(R.id.playVoiceImg).setOnClickListener(this);
		avatarView = (ImageView) rootView.findViewById(R.id.user_img);
		nameView = (TextView) rootView.findViewById(R.id.name);
		genderAgeView = (TextView) rootView.findViewById(R.id.user_gender_age);
		cityView = (TextView) rootView.findViewById(R.id.user_city);
		signatureView = (TextView) rootView.findViewById(R.id.user_signature);
		masterButton = rootView.findViewById(R.id.btn_master);
		masterButton.setOnClickListener(this);
		View linBuluo = rootView.findViewById(R.id.lin_buluo);
		if (isMaster) {
			masterButton.setVisibility(View.VISIBLE);
			moreOperateView.setVisibility(View.INVISIBLE);
			linBuluo.setVisibility(View.GONE);
		} else {
			masterButton.setVisibility(View.GONE);
			moreOperateView.setVisibility(View.VISIBLE);
		}
		wealthLevelView = (TextView) rootView.findViewById(R.id.level_wealth);
		peopleLevelView = (TextView) rootView.findViewById(R.id.level_people);
		LinearLayout photoLin = (LinearLayout) rootView.findViewById(R.id.photo_lin);
		// Every child of photo_lin must be an ImageView for this cast to hold.
		for (int i = 0; i < photoLin.getChildCount(); i ++) {
			photoViews.add((ImageView) photoLin.getChildAt(i));
		}
	}

	/**
	 * 播放自我介绍的录音
	 */
	void playVoice() {
		// Only null is checked here; onResponse makes the voice row visible only for a non-empty
		// path.
		if (voicePath == null) {
			ToastUtil.showToast(activity, "ta还没有上传语音");
		} else {
			try {
				// A new tap stops the voice still playing, and a voice played to its end is released.
				if (player != null) {
					player.release();
				}
				player = new MediaPlayer();
				// Clearing player on completion keeps the next tap and onDestroy from releasing a
				// player that is already released.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
						player = null;
					}
				});
				player.setDataSource(voicePath);
				player.prepare();
				player.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases a player that is still playing or was left behind after a failure; one that
		// finished has already set the field to null.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * 加载用户基本信息
	 */
	public void loadUserInfo() {
		RequestParams params = new RequestParams();
		// onResponse later reads a level, a relation and tags from this request's result under the
		// case label that matches this path.
		params.put("levelflag", 1);
		params.put("tagsflag", 1);
		params.put("otheruserid", userId);
		new ApiClient(activity).request("user/info/get", params, this);
	}

	/**
	 * 加载用户相册信息
	 */
	public void loadPhotos() {
		RequestParams params = new RequestParams();
		params.put("objuserid", userId);
		new ApiClient(activity).request("user/photos/get", params, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgMoreOperate:
				PhotoPickPopup pop = new PhotoPickPopup(activity);
				pop.setListener(this);
				// The popup gets one follow item and one block item, each chosen by the current
				// flag; e.g. isAttention 1 and isShield 0 offers unfollow (3) and block (2).
				if (isAttention == 1) {
					if (isShield == 1) {
						pop.showPopup("取消关注", 3, "取消屏蔽", 4);
					} else {
						pop.showPopup("取消关注", 3, "屏蔽", 2);
					}
				} else {
					if (isShield == 1) {
						pop.showPopup("关注", 1, "取消屏蔽", 4);
					} else {
						pop.showPopup("关注", 1, "屏蔽", 2);
					}
				}
				break;
			case R.id.playVoiceImg:
				playVoice();
				break;
			case R.id.btn_master:
				// Posts a JSON body holding touserid; the reply is handled by masterCallback, not
				// by onResponse.
				if (masterCallback != null) {
					JSONObject obj = new JSONObject();
					obj.put("touserid", userId);
					new AsyncApiClient(getActivity(), null).postJson(
							"/im/relation/baishi",
							obj.toJSONString(),
							masterCallback);
				}
				break;
		}
	}

	public void setMasterCallback(ApiCallback masterCallback) {
		this.masterCallback = masterCallback;
	}

	@Override
	public void onResponse(String tag, String content) {
		BaseItem item = JsonUtil.parseObject(content, BaseItem.class);
		// Any value other than 1 shows the server's message, so err must be present on failure.
		if(item.getIssuccess() != 1) {
			ToastUtil.showToast(activity, item.getErr().getMsg());
		} else {
			// The untyped result is serialized back to JSON and then parsed into the type that
			// fits the tag.
			String result = JsonUtil.toJson(item.getResult());
			switch (tag) {
				case "user/info/get":
					UserContainer container = JsonUtil.parseObject(result, UserContainer.class);
					UserItem userItem = container.getUser();
					PicassoLoader.loadImage(activity, userItem.getImgurl(), avatarView);
					nameView.setText(userItem.getNickname());
					genderAgeView.setText(userItem.getAge() + "");
					// Gender 0 gets the boy icon and background; every other value gets the girl
					// ones.
					if (userItem.getGender() == 0) {
						genderAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dongtai_gender_boy, 0, 0, 0);
						genderAgeView.setBackgroundResource(R.drawable.shape_boy_bg);
					} else {
						genderAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dongtai_gender_girl, 0, 0, 0);
						genderAgeView.setBackgroundResource(R.drawable.shape_girl_bg);
					}
					cityView.setText(userItem.getCityname());
					signatureView.setText("个性签名:" + userItem.getSignature());
					voicePath = userItem.getPhonetic();
					if (voicePath != null && !voicePath.equals("")) {
						rootView.findViewById(R.id.linVoice).setVisibility(View.VISIBLE);
					}
					LogUtil.logObject("voice:"+voicePath);
					// Level and relation are used without a null check, so the profile reply must
					// carry both.
					Level level = container.getLevel();
					peopleLevelView.setText(level.getLevelcontactname());
					wealthLevelView.setText(level.getLevelrichname());
					Relation relation = container.getRelation();
					isAttention = relation.getIsattention();
					isShield = relation.getIsshield();
					UserTag userTag = container.getTags();
					// Tags are optional; when present, the trade and job labels appear only if
					// their names are non-null.
					if (userTag != null) {
						TextView tvTrade = (TextView) rootView.findViewById(R.id.tvTrade);
						TextView tvJob = (TextView) rootView.findViewById(R.id.tvJob);
						TextView tvOther[] = {
								(TextView) rootView.findViewById(R.id.tvTag1),
								(TextView) rootView.findViewById(R.id.tvTag2),
								(TextView) rootView.findViewById(R.id.tvTag3)};
						if (userTag.getTradesname() != null) {
							tvTrade.setText(userTag.getTradesname());
							tvTrade.setVisibility(View.VISIBLE);
						}
						if (userTag.getProfessionsname() != null) {
							tvJob.setText(userTag.getProfessionsname());
							tvJob.setVisibility(View.VISIBLE);
						}
						List<TagOther> others = userTag.getOthers();
						// Shows at most three other tags: five tags fill tvTag1 to tvTag3, while
						// two leave tvTag3 as the layout set it. The others list must be non-null.
						for (int i =0, count = Math.min(others.size(), 3); i < count; i ++) {
							tvOther[i].setText(others.get(i).getTitle());
							tvOther[i].setVisibility(View.VISIBLE);
						}
					}
					break;
				case "user/photos/get":
					// The parsed list replaces photos, so PhotoClickListener passes this album on
					// later.
					photos = JsonUtil.parseList(result, Photo.class);
					if (photos != null && photos.size() > 0) {
						for (int i = 0; i < photos.size(); i ++) {
							// Photos beyond the number of thumbnail views are not shown.
							if (i >= photoViews.size()) {
								break;
							}
							PicassoLoader.loadImageResized(activity, photos.get(i).getImageUrl(), imageSize, imageSize, photoViews.get(i));
							photoViews.get(i).setOnClickListener(new PhotoClickListener(this, i));
						}
					}
					break;
				// Each success flips the local flag, so the next popup offers the opposite item.
				case "user/attention/create":
					ToastUtil.showToast(activity, "关注成功");
					isAttention = 1;
					break;
				case "user/shield/create":
					ToastUtil.showToast(activity, "屏蔽成功");
					isShield = 1;
					break;
				case "user/attention/destroy":
					ToastUtil.showToast(activity, "取消关注成功");
					isAttention = 0;
					break;
				case "user/shield/destroy":
					ToastUtil.showToast(activity, "取消屏蔽成功");
					isShield = 0;
					break;
			}
		}
	}

	/**
	 * The four popup callbacks send follow, block, unfollow and unblock, in that order, for
	 * userId, and each reply comes back through onResponse.
	 */
	@Override
	public void onPhotoSelected() {
		RequestParams params = new RequestParams();
		params.put("target_userid", userId);
		new ApiClient(activity).request("user/attention/create", params, this);
	}

	@Override
	public void onCameraSelected() {
		RequestParams params = new RequestParams();
		params.put("target_userid", userId);
		new ApiClient(activity).request("user/shield/create", params, this);
	}

	@Override
	public void onThirdSelected() {
		RequestParams params = new RequestParams();
		params.put("target_userid", userId);
		new ApiClient(activity).request("user/attention/destroy", params, this);
	}

	@Override
	public void onFourthSelected() {
		RequestParams params = new RequestParams();
		params.put("target_userid", userId);
		new ApiClient(activity).request("user/shield/destroy", params, this);
	}
}
