/*
 * Stand-in for AndroidX AppCompat, which is served only as an AAR with resources that this Maven
 * build cannot take. The app's activities use only android.app.Activity's members through it.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the AndroidX class, this extends Activity directly and adds nothing.
 */
public class AppCompatActivity extends Activity {
}
