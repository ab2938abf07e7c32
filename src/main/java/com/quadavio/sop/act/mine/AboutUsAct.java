/*
 * Shows the app's version name and wires three rows: the feature introduction, a manual update
 * check and the official website. checkUpdate shows a loading dialog, then starts a version check
 * task whose result goes to AboutUsUpdateCallback. destroyed turns true in onDestroy, after the
 * superclass call.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.network.UpdateManager;
import com.quadavio.sop.util.AppConfig;

/**
 * 关于我们: 版本号、功能介绍、手动检查更新、官方网站
 */
public class AboutUsAct extends ThemeActivity {

    boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        setTopTitle("关于我们");
        ((TextView) findViewById(R.id.tv_version_name)).setText(AppConfig.getVersionName(this));
        findViewById(R.id.about_func).setOnClickListener(new AboutUsFuncClickListener(this));
        findViewById(R.id.about_update).setOnClickListener(new AboutUsUpdateClick(this));
        findViewById(R.id.about_website).setOnClickListener(new OfficialWebClick(this));
    }

    /**
     * 手动检查更新,不受忽略版本的影响
     */
    static void checkUpdate(AboutUsAct activity) {
        // Static with package access, so AboutUsUpdateClick can call it with the activity it
        // holds.
        activity.showLoading("正在检查更新");
        UpdateManager.createVersionCheckTask().setCallback(new AboutUsUpdateCallback(activity)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
