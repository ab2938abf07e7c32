/*
 * Opens the in-app web screen on a page address read from shared preferences, under a fixed title,
 * when the attached view of AboutUsAct is clicked.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.common.CommonWeb;
import com.quadavio.sop.util.SharedPrefsUtil;

class AboutUsFuncClickListener implements View.OnClickListener {

    final AboutUsAct activity;

    AboutUsFuncClickListener(AboutUsAct aboutUsAct) {
        super();
        this.activity = aboutUsAct;
    }

    @Override
    public void onClick(View v) {
        // If the preference was never stored, the empty default is what gets passed as the url
        // extra.
        String func_introduction_page= (String) SharedPrefsUtil.getValue("public_file", "func_instrod", "");
        Intent intent=new Intent(activity,CommonWeb.class);
        intent.putExtra("url",func_introduction_page);
        intent.putExtra("title","功能介绍");
        activity.startActivity(intent);
    }
}
