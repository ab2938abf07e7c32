/*
 * Tests WeakCallbackTask through tasks built by RequestFactory and UpdateManager, all answered by
 * the stub started in setUp. Recorder is the callback each test hands over: it records every
 * result or error message in one list and notes whether the delivery ran on the main looper. Its
 * isCancelled flag lets a test mark a callback as gone, so the task must then deliver nothing.
 * Tests wait on the list size through ApiClientsTest.await.
 */
package com.quadavio.sop.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.model.UpdateInfo;
import com.quadavio.sop.network.RequestFactory;
import com.quadavio.sop.network.UpdateManager;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.stub.api.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Tasks run off the main thread and answer on it, to a callback that is still there. */
@RunWith(RobolectricTestRunner.class)
public class WeakCallbackTaskTest {

    @Before
    public void setUp() {
        ApiStub.start();
    }

    /**
     * Success and error both append to got, so got.size() counts answers of either kind;
     * onMainThread keeps only the thread of the latest delivery.
     */
    static class Recorder<T> implements WeakCallbackTask.ResultCallback<T> {
        final List<Object> got = new ArrayList<Object>();
        boolean cancelled;
        boolean onMainThread;

        @Override
        public void onSuccess(T result) {
            // True only when the delivery runs on the main looper's thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            got.add(result);
        }

        @Override
        public void onError(Throwable e) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            got.add(e.getMessage());
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    @Test
    public void countryListComesWithItsLabelsInTheSameOrder() {
        Recorder<HashMap<String, Object>> callback = new Recorder<HashMap<String, Object>>();
        RequestFactory.createHashMapTask().setCallback(callback).execute();
        ApiClientsTest.await(() -> callback.got.size() == 1);
        assertTrue(callback.onMainThread);
        HashMap<?, ?> map = (HashMap<?, ?>) callback.got.get(0);
        List<?> codes = (List<?>) map.get("CountryCodeList");
        List<?> labels = (List<?>) map.get("StringList");
        // Codes and labels are parallel lists: label i is the country of code i, a "+", then its
        // prefix.
        assertEquals(codes.size(), labels.size());
        CountryPhoneCode first = (CountryPhoneCode) codes.get(0);
        assertEquals(first.getCountry() + "+" + first.getPrefix(), labels.get(0));
    }

    @Test
    public void smsCodeRefusalReachesOnError() {
        Recorder<Integer> callback = new Recorder<Integer>();
        // An empty phone number is refused by the stub, and the test expects that refusal's
        // message to arrive as the Throwable's message in onError.
        RequestFactory.createSmsCodeTask("86", "").setCallback(callback).start();
        ApiClientsTest.await(() -> callback.got.size() == 1);
        assertEquals("缺少参数 phone", callback.got.get(0));
    }

    @Test
    public void versionCheckGivesTheRelease() {
        Recorder<UpdateInfo> callback = new Recorder<UpdateInfo>();
        UpdateManager.createVersionCheckTask().setCallback(callback).execute();
        ApiClientsTest.await(() -> callback.got.size() == 1);
        assertEquals(1, ((UpdateInfo) callback.got.get(0)).getVersioncode());
    }

    @Test
    public void cancelledCallbackHearsNothing() throws Exception {
        Recorder<Integer> callback = new Recorder<Integer>();
        callback.cancelled = true;
        Recorder<Integer> control = new Recorder<Integer>();
        RequestFactory.createSmsCodeTask("86", "13800000000").setCallback(callback).execute();
        RequestFactory.createSmsCodeTask("86", "13800000000").setCallback(control).execute();
        ApiClientsTest.await(() -> control.got.size() == 1);
        // Gives the cancelled task's result time to be posted, then runs the main looper so any
        // posted delivery would have reached the recorder before the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callback.got.isEmpty());
    }
}
