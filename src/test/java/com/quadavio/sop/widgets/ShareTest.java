/*
 * Tests sharing against the ApiStub started in setUp. setUp registers a user and maps a session
 * token to it. It saves the same token through SessionUtil before the activity is built, so the
 * app's requests act as that user. The first test opens the share sheet, taps its barcode entry
 * and decodes the QR image in the resulting dialog with zxing, expecting the link text shown
 * beside it. The second shows a goods QR dialog, checks its QR against the goods' share link, then
 * taps share and download and checks the saved file.
 */
package com.quadavio.sop.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quadavio.sop.R;
import com.quadavio.sop.dialog.GoodsQrDialog;
import com.quadavio.sop.item.ShareItem;
import com.quadavio.sop.model.SellerGoods;
import com.quadavio.sop.util.CommonShare;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.stub.api.ApiStub;
import com.quadavio.stub.api.GoodsStore;
import com.quadavio.stub.api.SellerFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    Activity activity;
    ApiStub stub;

    @Before
    public void setUp() {
        stub = ApiStub.start();
        long id = stub.newId();
        JSONObject user = new JSONObject();
        user.put("userid", id);
        stub.users.put(id, user);
        // This token string must equal the one SessionUtil saves on the next line, or the app's
        // session would not map to this user.
        stub.sessions.put("share-token-" + id, id);
        SessionUtil.saveSession(RuntimeEnvironment.getApplication(), "share-token-" + id, "", String.valueOf(id), "", null, "0");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Searches depth-first in child order, the view itself first, for the first TextView whose
     * text starts with prefix. It returns null when none matches, which makes the caller fail with
     * a NullPointerException.
     */
    static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shareSheetGetsTheLinkFromTheServerAndShowsItToScan() throws Exception {
        ShareItem item = new ShareItem();
        item.setTitle("邀请");
        item.setContent("来看看");
        new CommonShare().share(activity, "10000", "5", null, item);
        // Polls until a dialog exists and the latest one holds the barcode entry, which marks it
        // as the share sheet.
        AlbumGalleryTest.waitFor("share sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.linShareStblBarcode) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.linShareStblBarcode).performClick();
        // Tapping the barcode entry closes the sheet, so the latest dialog afterwards is the link
        // dialog.
        assertEquals(false, sheet.isShowing());
        Dialog link = ShadowDialog.getLatestDialog();
        // The link text starts with the ApiStub's base URL plus "share/". The QR image is expected
        // to be the first child of that text's parent.
        TextView text = findText(link.getWindow().getDecorView(), stub.baseUrl() + "share/");
        ImageView qr = (ImageView) ((ViewGroup) text.getParent()).getChildAt(0);
        assertEquals(text.getText().toString(), decode(qr));
    }

    /** The text of the QR code an image view shows, read with zxing. */
    static String decode(ImageView view) throws Exception {
        // The drawable must be a BitmapDrawable, or the cast throws. getPixels fills the array row
        // by row with a stride equal to the width, the layout RGBLuminanceSource expects.
        // HybridBinarizer turns it black and white, and QRCodeReader throws NotFoundException when
        // it finds no code.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void goodsQrSharesToWeChatAsCancelledAndSavesTheQrImage() throws Exception {
        SellerFixture.login(activity);
        JSONObject item = SellerFixture.goods("外套", 1, 1, 5);
        // The goods JSON passes through GoodsStore.listView to take its list form. A JSON round
        // trip then turns it into the SellerGoods the dialog takes.
        SellerGoods goods = JSON.parseObject(GoodsStore.listView(stub, item).toJSONString(), SellerGoods.class);
        GoodsQrDialog dialog = new GoodsQrDialog(activity, goods);
        dialog.show();
        ImageView qr = dialog.findViewById(R.id.iv_qrcode_img);
        // The QR drawable is set some time after show, so the test waits for it before decoding.
        AlbumGalleryTest.waitFor("QR image", () -> qr.getDrawable() != null);
        assertEquals(item.getString("sharelink"), decode(qr));
        dialog.findViewById(R.id.ll_share_wechat_friend).performClick();
        dialog.findViewById(R.id.ll_download).performClick();
        // Waits for the first toast, the one the download shows.
        AlbumGalleryTest.waitFor("saved toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // Runs the main looper for about half a second (50 rounds of 10 ms). Any toast the share
        // step posts later would replace the save's toast before it is read.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A cancelled share shows no toast, so the save's toast is still the last one.
        String text = ShadowToast.getTextOfLatestToast();
        assertTrue(text, text.startsWith("图片保存在："));
        // Everything after the prefix is the file path. File.length is 0 for a missing file, so
        // this checks that the image was written and is not empty.
        assertTrue(new File(text.substring("图片保存在：".length())).length() > 0);
    }
}
