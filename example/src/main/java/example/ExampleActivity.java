/*
 * Plays the host app in a 3-D Secure purchase. pay initializes the SDK singleton, creates a
 * transaction, prints its authentication request parameters, gets the ACS's signed content for
 * them and starts the challenge. The SDK then reports back through this activity: as
 * ChallengeStatusReceiver for how the challenge ends, and as ClientEventListener for errors and
 * cancellations. Each of the five end callbacks goes through end, so pay must run before any of
 * them.
 */
package example;

import android.app.Activity;

import com.alrovan.ipworks3ds.sdk.AuthenticationRequestParameters;
import com.alrovan.ipworks3ds.sdk.ChallengeParameters;
import com.alrovan.ipworks3ds.sdk.ClientEventListener;
import com.alrovan.ipworks3ds.sdk.ConfigParameters;
import com.alrovan.ipworks3ds.sdk.ThreeDS2Service;
import com.alrovan.ipworks3ds.sdk.Transaction;
import com.alrovan.ipworks3ds.sdk.customization.UiCustomization;
import com.alrovan.ipworks3ds.sdk.event.ChallengeStatusReceiver;
import com.alrovan.ipworks3ds.sdk.event.CompletionEvent;
import com.alrovan.ipworks3ds.sdk.event.ErrorMessage;
import com.alrovan.ipworks3ds.sdk.event.ProtocolErrorEvent;
import com.alrovan.ipworks3ds.sdk.event.RuntimeErrorEvent;

import java.util.Collections;

import standin.AcsStandIn;

/** The example app's screen: the host app's part of a 3-D Secure purchase with the SDK, printing each step. */
public class ExampleActivity extends Activity implements ChallengeStatusReceiver, ClientEventListener {
    /**
     * The same directory server ID registers the DS key in the config and selects it in
     * createTransaction, so the two uses must match.
     */
    static final String DS_ID = "A000000003";

    /** How the challenge ended, once it has. */
    public String result;
    /**
     * Set by pay and closed by end; end relies on pay having run first.
     */
    Transaction transaction;

    static void print(String line) {
        System.out.println("[example] " + line);
    }

    /** Configures the SDK for the DS, creates a transaction and runs the challenge that the ACS asks for. */
    public void pay(AcsStandIn acs) throws Exception {
        // One directory server entry, holding the public key and CA certificate that the ACS
        // object carries.
        ConfigParameters config = new ConfigParameters.Builder(Collections.singletonList(
                new ConfigParameters.DirectoryServerInfo(DS_ID, acs.dsPublicKey, acs.caPem)), "").build();
        ThreeDS2Service sdk = ThreeDS2Service.INSTANCE;
        // Passes this activity as the client event listener; security warnings are only printed.
        sdk.initialize(getApplicationContext(), config, "en-US", new UiCustomization(), this, w -> print("security warning " + w));
        print("SDK version " + sdk.getSDKVersion() + ", warnings " + sdk.getWarnings());

        transaction = sdk.createTransaction(DS_ID, "2.1.0");
        AuthenticationRequestParameters p = transaction.getAuthenticationRequestParameters();
        print("authentication request parameters:");
        print("  sdkTransactionID " + p.getSDKTransactionID());
        print("  sdkAppID " + p.getSDKAppID());
        print("  sdkReferenceNumber " + p.getSDKReferenceNumber());
        print("  messageVersion " + p.getMessageVersion());
        print("  sdkEphemeralPublicKey " + p.getSDKEphemeralPublicKey());
        print("  deviceData (JWE to the DS key) " + p.getDeviceData().substring(0, 40) + "... (" + p.getDeviceData().length() + " chars)");

        // The 3DS server sends these to the ACS and gets the ACS's answer; the stand-in plays both here.
        ChallengeParameters challenge = new ChallengeParameters();
        challenge.set3DSServerTransactionID("example-3ds-server-transaction");
        challenge.setAcsTransactionID(acs.transactionId);
        // The signed content is made for this transaction's ephemeral key and reference number, so
        // it can only be built after getAuthenticationRequestParameters.
        challenge.setAcsSignedContent(acs.signedContent(p.getSDKEphemeralPublicKey(), p.getSDKReferenceNumber()));
        print("doChallenge with the ACS's signed content (" + challenge.getAcsSignedContent().length() + " chars)");
        // This activity is both the screen the challenge starts from and its receiver; 5 is the
        // smallest timeout, in minutes, that Transaction allows.
        transaction.doChallenge(this, challenge, this, 5);
    }

    /**
     * Sets result first, which RunExample polls to learn that the challenge has ended, then closes
     * the transaction before cleaning up the SDK singleton.
     */
    void end(String how) {
        result = how;
        print("challenge result: " + how);
        transaction.close();
        ThreeDS2Service.INSTANCE.cleanup(getApplicationContext());
    }

    @Override
    public void completed(CompletionEvent e) {
        end("completed, transaction status " + e.getTransactionStatus());
    }

    @Override
    public void cancelled() {
        end("cancelled");
    }

    @Override
    public void timedout() {
        end("timed out");
    }

    @Override
    public void protocolError(ProtocolErrorEvent e) {
        end("protocol error " + e.getErrorMessage().getErrorCode() + " " + e.getErrorMessage().getErrorDescription());
    }

    @Override
    public void runtimeError(RuntimeErrorEvent e) {
        end("runtime error " + e.getErrorCode() + " " + e.getErrorMessage());
    }

    /**
     * Client events only print and never call end, so they leave result unset.
     */
    @Override
    public void onError(ErrorMessage error) {
        print("client event: error " + error.getErrorCode());
    }

    @Override
    public void onCancelled(String sdkTransactionID) {
        print("client event: cancelled " + sdkTransactionID);
    }
}
