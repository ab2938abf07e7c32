/*
 * Shows four guide images in a swipeable pager with a dot indicator, plus entries to log in and to
 * register. A FinishGuideReceiver listens on the local broadcast "finish_guide_activity". It is
 * registered in onCreate and unregistered in onDestroy, so the registration lasts no longer than
 * the activity.
 */
package com.quadavio.sop.act.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.GuidePagerAdapter;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.widget.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 引导页面
 */
public class GuideActivity extends Activity {

    private ViewPager pager;
    private CirclePageIndicator pageIndicator;
    private ArrayList<View> pageViews;
    private GuidePagerAdapter pagerAdapter;

    /**
     * Built with this activity so the receiver can act on it when the broadcast arrives.
     */
    private BroadcastReceiver finishReceiver = new FinishGuideReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();

        // Registered only after the views are set up.
        LocalBroadcastUtil.getInstance().registerReceiver(finishReceiver,
                "finish_guide_activity");
    }

    private void initViews() {
        pageViews = new ArrayList<View>();
        pager = (ViewPager) findViewById(R.id.vp);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.vpi);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The page count comes from this array: each drawable added here adds one page and one
        // indicator dot.
        int[] images = new int[] {R.drawable.bg_guide_1, R.drawable.bg_guide_2,
                R.drawable.bg_guide_3, R.drawable.bg_guide_4};
        for (int i = 0; i < images.length; i++) {
            // Each page is a separate inflation of the same item layout, with only its image
            // changed.
            View pagerView = inflater.inflate(R.layout.pager_item_guide, null);
            ImageView imageView = (ImageView) pagerView.findViewById(R.id.iv);
            imageView.setImageResource(images[i]);
            pageViews.add(pagerView);
        }

        pagerAdapter = new GuidePagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        // The indicator is bound after the adapter is set, so it sees all four pages.
        pageIndicator.setViewPager(pager);

        findViewById(R.id.layout_login).setOnClickListener(
                new LoginClick(this));

        findViewById(R.id.btn_register).setOnClickListener(
                new RegisterClick(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it, the broadcast utility would keep a
        // reference to this finished activity.
        LocalBroadcastUtil.getInstance().unregisterReceiver(finishReceiver);
    }

}
