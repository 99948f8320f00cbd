package com.renratec.download;

/**
 * Cancelable is a interface that is to be implemented by any class whose instances are intended
 * to be cancelable.
 *
 */
public interface Cancelable {
    /**
     * Checks if the running task is canceled.
     * @return true if the task is canceled; false otherwise.
     */
    boolean isCanceled();
}
