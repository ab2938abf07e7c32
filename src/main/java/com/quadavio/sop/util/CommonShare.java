/*
 * Asks the server for a share link for one object and, when the link arrives, either offers a
 * bottom sheet of six share targets or goes straight to one way; the callbacks take the link to
 * showShareDialog or shareTo. share must set shareItem before shareTo runs, because the shared
 * title and text come from it. Four ways post through the share SDK, the app-friend way copies
 * title and link to the clipboard, and the QR way draws the link as a code. The static methods
 * handle WeChat sign-in through a separate login service and close the last shown sheet.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quadavio.sop.R;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.item.ShareItem;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享: asks the server for the share link of one object ("common/share/create" with the module id
 * mi and the object id bi), then shares the link through the share SDK (WeChat, QQ), copies it for
 * an app friend, or shows it to be scanned.
 */
public class CommonShare {

    /**
     * STBL and QR_CODE are handled inside shareTo; the other four go to the share SDK through
     * media.
     */
    public enum ShareWay {QQ, QQ_ZONE, WX, WX_CIRCLE, STBL, QR_CODE}

    /**
     * The instance whose sheet opened last, set in showShareDialog, so that dismissShareDialog can
     * close it from anywhere; the static field keeps that instance reachable until another sheet
     * opens.
     */
    static CommonShare shown;
    public Dialog dialog;
    /**
     * Set by both share methods before the request is sent; shareTo reads its title and content.
     */
    ShareItem shareItem;

    /**
     * Gets the link, then offers the share sheet.
     */
    public void share(Activity activity, String type, String objId, String extra, ShareItem item) {
        shareItem = item;
        LoadingDialog loading = new LoadingDialog(activity);
        // The loading dialog is shown before the request and handed to the callback along with
        // this instance.
        loading.show();
        new AsyncApiClient(activity, null).postJson("common/share/create", linkRequest(type, objId),
                new ShareDialogCallback(this, loading, activity));
    }

    /**
     * Gets the link, then shares it the given way.
     */
    public void share(Activity activity, String type, String objId, String extra, ShareItem item, ShareWay way) {
        shareItem = item;
        new AsyncApiClient(activity, null).postJson("common/share/create", linkRequest(type, objId),
                new ShareWayCallback(this, activity, way));
    }

    /**
     * Builds the request body: type "2" and objId "15" give a JSON object with mi "2" and bi "15".
     */
    static String linkRequest(String type, String objId) {
        JSONObject json = new JSONObject();
        json.put("mi", type);
        json.put("bi", objId);
        return json.toJSONString();
    }

    public void showShareDialog(Activity activity, String url) {
        View view = LayoutInflater.from(activity).inflate(R.layout.common_share_dialog, null);
        ShareItemClickListener listener = new ShareItemClickListener(this, activity, url);
        // All six target rows share one listener built around the link.
        int[] ids = {R.id.linShareQQfeiend, R.id.linShareQzone, R.id.linShareWechatFriend,
                R.id.linShareWechatMoments, R.id.linShareStblFriend, R.id.linShareStblBarcode};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(listener);
        }
        // The dialog is built before the cancel row is wired, since that row's listener needs it;
        // shown is set just before the sheet appears.
        dialog = bottomDialog(activity, view);
        view.findViewById(R.id.share_cancel).setOnClickListener(new DialogDismissClickListener(dialog));
        shown = this;
        dialog.show();
    }

    /**
     * Builds a sheet pinned to the bottom of the screen, full width and as tall as its content.
     */
    static Dialog bottomDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.Common_Dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public void shareTo(Activity activity, ShareWay way, String url) {
        switch (way) {
            case STBL:
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                // The friend receives the title, a line break, then the link.
                clipboard.setText(shareItem.getTitle() + "\n" + url);
                ToastUtil.showToast(activity, "链接已复制，发给好友吧");
                break;
            case QR_CODE:
                showQrCode(activity, url);
                break;
            default:
                // The other ways post the content, a space and the link through the service
                // registered as "com.umeng.share", with the platform chosen by media.
                UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
                service.setShareContent(shareItem.getContent() + " " + url);
                service.postShare(activity, media(way), new ShareResultListener(activity));
        }
    }

    /**
     * WX, and any way not listed here, maps to WeChat friends; shareTo sends only the four SDK
     * ways to this method.
     */
    static SHARE_MEDIA media(ShareWay way) {
        switch (way) {
            case QQ:
                return SHARE_MEDIA.QQ;
            case QQ_ZONE:
                return SHARE_MEDIA.QZONE;
            case WX_CIRCLE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            default:
                return SHARE_MEDIA.WEIXIN;
        }
    }

    /**
     * The link drawn as a QR code over a dimmed screen, to be scanned, with the link under it to be
     * copied; a tap beside it closes it.
     */
    void showQrCode(Activity activity, String url) {
        FrameLayout frame = new FrameLayout(activity);
        // Translucent black behind the white box dims the screen.
        frame.setBackgroundColor(0x99000000);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(24, 24, 24, 24);
        box.setOnTouchListener(new TouchConsumeListener());
        ImageView qr = new ImageView(activity);
        // qrBitmap gives null when encoding fails, which leaves the image empty so that only the
        // link text shows.
        qr.setImageBitmap(qrBitmap(url, 400));
        box.addView(qr);
        TextView text = new TextView(activity);
        text.setText(url);
        text.setTextIsSelectable(true);
        text.setTextColor(Color.BLACK);
        box.addView(text);
        frame.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Dialog qrDialog = new Dialog(activity, R.style.Translucent_NoTitle);
        qrDialog.setContentView(frame);
        // This listener dismisses the QR dialog, not the share sheet.
        frame.setOnClickListener(new DialogDismissClickListener(qrDialog));
        qrDialog.show();
    }

    /** The text as a QR code, black on white, about size pixels square; null if it can't be encoded. */
    static Bitmap qrBitmap(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are filled row by row: with width 400, cell x 3, y 2 lands at index 2
                    // * 400 + 3 = 803.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    public static void dismissShareDialog() {
        // Does nothing when no sheet was shown or it is already closed; shown itself is not
        // cleared.
        if (shown != null && shown.dialog != null && shown.dialog.isShowing()) {
            shown.dialog.dismiss();
        }
    }

    /**
     * WeChat sign-in: asks the platform for authorisation, then for the user's data, which goes to
     * listener. The returned agent is handed to release once the data has come.
     */
    public static UMSocialService auth(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        // The login service is looked up under its own key, apart from the share service; release
        // dismisses the waiting dialog shown here.
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.login");
        WaitingDialog.show(activity, "正在获取授权");
        service.doOauthVerify(activity, platform, new ShareAuthListener(activity, service, listener));
        return service;
    }

    public static void release(Activity activity, UMSocialService shareAgent) {
        // The waiting dialog is dismissed even without an agent; the authorisation removed is
        // always WeChat's, whatever platform auth was given.
        WaitingDialog.dismiss();
        if (shareAgent != null) {
            shareAgent.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new EmptyClientListener());
        }
    }

    public static void clearAuth(Activity activity, SHARE_MEDIA sharePlatform) {
        // Removes the stored authorisation of the given platform through the login service.
        UMServiceFactory.getUMSocialService("com.umeng.login").deleteOauth(activity, sharePlatform, new EmptyClientListener());
    }
}
