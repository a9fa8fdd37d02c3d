/*
 * Tests that a transaction's device data is encrypted to whatever directory server key the config
 * carries. The key can be an RSA key as base64 DER or an EC key in PEM, and each must decrypt with
 * the matching private key. Both runs must give the same DD object, without the blacklisted C008.
 * The SDK app ID must stay the same across the two initializations while the transaction ID
 * changes. The ephemeral key must be a P-256 JWK.
 */
package com.alrovan.ipworks3ds.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import com.alrovan.ipworks3ds.sdk.exception.SDKRuntimeException;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AcsStandIn;

@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    @After
    public void end() {
        SdkRun.cleanup();
    }

    /** Initializes with the DS key; returns a new transaction's parameters, its device data decrypted into deviceData[0]. */
    static AuthenticationRequestParameters run(KeyPair ds, String dsKeyText, JSONObject[] deviceData) throws Exception {
        ThreeDS2Service.INSTANCE.initialize(RuntimeEnvironment.getApplication(), SdkRun.config(dsKeyText, "")
                .deviceParameterBlacklist(Collections.singletonList("C008")).build(), "en-US", null, null, null);
        Transaction transaction = ThreeDS2Service.INSTANCE.createTransaction(SdkRun.RID, "2.1.0");
        AuthenticationRequestParameters p = transaction.getAuthenticationRequestParameters();
        // AcsStandIn.decrypt picks RSA-OAEP-256 or ECDH-ES from the JWE header's alg, so the same
        // helper serves both key types.
        deviceData[0] = new JSONObject(new String(AcsStandIn.decrypt(p.getDeviceData(), ds.getPrivate()), StandardCharsets.UTF_8));
        transaction.close();
        // Once closed, the transaction refuses to give its parameters again.
        assertThrows(SDKRuntimeException.class, transaction::getAuthenticationRequestParameters);
        // Cleaning up inside run lets one test initialize twice. The @After call then covers a run
        // that failed midway.
        SdkRun.cleanup();
        return p;
    }

    static KeyPair keyPair(String algorithm) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(algorithm.equals("EC") ? 256 : 2048);
        return generator.generateKeyPair();
    }

    @Test
    public void deviceDataIsEncryptedToTheDsKey() throws Exception {
        KeyPair rsa = keyPair("RSA");
        KeyPair ec = keyPair("EC");
        JSONObject[] data = new JSONObject[1];
        AuthenticationRequestParameters first = run(rsa, Base64.encodeToString(rsa.getPublic().getEncoded(), Base64.NO_WRAP), data);
        JSONObject dd = data[0].getJSONObject("DD");
        assertEquals("Android", dd.getString("C001"));
        assertEquals("en-US", dd.getString("C005"));
        assertFalse(dd.has("C008"));

        // Base64.DEFAULT breaks lines and ends with a newline, so the END line follows directly.
        String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(ec.getPublic().getEncoded(), Base64.DEFAULT) + "-----END PUBLIC KEY-----\n";
        AuthenticationRequestParameters second = run(ec, pem, data);
        // Device data is compared as text. Apart from its encryption, it must not depend on the
        // key type.
        assertEquals(dd.toString(), data[0].getJSONObject("DD").toString());

        assertEquals("2.1.0", first.getMessageVersion());
        assertEquals(first.getSDKAppID(), second.getSDKAppID());
        assertNotEquals(first.getSDKTransactionID(), second.getSDKTransactionID());
        JSONObject jwk = new JSONObject(first.getSDKEphemeralPublicKey());
        assertEquals("P-256", jwk.getString("crv"));
        // x must decode to 32 bytes, the coordinate size of P-256.
        assertEquals(32, Base64.decode(jwk.getString("x"), Base64.URL_SAFE).length);
    }
}
