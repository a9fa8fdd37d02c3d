package com.alrovan.ipworks3ds.sdk.exception;

/**
 * Thrown when an internal error of the SDK.
 */
public class SDKRuntimeException extends RuntimeException {

    public SDKRuntimeException(String message) {
        super(message);
    }

    public SDKRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
