/*
 * Shows a paged list of the user's footprint records from the user/trace/show endpoint.
 * onCreateView builds the list and its adapter around one footprints list and requests page 1;
 * FootprintListListener calls loadPage with 1 on refresh and with page + 1 on load-more. Each
 * reply reaches onSuccess, which reads the requested page back from the request tag to decide
 * between replacing and appending, then records it in page. FootprintAdapter draws each record
 * with its image, remark and month-day date.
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
import com.quadavio.sop.model.Footprint;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.helper.NumberUtil;
import com.quadavio.sop.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class FootprintFragment extends Fragment implements ApiCallback {

    Context context;
    XListView listView;
    ArrayList<Footprint> footprints;
    FootprintAdapter adapter;
    /**
     * Items requested per page; a reply shorter than this marks the list as having no more data.
     */
    final int pageSize = 15;
    /**
     * Last page whose reply was applied; load-more asks for the page after it.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_list, null);
        context = view.getContext();
        listView = (XListView) view.findViewById(R.id.list);
        listView.setEmptyView(view.findViewById(R.id.empty5));
        // The adapter is handed this list; onSuccess changes it in place and then notifies the
        // adapter.
        footprints = new ArrayList<Footprint>();
        adapter = new FootprintAdapter(getActivity(), footprints);
        listView.setAdapter(adapter);

        listView.setOnXListViewListener(new FootprintListListener(this));
        loadPage(1);
        return view;
    }

    final void loadPage(int pageToLoad) {

        JSONObject obj = new JSONObject();
        obj.put("page", pageToLoad);
        obj.put("count", pageSize);
        // The page number is the AsyncApiClient tag and comes back to onSuccess.
        new AsyncApiClient(getActivity(), pageToLoad).postJson("user/trace/show",
                obj.toJSONString(), this);
    }

    @Override
    public void onSuccess(String api, String data, Object tag) {
        // Both indicators are stopped first, whatever the api and whether or not the body parses.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (api.equals("user/trace/show")) {
            final int pageToLoad = NumberUtil.toInt(tag);
            List<Footprint> pageFootprints = JsonUtil.parseList(
                    data, Footprint.class);
            // A null parse result leaves the list, the page counter and the no-more-data state
            // unchanged.
            if (pageFootprints != null) {
                // With 15 per page, a reply of 9 items marks the end; a reply of exactly 15 keeps
                // load-more enabled, so one more request, possibly returning nothing, can follow.
                if (pageFootprints.size() < pageSize) {
                    listView.setNoMoreData();
                }

                // Page 1 (the first load or a refresh) replaces the list; later pages are appended.
                if (pageToLoad == 1)
                    footprints.clear();

                footprints.addAll(pageFootprints);
                adapter.notifyDataSetChanged();
                // Set only once a reply is applied, so after a failed load-more the next attempt
                // asks for the same page again.
                page = pageToLoad;
            }
        }
    }

    @Override
    public void onError(String api, String data, Object tag) {
        // Only the indicators are stopped; the list and page keep their previous values.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    class FootprintAdapter extends BaseViewHolderAdapter<Footprint> {

        public FootprintAdapter(Activity activity, List<Footprint> data) {
            super(activity, data, R.layout.mine_foot_item);
        }

        @Override
        public void bindView(ViewHolder holder, Footprint item) {
            holder.loadImage(R.id.imgGoods, item.getBusinessurl());
            holder.setText(R.id.tvTitle, item.getRemark());
            LogUtil.logObject("time:" + item.getCreatetime());
            // The creation time is turned into a string and formatted as month-day.
            holder.setText(R.id.item_price, DateUtils.formatWithPattern(item.getCreatetime() + "",
                    "MM-dd"));
        }

    }

}
