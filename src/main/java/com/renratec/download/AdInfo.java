/*
 * Holds one ad's text, links, device details and playback flags as a value object, made either
 * empty by the public no-argument constructor or filled by AdInfoBuilder.build(). The builder's
 * fields are copied once into the private constructor, and the class has no setters, so an
 * instance never changes afterwards. The DownloadInfo getters expose only some of the fields, and
 * several return a field whose name differs from the getter's, for example getId returns pageUrl,
 * so callers must go by each getter's body.
 */
package com.renratec.download;

public final class AdInfo implements DownloadInfo {
   private String appId;
   private String slotId;
   private String adType;
   private String versionName;
   private String sdkVersion;
   private String deviceId;
   private String appVersion;
   private String userAgent;
   private String osVersion;
   private String platform;
   private String carrier;
   private String clickUrl;
   private String impressionUrl;
   private String closeUrl;
   private String landingPage;
   private String title;
   private String subtitle;
   private String iconUrl;
   private String imageUrl;
   /**
    * Marked transient, so serializers that honor the modifier leave this object out while still
    * writing the other fields.
    */
   private transient Object extra;
   private boolean skippable;
   private boolean autoPlay;
   private boolean showClose;
   private boolean muted;
   private String pageUrl;
   private String description;
   private int duration;
   private String ruleId;

   /**
    * Leaves every string null, every boolean false and duration 0, so skippable, autoPlay and
    * showClose are false here although the builder defaults them to true.
    */
   public AdInfo() {
   }

   /**
    * Copies each builder field by value into this instance, so assigning a builder field after
    * build() does not change an ad already built.
    */
   private AdInfo(AdInfo.AdInfoBuilder builder) {
      this.versionName = builder.versionName;
      this.appId = builder.appId;
      this.slotId = builder.slotId;
      this.adType = builder.adType;
      this.sdkVersion = builder.sdkVersion;
      this.platform = builder.platform;
      this.deviceId = builder.deviceId;
      this.osVersion = builder.osVersion;
      this.appVersion = builder.appVersion;
      this.userAgent = builder.userAgent;
      this.carrier = builder.carrier;
      this.clickUrl = builder.clickUrl;
      this.impressionUrl = builder.impressionUrl;
      this.closeUrl = builder.closeUrl;
      this.landingPage = builder.landingPage;
      this.title = builder.title;
      this.subtitle = builder.subtitle;
      this.iconUrl = builder.iconUrl;
      this.description = builder.description;
      this.imageUrl = builder.imageUrl;
      this.extra = builder.extra;
      this.duration = builder.duration;
      this.skippable = builder.skippable;
      this.autoPlay = builder.autoPlay;
      this.showClose = builder.showClose;
      this.muted = builder.muted;
      this.ruleId = builder.ruleId;
      this.pageUrl = builder.pageUrl;
   }

   /**
    * The byte argument is ignored; this only delegates to the private constructor, which is how
    * build() reaches it.
    */
   AdInfo(AdInfo.AdInfoBuilder builder, byte b) {
      this(builder);
   }

   /**
    * Returns pageUrl, which is package-private in the builder, so ads built outside this package
    * always report a null id.
    */
   @Override
   public final String getId() {
      return this.pageUrl;
   }

   @Override
   public final String getVersionName() {
      return this.versionName;
   }

   /**
    * Returns the appId field, not a separate URL field.
    */
   @Override
   public final String getDownloadUrl() {
      return this.appId;
   }

   /**
    * Returns clickUrl, another package-private builder field.
    */
   @Override
   public final String getPackageName() {
      return this.clickUrl;
   }

   @Override
   public final String getMimeType() {
      return this.impressionUrl;
   }

   @Override
   public final String getIconUrl() {
      return this.closeUrl;
   }

   @Override
   public final String getTitle() {
      return this.landingPage;
   }

   @Override
   public final String getSource() {
      return this.title;
   }

   @Override
   public final String getFileName() {
      return this.description;
   }

   @Override
   public final Object getExtra() {
      return this.extra;
   }

   /**
    * Returns the duration field, which is 0 unless the builder's duration was set.
    */
   @Override
   public final int getStatus() {
      return this.duration;
   }

   /**
    * Returns skippable, which is true for built ads unless it was cleared on the builder.
    */
   @Override
   public final boolean isCompleted() {
      return this.skippable;
   }

   @Override
   public final boolean isPaused() {
      return this.muted;
   }

   /**
    * Callers assign the public fields directly and then call build(); slotId, clickUrl, extra,
    * pageUrl and ruleId can only be set from inside this package.
    */
   public static final class AdInfoBuilder {
      public String appId;
      String slotId;
      public String adType;
      public String versionName;
      public String sdkVersion;
      public String deviceId;
      public String appVersion;
      public String userAgent;
      public String osVersion;
      public String platform;
      public String carrier;
      public String landingPage;
      public String title;
      public String subtitle;
      public String iconUrl;
      public String imageUrl;
      String clickUrl;
      public String impressionUrl;
      public String closeUrl;
      public boolean skippable = true;
      public boolean autoPlay = true;
      public boolean showClose = true;
      public boolean muted = false;
      Object extra;
      String pageUrl;
      public String description;
      public int duration;
      String ruleId;

      /**
       * Each call returns a new AdInfo, so one builder can be adjusted and built again without
       * touching earlier results.
       */
      public final AdInfo build() {
         return new AdInfo(this, (byte)0);
      }
   }
}
