/*
 * Shows the wallet history as three swipeable pages, balance, gold beans and green beans, with a
 * tab strip bound to the pager. The page opened first comes from the "current_page" intent extra
 * and defaults to 0, the balance page. The title array must keep the same order as the fragment
 * list, since the adapter pairs them by position.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.TitledFragmentPagerAdapter;
import com.quadavio.sop.widget.titlebar.NavigationView;
import com.quadavio.sop.widget.WalletDetailTab;

import java.util.ArrayList;

public class WalletDetailActivity extends FragmentActivity {
    private NavigationView titleBar;
    private ViewPager pager;
    private WalletDetailTab tabs;
    private TitledFragmentPagerAdapter pagerAdapter;
    private int initialPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        initViews();
    }

    private void initViews() {
        initialPage = getIntent().getIntExtra("current_page", 0);
        titleBar = (NavigationView) findViewById(R.id.bar);
        titleBar.setTitleBar("明细");
        titleBar.setClickLeftListener(new WalletDetailBackListener(this));
        pager = (ViewPager) findViewById(R.id.vp);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new BalanceDetailFragment());
        fragmentList.add(new GoldBeanDetailFragment());
        fragmentList.add(new GreenBeanDetailFragment());
        String[] titles = new String[]{"余额明细", "金豆明细", "绿豆明细"};
        pagerAdapter =
                new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        pager.setAdapter(pagerAdapter);
        // A limit of 3 with only three pages keeps every page alive, so switching tabs does not
        // rebuild a fragment.
        pager.setOffscreenPageLimit(3);
        tabs = (WalletDetailTab) findViewById(R.id.tab);
        // The tabs receive the pager together with the starting page so the pager and the selected
        // tab open on the same index.
        tabs.setViewPager(pager, initialPage);
    }

}
