/*
 * A thin host: it sets the title, makes the back button finish, and puts one account fragment into
 * lin_fragment.
 */
package com.quadavio.sop.act.home.seller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quadavio.sop.R;

/**
 * 收支明细: hosts SellerAccountFragment with request_type 2 (income and expense together).
 */
public class SellerAccountAct extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_account_layout);
        ((TextView) findViewById(R.id.tv_title)).setText("收支明细");
        findViewById(R.id.top_left).setOnClickListener(new FinishClickListener(this));
        // Only on first creation. After a restore the fragment manager re-adds the saved fragment,
        // so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            SellerAccountFragment fragment = new SellerAccountFragment();
            Bundle args = new Bundle();
            args.putInt("request_type", 2);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.lin_fragment, fragment).commit();
        }
    }
}
