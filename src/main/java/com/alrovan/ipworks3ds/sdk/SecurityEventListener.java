package com.alrovan.ipworks3ds.sdk;

/**
 * Hears each security warning as the SDK finds it.
 */
public interface SecurityEventListener {
    void onWarning(Warning warning);
}
