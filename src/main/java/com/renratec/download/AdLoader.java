package com.renratec.download;

import android.app.Activity;

public interface AdLoader {

  /**
   * 展示广告
   */

  void show(Activity activity);

  /**
   * 设置回调
   */
  void setListener(AdListener listener);

  interface AdListener {

    /**
     * 视频播放完毕
     */
    void onVideoComplete();

    /**
     * 视频播放出错
     */
    void onVideoError();

    /**
     * 激励视频广告提供奖励的验证
     *
     * @param rewardVerify  是否有效
     * @param rewardAmount  奖励的数量
     * @param rewardName    奖励的名称
     */
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    /**
     * 视频广告中点击行为
     */
    void onAdVideoBarClick();

    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 激励视频广告关闭
     */
    void onAdClose();

    /**
     * 激励视频广告跳过
     */
    void onSkippedVideo();
  }
}
