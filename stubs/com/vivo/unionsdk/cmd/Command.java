package com.vivo.unionsdk.cmd;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the union SDK's command to the union service: a kind and its parameters.
 */
public class Command {
    protected final Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
