// Stand-in for AndroidX AppCompat's AppCompatActivity, which the package registries here do not
// serve: a plain Activity, as the app's screens use nothing AppCompat adds.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike AndroidX's AppCompatActivity, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
