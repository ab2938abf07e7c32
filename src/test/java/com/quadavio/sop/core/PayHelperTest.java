/*
 * Tests PayHelper against the ApiStub: each test starts the stub, creates one user, records a
 * session key for that user in the stub and saves the same key locally through SessionUtil.
 * Callback results of every kind go into the shared list got and are read back by index in arrival
 * order. The outside-payment answer comes from PayStandIn, which tearDown puts back to UNPAID
 * after each test.
 */
package com.quadavio.sop.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.quadavio.sop.R;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.wxapi.Md5Util;
import com.quadavio.stub.api.ApiStub;
import com.quadavio.stub.pay.PayStandIn;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The pay-password check before a wallet request, and an outside payment's answer. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    ApiStub stub;
    Activity activity;
    /**
     * Holds whatever each callback hands over, a password string or a success flag; a test that
     * calls twice reads the second answer at index 1.
     */
    final List<Object> got = new ArrayList<Object>();

    @Before
    public void setUp() {
        stub = ApiStub.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        long id = stub.newId();
        JSONObject user = new JSONObject();
        user.put("userid", id);
        stub.users.put(id, user);
        // The stub's session key must equal the one saved locally below, so both are built from
        // the same "pay" + id.
        stub.sessions.put("pay" + id, id);
        SessionUtil.saveSession(activity, "pay" + id, "", String.valueOf(id), "", "3", "0");
    }

    @After
    public void tearDown() {
        // Resets the outside payment's answer so the successful answer set in the last test does
        // not carry into a later one.
        PayStandIn.setAnswer(PayStandIn.UNPAID);
    }

    @Test
    public void withoutPayPasswordTheCallbackGetsEmpty() {
        // A fresh user has no pay password yet, and the test expects the callback to receive an
        // empty string rather than a prompt.
        PayHelper.request(activity, pwd -> got.add(pwd));
        ApiClientsTest.await(() -> got.size() == 1);
        assertEquals("", got.get(0));
    }

    @Test
    public void withPayPasswordTheTypedOneIsHandedOnAsMd5() throws Exception {
        JSONObject set = new JSONObject();
        set.put("paypwd", "x");
        // A pay password is set first through the synchronous client; a null error means the stub
        // accepted it, and only then is the request expected to show the password dialog.
        assertEquals(null, com.quadavio.sop.util.SyncApiClient.getInstance().requestApi("user/wallet/pwd/set", set).error);
        PayHelper.request(activity, pwd -> got.add(pwd));
        ApiClientsTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputPwd);
        // Setting the text alone is expected to finish the request: no button is pressed, yet the
        // callback must receive the MD5 of the six digits and the dialog must be closed.
        input.setText("123456");
        assertEquals(Md5Util.md5("123456", null), got.get(0));
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unpaidOutsidePaymentIsReportedAsFailed() {
        new PayHelper(1, activity, success -> got.add(success)).pay(2, 77, 1.5, "充值", null);
        ApiClientsTest.await(() -> got.size() == 1);
        assertEquals(false, got.get(0));

        // An answer of 0 is the one the test expects PayHelper to report as success; the first
        // payment ran with the UNPAID answer.
        PayStandIn.setAnswer(0);
        new PayHelper(1, activity, success -> got.add(success)).pay(2, 78, 1.5, "充值", null);
        ApiClientsTest.await(() -> got.size() == 2);
        assertEquals(true, got.get(1));
    }
}
