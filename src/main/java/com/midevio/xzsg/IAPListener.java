/*
 * Receives callbacks from the purchase SDK and turns the outcome of a billing request into a
 * Handler message. Only onBillingFinish acts on its input: it sorts the status code into success
 * or failure, sends message 10001 to the handler given at construction with obj set to "success"
 * or "fail", and prints a summary. Init completion is only logged, and the remaining callbacks do
 * nothing.
 */
package com.midevio.xzsg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

    private final String TAG = "IAPListener";
    private Context context;
    /**
     * Receives the result message; it must be non-null whenever onBillingFinish runs, because the
     * message is obtained from it and sent through it.
     */
    private Handler iapHandler;

    public IAPListener(Context context, Handler handler) {
        this.context = context;
        iapHandler = handler;
    }

    public void onAfterApply() {

    }

    public void onAfterDownload() {

    }

    public void onBeforeApply() {

    }

    public void onBeforeDownload() {

    }

    /**
     * The receiver decides by obj alone, so the Paycode and TradeID entries only enrich the
     * printed summary, and each is added only when non-blank; for example, code 102 with Paycode
     * "X" prints "buy succeess,Paycode:X".
     */
    public void onBillingFinish(int code, HashMap orderInfo) {
        System.out.println("crazy billing finish, status code = " + code);
        String result = "buy succeess";
        Message msg = iapHandler.obtainMessage(10001);
        // 102, 104, 1001 and 242 count as a successful order
        if (code == 102 || code == 104 || code == 1001 || code == 242) {
            if (orderInfo != null) {
                String paycode = (String) orderInfo.get("Paycode");
                if (paycode != null && paycode.trim().length() != 0) {
                    result += ",Paycode:" + paycode;
                }

                String tradeID = (String) orderInfo.get("TradeID");
                if (tradeID != null && tradeID.trim().length() != 0) {
                    result += ",tradeid:" + tradeID;
                }
            }
            msg.obj = "success";
            iapHandler.sendMessage(msg);

        } else {
            // Failure text comes from Purchase.getReason and is used only for the log.
            result = "订购结果:" + Purchase.getReason(code);
            msg.obj = "fail";
            iapHandler.sendMessage(msg);
        }
        System.out.println(result);
    }

    public void onInitFinish(int code) {
        System.out.println("crazy Init finish, status code = " + code);
    }

    public void onQueryFinish(int arg0, HashMap arg1) {

    }

    public void onUnsubscribeFinish(int arg0) {

    }
}
