/*
 * Robolectric tests that open ActivityRead with a chapter number in the "chuong" extra and check
 * its text, cover, zoom and theme buttons, highlights and saved scroll place. Every check reads
 * back through the "MyBook" preferences the activity writes, so reopening a chapter shows only
 * what survived in storage. The helpers are used in order: open a chapter, highlight a passage,
 * then list the ranges on a reopened chapter.
 */
package minoto.vohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityReadTest {

    /**
     * Robolectric gives each test a fresh application, so these preferences start empty and no
     * test sees another's highlights or zoom.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyBook", Context.MODE_PRIVATE);
    }

    /** Opens a chapter as MainActivity does, and lets the delayed scroll run. */
    private static ActivityController<ActivityRead> open(int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRead.class).putExtra("chuong", chapter);
        ActivityController<ActivityRead> controller = Robolectric.buildActivity(ActivityRead.class, intent).setup();
        // The main looper is paused under Robolectric, and advancing its clock by 500 ms runs
        // tasks posted with a delay up to that before the test reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller;
    }

    private static float sp(ActivityRead activity) {
        // getTextSize gives pixels, and dividing by scaledDensity turns that back into sp, so the
        // checks hold at any density or font scale.
        return activity.textView.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void opensTheIntroductionWithItsCoverAndAChapterWithout() {
        // Stored before the activity starts, so it opens at 20 sp rather than at the size it uses
        // when nothing is stored.
        prefs().edit().putFloat("Zoom", 20).commit();
        ActivityRead intro = open(0).get();
        String text = intro.textView.getText().toString();
        // Each line of the raw file is wrapped in spaces, and each blank line becomes a line break.
        assertTrue(text, text.startsWith(" Giới thiệu \n Văn bản giữ chỗ: "));
        // Robolectric's shadow records which resource a drawable was made from; only chapter 0
        // gets the bia cover, while other chapters have no background.
        assertEquals(R.drawable.bia, shadowOf(intro.imageView.getBackground()).getCreatedFromResId());
        assertEquals(20f, sp(intro), 0.01f);

        ActivityRead chapter = open(5).get();
        assertTrue(chapter.textView.getText().toString().startsWith(" Chương 5 \n"));
        assertNull(chapter.imageView.getBackground());
    }

    @Test
    public void zoomButtonsMoveHalfAnSpAndHoldTheSizeBetween10And30() {
        ActivityRead activity = open(1).get();
        activity.bttZoomIn.performClick();
        // With no stored Zoom the text starts at 15 sp, so one tap gives 15.5.
        assertEquals(15.5f, sp(activity), 0.01f);
        for (int i = 0; i < 40; i++) {
            activity.bttZoomIn.performClick();
        }
        // Forty more taps would reach 35.5 sp without a cap, so reading 30 proves the upper bound.
        assertEquals(30f, sp(activity), 0.01f);
        activity.bttZoomOut.performClick();
        assertEquals(29.5f, sp(activity), 0.01f);
        for (int i = 0; i < 60; i++) {
            activity.bttZoomOut.performClick();
        }
        // Sixty taps from 29.5 would go to -0.5 sp, so reading 10 proves the lower bound.
        assertEquals(10f, sp(activity), 0.01f);
    }

    @Test
    public void modeButtonWalksTheThreeThemesAndComesBack() {
        ActivityRead activity = open(1).get();
        // Each row is the background color, then the text color; the fourth row repeats the first,
        // so the fourth tap must come back to the start and the cycle has three themes.
        int[][] themes = {
                {Color.rgb(79, 79, 79), Color.rgb(211, 211, 211)},
                {Color.rgb(245, 245, 245), Color.BLUE},
                {Color.YELLOW, Color.BLACK},
                {Color.rgb(79, 79, 79), Color.rgb(211, 211, 211)}};
        for (int[] theme : themes) {
            activity.bttMode.performClick();
            assertEquals(theme[0], ((ColorDrawable) activity.relativeLayout.getBackground()).getColor());
            assertEquals(theme[1], activity.textView.getCurrentTextColor());
        }
    }

    private static BackgroundColorSpan[] highlights(ActivityRead activity) {
        Spanned text = (Spanned) activity.textView.getText();
        return text.getSpans(0, text.length(), BackgroundColorSpan.class);
    }

    /** Drags a selection from start to end, which may run backwards, and taps the highlight button. */
    private static void highlight(ActivityRead activity, int start, int end) {
        Selection.setSelection((Spannable) activity.textView.getText(), start);
        Selection.extendSelection((Spannable) activity.textView.getText(), end);
        activity.bttBack.performClick();
    }

    /**
     * Lists the spans as "start-end" pairs in the order getSpans returns them, for example "1-3
     * 2-4" for two spans.
     */
    private static String ranges(ActivityRead activity) {
        Spanned text = (Spanned) activity.textView.getText();
        StringBuilder ranges = new StringBuilder();
        for (BackgroundColorSpan span : highlights(activity)) {
            ranges.append(' ').append(text.getSpanStart(span)).append('-').append(text.getSpanEnd(span));
        }
        return ranges.toString().trim();
    }

    @Test
    public void selectedPassageIsStoredAndDrawnYellowAgainOnReopening() {
        ActivityController<ActivityRead> controller = open(2);
        ActivityRead activity = controller.get();
        highlight(activity, 5, 20);

        assertEquals(1, prefs().getInt("HighLight2", 0));
        // Keys are built from the chapter and a 1-based count: the first highlight of chapter 2
        // goes to start2_1 and end2_1, and HighLight2 holds how many there are.
        assertEquals(5, prefs().getInt("start2_1", -1));
        assertEquals(20, prefs().getInt("end2_1", -1));
        // Destroying the activity first shows that the reopened view draws the span from
        // preferences, not from a screen still alive.
        controller.pause().stop().destroy();

        ActivityRead reopened = open(2).get();
        assertEquals("5-20", ranges(reopened));
        assertEquals(Color.YELLOW, highlights(reopened)[0].getBackgroundColor());

        // A tap with no selection stores nothing.
        ActivityRead other = open(4).get();
        other.bttBack.performClick();
        assertFalse(prefs().contains("HighLight4"));
        assertEquals(0, highlights(other).length);

        // A selection dragged backwards is kept in reading order.
        highlight(other, 40, 30);
        // Reopening chapter 4 reads the range back from preferences, where the smaller end was
        // stored as the start.
        assertEquals("30-40", ranges(open(4).get()));
    }

    @Test
    public void eachChapterKeepsItsOwnHighlightsWhateverTheirNumber() {
        ActivityRead eleven = open(11).get();
        highlight(eleven, 1, 3);
        highlight(eleven, 2, 4);
        ActivityRead one = open(1).get();
        // Twelve highlights here beside chapter 11 make keys whose digits would run together
        // without the underscore: chapter 1's 11th and chapter 11's 1st would both become
        // start111, and one would overwrite the other.
        for (int i = 1; i <= 12; i++) {
            highlight(one, 50 + i, 60 + i);
        }
        // The overlapping 1-3 and 2-4 are kept as two spans, not merged.
        assertEquals("1-3 2-4", ranges(open(11).get()));
        assertEquals(12, highlights(open(1).get()).length);
    }

    @Test
    public void leavingAChapterKeepsItsPlaceAndTheSharedTextSize() {
        ActivityRead activity = open(3).get();
        activity.bttZoomIn.performClick();
        activity.scrollView.scrollTo(0, 120);
        // Only onBackPressed runs here, because the controller is not taken through pause or stop,
        // so the values checked next are written by this call.
        activity.onBackPressed();

        assertEquals(15.5f, prefs().getFloat("Zoom", 0), 0.01f);
        assertEquals(120, prefs().getInt("ToaDoY3", -1));

        ActivityRead reopened = open(3).get();
        assertEquals(120, reopened.scrollView.getScrollY());
        assertEquals(15.5f, sp(reopened), 0.01f);
        // The size is shared, while the place belongs to chapter 3 alone.
        ActivityRead other = open(6).get();
        assertEquals(0, other.scrollView.getScrollY());
        assertEquals(15.5f, sp(other), 0.01f);
    }
}
