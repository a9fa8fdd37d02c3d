package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrovan.ipworks3ds.sdk.R;
import com.alrovan.ipworks3ds.sdk.core.ClientMultiSelectChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientSingleSelectorChallengeListener;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AcsStandIn;

/**
 * Runs the example app in the Robolectric host with the ACS stand-in, and plays the cardholder: enters the answer on
 * the challenge screen that opens and submits it (or, on the HTML screen, shows the page and cancels).
 * Arguments (system property example.args): the challenge type, the answer the ACS expects, the answer entered.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("example.args", "text 123456 123456").trim().split("\\s+");
        String type = args[0];
        String expected = args.length > 1 ? args[1] : "";
        String entered = args.length > 2 ? args[2] : expected;
        ExampleActivity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        try (AcsStandIn acs = new AcsStandIn(type, expected, false)) {
            ExampleActivity.print("ACS stand-in at " + acs.url + ": a " + type + " challenge expecting \"" + expected + "\"");
            app.pay(acs);
            Activity screen = awaitScreen(app);
            ExampleActivity.print("screen " + screen.getClass().getSimpleName() + " shows: " + texts(screen.findViewById(android.R.id.content)));
            if (type.equals("html")) {
                ExampleActivity.print("page: " + shadowOf((WebView) screen.findViewById(R.id.htmlWebView)).getLastLoadDataWithBaseURL().data);
                ExampleActivity.print("cancel");
                screen.findViewById(R.id.cancelButton).performClick();
            } else {
                enter(screen, entered);
                ExampleActivity.print(entered.isEmpty() ? "submit" : "entered \"" + entered + "\", submit");
                screen.findViewById(R.id.submitButton).performClick();
            }
            for (int i = 0; i < 3000 && app.result == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    /** Enters the answer as a cardholder would: types it, or checks the options whose values it names. */
    static void enter(Activity screen, String answer) {
        LinearLayout data = screen.findViewById(R.id.challengeDataLayout);
        if (screen instanceof ClientSingleSelectorChallengeListener) {
            RadioGroup group = (RadioGroup) data.getChildAt(0);
            int i = Arrays.asList(((ClientSingleSelectorChallengeListener) screen).getValues()).indexOf(answer);
            group.check(group.getChildAt(i).getId());
        } else if (screen instanceof ClientMultiSelectChallengeListener) {
            for (String value : answer.split(",")) {
                int i = Arrays.asList(((ClientMultiSelectChallengeListener) screen).getValues()).indexOf(value);
                ((CheckBox) data.getChildAt(i)).setChecked(true);
            }
        } else if (data.getChildCount() > 0) {
            ((EditText) data.getChildAt(0)).setText(answer);
        }
    }

    /** The texts that a view tree shows, joined with " | ". */
    static String texts(View view) {
        if (view instanceof TextView && !(view instanceof EditText)) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(t);
            }
        }
        return sb.toString();
    }

    /** Runs the main looper until the SDK starts a challenge screen, then creates it as the system would. */
    @SuppressWarnings("unchecked")
    static Activity awaitScreen(ExampleActivity app) throws Exception {
        for (int i = 0; i < 3000 && app.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
                return Robolectric.buildActivity(screen, next).setup().get();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no challenge screen started: " + app.result);
    }
}
