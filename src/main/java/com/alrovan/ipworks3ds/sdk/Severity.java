package com.alrovan.ipworks3ds.sdk;

/**
 * How severe a {@link Warning} is.
 */
public enum Severity {
    LOW, MEDIUM, HIGH
}
