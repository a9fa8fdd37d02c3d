package com.alrovan.ipworks3ds.sdk.exception;

/**
 * Thrown when the SDK is used before it is initialized.
 */
public class SDKNotInitializedException extends RuntimeException {

    public SDKNotInitializedException(String message) {
        super(message);
    }

    public SDKNotInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
