package com.quadavio.sop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quadavio.sop.R;
import com.quadavio.sop.act.login.RegisterStep1Act;
import com.quadavio.sop.act.login.RegisterStep2Act;
import com.quadavio.sop.act.login.RegisterStep3Act;
import com.quadavio.stub.api.AccountStubAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileStepsTest extends AccountTestBase {

	@Test
	public void genderThenNewPhoneWithItsSmsCode() {
		logIn("13900000401", "123456");
		RegisterStep1Act step1 = Robolectric.buildActivity(RegisterStep1Act.class).setup().get();
		step1.findViewById(R.id.radioFemale).performClick();
		step1.findViewById(R.id.btn_next).performClick();
		// Picking female and going on is expected to store gender 1 on the user record.
		await(() -> me.getIntValue("gender") == 1);
		// peek leaves the intent in place, so next on the following line still finds it.
		await(() -> shadowOf(step1).peekNextStartedActivity() != null);
		assertEquals(RegisterStep2Act.class.getName(), next(step1).getComponent().getClassName());

		RegisterStep2Act step2 = Robolectric.buildActivity(RegisterStep2Act.class).setup().get();
		// The country code is filled in after the screen opens, so the phone is typed only once
		// the default shows.
		await(() -> text(step2.findViewById(R.id.tv_country_code)).equals("中国+86"));
		((EditText) step2.findViewById(R.id.et_phone)).setText("13900000499");
		step2.findViewById(R.id.btn_next).performClick();
		await(() -> shadowOf(step2).peekNextStartedActivity() != null);
		assertEquals(RegisterStep3Act.class.getName(), next(step2).getComponent().getClassName());
		assertTrue(AccountStubAccess.smsCode("13900000499") != null);

		RegisterStep3Act step3 = Robolectric.buildActivity(RegisterStep3Act.class).setup().get();
		((EditText) step3.findViewById(R.id.et_sms_code)).setText("000000".equals(AccountStubAccess.smsCode("13900000499")) ? "111111" : "000000");
		step3.findViewById(R.id.btn_ok).performClick();
		await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) step3.findViewById(R.id.et_sms_code)).setText(AccountStubAccess.smsCode("13900000499"));
		step3.findViewById(R.id.btn_ok).performClick();
		await(step3::isFinishing);
		assertEquals("13900000499", me.getString("phone"));
		// After success the send button reads as a resend, not as the first send.
		assertTrue(text(step3.findViewById(R.id.tv_send_code)).startsWith("重发验证码"));
	}
}
