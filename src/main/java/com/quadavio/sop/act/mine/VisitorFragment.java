/*
 * Shows a paged list of the user's visitor records from the user/visit/show endpoint. onCreateView
 * builds the list and its adapter around one visitors list and requests page 1;
 * VisitorListListener calls loadPage with 1 on refresh and with page + 1 on load-more. onSuccess
 * reads the requested page back from the request tag to decide between replacing and appending,
 * then records it in page. VisitorAdapter draws each record with the visited user's image, the
 * remark and a short time.
 */
package com.quadavio.sop.act.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.model.FootVisitor;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.helper.NumberUtil;
import com.quadavio.sop.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class VisitorFragment extends Fragment implements ApiCallback {

	/**
	 * Items requested per page; a reply shorter than this marks the list as having no more data.
	 */
	final int pageSize = 15;

	Context context;
	XListView visitorList;
	ArrayList<FootVisitor> visitors;
	VisitorAdapter adapter;
	/**
	 * Last page whose reply was applied; load-more asks for the page after it.
	 */
	int page = 1;
	View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_list, null);
		context = view.getContext();
		visitorList = (XListView) view.findViewById(R.id.list);
		visitors = new ArrayList<FootVisitor>();
		adapter = new VisitorAdapter(getActivity(), visitors);
		visitorList.setAdapter(adapter);
		visitorList.setOnXListViewListener(new VisitorListListener(this));
		// Kept in a field because onSuccess sets it as the empty view again after each applied
		// page.
		emptyView= view.findViewById(R.id.empty6);
		visitorList.setEmptyView(emptyView);

		loadPage(1);
		return view;
	}

	final void loadPage(int pageToLoad) {

		JSONObject obj = new JSONObject();
		obj.put("page", pageToLoad);
		obj.put("count", pageSize);
		// pageToLoad is the AsyncApiClient tag and returns to onSuccess.
		new AsyncApiClient(getActivity(), pageToLoad).postJson("user/visit/show",
				obj.toJSONString(), this);
	}

	@Override
	public void onSuccess(String api,String data, Object tag) {
		// Both indicators are stopped first, whatever the api and whether or not the body parses.
		visitorList.stopRefresh();
		visitorList.stopLoadMore();
		if (api.equals("user/visit/show")) {
			final int pageToLoad = NumberUtil.toInt(tag);
			List<FootVisitor> pageVisitors = JsonUtil
					.parseList(data, FootVisitor.class);
			// A null parse result leaves the list, the page counter and the no-more-data state
			// unchanged.
			if (pageVisitors != null) {
				// With 15 per page, a reply of 9 items marks the end; a reply of exactly 15 keeps
				// load-more enabled.
				if (pageVisitors.size() < pageSize) {
					visitorList.setNoMoreData();
				}

				// Page 1 (the first load or a refresh) replaces the list; later pages are appended.
				if (pageToLoad == 1)
					visitors.clear();

				visitors.addAll(pageVisitors);
				adapter.notifyDataSetChanged();
				// Set only once a reply is applied, so after a failed load-more the next attempt
				// asks for the same page again.
				page = pageToLoad;
				visitorList.setEmptyView(emptyView);
			}
		}
	}

	@Override
	public void onError(String api,String data, Object tag) {
		// Only the indicators are stopped; the list and page keep their previous values.
		visitorList.stopRefresh();
		visitorList.stopLoadMore();
	}

	class VisitorAdapter extends BaseViewHolderAdapter<FootVisitor> {

		public VisitorAdapter(Activity activity,
				List<FootVisitor> data) {
			super(activity, data, R.layout.mine_foot_item);
		}

		@Override
		public void bindView(ViewHolder holder, FootVisitor item) {
			// Each record must carry a visited user, because its image url is read without a null
			// check.
			holder.loadImage(R.id.imgGoods, item.getVisiteduser().getImgurl());
			holder.setText(R.id.tvTitle, item.getRemark());
			// The creation time is turned into a string and passed to formatTodayShortTime.
			holder.setText(R.id.item_price, DateUtils.formatTodayShortTime(item.getCreatetime()+""));

		}

	}

}
