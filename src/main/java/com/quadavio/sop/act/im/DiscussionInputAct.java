/*
 * Lets the user rename a discussion group passed in through the "discussionInfo" extra. The
 * current name is prefilled and the delete control clears the field. updateGroupName posts the
 * trimmed text with the group id to im/discussion/update. onResponse parses the reply as a
 * BaseItem; on success it hides the keyboard, writes the trimmed text into the same DiscussionTeam
 * object and returns it under the same extra key with RESULT_OK before finishing.
 */
package com.quadavio.sop.act.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.im.DiscussionTeam;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

public class DiscussionInputAct extends ThemeActivity implements View.OnClickListener, ResultListener {
	EditText inputEdit;
	final int requestCode = 101;

	DiscussionTeam discussionTeam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_input_simple);

		inputEdit = (EditText) findViewById(R.id.input);

		discussionTeam = (DiscussionTeam) this.getIntent().getSerializableExtra("discussionInfo");

		// Later steps dereference discussionTeam, so without a group the activity closes before
		// any name is shown or any listener is set.
		if (null == this.discussionTeam) {
			ToastUtil.showToast(this, "group不能为空");
			finish();
			return;
		}

		setTopTitle("修改讨论组名称");

		inputEdit.setText(discussionTeam.getGroupname());
		// Places the cursor after the last character, so typing extends the existing name instead
		// of starting at the front.
		inputEdit.setSelection(discussionTeam.getGroupname().length());

		findViewById(R.id.delete).setOnClickListener(this);

		setRightButton("完成", new SaveClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			inputEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void updateGroupName() {
		String str = inputEdit.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("groupid", discussionTeam.getGroupid());
		params.put("groupname", str);

		ApiClient apiClient = new ApiClient(this);
		apiClient.request("im/discussion/update", params, this);
	}

	@Override
	public void onResponse(String path, String result) {
		BaseItem item = JsonUtil.parseObject(result, BaseItem.class);
		// Any issuccess other than 1 shows the server's error message and returns before the path
		// is checked, so a failed update leaves the screen open with the typed text.
		if (item.getIssuccess() != 1) {
			ToastUtil.showToast(this, item.getErr().getMsg());
			return;
		}

		switch (path) {

		case "im/discussion/update": {

			hideKeyboard();
			ToastUtil.showToast(this, "修改名称成功");
			discussionTeam.setGroupname(inputEdit.getText().toString().trim());

			Intent intent = new Intent();
			intent.putExtra("discussionInfo", discussionTeam);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}

		default:
			break;
		}
	}

}
