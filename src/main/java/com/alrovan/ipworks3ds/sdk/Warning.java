package com.alrovan.ipworks3ds.sdk;

/**
 * A security warning found by the SDK: an identifier, a message and a severity.
 */
public class Warning {
    private final String id;
    private final String message;
    private final Severity severity;

    public Warning(String id, String message, Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }

    public String getID() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Severity getSeverity() {
        return severity;
    }

    @Override
    public String toString() {
        return id + " (" + severity + "): " + message;
    }
}
