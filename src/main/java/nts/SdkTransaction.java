/*
 * Runs one challenge transaction. getAuthenticationRequestParameters builds, once, the device data
 * encrypted to the directory server key, together with the ephemeral EC public key. doChallenge
 * verifies the ACS signed content, derives two session keys by ECDH and a KDF, and sends the first
 * CReq. Each CRes is decrypted and handed to handle on the main thread, which opens the matching
 * screen; screens answer through submit or cancel. Network work runs on new threads, while handle,
 * fail and end run on the main thread. The ended flag stops every path once the challenge has
 * completed, failed, been cancelled or timed out.
 */
package nts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.alrovan.ipworks3ds.sdk.AuthenticationRequestParameters;
import com.alrovan.ipworks3ds.sdk.BuildConfig;
import com.alrovan.ipworks3ds.sdk.ChallengeParameters;
import com.alrovan.ipworks3ds.sdk.ClientEventListener;
import com.alrovan.ipworks3ds.sdk.ConfigParameters.Builder;
import com.alrovan.ipworks3ds.sdk.Transaction;
import com.alrovan.ipworks3ds.sdk.core.ClientMultiSelectChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientOutOfBandChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientSingleSelectorChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientTextChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientWebChallengeListener;
import com.alrovan.ipworks3ds.sdk.event.ChallengeStatusReceiver;
import com.alrovan.ipworks3ds.sdk.event.CompletionEvent;
import com.alrovan.ipworks3ds.sdk.event.ProtocolErrorEvent;
import com.alrovan.ipworks3ds.sdk.event.RuntimeErrorEvent;
import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;
import com.alrovan.ipworks3ds.sdk.exception.SDKRuntimeException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/** The running transaction: its authentication request parameters, and the challenge with the ACS. */
public final class SdkTransaction implements Transaction {
    /**
     * This value is also fed to the key derivation in doChallenge, so changing it changes the
     * session keys.
     */
    static final String SDK_REFERENCE_NUMBER = "3DS_SDK_" + BuildConfig.VERSION_CODE;
    /**
     * SCREENS and SCREEN_CLASSES are parallel arrays: the index of a CRes acsUiType in SCREENS
     * picks the screen class, so "03" opens the class at index 2.
     */
    static final String[] SCREENS = {"01", "02", "03", "04", "05"};
    static final Class<?>[] SCREEN_CLASSES = {ClientTextChallengeListener.class, ClientSingleSelectorChallengeListener.class,
            ClientMultiSelectChallengeListener.class, ClientOutOfBandChallengeListener.class, ClientWebChallengeListener.class};

    final SdkService service;
    final String directoryServerId;
    final String messageVersion;
    final String dsKey;
    final String sdkTransactionId = UUID.randomUUID().toString();
    CurveKey ephemeral;
    AuthenticationRequestParameters parameters;
    /**
     * closed makes getAuthenticationRequestParameters and doChallenge throw. ended only marks the
     * challenge as finished and is checked by the main-thread paths.
     */
    boolean closed;

    /** The current CRes. */
    public ChallengeResponse response;
    ChallengeParameters challenge;
    ChallengeStatusReceiver receiver;
    Activity host;
    Activity screen;
    String acsUrl;
    byte[] sendKey;
    byte[] receiveKey;
    /**
     * Holds the next value of sdkCounterStoA; creq post-increments it, so the first CReq carries
     * "000".
     */
    int counter;
    boolean ended;
    Handler main;
    /**
     * doChallenge posts this with the timeout. end removes it, so it fires only if the challenge
     * is still running at that time.
     */
    final Runnable timer = new Runnable() {
        public void run() {
            end();
            tellClient(new ErrorInfo(sdkTransactionId, "402", "Transaction timed out", ""));
            receiver.timedout();
        }
    };

    SdkTransaction(SdkService service, String directoryServerId, String messageVersion, String dsKey) {
        this.service = service;
        this.directoryServerId = directoryServerId;
        this.messageVersion = messageVersion;
        this.dsKey = dsKey;
        try {
            ephemeral = Jose.ecKeyPair();
        } catch (Exception e) {
            throw new SDKRuntimeException("no EC key pair", e);
        }
    }

    void checkOpen() {
        if (closed) {
            throw new SDKRuntimeException("the transaction is closed");
        }
    }

    @Override
    public synchronized AuthenticationRequestParameters getAuthenticationRequestParameters() {
        checkOpen();
        // Built on the first call and cached, so repeated calls return the same object with the
        // same encrypted device data.
        if (parameters == null) {
            try {
                // The device data is encrypted to the public key parsed from the directory server
                // key chosen in createTransaction.
                String deviceData = Jose.encryptTo(CertificateUtils.publicKey(dsKey), Jose.utf8(deviceInfo().toString()));
                parameters = new AuthenticationRequestParameters(sdkTransactionId, deviceData,
                        Jose.jwk(ephemeral).toString(), appId(), SDK_REFERENCE_NUMBER, messageVersion);
            } catch (Exception e) {
                throw new SDKRuntimeException("the device data can't be made: " + e, e);
            }
        }
        return parameters;
    }

    /** The device parameters (EMVCo identifiers), without those on the config's blacklist. */
    JSONObject deviceInfo() throws Exception {
        DisplayMetrics screenSize = service.context.getResources().getDisplayMetrics();
        String[] values = {"Android", Build.MODEL, "Android", Build.VERSION.RELEASE, Locale.getDefault().toLanguageTag(),
                TimeZone.getDefault().getID(), screenSize.widthPixels + "x" + screenSize.heightPixels};
        // names and values are matched by index, so an entry added to one array must be added to
        // the other at the same position.
        String[] names = {"C001", "C002", "C003", "C004", "C005", "C006", "C008"};
        List<String> blacklist = service.config.getParamNamesInGroup(Builder.GROUP_DEVICE_PARAMETER_BLACK_LIST);
        JSONObject data = new JSONObject();
        for (int i = 0; i < names.length; i++) {
            if (!blacklist.contains(names[i])) {
                data.put(names[i], values[i]);
            }
        }
        return new JSONObject().put("DV", "1.0").put("DD", data);
    }

    /** The SDK app id: made once, kept in the app's private storage. */
    String appId() {
        // Stored under a fixed preferences file and key, so the same id is returned across
        // transactions and app restarts until the app data is cleared.
        SharedPreferences prefs = service.context.getSharedPreferences("threeds_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("sdkAppID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("sdkAppID", id).apply();
        }
        return id;
    }

    @Override
    public synchronized void close() {
        closed = true;
        // Zeroes the ephemeral key's ᇁ array and, once doChallenge has derived them, both session
        // keys. closed is set first, so checkOpen rejects later calls.
        Arrays.fill(ephemeral.ᇁ, (byte) 0);
        if (sendKey != null) {
            Arrays.fill(sendKey, (byte) 0);
            Arrays.fill(receiveKey, (byte) 0);
        }
    }

    @Override
    public void doChallenge(Activity currentActivity, ChallengeParameters challengeParameters, ChallengeStatusReceiver challengeStatusReceiver, int timeout) {
        checkOpen();
        // timeout is in minutes: 5 means the timer is posted for 5 * 60000 = 300000 ms. A missing
        // signed content or either missing transaction id is also rejected here.
        if (currentActivity == null || challengeParameters == null || challengeStatusReceiver == null || timeout < 5
                || challengeParameters.getAcsSignedContent() == null || challengeParameters.getAcsTransactionID() == null
                || challengeParameters.get3DSServerTransactionID() == null) {
            throw new InvalidInputException("an activity, the challenge parameters, a receiver and a timeout of at least 5 minutes are required");
        }
        host = currentActivity;
        challenge = challengeParameters;
        receiver = challengeStatusReceiver;
        // Published so the screen activities can find this transaction.
        RunningTransactionHolder.INSTANCE.running = this;
        // main is null until this line, and the timer, exchange, post and end all use it, so none
        // of them may run before doChallenge.
        main = new Handler(Looper.getMainLooper());
        main.postDelayed(timer, timeout * 60000L);
        background(new Work() {
            public void run() throws Exception {
                // The order matters: the signed content must verify before its acsURL and
                // ephemeral key are used, and both session keys must exist before exchange
                // encrypts the first CReq. Any exception ends the challenge through background.
                JSONObject content = verify(challengeParameters.getAcsSignedContent());
                acsUrl = content.getString("acsURL");
                byte[] z = Jose.ecdh(ephemeral, Jose.fromJwk(content.getJSONObject("acsEphemPubKey")));
                // A 256-bit derived key gives 32 bytes: bytes 0-15 encrypt CReqs and bytes 16-31
                // decrypt CRes messages.
                byte[] key = Jose.concatKdf(z, 256, "", new byte[0], Jose.utf8(SDK_REFERENCE_NUMBER));
                sendKey = Arrays.copyOf(key, 16);
                receiveKey = Arrays.copyOfRange(key, 16, 32);
                exchange(creq());
            }
        });
    }

    /** Verifies the ACS signed content (a JWS whose x5c chain ends at the DS CA) and returns its payload. */
    JSONObject verify(String jws) throws Exception {
        // Splits the compact form into header, payload and signature. The signature is checked
        // over the first two parts joined by a dot, exactly as received.
        String[] p = jws.split("\\.");
        JSONObject header = new JSONObject(new String(Jose.unb64u(p[0]), StandardCharsets.UTF_8));
        JSONArray x5c = header.getJSONArray("x5c");
        String[] chain = new String[x5c.length()];
        for (int i = 0; i < chain.length; i++) {
            chain[i] = x5c.getString(i);
        }
        PublicKey signer;
        try {
            // The x5c chain is checked against the CA configured for this transaction's directory
            // server id. A RuntimeException from that check becomes a SecurityException, which
            // background reports as a signature error.
            signer = CertificateUtils.chainKey(chain, service.config.getParamValue(Builder.GROUP_DIRECTORY_SERVER_CA, directoryServerId));
        } catch (RuntimeException e) {
            throw new SecurityException("the ACS signed content does not chain to the DS CA: " + e.getMessage());
        }
        if (!Jose.verify(signer, header.getString("alg"), Jose.utf8(p[0] + "." + p[1]), Jose.unb64u(p[2]))) {
            throw new SecurityException("the ACS signed content has a bad signature");
        }
        return new JSONObject(new String(Jose.unb64u(p[1]), StandardCharsets.UTF_8));
    }

    /** A new CReq with the transaction's ids and the next counter. */
    synchronized JSONObject creq() throws Exception {
        // Synchronized because creq runs on background threads. The counter is formatted with
        // three digits, so 0 gives "000" and 12 gives "012".
        return new JSONObject().put("messageType", "CReq").put("messageVersion", messageVersion)
                .put("threeDSServerTransID", challenge.get3DSServerTransactionID()).put("acsTransID", challenge.getAcsTransactionID())
                .put("sdkTransID", sdkTransactionId).put("sdkCounterStoA", String.format(Locale.ROOT, "%03d", counter++));
    }

    /** Sends a CReq as JWE over HTTP POST and hands the CRes (or error message) to the main thread. */
    void exchange(JSONObject creq) throws Exception {
        // Encrypted directly with sendKey (alg dir), with the ACS transaction id as kid.
        String body = Jose.encrypt(new JSONObject().put("alg", "dir").put("enc", "A128GCM").put("kid", challenge.getAcsTransactionID()),
                new byte[0], sendKey, Jose.utf8(creq.toString()));
        HttpURLConnection http = (HttpURLConnection) new URL(acsUrl).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/jose; charset=UTF-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(Jose.utf8(body));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) answer.write(buf, 0, n);
        }
        String text = answer.toString("UTF-8").trim();
        // An ACS that can't read the CReq answers a plain JSON error message.
        final JSONObject cres = new JSONObject(text.startsWith("{") ? text : new String(Jose.decrypt(text, receiveKey), StandardCharsets.UTF_8));
        // The parsed message is handed to the main thread, where screens may be started.
        main.post(new Runnable() {
            public void run() {
                handle(cres);
            }
        });
    }

    /** On the main thread: an error message ends it, a final CRes completes it, any other starts its screen. */
    void handle(JSONObject cres) {
        // Responses that arrive after the challenge has ended, such as the answer to a cancel
        // CReq, are dropped.
        if (ended) {
            return;
        }
        if ("Erro".equals(cres.optString("messageType"))) {
            fail(null, new ErrorInfo(sdkTransactionId, cres.optString("errorCode"), cres.optString("errorDescription"), cres.optString("errorDetail")));
        } else if ("Y".equals(cres.optString("challengeCompletionInd"))) {
            end();
            receiver.completed(new CompletionEvent(sdkTransactionId, cres.optString("transStatus")));
        } else {
            // An acsUiType that is absent or not in SCREENS gives -1 and ends the challenge with a
            // runtime error.
            int type = Arrays.asList(SCREENS).indexOf(cres.optString("acsUiType"));
            if (type < 0) {
                fail(new RuntimeErrorEvent("exchange", "unknown acsUiType " + cres.optString("acsUiType")), null);
                return;
            }
            // Stored before the new screen starts, so the screen can read it through
            // currentResponse.
            response = new ChallengeResponse(cres);
            // The previous screen is finished only after the next one has been started.
            Activity previous = screen;
            host.startActivity(new Intent(host, SCREEN_CLASSES[type]));
            if (previous != null) {
                previous.finish();
            }
        }
    }

    /** The screen's entry goes into the next CReq. */
    void submit(final String data) {
        if (ended) {
            return;
        }
        // The UI type is read now, on the calling thread, from the CRes the screen was showing.
        final String type = response.json.optString("acsUiType");
        background(new Work() {
            public void run() throws Exception {
                JSONObject creq = creq();
                // An out-of-band screen ("04") only signals continuation; an HTML screen ("05")
                // sends its entry as challengeHTMLDataEntry, and all other types send
                // challengeDataEntry.
                if ("04".equals(type)) {
                    creq.put("oobContinue", true);
                } else {
                    creq.put("05".equals(type) ? "challengeHTMLDataEntry" : "challengeDataEntry", data);
                }
                exchange(creq);
            }
        });
    }

    /** The cardholder cancelled: a cancel CReq goes to the ACS, and the challenge ends as cancelled. */
    void cancel() {
        if (ended) {
            return;
        }
        background(new Work() {
            public void run() throws Exception {
                exchange(creq().put("challengeCancel", "01"));
            }
        });
        // The challenge ends right away without waiting for the ACS, and handle then ignores the
        // answer to the cancel CReq.
        end();
        if (service.clientListener != null) {
            service.clientListener.onCancelled(sdkTransactionId);
        }
        receiver.cancelled();
    }

    interface Work {
        void run() throws Exception;
    }

    /**
     * Each call starts its own thread. A SecurityException is reported as a "signature" runtime
     * error and any other exception as an "exchange" error, both on the main thread.
     */
    void background(final Work work) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    work.run();
                } catch (Exception e) {
                    post(e instanceof SecurityException ? new RuntimeErrorEvent("signature", e.getMessage())
                            : new RuntimeErrorEvent("exchange", String.valueOf(e)));
                }
            }
        }).start();
    }

    void post(final RuntimeErrorEvent error) {
        main.post(new Runnable() {
            public void run() {
                fail(error, null);
            }
        });
    }

    /** Ends the challenge with a runtime error or with a protocol error. */
    void fail(RuntimeErrorEvent error, ErrorInfo protocol) {
        if (ended) {
            return;
        }
        end();
        // The client listener gets the protocol error as it is, or an error built from the runtime
        // error's code and message.
        tellClient(protocol != null ? protocol : new ErrorInfo(sdkTransactionId, error.getErrorCode(), error.getErrorMessage(), ""));
        if (error != null) {
            receiver.runtimeError(error);
        } else {
            receiver.protocolError(new ProtocolErrorEvent(sdkTransactionId, protocol));
        }
    }

    void tellClient(ErrorInfo error) {
        ClientEventListener listener = service.clientListener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Marks the challenge finished, cancels a pending timeout and closes the current screen; it
     * does not close the transaction.
     */
    void end() {
        ended = true;
        main.removeCallbacks(timer);
        if (screen != null) {
            screen.finish();
        }
    }

    /** The current CRes, for a screen that comes back to the foreground. */
    public ChallengeResponse currentResponse() {
        return response;
    }
}
