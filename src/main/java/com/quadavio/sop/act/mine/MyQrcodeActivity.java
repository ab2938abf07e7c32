/*
 * Shows the user's QR code along with a menu to save or scan it. onCreate wires the views and a
 * two-entry list dialog, then starts OrderApi.getQrcode(0) with loadCallback, an object built
 * around this activity. saveQrcode copies the image loader's disk-cache file for qrcodeUrl into
 * the storage directory as stbl_qrcode.jpg. It therefore needs qrcodeUrl set and the image cached
 * under that url first.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadavio.sop.R;
import com.quadavio.sop.wallet.OrderApi;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.FileUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.widget.EmptyView;
import com.quadavio.sop.widget.ListDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyQrcodeActivity extends ThemeActivity {
    ImageView qrImage;
    EmptyView emptyView;
    String qrcodeUrl;
    Dialog menuDialog;
    /**
     * Turns true in onDestroy, after the superclass call.
     */
    boolean destroyed;

    /**
     * Created when the field is initialised, so the same callback object serves every loadQrcode
     * call.
     */
    private WeakCallbackTask.ResultCallback<String> loadCallback = new QrcodeImageCallback(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);

        setupViews();

        loadQrcode();
    }

    private void setupViews() {
        setTopTitle(new Object[]{"我的二维码"});
        setRightButton("更多", new QrcodeDialogShowClick(this));
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnRetryListener(new QrcodeRetryClick(this));
        qrImage = (ImageView) findViewById(R.id.iv_qrcode);
        findViewById(R.id.tv_scan).setOnClickListener(new QrcodeScanClick(this));
        // The menu dialog lists the options in this order.
        ArrayList<String> options = new ArrayList<>();
        options.add("保存图片");
        options.add("扫描二维码");
        menuDialog = ListDialog.create(this, options, new QrcodeMenuItemClick(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    final void saveQrcode() {
        // Without a url yet, nothing is copied and a toast says the code has not loaded.
        if (qrcodeUrl != null) {
            File f = ImageLoader.getInstance().getDiskCache().get(qrcodeUrl);
            try {
                FileUtil.copyFile(f, new File(FileUtil.getStorageDir(), "stbl_qrcode.jpg"));
                ToastUtil.showToast("图片已保存在SD卡根目录");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast("还没加载二维码");
        }
    }

    final void loadQrcode() {
        OrderApi.getQrcode(0).setCallback(loadCallback).start();
    }
}
