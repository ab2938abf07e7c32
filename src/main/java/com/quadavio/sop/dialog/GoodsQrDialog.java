/*
 * Shows a seller's goods QR code in a dialog that fills the screen, with a close button, four
 * share buttons and a download button. The constructor builds one ShareItem from the goods name
 * and image. onCreate sizes the window, binds the views and loads the QR image. onClick dispatches
 * on the clicked view's id: share clicks go to CommonShare with the goods id, and download hands
 * the QR URL to ImageLoader. QrSaveListener then saves the loaded bitmap, reading this dialog's
 * qrImageUrl and context fields.
 */
package com.quadavio.sop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadavio.sop.R;
import com.quadavio.sop.item.ShareItem;
import com.quadavio.sop.model.SellerGoods;
import com.quadavio.sop.util.CommonShare;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.LogUtil;

/**
 * 卖家的商品管理二维码对话框
 */
public class GoodsQrDialog extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    private ImageView qrCodeImage;
    private LinearLayout wechatFriendButton, wechatMomentsButton, qqFriendButton, qzoneButton, downloadButton;
    private SellerGoods goods;
    /**
     * Package-private so that QrSaveListener can read the URL and context when it saves the image.
     */
    String qrImageUrl;
    Context context;
    private ShareItem shareItem;

    public GoodsQrDialog(Context context, SellerGoods goods) {
        super(context, R.style.Translucent_NoTitle);
        this.context = context;
        this.goods = goods;
        qrImageUrl = goods.qrimgurl;
        // Built once and reused by every share button; the title is fixed, while the text and
        // picture come from the goods.
        shareItem = new ShareItem();
        shareItem.setTitle("商品分享");
        if (goods == null) {
            LogUtil.logError("LogUtil", "商品管理二维码弹框goods为空。。。。。");
            this.dismiss();
        } else {
            shareItem.setContent(goods.goodsname);
            shareItem.setImgUrl(goods.fimgurl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_goods_qr_code_dialog_layout);
        Window window = this.getWindow();
        // Sets the window to the display's pixel size, e.g. 1080x1920 on such a screen, so the
        // translucent style covers the whole screen.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        layoutParams.width = d.widthPixels;
        layoutParams.height = d.heightPixels;
        window.setAttributes(layoutParams);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode_img);
        wechatFriendButton = (LinearLayout) findViewById(R.id.ll_share_wechat_friend);
        wechatMomentsButton = (LinearLayout) findViewById(R.id.ll_share_wechat_moments);
        qqFriendButton = (LinearLayout) findViewById(R.id.ll_share_qq_feiend);
        qzoneButton = (LinearLayout) findViewById(R.id.ll_share_qzone);
        downloadButton = (LinearLayout) findViewById(R.id.ll_download);
        closeButton.setOnClickListener(this);
        wechatFriendButton.setOnClickListener(this);
        wechatMomentsButton.setOnClickListener(this);
        qqFriendButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // Without a URL the image view keeps whatever the layout gives it.
        if (qrImageUrl != null) {
            PicassoLoader.loadImage(context, qrImageUrl, qrCodeImage);
        }
    }

    @Override
    public void onClick(View view) {
        // Each share case needs an Activity because CommonShare.share takes one; with any other
        // context those buttons do nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.ll_share_wechat_friend:
                // The four share cases pass the same code, goods id and ShareItem and differ only
                // in ShareWay.
                if (context instanceof Activity)
                    new CommonShare().share((Activity) context, String.valueOf(10020),
                            String.valueOf(goods.goodsid), null, shareItem, CommonShare.ShareWay.WX);
                break;
            case R.id.ll_share_wechat_moments:
                if (context instanceof Activity)
                    new CommonShare().share((Activity) context, String.valueOf(10020),
                            String.valueOf(goods.goodsid), null, shareItem, CommonShare.ShareWay.WX_CIRCLE);
                break;
            case R.id.ll_share_qq_feiend:
                if (context instanceof Activity)
                    new CommonShare().share((Activity) context, String.valueOf(10020),
                            String.valueOf(goods.goodsid), null, shareItem, CommonShare.ShareWay.QQ);
                break;
            case R.id.ll_share_qzone:
                if (context instanceof Activity)
                    new CommonShare().share((Activity) context, String.valueOf(10020),
                            String.valueOf(goods.goodsid), null, shareItem, CommonShare.ShareWay.QQ_ZONE);
                break;
            // Fetches the image again through ImageLoader instead of reading the displayed view;
            // QrSaveListener writes it to a file, and without a URL the button does nothing.
            case R.id.ll_download:
                if (qrImageUrl != null) {
                    final ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.loadImage(qrImageUrl, new QrSaveListener(this));
                }
                break;
            default:
                break;
        }
    }

}
