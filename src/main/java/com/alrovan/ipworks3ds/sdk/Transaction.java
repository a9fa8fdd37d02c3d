package com.alrovan.ipworks3ds.sdk;

import android.app.Activity;

import com.alrovan.ipworks3ds.sdk.event.ChallengeStatusReceiver;

/**
 * One 3DS transaction: the parameters for the authentication request, and the challenge when the ACS asks for one.
 */
public interface Transaction {

    /** The parameters that the 3DS server puts into the authentication request. */
    AuthenticationRequestParameters getAuthenticationRequestParameters();

    /**
     * Runs the challenge that the ACS asked for; the receiver hears how it ends.
     * @param timeout minutes, at least 5
     */
    void doChallenge(Activity currentActivity, ChallengeParameters challengeParameters, ChallengeStatusReceiver challengeStatusReceiver, int timeout);

    /** Ends the transaction and wipes its keys. */
    void close();
}
