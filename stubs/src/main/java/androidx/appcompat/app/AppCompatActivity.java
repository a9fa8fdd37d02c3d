package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity: the real library is not served by the registries
 * that this build reaches. It is a plain Activity and adds nothing.
 */
public class AppCompatActivity extends Activity {
}
