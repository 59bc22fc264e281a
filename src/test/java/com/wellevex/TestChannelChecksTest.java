/*
 * Unit-checks the test channel's warning rules under Robolectric without starting an activity.
 * Each test drives CallCounter's hooks directly, then runs CheckValidator or GameLogRecorder
 * checks that append messages to a list, and compares that list with the exact expected strings.
 * The validator is given the same counter, so the order of counter calls and checks decides which
 * messages appear.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenletix.apiadapter.undefined.check.CallCounter;
import com.zenletix.apiadapter.undefined.check.CheckValidator;
import com.zenletix.apiadapter.undefined.check.GameLogRecorder;
import com.zenletix.apiadapter.undefined.check.LimitAlertDialogLayout;
import com.zenletix.User;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;
import com.zenletix.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules that the test channel's warning lists and report rest on (CheckValidator, CallCounter). */
@RunWith(RobolectricTestRunner.class)
public class TestChannelChecksTest {
    /**
     * JUnit makes a new instance for each test method, so these fields start fresh in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final CallCounter counter = new CallCounter();
    private final CheckValidator validator = new CheckValidator(context, counter);
    private final List<String> out = new ArrayList<String>();

    /**
     * With no callback counted, the message names both onCreate and onStart. After onCreate it
     * names only onStart, and after onStart the check adds nothing, so out ends with two entries.
     */
    @Test
    public void lifecycleCheckNamesTheCallbacksNotCalled() {
        validator.checkLifecycleCalled(out);
        counter.onCreate();
        validator.checkLifecycleCalled(out);
        counter.onStart();
        validator.checkLifecycleCalled(out);
        assertEquals(Arrays.asList("onCreate onStart接口未被调用，请检查生命周期接口是否接入",
                "onStart接口未被调用，请检查生命周期接口是否接入"), out);
    }

    /**
     * Before onAppCreate the onCreate rule reports, and after it that rule is silent. The
     * called-once rule is silent after one call and reports after the second.
     */
    @Test
    public void initMustBeCalledOnceAndInOnCreate() {
        validator.checkInitInOnCreate(out);
        counter.onAppCreate();
        validator.checkInitInOnCreate(out);
        validator.checkInitCalledOnce(out);
        counter.onAppCreate();
        validator.checkInitCalledOnce(out);
        assertEquals(Arrays.asList("init接口应在Activity的onCreate方法中被调用", "初始化被多次调用"), out);
    }

    /**
     * Only gameRoleID is set, and to an empty string, so all five fields are reported, one message
     * each. An empty value and a field never set count alike.
     */
    @Test
    public void eachEmptyRoleFieldIsReported() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("");
        CheckValidator.checkPaymentInfo(out, role);
        assertEquals(Arrays.asList("支付参数gameRoleID不能为null或空字符串", "支付参数gameRoleLevel不能为null或空字符串",
                "支付参数gameRoleName不能为null或空字符串", "支付参数serverID不能为null或空字符串",
                "支付参数serverName不能为null或空字符串"), out);
        // Cleared so the next assertion sees only what a fully filled role adds, which is nothing.
        out.clear();
        CheckValidator.checkUploadRoleInfo(out, fullRole());
        assertEquals(Collections.emptyList(), out);
    }

    @Test
    public void aResumeResetsTheRoleInfoAndPayCountsSoAPayReportsSetGameRoleInfoNotCalled() {
        GameLogRecorder recorder = new GameLogRecorder(context, counter);
        counter.onCreate();
        counter.onStart();
        counter.onRoleInfo();
        User.getInstance().setUserInfo(new UserInfo());
        counter.onPay();
        recorder.recordPay("o1", order(), fullRole());
        assertEquals(Collections.emptyList(), recorder.getPayLogs());
        // onResume is expected to clear the pay count, asserted next, and also the role-info
        // record, which is why the second recordPay logs the setGameRoleInfo message.
        counter.onResume();
        assertEquals(0, counter.getPayCount());
        recorder.recordPay("o2", order(), fullRole());
        assertEquals(Collections.singletonList("setGameRoleInfo接口没有被调用"), recorder.getPayLogs());
    }

    @Test
    public void landscapeScreenWithoutIsLandScapeIsReported() {
        validator.checkLandScape(out);
        assertEquals(Collections.emptyList(), out);
        // "+land" adds the landscape qualifier to the current configuration; the default
        // qualifiers gave no message.
        RuntimeEnvironment.setQualifiers("+land");
        validator.checkLandScape(out);
        assertEquals(Collections.singletonList("setIsLandScape是否设置为true，并且在调用初始化接口之前被调用"), out);
    }

    @Test
    public void targetSdkAbove19IsReported() {
        validator.checkTargetSdk(out);
        assertEquals(Collections.singletonList("为了保证渠道sdk能够在6.0机型上正常运行，targetVersion应设置为19"), out);
        // With 19 the second check adds nothing, so the size stays 1.
        context.getApplicationInfo().targetSdkVersion = 19;
        validator.checkTargetSdk(out);
        assertEquals(1, out.size());
    }

    @Test
    public void callsOffTheUiThreadAreReported() throws Exception {
        CheckValidator.checkUiThread(out, "init");
        // The test thread is Robolectric's main thread, so only the call from this new thread
        // reports. join() also makes its write to the unsynchronized list visible to the
        // assertion.
        Thread other = new Thread(() -> CheckValidator.checkUiThread(out, "logout"));
        other.start();
        other.join();
        assertEquals(Collections.singletonList("logout接口应在UI线程上调用"), out);
    }

    private static GameRoleInfo fullRole() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameUserLevel("10");
        role.setGameRoleName("阿狸");
        role.setServerID("s1");
        role.setServerName("一区");
        return role;
    }

    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        return order;
    }

    /**
     * No assertion: the test passes as long as nothing throws.
     */
    @Test
    public void limitDialogHidesItsExitButtonWhenItHasNone() {
        new LimitAlertDialogLayout(context).hideExitButton();
    }
}
