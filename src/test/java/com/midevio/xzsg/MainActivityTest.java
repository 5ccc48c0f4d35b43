/*
 * Robolectric tests that start MainActivity, call pay or feed billing codes to IAPListener, run
 * the main looper, then check two things: text printed to System.out, and the messages the
 * UnityPlayer stub writes to the log. The field out takes over System.out between captureOutput
 * and restoreOutput, so each assertion only sees that test's printing. Each pay call is followed
 * by idling the main looper before any assertion.
 */
package com.midevio.xzsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds everything printed during one test; the assertions search it with contains.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so that restoreOutput can put back the stream that was there before the test.
     */
    private final PrintStream stdout = System.out;

    @Before
    public void captureOutput() {
        // Autoflush makes each println reach out at once, before the assertions read it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    private String unityMessages() {
        StringBuilder messages = new StringBuilder();
        // The UnityPlayer stub logs each message as "gameObject.method: message" under this tag,
        // one line per message. So the assertEquals checks below also prove that exactly one
        // message was sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.append(item.msg).append('\n');
        }
        return messages.toString();
    }

    @Test
    public void launchInitialisesBilling() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(out.toString().contains("crazy Init finish, status code = " + Purchase.INIT_OK));
    }

    @Test
    public void payWithBillingStandInSendsFail() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.pay("3");
        // Work queued on the main looper only runs when it is idled, so without this the Unity
        // message might not be logged yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.toString().contains("crazy mm pay :YOUR_PAYCODE_06"));
        assertEquals("payTool.JavaMessage: fail\n", unityMessages());
    }

    @Test
    public void payWhenPaidSendsSuccess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only possible because Purchase has a protected constructor. This order reports code 102
        // with TradeID T1 instead of the stub's not-paid answer.
        activity.purchase = new Purchase() {
            @Override
            public void order(Context context, String paycode, OnPurchaseListener listener) {
                HashMap<String, String> result = new HashMap<>();
                result.put("Paycode", paycode);
                result.put("TradeID", "T1");
                listener.onBillingFinish(102, result);
            }
        };
        activity.pay("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.toString().contains("buy succeess,Paycode:YOUR_PAYCODE_15,tradeid:T1"));
        assertEquals("payTool.JavaMessage: success\n", unityMessages());
    }

    @Test
    public void billingResultRule() {
        List<Object> results = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.obj);
            }
        };
        IAPListener listener = new IAPListener(null, handler);
        // The results must come out in this order: 102, 104, 1001 and 242 give "success", and 103
        // gives "fail".
        for (int code : new int[] {102, 104, 1001, 242, 103}) {
            listener.onBillingFinish(code, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success", "success", "success", "success", "fail"), results);
        // A failing code also prints its reason; in the stub, getReason(103) is "code 103".
        assertTrue(out.toString().contains(Purchase.getReason(103)));
    }
}
