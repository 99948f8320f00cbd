package com.renratec.download;

/**
 * An ad request: the slot's code id, the size and kind of ad it asks for, and the reward that a
 * reward video gives. Built with {@link AdSettingsBuilder}.
 */
public final class AdSlot {
    public String codeId;
    public int slotType;
    public int width;
    public int height;
    public float ratioWidth;
    public float ratioHeight;
    public String userId;
    public int adCount;
    public int orientation;
    public int imageMode;
    public String subId;
    public boolean supportsDeepLink;
    public String expressTitle;
    public boolean isExpressView;
    public int loadType;
    public String rewardName;
    public int rewardAmount;
    public String extraInfo;
    public float rewardRate;

    public static final class AdSettingsBuilder {
        public String codeId;
        public int slotType;
        public int width;
        public int height;
        public float ratioWidth;
        public float ratioHeight;
        public String userId;
        public int adCount;
        public int orientation;
        public int imageMode;
        public String subId;
        public boolean supportsDeepLink;
        public String expressTitle;
        public boolean expressView;

        public final AdSettingsBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public final AdSettingsBuilder setRatio(float ratioWidth, float ratioHeight) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
            return this;
        }

        public final AdSlot build() {
            AdSlot slot = new AdSlot();
            slot.codeId = this.codeId;
            slot.slotType = this.slotType;
            slot.width = this.width;
            slot.height = this.height;
            slot.ratioWidth = this.ratioWidth;
            slot.ratioHeight = this.ratioHeight;
            slot.userId = this.userId;
            slot.adCount = this.adCount;
            slot.orientation = this.orientation;
            slot.imageMode = this.imageMode;
            slot.subId = this.subId;
            slot.supportsDeepLink = this.supportsDeepLink;
            slot.expressTitle = this.expressTitle;
            slot.isExpressView = this.expressView;
            return slot;
        }
    }
}
