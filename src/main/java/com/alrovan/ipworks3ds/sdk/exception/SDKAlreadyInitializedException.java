package com.alrovan.ipworks3ds.sdk.exception;

/**
 * Thrown when the SDK is initialized already.
 */
public class SDKAlreadyInitializedException extends RuntimeException {

    public SDKAlreadyInitializedException(String message) {
        super(message);
    }

    public SDKAlreadyInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
