/*
 * Shows a list of recommended users fetched from the server, one request of pageSize entries for
 * the current page. onCreate attaches an empty MasterUserAdapter to the list and calls
 * loadRecommend, which shows a waiting dialog and posts count and page with this activity as
 * listener. The answer comes back through onResponse, which dismisses the dialog, checks the
 * success code and, for the recommend path, swaps the adapter's whole list. The inner adapter
 * binds each entry with a recycled view holder, a nested photo grid and a select listener carrying
 * that row's user. The page field is read on every loadRecommend call, so its value at call time
 * decides which batch is requested.
 */
package com.quadavio.sop.act.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.PhotoPreviewGridAdapter;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.MasterUser;
import com.quadavio.sop.item.Photo;
import com.quadavio.sop.item.UserCount;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.ViewMeasureUtil;
import com.quadavio.sop.util.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class MasterRecommendAct extends ThemeActivity implements ResultListener {

    MasterUserAdapter adapter;
    ListView recommendList;

    /**
     * Starts at 1 and is sent as "page"; pageSize is sent as "count", so each request asks for at
     * most 10 users.
     */
    int page = 1;
    final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_recommend_act);

        setTopTitle("推荐师傅");
        setRightButton("换一批", new MasterRecommendClickListener(this));
        recommendList = (ListView) findViewById(R.id.list);

        adapter = new MasterUserAdapter(this);
        recommendList.setAdapter(adapter);
        // Loading starts only after the adapter exists and is attached, because onResponse writes
        // straight into adapter.
        loadRecommend();
    }

    void loadRecommend() {
        // Dismissed at the top of onResponse, whatever the outcome, so every request must end in
        // onResponse to close it.
        WaitingDialog.show(this, "");
        RequestParams params = new RequestParams();
        params.put("count", pageSize);
        params.put("page", page);
        ApiClient client = new ApiClient(this);
        // The path string passed here comes back as the method argument of onResponse, and the
        // switch there matches on exactly this text.
        client.post("recommend/master/show", params, this);
    }

    @Override
    public void onResponse(String method, String data) {
        WaitingDialog.dismiss();
        BaseItem rs = JsonUtil.parseObject(data, BaseItem.class);
        // An issuccess of 1 is success, 101 is passed over silently, and any other value shows
        // err's msg as a toast.
        if (rs.getIssuccess() == 1) {
            // The result object is written back to a JSON string so it can be parsed again into
            // typed MasterUser entries.
            String result = JsonUtil.toJson(rs.getResult());
            switch (method) {
                case "recommend/master/show":
                    List<MasterUser> list = JsonUtil.parseList(result, MasterUser.class);
                    LogUtil.logObject("" + list.size());
                    // An empty batch leaves the rows already on screen unchanged instead of
                    // clearing them, and it also keeps list.get(0) below from running on an empty
                    // list.
                    if (list.size() > 0) {
                        adapter.setUsers(list);
                        LogUtil.logObject(list.get(0).getUserview().getNickname());
                    }
                    break;
            }
        } else if (rs.getIssuccess() == 101) {
            // code 101: no message is shown
        } else {
            ToastUtil.showToast(this, rs.getErr().getMsg());
        }
    }


    /**
     * Begins with an empty list, so getCount returns 0 and no rows are built before the first
     * response arrives.
     */
    public class MasterUserAdapter extends BaseListAdapter {
        Activity context;
        List<MasterUser> users;

        public MasterUserAdapter(Activity context) {
            this.context = context;
            users = new ArrayList<MasterUser>();
        }

        /**
         * Keeps the passed list itself rather than adding to the old one, then redraws every row.
         */
        public void setUsers(List<MasterUser> users) {
            this.users = users;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated and its views looked up once, with the holder kept in the tag;
            // a recycled row reuses that holder and skips the lookups.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.master_recommend_list_item, null);
                holder.photoGrid = (GridView) view.findViewById(R.id.gridPhoto);
                holder.nameText = (TextView) view.findViewById(R.id.name);
                holder.avatarImage = (ImageView) view.findViewById(R.id.user_img);
                holder.genderAgeText = (TextView) view.findViewById(R.id.user_gender_age);
                holder.cityText = (TextView) view.findViewById(R.id.user_city);
                holder.selectButton = (TextView) view.findViewById(R.id.tvSelect);
                holder.fansCountText = (TextView) view.findViewById(R.id.tvCountFans);
                holder.tudiCountText = (TextView) view.findViewById(R.id.tvCountTudi);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            MasterUser data = users.get(i);
            UserItem user = data.getUserview();
            holder.nameText.setText(user.getNickname());
            holder.genderAgeText.setText(user.getAge() + "");
            // Gender 0 gets the boy icon and background; any other value gets the girl ones. Both
            // branches set both properties, so a recycled row never keeps the previous user's
            // look.
            if (user.getGender() == 0) {
                holder.genderAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dongtai_gender_boy, 0, 0, 0);
                holder.genderAgeText.setBackgroundResource(R.drawable.shape_boy_bg);
            } else {
                holder.genderAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dongtai_gender_girl, 0, 0, 0);
                holder.genderAgeText.setBackgroundResource(R.drawable.shape_girl_bg);
            }
            PicassoLoader.loadImage(context, user.getImgurl(), holder.avatarImage);

            UserCount count = data.getCountview();
            holder.fansCountText.setText(count.getFans_count() + "");
            holder.tudiCountText.setText(count.getTudi_count() + "");
            List<Photo> photos = data.getPhotoview();
            // A fresh photo adapter is built on every bind, so a recycled grid always shows this
            // row's photos.
            PhotoPreviewGridAdapter photoAdapter = new PhotoPreviewGridAdapter(context, photos);
            holder.photoGrid.setAdapter(photoAdapter);
            ViewMeasureUtil.setGridViewHeight(holder.photoGrid, 5);
            // A new listener is created for each bind with this row's user, so a recycled select
            // button never acts on the user it showed before.
            holder.selectButton.setOnClickListener(new MasterRecommendItemClickListener(this, user));
            return view;
        }

        class ViewHolder {
            ImageView avatarImage;
            TextView nameText;
            TextView genderAgeText;
            TextView cityText;
            TextView fansCountText;
            TextView tudiCountText;
            TextView selectButton;
            GridView photoGrid;
        }
    }
}
