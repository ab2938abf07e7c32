/*
 * Shows the user's trade, profession and up to three other tags loaded from "user/tags/get", and
 * lets the user record, replay and upload a voice clip kept in one AMR file. onCreate wires the
 * clicks, subscribes to EventBus and loads the tags; an EventTypeCommon of type 1, which
 * SuperTagsAct posts after saving, reloads them. The addTag button hands the current userTag to
 * SuperTagsAct in the "tag" extra. The dialog's imgVoiceStart button switches between
 * startRecording and stopRecording, and onStop ends any recording and playback. Replies from both
 * endpoints come back through onResponse, told apart by the api string.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.EventTypeCommon;
import com.quadavio.sop.item.TagOther;
import com.quadavio.sop.item.UserTag;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.AppConfig;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * 超级名片编辑
 * 
 */
public class SuperCardEditAct extends ThemeActivity implements
		View.OnClickListener, ResultListener {
	/**
	 * Built anew on each voice_add tap, so window_close dismisses only the latest dialog.
	 */
	Dialog voiceDialog;
	TextView dialogContent;
	/**
	 * Set only when the voice dialog opens; imgVoiceStart lives in that dialog, so this is always
	 * assigned before that button's click uses it.
	 */
	TextView recordTip;
	TextView firstTagView;
	TextView secondTagView;
	TextView thirdTagView;
	TextView tradeView;
	TextView jobView;
	/**
	 * Decides what the next tap on imgVoiceStart does. It is set after the start or stop call, true
	 * only while a recorder runs, so a start that failed is not stopped.
	 */
	boolean recording = false;
	/**
	 * Non-null only between a successful start and stopRecording; stopRecording and the recording
	 * flag both read null as "not recording".
	 */
	MediaRecorder recorder;
	// 随机名
	String timestamp = String.valueOf(System.currentTimeMillis());
	// MediaPlayer
	MediaPlayer player;
	/**
	 * Filled in onCreate so onResponse can address the three tag slots by index.
	 */
	TextView[] tagViews = new TextView[3];
	int recordSeconds = 0;
	UserTag userTag;
	/**
	 * Fixed once per activity instance from the creation time, so every recording on this screen
	 * overwrites the same file, which playVoice and uploadVoice then read.
	 */
	String filePath = AppConfig.sdcardDir + timestamp + ".amr";
	/**
	 * Gets message 0 at the start of every record attempt, even one whose recorder then fails.
	 */
	Handler recordHandler = new RecordTimerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_card_edit);
		setTopTitle("标签设置");
		setRightButton("保存", new SuperCardEditClick(this));
		findViewById(R.id.addTag).setOnClickListener(this);
		findViewById(R.id.voice_add).setOnClickListener(this);
		findViewById(R.id.voice_listener).setOnClickListener(this);
		tradeView = (TextView) findViewById(R.id.tvTrade);
		jobView = (TextView) findViewById(R.id.tvJob);
		firstTagView = (TextView) findViewById(R.id.tvTag1);
		secondTagView = (TextView) findViewById(R.id.tvTag2);
		thirdTagView = (TextView) findViewById(R.id.tvTag3);
		tagViews[0] = firstTagView;
		tagViews[1] = secondTagView;
		tagViews[2] = thirdTagView;
		// Stays registered until onDestroy, not onStop, so the reload event still arrives while
		// SuperTagsAct is on top.
		EventBus.getDefault().register(this);
		loadTags();
		// One player is reused for every playback; playVoice resets it each time before setting
		// the source.
		player = new MediaPlayer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the microphone when the screen leaves view; does nothing if no recorder is
		// running.
		stopRecording();
		if (player.isPlaying()) {
			player.stop();
		}
	}
	
	public void onEvent(EventTypeCommon  event){
		if(event.getType()==1){
			loadTags();
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addTag:// 跳转至 SuperTagsAct
			Intent intent = new Intent(this, SuperTagsAct.class);
			// userTag is still null if the tag load has not answered yet; SuperTagsAct then shows
			// a "tag is null" toast.
			intent.putExtra("tag", userTag);
			startActivity(intent);
			break;
		case R.id.voice_add:// 弹出窗口
			voiceDialog = new Dialog(this, R.style.dialog);
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.dialog_add_voice, null);
			dialogContent = (TextView) layout.findViewById(R.id.window_content);
			recordTip = (TextView) layout.findViewById(R.id.voice_record_tip);
			layout.findViewById(R.id.window_close).setOnClickListener(this);
			layout.findViewById(R.id.imgVoiceStart).setOnClickListener(this);
			voiceDialog.setContentView(layout);
			voiceDialog.show();
			break;
		case R.id.voice_listener:// 播放
			playVoice();
			break;
		case R.id.window_close:// 关闭弹窗
			voiceDialog.dismiss();
			break;
		case R.id.imgVoiceStart: // 开始或结束录音
			if (recording) {
				stopRecording();
				recordTip.setText("录制完成");
			} else {
				startRecording();
				recordTip.setText("正在录音");
			}
			recording = recorder != null;
			break;
		}
	}

	// 上传文件
	public void uploadVoice() {
		RequestParams requestParams = new RequestParams();
		try {
			// The file goes under the key "userid"; if put throws, the exception is only printed
			// and the request below is still sent without the file.
			requestParams.put("userid", new File(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The reply reaches onResponse under "/phonetic/upload".
		new ApiClient(this).upload("/phonetic/upload", requestParams, this);
	};

	/**
	 * 开始录音
	 */
	void startRecording() {
		recordHandler.sendEmptyMessage(0);
		try {
			// MediaRecorder needs source, format, encoder and output file set in this order before
			// prepare and start; any other order throws IllegalStateException, which the catch
			// below takes.
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
		} catch (RuntimeException e) {
			System.out.println("1 is " + e.getMessage());
			e.printStackTrace();
			// A failed recorder is released and nulled so stopRecording skips it and the recording
			// flag becomes false.
			recorder.release();
			recorder = null;
		} catch (IOException e) {
			System.out.println("2 is " + e.getMessage());
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}

	}

	/**
	 * 结束录音
	 */
	void stopRecording() {
		// The null guard lets onStop call this when nothing is recording.
		if (recorder != null) {
			recorder.stop();
			recorder.reset();
			recorder.release();
			recorder = null;
		}

	}

	/**
	 * 播放试听文件
	 */
	void playVoice() {

		try {
			if (player.isPlaying()) {
				player.stop();
			}
			// 回到初始状态，才能再次设置数据源
			player.reset();

			// The toast appears before the source is set, so it also shows when playback then
			// fails.
			ToastUtil.showToast(this, "开始播放");

			try {
				// Errors here are only logged; the player is then still idle after reset, so
				// prepare throws IllegalStateException, the outer catch logs it, and nothing
				// plays.
				player.setDataSource(filePath);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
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

	// 加载用户标签
	void loadTags() {
		new ApiClient(this).request("user/tags/get", (RequestParams) null, this);
	};

	@Override
	public void onResponse(String api, String response) {
		BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
		// The result part is turned back into JSON so it can be parsed again as a UserTag.
		String result = JsonUtil.toJson(baseItem.getResult());
		// Any failed reply stops here with the server's message, for both endpoints.
		if (baseItem.getIssuccess() != 1) {
			ToastUtil.showToast(this, baseItem.getErr().getMsg());
			return;
		}
		switch (api) {
		case "/phonetic/upload":// 上传声音
			if (baseItem.getIssuccess() == 1) {
				ToastUtil.showToast(this, "上传录音成功");
			}
			break;
		case "user/tags/get":// 获取用户 tags
			// Replaced on every load, so the next addTag tap sends the newest tags.
			userTag = JsonUtil.parseObject(result, UserTag.class);
			if (userTag != null) {
				// A null name hides its view, so a trade or job removed since the last load goes.
				if (userTag.getTradesname() != null) {
					tradeView.setVisibility(View.VISIBLE);
					tradeView.setText(userTag.getTradesname());
				} else {
					tradeView.setVisibility(View.GONE);
				}
				if (userTag.getProfessionsname() != null) {
					jobView.setVisibility(View.VISIBLE);
					jobView.setText(userTag.getProfessionsname());
				} else {
					jobView.setVisibility(View.GONE);
				}

				List<TagOther> tags = userTag.getOthers();
				// At most three tags are shown, one per slot in tagViews. With 5 tags only the
				// first 3 appear; slots left over from an earlier load are hidden.
				int max = Math.min(tags.size(), 3);
				for (int i = 0; i < max; i++) {
					tagViews[i].setVisibility(View.VISIBLE);
					tagViews[i].setText(tags.get(i).getTitle());
				}
				for (int i = max; i < 3; i++) {
					tagViews[i].setVisibility(View.GONE);
				}
			}
			break;
		}

	}
}
