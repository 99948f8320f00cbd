package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.StrategyModel;

/**
 * Stand-in for the vivo SDK's cache of the last strategy: none was ever fetched.
 */
public final class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public StrategyModel getVivoAdConfig() {
        return null;
    }
}
