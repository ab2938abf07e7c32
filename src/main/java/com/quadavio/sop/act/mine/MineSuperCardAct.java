/*
 * Shows a user's profile card: avatar, name, an age badge coloured by gender, city, signature,
 * level names, tags, a row of photos, and a voice clip that plays on tap. onCreate wires the views
 * and sends two requests, one for user info and one for photos. Both replies arrive in onResponse
 * and are told apart by their path string. Follow and block flags from the info reply decide which
 * options the more-menu offers. Each of the four popup callbacks posts a follow or block request,
 * and the reply updates the matching flag. An EventBus event of type 1 reloads the info.
 */
package com.quadavio.sop.act.mine;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.EventTypeCommon;
import com.quadavio.sop.item.Level;
import com.quadavio.sop.item.Photo;
import com.quadavio.sop.item.Relation;
import com.quadavio.sop.item.TagOther;
import com.quadavio.sop.item.UserContainer;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.item.UserTag;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.PhotoPickPopup;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MineSuperCardAct extends ThemeActivity implements View.OnClickListener, ResultListener,
		PhotoPickPopup.PhotoPickListener {

	ImageView avatarView;
	TextView nameText;
	TextView genderAgeText;
	TextView cityText;
	TextView signatureText;
	TextView wealthText;
	TextView peopleText;
	ImageView moreButton;

	String otherUserId;
	Context context;
	String voicePath;
	/** The voice's player, released before the next play and at destroy. */
	MediaPlayer player;

	int imgSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_card_act);
		context = this;
		// Photo thumbnails are square, with a side of one sixth of the screen width; on a 1080 px
		// wide screen that is 180 px.
		imgSize = ScreenUtils.getScreenWidth(this) / 6;
		setTopTitle("超级名片");
		setRightImage(R.drawable.icon_my_set, this);
		// The id whose card is loaded comes from the session, so the card shows the signed-in
		// user's own profile. The same id is the target of the follow and block requests.
		otherUserId = SessionUtil.getUserId(this);

		findViewById(R.id.btnSendGift).setOnClickListener(this);
		findViewById(R.id.btnSendMessage).setOnClickListener(this);

		// Pairs with the unregister in onDestroy; while registered, EventTypeCommon posts reach
		// onEvent.
		EventBus.getDefault().register(this);

		initViews();
		loadUserInfo();
		loadPhotos();
	}

	public void onEvent(EventTypeCommon item) {
		// Only type 1 reloads the user info; every other type is ignored.
		if (item.getType() == 1) {
			loadUserInfo();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The player is null until the voice has been played once.
		if (player != null) {
			player.release();
		}
	}

	void initViews() {
		
		moreButton = (ImageView) findViewById(R.id.imgMoreOperate);
		moreButton.setOnClickListener(this);
		findViewById(R.id.playVoiceImg).setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.user_img);
		nameText = (TextView) findViewById(R.id.name);
		genderAgeText = (TextView) findViewById(R.id.user_gender_age);
		cityText = (TextView) findViewById(R.id.user_city);
		signatureText = (TextView) findViewById(R.id.user_signature);
		wealthText = (TextView) findViewById(R.id.level_wealth);
		peopleText = (TextView) findViewById(R.id.level_people);

		LinearLayout linear = (LinearLayout) findViewById(R.id.photo_lin);
		int count = linear.getChildCount();
		// Every child of photo_lin is cast to an ImageView and kept in order, so the row's layout
		// sets how many photos can be shown.
		for (int i = 0; i < count; i++) {
			photoViews.add((ImageView) linear.getChildAt(i));
		}
		
		// The more button and the bottom bar are hidden as soon as the views are set up.
		findViewById(R.id.imgMoreOperate).setVisibility(View.GONE);
		findViewById(R.id.linBottom).setVisibility(View.GONE);
	}

	void playVoice() {
		// voicePath stays null until a user info reply has been handled, and then holds whatever
		// phonetic value that reply carried.
		if (voicePath == null) {
			showToast("ta还没有上传语音");
		} else {
			try {
				// The previous player is released before a new one is made, so repeated taps
				// restart the clip rather than keeping several players.
				if (player != null) {
					player.release();
				}
				player = new MediaPlayer();
				player.setDataSource(voicePath);
				// prepare() blocks while the source loads, before start() is called. Any of the
				// caught exceptions leaves the clip unplayed, with only a stack trace printed.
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

	public void loadUserInfo() {
		RequestParams params = new RequestParams();
		// Both flags are sent as 1 alongside the id; onResponse reads the reply's level and tags
		// sections.
		params.put("levelflag", 1);
		params.put("tagsflag", 1);
		params.put("otheruserid", otherUserId);
		new ApiClient(this).post("user/info/get", params, this);
	}
	
	public void loadPhotos() {
		RequestParams params = new RequestParams();
		params.put("objuserid", otherUserId);
		new ApiClient(this).post("user/photos/get", params, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_top_banner_right:
			openActivity(SuperCardEditAct.class);
			break;
		case R.id.imgMoreOperate:
			PhotoPickPopup popup = new PhotoPickPopup(this);
			popup.setListener(this);
			// 操作编号：1关注，2屏蔽，3取消关注，4取消屏蔽
			if (attention == 1) {
				// attention and shield hold 1 when set and any other value when not, as left by
				// the last info, follow or block reply. For example, attention 1 with shield 0
				// offers unfollow (3) and block (2).
				if (shield == 1) {
					popup.showPopup("取消关注", 3, "取消屏蔽", 4);
				} else {
					popup.showPopup("取消关注", 3, "屏蔽", 2);
				}
			} else {
				if (shield == 1) {
					popup.showPopup("关注", 1, "取消屏蔽", 4);
				} else {
					popup.showPopup("关注", 1, "屏蔽", 2);
				}
			}
			break;
		case R.id.playVoiceImg:
			playVoice();
			break;
		}
	}
	
	final int maxPhotos = 6;
	List<ImageView> photoViews = new ArrayList<ImageView>();

	@Override
	public void onResponse(String tag, String responseString) {

		// A reply whose issuccess is not 1 shows the server's error message, and its tag is never
		// examined. On success the result is turned back into JSON text, so each case can parse it
		// into its own type.
		BaseItem respond = JsonUtil.parseObject(responseString, BaseItem.class);
		if (respond.getIssuccess() != 1) {
			ToastUtil.showToast(this, respond.getErr().getMsg());
		} else {
			String json = JsonUtil.toJson(respond.getResult());
			// The cases use the same path strings passed to ApiClient.post, which is how a reply
			// is matched to its request.
			switch (tag) {
			case "user/info/get":
				UserContainer container = JsonUtil.parseObject(json, UserContainer.class);
				UserItem user = container.getUser();
				PicassoLoader.loadImage(this, user.getImgurl(), avatarView);
				nameText.setText(user.getNickname());
				genderAgeText.setText("" + user.getAge());
				// Gender 0 gets the boy icon and background; any other value gets the girl ones.
				if (user.getGender() == 0) {
					genderAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dongtai_gender_boy, 0, 0, 0);
					genderAgeText.setBackgroundResource(R.drawable.shape_boy_bg);
				} else {
					genderAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dongtai_gender_girl, 0, 0, 0);
					genderAgeText.setBackgroundResource(R.drawable.shape_girl_bg);
				}
				cityText.setText(user.getCityname());
				signatureText.setText("个性签名:" + user.getSignature());

				voicePath = user.getPhonetic();
				LogUtil.logObject("voice:" + voicePath);

				Level levelItem = container.getLevel();
				peopleText.setText(levelItem.getLevelcontactname());
				wealthText.setText(levelItem.getLevelrichname());

				Relation relation = container.getRelation();
				attention = relation.getIsattention();
				shield = relation.getIsshield();

				UserTag tags = container.getTags();
				if (tags != null) {
					TextView tvTrade = (TextView) findViewById(R.id.tvTrade);
					TextView tvJob = (TextView) findViewById(R.id.tvJob);
					TextView[] tvTags = new TextView[] { 
							(TextView) findViewById(R.id.tvTag1), 
							(TextView) findViewById(R.id.tvTag2), 
							(TextView) findViewById(R.id.tvTag3) };

					// The trade and job labels are filled and shown only when the reply has a name
					// for them; otherwise they keep their layout visibility.
					if (tags.getTradesname() != null) {
						tvTrade.setText(tags.getTradesname());
						tvTrade.setVisibility(View.VISIBLE);
					}

					if (tags.getProfessionsname() != null) {
						tvJob.setText(tags.getProfessionsname());
						tvJob.setVisibility(View.VISIBLE);
					}

					List<TagOther> otherTags = tags.getOthers();
					// Only three labels exist for other tags, so with five tags the first three
					// are shown and the last two are dropped.
					int count = Math.min(otherTags.size(), 3);
					for (int i = 0; i < count; i++) {
						tvTags[i].setText(otherTags.get(i).getTitle());
						tvTags[i].setVisibility(View.VISIBLE);
					}
				}
				break;
			case "user/photos/get":
				photos = JsonUtil.parseList(json, Photo.class);
				// The loop is bounded by both lists, so photos beyond the row's image views are
				// skipped, and views beyond the photos keep their old content. Each loaded view
				// gets a click listener carrying its index i.
				for (int i = 0; i < photos.size() && i < photoViews.size(); i++) {
					PicassoLoader.loadImageResized(context, photos.get(i).getImageUrl(), imgSize, imgSize,
							photoViews.get(i));
					photoViews.get(i).setOnClickListener(new SuperCardPhotoListener(this, i));
				}
				break;

			// These four replies flip the local follow and block flags, so the next time the
			// more-menu opens it offers the opposite action.
			case "user/attention/create":
				ToastUtil.showToast(this, "关注成功");
				attention = 1;
				break;
			case "user/shield/create":
				ToastUtil.showToast(this, "屏蔽成功");
				shield = 1;
				break;
			case "user/attention/destroy":
				ToastUtil.showToast(this, "取消关注成功");
				attention = 0;
				break;
			case "user/shield/destroy":
				ToastUtil.showToast(this, "取消屏蔽成功");
				shield = 0;
				break;
			}
		}
	}
	
	List<Photo> photos = new ArrayList<>();
	int attention;
	int shield;

	@Override
	public void onPhotoSelected() {
		// Each of the four popup callbacks sends one request naming otherUserId as the target, and
		// its reply reaches onResponse under that request's path.
		RequestParams params = new RequestParams();
		params.put("target_userid", otherUserId);
		new ApiClient(this).post("user/attention/create", params, this);
	}

	@Override
	public void onCameraSelected() {
		RequestParams params = new RequestParams();
		params.put("target_userid", otherUserId);
		new ApiClient(this).post("user/shield/create", params, this);
	}

	@Override
	public void onThirdSelected() {
		RequestParams params = new RequestParams();
		params.put("target_userid", otherUserId);
		new ApiClient(this).post("user/attention/destroy", params, this);
	}

	@Override
	public void onFourthSelected() {
		RequestParams params = new RequestParams();
		params.put("target_userid", otherUserId);
		new ApiClient(this).post("user/shield/destroy", params, this);
	}

}
