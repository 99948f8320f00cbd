package com.vivo.bridge;

/**
 * An action that the page may ask for by name when it finishes with a result.
 */
public interface BridgeAction {
    void execute(String data, String functionName);
}
