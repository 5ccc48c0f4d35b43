// Stand-in for the billing SDK, which is not rebuilt here: it initialises and never answers paid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

    public static final int INIT_OK = 100;
    public static final int NOT_PAID = 401;

    private static Purchase instance;

    protected Purchase() {
    }

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        HashMap<String, String> result = new HashMap<>();
        result.put("Paycode", paycode);
        // This stub answers NOT_PAID to every order, unlike the real SDK, which reports the actual
        // payment outcome.
        listener.onBillingFinish(NOT_PAID, result);
    }

    public static String getReason(int code) {
        return "code " + code + (code == NOT_PAID ? ", not paid" : "");
    }
}
