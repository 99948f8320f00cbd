package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK's model of another ad network that a strategy names.
 */
public class IntegrationMedia {
    public int mediaSource;
    public String appId;
}
