/*
 * Stand-in for FastBle's BleException (com.clj.fastble), which no registry serves.
 */
package com.clj.fastble.exception;

public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
