/*
 * Opens the goods screen for one product class passed in the "item" extra. It shows the class name
 * as the title and keeps the class id. It also posts the id on the default EventBus. Tapping the
 * search box opens the class search screen for the same id, and the top-left button closes the
 * screen.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.model.GoodsClass;
import com.quadavio.sop.widget.SearchEditText;

import de.greenrobot.event.EventBus;

/**
 * 商城 商品管理
 */
public class MallGoodsAct extends FragmentActivity implements View.OnClickListener {

    public int classId;
    private SearchEditText searchEditText;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_goods_main);
        searchEditText = (SearchEditText) findViewById(R.id.et_search);
        searchEditText.setOnClickListener(this);
        findViewById(R.id.top_left).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        GoodsClass item = (GoodsClass) getIntent().getSerializableExtra("item");
        // The "item" extra is required, because it is used here without a null check.
        classId = item.getClassid();
        titleView.setText(item.getClassname());
        // Posts a new GoodsClass built from the id alone, not the received item. A plain post
        // reaches only subscribers that are registered at this moment.
        EventBus.getDefault().post(new GoodsClass(item.getClassid()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                Intent intent = new Intent(this, MallClassSearchAct.class);
                // classId is an int, so the search screen has to read "classid" as an int extra.
                intent.putExtra("classid", classId);
                startActivity(intent);
                break;

            case R.id.top_left:
                finish();
                break;
            default:
                break;
        }

    }

}
