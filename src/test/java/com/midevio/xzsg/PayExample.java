package com.midevio.xzsg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start: launches MainActivity, then pays each number in -Dpay as the game's script would. */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String number : System.getProperty("pay", "1").split(",")) {
            activity.pay(number.trim());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
