package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which no registry reachable here serves:
 * the app's activities use nothing beyond android.app.Activity.
 */
public class AppCompatActivity extends Activity {
}
