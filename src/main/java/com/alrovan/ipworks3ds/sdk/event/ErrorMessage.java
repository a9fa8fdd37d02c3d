package com.alrovan.ipworks3ds.sdk.event;

/**
 * An error message, as the ACS sends it or as the SDK makes it for a protocol error.
 */
public interface ErrorMessage {

    String getTransactionID();

    String getErrorCode();

    String getErrorDescription();

    String getErrorDetails();
}
