/*
 * Test helper that sets up ThreeDS2Service for one AcsStandIn and runs a challenge against it. The
 * constructor builds ConfigParameters from the ACS's DS public key and CA PEM. It initializes the
 * service with this object as client event listener and creates a transaction for RID and version
 * 2.1.0. start then calls doChallenge, and awaitScreen and awaitResult pump the main looper. Every
 * receiver and listener callback is recorded as a short string for the tests to compare. close
 * must follow each run.
 */
package com.alrovan.ipworks3ds.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alrovan.ipworks3ds.sdk.ConfigParameters.DirectoryServerInfo;
import com.alrovan.ipworks3ds.sdk.customization.UiCustomization;
import com.alrovan.ipworks3ds.sdk.event.ChallengeStatusReceiver;
import com.alrovan.ipworks3ds.sdk.event.CompletionEvent;
import com.alrovan.ipworks3ds.sdk.event.ErrorMessage;
import com.alrovan.ipworks3ds.sdk.event.ProtocolErrorEvent;
import com.alrovan.ipworks3ds.sdk.event.RuntimeErrorEvent;
import com.alrovan.ipworks3ds.sdk.exception.SDKNotInitializedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AcsStandIn;

/** Shared set-up of the SDK tests: the service with a DS key and CA, and a challenge run against the ACS stand-in. */
final class SdkRun implements ChallengeStatusReceiver, ClientEventListener {
    /**
     * The same RID names the directory server in the configuration and in createTransaction, so
     * the two must match.
     */
    static final String RID = "A000000003";

    /**
     * One entry per ChallengeStatusReceiver callback, such as "completed Y"; awaitResult returns
     * only the first one.
     */
    final List<String> results = new ArrayList<>();
    final List<String> clientHeard = new ArrayList<>();
    /**
     * The host activity that doChallenge receives is created and set up when SdkRun is
     * constructed.
     */
    final Activity app = Robolectric.buildActivity(Activity.class).setup().get();
    AcsStandIn acs;
    Transaction transaction;

    static ConfigParameters.Builder config(String dsKey, String ca) {
        return new ConfigParameters.Builder(Collections.singletonList(new DirectoryServerInfo(RID, dsKey, ca)), "licence");
    }

    /**
     * Swallows SDKNotInitializedException, so close works even when the service was never
     * initialized or has already ended.
     */
    static void cleanup() {
        try {
            ThreeDS2Service.INSTANCE.cleanup(RuntimeEnvironment.getApplication());
        } catch (SDKNotInitializedException notInitialized) {
            // nothing to end
        }
    }

    /** Initializes the service for the stand-in's DS and CA and creates a transaction. */
    SdkRun(String type, String answer, boolean es256) throws Exception {
        acs = new AcsStandIn(type, answer, es256);
        // The DS key and the CA come from the same ACS that signs the content, so its signature
        // verifies unless a different signer is passed to start.
        ThreeDS2Service.INSTANCE.initialize(RuntimeEnvironment.getApplication(), config(acs.dsPublicKey, acs.caPem).build(),
                "en-US", new UiCustomization(), this, null);
        transaction = ThreeDS2Service.INSTANCE.createTransaction(RID, "2.1.0");
    }

    /** Starts the challenge with the signed content of the given ACS and the given ACS transaction id. */
    SdkRun start(AcsStandIn signer, String acsTransactionId) throws Exception {
        AuthenticationRequestParameters p = transaction.getAuthenticationRequestParameters();
        ChallengeParameters challenge = new ChallengeParameters();
        challenge.setAcsTransactionID(acsTransactionId);
        challenge.set3DSServerTransactionID("3ds-server-1");
        // The signer signs this transaction's SDK ephemeral key and reference number; passing a
        // different AcsStandIn than acs is how the signature failure is produced.
        challenge.setAcsSignedContent(signer.signedContent(p.getSDKEphemeralPublicKey(), p.getSDKReferenceNumber()));
        // The timeout is 5, and ChallengeTest reaches it by idling the looper for five minutes.
        transaction.doChallenge(app, challenge, this, 5);
        return this;
    }

    /** Starts the stand-in's own challenge. */
    SdkRun start() throws Exception {
        return start(acs, acs.transactionId);
    }

    void close() {
        // Closes the ACS first, then ends the service.
        acs.close();
        cleanup();
    }

    /** Runs the main looper until the next screen starts, then creates it as the system would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T awaitScreen() throws Exception {
        // Up to 3000 rounds of draining the main looper and sleeping 10 ms, about 30 seconds,
        // because work on other threads can post to the main looper late.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Builds the activity class named in the intent, with that intent, so the screen
                // sees its extras; setup() takes it through create, start and resume.
                Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
                return Robolectric.buildActivity(screen, next).setup().get();
            }
            Thread.sleep(10);
        }
        // Adds the results recorded so far to the failure message, so a challenge that ended
        // without a screen shows how it ended.
        throw new AssertionError("no screen started; results " + results);
    }

    /** Runs the main looper until the receiver hears how the challenge ended. */
    String awaitResult() throws Exception {
        // Stops at the first recorded result or after about 30 seconds; if nothing was heard, it
        // returns "none".
        for (int i = 0; i < 3000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.isEmpty() ? "none" : results.get(0);
    }

    @Override
    public void completed(CompletionEvent e) {
        results.add("completed " + e.getTransactionStatus());
    }

    @Override
    public void cancelled() {
        results.add("cancelled");
    }

    @Override
    public void timedout() {
        results.add("timedout");
    }

    @Override
    public void protocolError(ProtocolErrorEvent e) {
        // Records the code and details of the error, for example "protocolError 203 acsTransID".
        results.add("protocolError " + e.getErrorMessage().getErrorCode() + " " + e.getErrorMessage().getErrorDetails());
    }

    @Override
    public void runtimeError(RuntimeErrorEvent e) {
        results.add("runtimeError " + e.getErrorCode());
    }

    @Override
    public void onError(ErrorMessage error) {
        clientHeard.add("error " + error.getErrorCode());
    }

    @Override
    public void onCancelled(String sdkTransactionID) {
        clientHeard.add("cancelled");
    }
}
