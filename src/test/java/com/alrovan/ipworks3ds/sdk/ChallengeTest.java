/*
 * Robolectric tests that run whole challenges through SdkRun against AcsStandIn. Each test starts
 * a challenge of one type, fills in or checks the challenge screen, then submits or cancels. It
 * then compares the string that the receiver recorded and the list of what the client listener
 * heard. Further tests cover the HTML cancel, the timeout, an ACS error reply and signed content
 * from a different AcsStandIn.
 */
package com.alrovan.ipworks3ds.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AcsStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    SdkRun run;

    @After
    public void end() {
        // Closes the AcsStandIn and ends the service singleton, so the next test can initialize it
        // again.
        run.close();
    }

    /** Starts a challenge of the type and enters on its screen with the given action; returns the result. */
    String challenge(String type, String answer, boolean es256, Entry entry) throws Exception {
        run = new SdkRun(type, answer, es256).start();
        Activity screen = run.awaitScreen();
        LinearLayout data = screen.findViewById(R.id.challengeDataLayout);
        entry.enter(data);
        screen.findViewById(R.id.submitButton).performClick();
        String result = run.awaitResult();
        // Submitting must also finish the challenge screen, not just deliver a result.
        assertTrue(screen.isFinishing());
        return result;
    }

    interface Entry {
        void enter(LinearLayout data);
    }

    @Test
    public void textChallenge() throws Exception {
        assertEquals("completed Y", challenge("text", "123456", false, d -> ((EditText) d.getChildAt(0)).setText("123456")));
        // Each SdkRun initializes the service again, so the first run is closed before the second
        // starts; @After then closes the second run.
        run.close();
        assertEquals("completed N", challenge("text", "123456", false, d -> ((EditText) d.getChildAt(0)).setText("111111")));
    }

    @Test
    public void singleSelectChallengeWithAnEs256SignedContent() throws Exception {
        // Checks the child at index 1, the second option, which matches the expected answer "2".
        assertEquals("completed Y", challenge("single", "2", true, d -> ((RadioGroup) d.getChildAt(0)).check(((RadioGroup) d.getChildAt(0)).getChildAt(1).getId())));
    }

    @Test
    public void multiSelectChallenge() throws Exception {
        // The answer "1,3" matches checking the children at indexes 0 and 2; the label assertion
        // confirms that index 2 is "Option 3".
        assertEquals("completed Y", challenge("multi", "1,3", false, d -> {
            assertEquals("Option 3", ((CheckBox) d.getChildAt(2)).getText().toString());
            ((CheckBox) d.getChildAt(0)).setChecked(true);
            ((CheckBox) d.getChildAt(2)).setChecked(true);
        }));
    }

    @Test
    public void outOfBandChallenge() throws Exception {
        // An out-of-band challenge has no input views, so the entry only checks that the data
        // layout is empty before submitting.
        assertEquals("completed Y", challenge("oob", null, false, d -> assertEquals(0, d.getChildCount())));
    }

    @Test
    public void htmlChallengeShowsThePageAndCancels() throws Exception {
        run = new SdkRun("html", "123456", false).start();
        Activity screen = run.awaitScreen();
        // Reads the HTML that was handed to the WebView through its Robolectric shadow.
        String page = shadowOf((android.webkit.WebView) screen.findViewById(R.id.htmlWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<input name=\"code\">"));
        screen.findViewById(R.id.cancelButton).performClick();
        assertEquals("cancelled", run.awaitResult());
        // Cancelling reaches both the receiver and the client listener.
        assertEquals(Arrays.asList("cancelled"), run.clientHeard);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void timeout() throws Exception {
        run = new SdkRun("text", "1", false).start();
        Activity screen = run.awaitScreen();
        assertEquals("Enter the code that was sent to your phone", ((TextView) screen.findViewById(R.id.challengeInfo)).getText().toString());
        // Idling the looper for five minutes reaches the timeout of 5 that SdkRun passes to
        // doChallenge; the client hears error 402.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(Arrays.asList("timedout"), run.results);
        assertEquals(Arrays.asList("error 402"), run.clientHeard);
        // After a timeout, the transaction refuses any further doChallenge call.
        assertThrows(InvalidInputException.class, () -> run.transaction.doChallenge(run.app, new ChallengeParameters(), run, 4));
    }

    @Test
    public void acsErrorMessage() throws Exception {
        run = new SdkRun("text", "1", false);
        // An ACS transaction id that the ACS does not know produces protocol error 203, whose
        // details name acsTransID.
        run.start(run.acs, "not-the-acs-transaction");
        assertEquals("protocolError 203 acsTransID", run.awaitResult());
        assertEquals(Arrays.asList("error 203"), run.clientHeard);
    }

    @Test
    public void signedContentNotChainingToTheDsCaIsRefused() throws Exception {
        run = new SdkRun("text", "1", false);
        try (AcsStandIn other = new AcsStandIn("text", "1", false)) {
            // Content signed by another AcsStandIn does not chain to the CA configured for run's
            // ACS, so it ends as a runtime error "signature".
            run.start(other, other.transactionId);
            assertEquals("runtimeError signature", run.awaitResult());
        }
    }
}
