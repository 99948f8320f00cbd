package com.renratec.download;

import java.util.List;

public interface AdLoader3 {
   void loadNativeExpressAd(AdSlot slot, AdLoader3.NativeExpressAdListener listener);

   void loadRewardVideoAd(AdSlot slot, AdLoader3.RewardVideoAdListener listener);

   void loadSplashAd(AdSlot slot, AdLoader3.SplashAdListener2 listener);

   void loadFullScreenAd(AdSlot slot, AdLoader3.FullScreenAdListener listener);

   void loadExpressAdList(AdSlot slot, AdLoader3.NativeExpressAdListener listener);

   public interface SplashAdListener2 extends ErrorCallback {
   }

   public interface FullScreenAdListener extends ErrorCallback {
   }

   public interface AdErrorListener extends ErrorCallback {
      @Override
      void onError(int code, String message);
   }

   public interface RewardVideoAdListener extends ErrorCallback {
      void onRewardVideoAdLoad(AdLoader ad);

      void onRewardVideoCached();

      @Override
      void onError(int code, String message);
   }

   public interface NativeExpressAdListener extends ErrorCallback {
      @Override
      void onError(int code, String message);

      void onNativeExpressAdLoad(List<AdSlot2> ads);
   }
}
