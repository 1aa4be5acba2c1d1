/*
 * Asks the package manager which activity answers a MAIN/LAUNCHER intent for this package instead
 * of naming it. It then builds that class through Robolectric with the same intent, walks the
 * content view depth-first and prints one line per Button.
 */
package minoto.vohan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the host's part under Robolectric. It starts the app's launcher activity as
 * Android's launcher does, then prints what the main screen shows. Not part of the test run: the
 * README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // get(0) takes the first match, and it throws if the manifest declares no launcher
        // activity.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        // Naming the resolved component makes the intent explicit, as the system's launcher sends
        // it.
        launch.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(info.name), launch).setup().get();

        System.out.println("Main screen of " + info.name + ":");
        print((ViewGroup) activity.findViewById(android.R.id.content));
    }

    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                Button button = (Button) child;
                boolean read = button.getCurrentTextColor() == Color.BLUE;
                // Blue text and the botronpress background are the marks MainActivityTest asserts
                // for read and last-opened chapters; a printed line looks like "  [label] read
                // (last opened)".
                boolean last = shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.botronpress;
                System.out.println("  [" + button.getText() + "]" + (read ? " read" : "") + (last ? " (last opened)" : ""));
            } else if (child instanceof ViewGroup) {
                // Only groups are descended into; views that are neither a Button nor a ViewGroup
                // are skipped.
                print((ViewGroup) child);
            }
        }
    }
}
