/*
 * Holds one shared set of ad state. It is created on the first getInstance call and returned by
 * every later call, and reset clears it.
 */
package com.renratec.download;

public final class AdSettings {
  private   static  AdSettings instance;
  //请求的广告数据
    public EventInfo adModel;
    private VideoPlayer adRequest;
    public AdLoader.AdListener listener;
    public Callbacks.Callback callback;
    public CallbackHub lifecycleHandler;
    public boolean active = false;
    public boolean enabled = true;

    private AdSettings(){}

    /**
     * Restores every field to its initial value, so after reset active is false and enabled is
     * true again.
     */
    public final void reset() {
        this.adRequest = null;
        this.adModel = null;
        this.listener = null;
        this.callback = null;
        this.lifecycleHandler = null;
        this.active = false;
        this.enabled = true;
    }

    public  static AdSettings getInstance(  ){
          if (null == instance){
              instance = new AdSettings();
          }
        return instance;
    }

}
