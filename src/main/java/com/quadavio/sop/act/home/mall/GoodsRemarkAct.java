/*
 * Shows a paged list of reviews for one product, identified by the "goodsid" extra. Refresh asks
 * for the first page, and load-more asks for the page after the last shown comment. Both requests
 * go to the same endpoint and are handled in onResponseSuccess. lastId records which kind of
 * request was sent last: a reply when lastId is -1 replaces the list, and any other reply is
 * appended. Pages hold up to 15 comments, and a shorter page turns off further loading.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.model.Comment;
import com.quadavio.sop.model.CommentList;
import com.quadavio.sop.ui.BaseClass.STBLBaseTableActivity;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品评论列表
 */
public class GoodsRemarkAct extends STBLBaseTableActivity<Comment> {

    /**
     * Set to -1 when the extra is missing. A toast is shown in that case, and loading still goes
     * ahead with that value.
     */
    private long goodsId;
    private TextView emptyView;
    /**
     * -1 marks a refresh. Any other value is the cursor sent as lastid. loadComments writes it and
     * onResponseSuccess reads it to choose between replacing and appending.
     */
    private long lastId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_refresh_navigation_list);
        navigationView.setTitleBar("商品评价");
        navigationView.setClickLeftListener(new GoodsRemarkCloseListener(this));
        goodsId = getIntent().getLongExtra("goodsid", -1);
        if (-1 == goodsId) {
            ToastUtil.showToast(this, "没有传入goodsid");
        }

        bindListView(R.id.lv_content, new CommentAdapter(this, items));

        emptyView = (TextView) findViewById(R.id.empty_tv);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_kong, 0,
                0);
        emptyView.setText("此商品暂无评价!!");

        startRefresh();
    }

    @Override
    public void onRefresh() {
        loadComments(-1);
    }

    @Override
    public void onLoadMore() {
        if (items.size() > 0) {
            Comment item = items.get(items.size() - 1);
            // The last comment's skuid is the paging cursor. For example, if the last item has
            // skuid 87, the request carries lastid 87 and lastId becomes 87, so the reply is
            // appended.
            loadComments(item.skuid);
        } else {
            // With nothing loaded there is no cursor, so load-more only ends the loading state.
            stopLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResponseFailure(String url, BaseItem result) {
        // The loading state is ended on failure as well as on success.
        stopLoading();

    }

    @Override
    public void onResponseSuccess(String url, String msg, String json) {
        stopLoading();

        switch (url) {
            case "/goods/comment/query":
                CommentList list = JsonUtil.parseObject(json, CommentList.class);
                if (list != null) {
                    List<Comment> result =
                            JsonUtil.parseList(list.commentlist, Comment.class);
                    if (result != null) {
                        // A page shorter than the requested 15 means there is nothing more to
                        // fetch, so load-more stops. For example, 9 results turn it off, while
                        // exactly 15 leave it on.
                        if (result.size() < 15) {
                            getListView().stopLoadMore();
                        }
                        // A lastId of -1 means this reply answers a refresh, so the old comments
                        // are dropped before the new ones are added.
                        if (lastId == -1) {
                            items.clear();
                        }
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                    // Updated only when the body parsed. It shows when the list ends up holding no
                    // comments.
                    emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
                }

                break;
            default:
                break;
        }
    }

    private void loadComments(long skuid) {
        lastId = skuid;

        JSONObject obj = new JSONObject();
        try {
            obj.put("goodsid", goodsId);
            // A cursor is sent only for load-more. A refresh leaves out lastid so it gets the
            // first page.
            if (skuid > -1) {
                obj.put("lastid", lastId);
            }
            // The page size. It must match the 15 checked in onResponseSuccess.
            obj.put("count", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiClient(this).request("/goods/comment/query", obj.toString(), this);
    }

    /**
     * Binds one comment row: the reviewer's name and avatar only when user is present, plus the
     * bought variant name, the formatted time, the text and the star score.
     */
    private class CommentAdapter extends BaseViewHolderAdapter<Comment> {

        public CommentAdapter(Activity a, List<Comment> items) {
            super(a, items, R.layout.mall_comment_item);
        }

        @Override
        public void bindView(ViewHolder holder, Comment item) {
            if (item.user != null) {
                holder.setText(R.id.name, item.user.nickname);
            }
            holder.setText(R.id.what, "购买了" + item.skuname);
            // createtime is concatenated into a String because formatWithPattern is called here
            // with a String.
            String s = item.createtime + "";
            holder.setText(R.id.tv_time, DateUtils.formatWithPattern(s, "yyyy/MM/dd HH:mm"));
            holder.setText(R.id.tv_content, item.content);
            RatingBar ratingBar = holder.getView(R.id.ratingBar1);
            ratingBar.setRating(item.score);
            if (item.user != null) {
                holder.loadImage(R.id.iv_img, item.user.imgurl);
            }

        }
    }
}
