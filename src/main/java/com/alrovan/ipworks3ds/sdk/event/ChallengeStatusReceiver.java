/*
 * Callbacks for how a challenge ends; ExampleActivity ends its transaction in each of the five.
 */
package com.alrovan.ipworks3ds.sdk.event;

/**
 * Hears how a challenge ends.
 */
public interface ChallengeStatusReceiver {
    void completed(CompletionEvent completionEvent);

    void cancelled();

    void timedout();

    void protocolError(ProtocolErrorEvent protocolErrorEvent);

    void runtimeError(RuntimeErrorEvent runtimeErrorEvent);
}
