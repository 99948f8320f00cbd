package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo SDK's common ad request parameters: the ad slot (position) id.
 */
public class BaseAdParams {
    private final String positionId;

    public BaseAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
