package com.quadavio.sop.chat;

import static com.quadavio.sop.Waits.*;
import static com.quadavio.sop.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.im.CastBeanAct;
import com.quadavio.sop.act.im.GangMainAct;
import com.quadavio.stub.pay.PayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The live screen's tools, and casting beans paid from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class CastBeanTest {

	/**
	 * Fills amount, share count and a fixed remark, then submits. It returns at once without
	 * waiting for any answer.
	 */
	static CastBeanAct cast(String amount, String count) {
		CastBeanAct act = Robolectric.buildActivity(CastBeanAct.class).setup().get();
		((EditText) act.findViewById(R.id.inputDouCount)).setText(amount);
		((EditText) act.findViewById(R.id.inputPeopleCount)).setText(count);
		((EditText) act.findViewById(R.id.inputRemark)).setText("大家好");
		act.findViewById(R.id.btnCastBean).performClick();
		return act;
	}

	@Test
	public void beansAreCastFromTheLiveScreen() throws Exception {
		JSONObject me = newUser("撒豆人");
		use(me);
		// Buys 100 green beans with pay type 1. The order's pay number is used for both payment
		// and verification.
		JSONObject order = JSONObject.parseObject(call("user/wallet/green/buy", "amount", 100, "paytype", 1));
		PayStandIn.setAnswer(0);
		PayStandIn.pay(order.getString("orderpayno"));
		PayStandIn.setAnswer(PayStandIn.UNPAID);
		call("user/wallet/bean/payverify", "orderpayno", order.getString("orderpayno"));

		GangMainAct live = Robolectric.buildActivity(GangMainAct.class).setup().get();
		live.findViewById(R.id.tool).performClick();
		// The tool button opens a popup window, and its fifth item leads to the cast screen.
		android.view.View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		window.findViewById(R.id.item5).performClick();
		Intent next = shadowOf(live).getNextStartedActivity();
		assertEquals(CastBeanAct.class.getName(), next.getComponent().getClassName());

		CastBeanAct act = cast("30", "3");
		waitForToast("撒豆成功");
		// A successful cast closes the screen.
		assertTrue(act.isFinishing());
		// 100 bought minus 30 cast leaves 70.
		assertEquals(70, JSONObject.parseObject(call("user/wealth/get")).getIntValue("lvdou"));
	}

	@Test
	public void withoutBeansNothingIsCast() throws Exception {
		use(newUser("没豆人"));
		CastBeanAct act = cast("", "3");
		// With an empty amount, the check runs on the spot and the toast is there without waiting.
		assertEquals("请输入撒豆数量和份数", ShadowToast.getTextOfLatestToast());
		act = cast("30", "3");
		waitForToast("绿豆不足");
		assertEquals(false, act.isFinishing());
	}
}
