package com.albenix.nsctours.tools;

/**
 * Returning true does not stop any work by itself; the caller must act on it.
 */
public interface Callback<T> {

    /**
     * Tell the caller if the callback has been cancelled.
     *
     * @return true if the caller should cancel
     */
    boolean isCancelled();

}
