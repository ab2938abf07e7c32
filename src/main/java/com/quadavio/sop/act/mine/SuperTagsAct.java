/*
 * Lets the user choose a trade, a profession within that trade and other tags, then saves them.
 * onCreate takes the starting ids and names from the UserTag in the "tag" extra, attaches the grid
 * adapter and requests the choosable tags from "user/tags/show". Picking a trade in TagPickerPopup
 * calls back into onTagSelected, which clears the profession and requests that trade's
 * professions. The adapter reports the chosen other tags through onIdsChanged as a "|"-joined id
 * string. Saving sends whatever ids are set to "user/tags/update"; on success it posts
 * EventTypeCommon(1), which makes SuperCardEditAct reload, and closes.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.TagGridAdapter;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.EventTypeCommon;
import com.quadavio.sop.item.Tag;
import com.quadavio.sop.item.TagResult;
import com.quadavio.sop.item.UserTag;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.TagPickerPopup;
import com.quadavio.sop.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 超级标签
 * 
 */
public class SuperTagsAct extends ThemeActivity implements View.OnClickListener, TagGridAdapter.OnIdsChangedListener, ResultListener, TagPickerPopup.TagCallback {
	/**
	 * Type codes passed to TagPickerPopup.show and handed back in onTagSelected; being final
	 * constants lets them serve as switch case labels.
	 */
	final int industryType = 1;
	final int jobType = 2;
	TextView industryText;
	TextView jobText;
	int pickerType = 1;
	TagResult tagResult;
	TagGridAdapter tagAdapter;
	GridView tagGrid;
	UserTag userTag;
	List<Tag> professionTags;

	/**
	 * An id of 0 means nothing chosen and is left out of the update request.
	 */
	int tradesId;
	int professionsId;
	/**
	 * "|"-joined ids from the adapter; the trailing separator is only trimmed in saveTags.
	 */
	String otherIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_tags);
		setTopTitle("超级标签");
		industryText = (TextView) findViewById(R.id.tag_industry_text);
		jobText = (TextView) findViewById(R.id.tag_job_text);
		findViewById(R.id.tag_industry_lin).setOnClickListener(this);
		findViewById(R.id.tag_job_lin).setOnClickListener(this);
		findViewById(R.id.tadAddBtn).setOnClickListener(this);
		userTag = (UserTag) getIntent().getSerializableExtra("tag");
		if (userTag == null) {
			showToast("tag is null");
		} else {
			tradesId = userTag.getTradesid();
			professionsId = userTag.getProfessionsid();
			industryText.setText(userTag.getTradesname());
			jobText.setText(userTag.getProfessionsname());
		}
		tagGrid = (GridView) findViewById(R.id.gridTags);
		// The adapter gets the passed UserTag, which may be null.
		tagAdapter = new TagGridAdapter(this, userTag);
		tagGrid.setAdapter(tagAdapter);
		tagAdapter.setListener(SuperTagsAct.this);
		// Until this reply arrives tagResult is null, so a tap on the trade row does nothing.
		loadTags();
		tagGrid.setOnItemClickListener(new SuperTagItemClick(this));
	}

	void loadTags() {
		RequestParams requestParams = new RequestParams();
		new ApiClient(this).request("user/tags/show", requestParams, this);
	}

	void loadProfessions() {
		RequestParams requestParams = new RequestParams();
		// Sends the current tradesId; the reply fills professionTags, which is the only place it
		// is set.
		requestParams.put("tradesid", tradesId);
		new ApiClient(this).request("user/tags/professions/show", requestParams, this);
	}

	void saveTags() {
		RequestParams requestParams = new RequestParams();
		if (tradesId != 0) {
			requestParams.put("tradesid", tradesId);
		}
		if (professionsId != 0) {
			requestParams.put("professionsid", professionsId);
		}
		// Null or empty ids leave othersid out of the request.
		if (otherIds != null && !otherIds.equals("")) {
			LogUtil.logObject("otherId:" + otherIds);
			// Strips one trailing separator, e.g. "3|7|" becomes "3|7"; the field keeps the
			// trimmed value.
			if (otherIds.endsWith("|")) {
				otherIds = otherIds.substring(0,
						otherIds.length() - "|".length());
			}
			LogUtil.logObject("otherId:" + otherIds);
			requestParams.put("othersid", otherIds);
		}
		new ApiClient(this).request("user/tags/update", requestParams, this);
	}

	@Override
	public void onResponse(String api, String response) {
		BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
		if (baseItem.getIssuccess() != 1) {
			ToastUtil.showToast(this, baseItem.getErr().getMsg());
			return;
		}
		String result = JsonUtil.toJson(baseItem.getResult());
		switch (api) {
		case "user/tags/show":
			// 加载可选标签
			tagResult = JsonUtil.parseObject(result, TagResult.class);
			if (tagResult != null) {
				tagAdapter.setTags(tagResult.getOthers());
			}
			break;
		case "user/tags/professions/show":
			// 所选行业下的职业
			professionTags = JsonUtil.parseList(result, Tag.class);
			break;
		case "user/tags/update":
			showToast("更新成功");
			// Type 1 is the value SuperCardEditAct.onEvent reloads on.
			EventBus.getDefault().post(new EventTypeCommon(1));
			finish();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tag_industry_lin:// 选择行业
			if (tagResult != null) {
				pickerType = industryType;
				TagPickerPopup pickerPopup = new TagPickerPopup();
				pickerPopup.setCallback(this);
				pickerPopup.show(this, tagResult.getTrades(), pickerType);
			}
			break;
		case R.id.tag_job_lin:// 选择行业具体职业
			// The job picker opens only after a trade has been picked on this screen, because only
			// loadProfessions fills professionTags.
			if (professionTags != null) {
				pickerType = jobType;
				TagPickerPopup pickerPopup = new TagPickerPopup();
				pickerPopup.setCallback(this);
				pickerPopup.show(this, professionTags, pickerType);
			}
			break;
		case R.id.tadAddBtn:// 保存
			saveTags();
			break;
		}

	}

	@Override
	public void onIdsChanged(String ids) {
		this.otherIds = ids;
	}

	@Override
	public void onTagSelected(Tag tag, int type) {
		switch (type) {
		case industryType:
			tradesId = tag.getId();
			// The old profession and the previous trade's list are cleared, so the job picker
			// stays closed until the new list arrives.
			professionsId = 0;
			professionTags = null;
			loadProfessions();
			industryText.setText(tag.getTitle());
			jobText.setText("选择职业");
			break;
		case jobType:
			professionsId = tag.getId();
			jobText.setText(tag.getTitle());
			break;
		}
		
	}
}
