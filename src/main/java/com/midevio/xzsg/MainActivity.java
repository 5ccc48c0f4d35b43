/*
 * Unity activity that passes game purchase requests to the purchase SDK. onCreate registers the
 * app credentials and initializes the SDK singleton with a listener that only logs. Each later pay
 * call maps a numeric local item id to an SDK paycode and places an order. That order's own
 * listener posts the result to a main-looper Handler, which forwards "success" or "fail" to the
 * Unity object payTool through JavaMessage. pay relies on onCreate having already set purchase and
 * _instance.
 */
package com.midevio.xzsg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import mm.purchasesdk.Purchase;

public class MainActivity extends UnityPlayerActivity {

    private static final String APPID    = "YOUR_APP_ID";
    private static final String APPKEY   = "YOUR_APP_KEY";
    /**
     * Static reference to the running activity, set in onCreate and used as the Context for SDK
     * init and for orders.
     */
    public static MainActivity _instance;
    /**
     * Local item ids accepted by pay; init_dat maps each of them to an SDK paycode.
     */
    public static final int pay_big_gift= 1;
    public static final int pay_1w= 2;
    public static final int pay_2k= 3;
    public static final int pay_5k= 4;
    public static final int pay_prop_1= 5;
    public static final int pay_prop_2= 6;
    public static final int pay_prop_3= 7;
    public static final int pay_level4= 8;
    public static final int pay_level5= 9;
    public static final int pay_lbl = 10;
    public static final int pay_xyd = 11;
    public static final int pay_bwsg = 12;
    public static final int pay_hylrg = 13;
    public static final int pay_sdwg = 14;
    public static final int pay_xcbw = 15;
    public static final int pay_level6 = 16;


    private IAPListener mListener;
    public Purchase purchase;

    /**
     * Paycode chosen by the most recent init_dat call; it is shared between init_dat and pay and
     * is overwritten on each call.
     */
    private String mm_paycode;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        _instance = this;
        mListener = new IAPListener(_instance, null);
        purchase = Purchase.getInstance();
        System.out.println("crazy onCreate start");
        try {
            // Each SDK setup step is wrapped separately, so a failure in setAppInfo still lets
            // init run; failures are only logged.
            purchase.setAppInfo(APPID, APPKEY);
        } catch (Exception e1) {
            System.out.println("crazy onCreate start error 1");
            e1.printStackTrace();
        }
        try {
            purchase.init(_instance, mListener);
        } catch (Exception e) {
            System.out.println("crazy onCreate start error 2");
            e.printStackTrace();
        }
        System.out.println("crazy onCreate over");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * 按本地计费点编号下单，结果通过 UnitySendMessage 回传给 Unity。
     *
     * @param order_id
     *            本地计费点编号（整数字符串）
     */
    public void pay(String order_id)
    {
        // order_id must be a decimal integer string, otherwise NumberFormatException leaves pay
        // before any order is placed. An id with no matching case keeps mm_paycode from the
        // previous call.
        int payId = Integer.parseInt(order_id);
        init_dat(payId);
        System.out.println("crazy mm pay :" + mm_paycode);
//        处理mm支付结果消息处理，返回消息给UntiyPlayer
        Handler handle = new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                if (msg.obj.equals("success")) {
                    System.out.println("crazy pay success");
                    UnityPlayer.UnitySendMessage("payTool", "JavaMessage", "success");
                } else {
                    System.out.println("crazy pay fail");
                    UnityPlayer.UnitySendMessage("payTool", "JavaMessage", "fail");
                }
            }
        };
        try {
            System.out.println("crazy order reset");
            // A new listener per order carries this call's handler, unlike the logging-only
            // listener from onCreate; if order throws, the error is printed and Unity receives
            // nothing.
            purchase.order(_instance, mm_paycode, new IAPListener(_instance, handle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, pay("3") matches pay_2k and selects YOUR_PAYCODE_06.
     */
    private void init_dat(int pay_id){
        switch(pay_id){
            case pay_big_gift:
                mm_paycode="YOUR_PAYCODE_15";
            break;
            case pay_1w:
                mm_paycode="YOUR_PAYCODE_04";
            break;
            case pay_2k:
                mm_paycode="YOUR_PAYCODE_06";
            break;
            case pay_5k:
                mm_paycode="YOUR_PAYCODE_05";
            break;
            case pay_prop_1:
                mm_paycode="YOUR_PAYCODE_03";
            break;
            case pay_prop_2:
                mm_paycode="YOUR_PAYCODE_02";
            break;
            case pay_prop_3:
                mm_paycode="YOUR_PAYCODE_01";
            break;
            case pay_level4:
                mm_paycode="YOUR_PAYCODE_12";
            break;
            case pay_level5:
                mm_paycode="YOUR_PAYCODE_13";
            break;
            case pay_lbl:
                mm_paycode="YOUR_PAYCODE_07";
                break;
            case pay_xyd:
                mm_paycode="YOUR_PAYCODE_10";
                break;
            case pay_bwsg:
                mm_paycode="YOUR_PAYCODE_11";
                break;
            case pay_hylrg:
                mm_paycode="YOUR_PAYCODE_08";
                break;
            case pay_xcbw:
                mm_paycode="YOUR_PAYCODE_09";
                break;
            case pay_level6:
                mm_paycode="YOUR_PAYCODE_14";
        }
    }
}
