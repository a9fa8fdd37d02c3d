package com.alrovan.ipworks3ds.sdk;

import com.alrovan.ipworks3ds.sdk.event.ErrorMessage;

/**
 * Hears the errors and cancellations of the SDK's challenges.
 */
public interface ClientEventListener {
    void onError(ErrorMessage error);

    void onCancelled(String sdkTransactionID);
}
