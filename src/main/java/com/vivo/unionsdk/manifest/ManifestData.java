package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * What the union SDK's manifest asks the app to declare, as ManifestParser reads it.
 */
public class ManifestData {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> disabledActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> receivers = new ArrayList<>();
    private final ArrayList<ComponentEntry> services = new ArrayList<>();
    private final ArrayList<ComponentEntry> providers = new ArrayList<>();
    private final ArrayList<MetaEntry> metaData = new ArrayList<>();

    public void addActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    public void addDisabledActivity(ActivityEntry entry) {
        disabledActivities.add(entry);
    }

    public void addReceiver(ActivityEntry entry) {
        receivers.add(entry);
    }

    public void addService(ComponentEntry entry) {
        services.add(entry);
    }

    public void addProvider(ComponentEntry entry) {
        providers.add(entry);
    }

    public void addMetaData(MetaEntry entry) {
        metaData.add(entry);
    }

    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getDisabledActivities() {
        return disabledActivities;
    }

    public ArrayList<ActivityEntry> getReceivers() {
        return receivers;
    }

    public ArrayList<ComponentEntry> getServices() {
        return services;
    }

    public ArrayList<ComponentEntry> getProviders() {
        return providers;
    }

    public ArrayList<MetaEntry> getMetaData() {
        return metaData;
    }
}
