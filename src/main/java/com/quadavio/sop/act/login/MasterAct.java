/*
 * Shows recommended masters one per page and lets the user become an apprentice, which ends in a
 * login. onCreate requests the recommendations, and onResponse builds three things for each master
 * in the same order: a SuperCardFragment page, a TabHost tab labelled with the nickname, and a
 * gray dot image. Index i therefore means the same master in the pager, the tabs and the dots. One
 * MasterPageChangeListener keeps the pager and the tabs in step. A page reports a successful bind
 * through onSuccess, which logs in with the returned token.
 */
package com.quadavio.sop.act.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.MasterUser;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大咖: 推荐的师傅逐页展示名片, 拜师后登录
 */
public class MasterAct extends FragmentActivity implements ResultListener, ApiCallback, TabHost.TabContentFactory {

    ViewPager viewPager;
    TabHost tabHost;
    TextView pageCountView;
    /**
     * Filled only in onResponse; the pager adapter reads from this list, so it must be complete
     * before the adapter is set.
     */
    List<SuperCardFragment> pages = new ArrayList<SuperCardFragment>();
    ImageView[] dotViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_act);
        viewPager = (ViewPager) findViewById(R.id.vp_master);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab, because this TabHost is found by id rather than hosted by
        // a TabActivity.
        tabHost.setup();
        pageCountView = (TextView) findViewById(R.id.tv_page_count);
        RequestParams params = new RequestParams();
        // Asks for the first page of 10 recommendations; this screen never requests a later page.
        params.put("count", 10);
        params.put("page", 1);
        new ApiClient(this).post("recommend/master/show", params, this);
    }

    @Override
    public void onResponse(String tag, String content) {
        BaseItem item = JsonUtil.parseObject(content, BaseItem.class);
        // Any issuccess value other than 1 is a failure: the server message is shown and no pages,
        // tabs or dots are built.
        if (item.getIssuccess() != 1) {
            ToastUtil.showToast(this, item.getErr().getMsg());
            return;
        }
        // The result field is turned back into JSON so it can be parsed as a list of MasterUser.
        List<MasterUser> masters = JsonUtil.parseList(JsonUtil.toJson(item.getResult()), MasterUser.class);
        LinearLayout dots = (LinearLayout) findViewById(R.id.layout_dots);
        // There is one dot per master; an empty list gives zero pages, tabs and dots.
        dotViews = new ImageView[masters.size()];
        for (int i = 0; i < masters.size(); i++) {
            SuperCardFragment page = new SuperCardFragment();
            Bundle args = new Bundle();
            args.putLong("userid", masters.get(i).getUserview().getUserid());
            // The master flag and the user id are the only arguments the page receives; it reports
            // back through setMasterCallback.
            args.putBoolean("master", true);
            page.setArguments(args);
            page.setMasterCallback(this);
            pages.add(page);
            // The tab tag is the index as text, e.g. "0" for the first master. createTabContent
            // returns an empty view, so the tabs act only as labels.
            tabHost.addTab(tabHost.newTabSpec("" + i).setIndicator(masters.get(i).getUserview().getNickname()).setContent(this));
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageResource(R.drawable.dazongshi_gray);
            dots.addView(dotViews[i]);
        }
        // The adapter serves the fragments already built, so position i is master i.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        MasterPageChangeListener listener = new MasterPageChangeListener(this);
        viewPager.setOnPageChangeListener(listener);
        tabHost.setOnTabChangedListener(listener);
        // Setting a listener does not report the page already showing, so the listener is called
        // for page 0 by hand. This is skipped when there are no masters.
        if (pages.size() > 0) {
            listener.onPageSelected(0);
        }
    }

    @Override
    public View createTabContent(String tag) {
        return new View(this);
    }

    @Override
    public void onSuccess(String urlFlag, String response, Object tag) {
        // The response body is parsed directly as an AuthToken and passed to LoginMainAct to log
        // in.
        ToastUtil.showToast(this, "拜师成功");
        LoginMainAct.loginWithToken(this, JsonUtil.parseObject(response, AuthToken.class));
    }

    @Override
    public void onError(String urlFlag, String response, Object tag) {
    }
}
