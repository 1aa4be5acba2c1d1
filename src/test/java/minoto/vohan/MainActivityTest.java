/*
 * Robolectric tests of MainActivity's chapter menu, where preferences decide how each of the 24
 * buttons looks: a boolean keyed by a chapter's number marks it read, and "Chuong" holds the last
 * opened chapter. A tap updates both values and starts ActivityRead. The last test counts the
 * lines InterstitialAd.show logs to tell how many ads were shown.
 */
package minoto.vohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyBook", Context.MODE_PRIVATE);
    }

    private static int background(Button button) {
        // Robolectric's shadow reports the drawable resource the background was created from,
        // which tells botron from botronpress.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void launchMarksReadChaptersAndTheLastOpened() {
        prefs().edit().putBoolean("3", true).putBoolean("5", true).putInt("Chuong", 5).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(24, activity.buttonArrayList.size());
        for (int i = 0; i < 24; i++) {
            Button button = activity.buttonArrayList.get(i);
            boolean read = i == 3 || i == 5;
            assertEquals("chapter " + i, read, button.getCurrentTextColor() == Color.BLUE);
            // Buttons are indexed by chapter, so index 5, the stored Chuong, is the only one with
            // the pressed background.
            assertEquals("chapter " + i, i == 5 ? R.drawable.botronpress : R.drawable.botron, background(button));
        }
    }

    @Test
    public void tapOpensTheChapterAndMovesThePressedBackground() {
        prefs().edit().putInt("Chuong", 5).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.bttCh7).performClick();

        assertEquals(7, prefs().getInt("Chuong", -1));
        assertTrue(prefs().getBoolean("7", false));
        // Robolectric records the started intent instead of launching the activity, so it can be
        // inspected here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityRead.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("chuong", -1));
        // The pressed background has moved from 5 to 7, and no other button keeps it.
        for (int i = 0; i < 24; i++) {
            assertEquals("chapter " + i, i == 7 ? R.drawable.botronpress : R.drawable.botron,
                    background(activity.buttonArrayList.get(i)));
        }
    }

    @Test
    public void eachAdRequestShowsItsOwnAdOnceLoaded() {
        // Starting the activity runs the main looper, where the stand-in answers the load.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());

        activity.findViewById(R.id.bttGt).performClick();
        // InterstitialAd.load answers through a post to the main looper, so the tap's ad is shown
        // only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
    }
}
