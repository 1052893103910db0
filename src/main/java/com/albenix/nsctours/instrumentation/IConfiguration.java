package com.albenix.nsctours.instrumentation;

/**
 * Captures a configuration for each implementation of the IImplementation interface.
 */
public interface IConfiguration {
}
