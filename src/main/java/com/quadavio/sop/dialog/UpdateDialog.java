/*
 * Offers an app update described by an UpdateInfo. checkUpdate shows the dialog only when the
 * installed version code is lower, and hides versions the user chose to ignore unless the
 * installed code is below the forced code. checkUpdateManually skips the ignore rule and shows a
 * toast when the app is current. The button and cancel listeners call ignoreVersion or
 * downloadInBackground, and both read updateInfo, so a check must have stored it first.
 */
package com.quadavio.sop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.model.UpdateInfo;
import com.quadavio.sop.network.UpdateManager;
import com.quadavio.sop.util.AppInfoUtil;
import com.quadavio.sop.util.SharedPrefsUtil;
import com.quadavio.sop.util.ToastUtil;

public class UpdateDialog extends Dialog {
    private TextView titleView;
    private TextView versionView;
    private TextView contentView;
    private UpdateInfo updateInfo;

    public UpdateDialog(Context context) {
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_update);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        versionView = (TextView) findViewById(R.id.tv_version);
        contentView = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.iv_close).setOnClickListener(new UpdateCloseListener(this));
        findViewById(R.id.btn_next).setOnClickListener(new UpdateNextListener(this));
        findViewById(R.id.btn_update).setOnClickListener(new UpdateDownloadListener(this));
        // Touches outside do not cancel, so only the back key cancels, which UpdateCancelListener
        // treats as ignoring the version.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new UpdateCancelListener(this));
    }

    // 如果已经忽略了该版本则不显示（Close和Next应该都表示：暂不更新）
    public void checkUpdate(UpdateInfo info) {

        this.updateInfo = info;
        int currentVersionCode = AppInfoUtil.getVersionCode();
        int latestVersionCode = info.getVersioncode();
        // Example: installed 5, latest 8, forced 6 shows even if 8 was ignored; with forced 3 it
        // stays hidden while 8 is ignored and shows if 7 was ignored.
        if (currentVersionCode < latestVersionCode) {
            if (currentVersionCode < info.getForceversioncode()) {
                showUpdateInfo();
            } else {
                if ((Integer) SharedPrefsUtil.getValue("public_file", "ignore_version_code", 0) != latestVersionCode){
                    showUpdateInfo();
                }
            }
        }
    }

    // 由用户手动检测更新的-不会受忽略版本影响
    public void checkUpdateManually(UpdateInfo info) {
        this.updateInfo = info;
        if (AppInfoUtil.getVersionCode() < updateInfo.getVersioncode()) {
            showUpdateInfo();
        } else {
            ToastUtil.showShortToast("已经是最新版本了");
        }
    }

    private void showUpdateInfo() {
        titleView.setText(updateInfo.getTitle());
        versionView.setText(updateInfo.getVersionname());
        contentView.setText(updateInfo.getUpdatecontent());
        show();
    }


    // 下次更新时不提示这个版本的更新
    final void ignoreVersion() {
        // Stores the offered version code, which the ignore check in checkUpdate compares with the
        // latest code.
        SharedPrefsUtil.putValue("public_file", "ignore_version_code",
                updateInfo.getVersioncode());
    }

    final void downloadInBackground() {
        ToastUtil.showShortToast("后台下载中...");
        UpdateManager.downloadApk(updateInfo.getDownloadurl());
    }
}
