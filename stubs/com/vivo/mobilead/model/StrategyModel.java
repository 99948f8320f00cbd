package com.vivo.mobilead.model;

import com.vivo.ad.model.IntegrationMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo SDK's ad strategy: the other ad networks to start.
 */
public class StrategyModel {
    public List<IntegrationMedia> integrationMediaList = new ArrayList<>();
}
