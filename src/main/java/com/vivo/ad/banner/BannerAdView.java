package com.vivo.ad.banner;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

/**
 * banner广告初级包装层
 *
 */
public class BannerAdView extends RelativeLayout {

    protected BannerAdParams params;
    protected BannerAdListener listener;
    protected BannerAd2 bannerAd;
    //屏幕短边
    private int deviceSize;
    //用于判断banner广告比例
    private float ratio;
    //用于判断banner广告尺寸
    private int thresholdSize;
    //记录广告状态
    private int adState = 0;

    public BannerAdView(Activity context, BannerAdParams params, BannerAdListener listener) {
        super(context, null, -1);
        this.listener = listener;
        this.params = params;
        deviceSize = Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
        thresholdSize = (int) ((deviceSize * 17.0f) / 108);
        ratio = thresholdSize / (float) deviceSize;
        bannerAd = new BannerAd((Activity)getContext(),
                this.params, this.listener);
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        addView(bannerAd.getAdView());
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new
            ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (bannerAd instanceof BannerAd) {
                boolean isBannerInit = ((BannerAd) bannerAd).isErrorFlag();
                //首次可见时根据容器调整banner广告样式
                if (isShown() && !isBannerInit) {
                    ((BannerAd) bannerAd).setErrorFlag(true);
                    syncState();
                    ViewGroup container = (ViewGroup) getParent();
                    adjustLayout(container);
                    handlePosition(container);
                }
            }
            return true;
        }
    };

    /**
     * 根据控件位置调整banner广告布局
     *
     * @param container
     */
    private void adjustLayout(ViewGroup container) {
        if (adState == 1) {
            updatePosition(container);
        }
    }

    /**
     * 计算按钮和banner广告位置关系
     *
     * @param container
     */
    private void handlePosition(ViewGroup container) {
        if (bannerAd instanceof BannerAd) {
            BannerAd ad = (BannerAd) bannerAd;
            int state = getPositionState(container);
            if (state == 1) {
                if(adState == 1
                        && isPortrait()){
                    ad.resetLayoutParams();
                }
            } else if (state == 2) {
                if(adState == 1){
                    VOpenLog.e(StringDecoder.decode(""),StringDecoder.decode(""));
                }
                ad.reportError(1);
            }
        }
    }

    /**
     * 根据容器位置判断尺寸
     *
     * @param container
     * @return 0 与标准尺寸一致或宽高为0，1 尺寸接近或位置无效，2 比例或大小不合适
     */
    private int getPositionState(ViewGroup container) {
        int[] bottom = DeviceInfo.getRightBottom(container);
        int[] top = DeviceInfo.getLeftTop(container);
        if (top == null || top.length <= 1 || bottom == null || bottom.length <= 1) {
            return 1;
        }
        int x = Math.abs(top[0] - bottom[0]);
        int y = Math.abs(top[1] - bottom[1]);
        if (y == 0 || x == 0) {
            return 0;
        }
        float currentRatio = y / (float) x;
        //比例是否合适?
        if (currentRatio != 0
                && Math.abs(currentRatio - ratio) / currentRatio > 0.07) {
            //比例不合适
            return 2;
        }
        float x2 = Math.abs(x - deviceSize) / (float) x;
        float y2 = Math.abs(y - thresholdSize) / (float) y;
        if (x2 > 0.5 || y2 > 0.5) {     //大小不合适
            return 2;
        }
        if (thresholdSize == y && deviceSize == x) {  //正常banner广告
            return 0;
        }
        //尺寸接近但不完全一致
        return 1;
    }

    private boolean isPortrait() {
        Configuration mConfiguration = getContext().getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向
        return ori == Configuration.ORIENTATION_PORTRAIT;
    }

    private void syncState() {
        if (bannerAd instanceof BannerAd) {
            adState = ((BannerAd) bannerAd).getBannerStyle();
        }
    }

    /**
     * 更新实际banner的位置，此时任务是替换位置
     *
     * @param container
     */
    private void updatePosition(ViewGroup container) {
        if (container == null) {
            return;
        }
        int[] location = DeviceInfo.getLeftTop(container);
        int size = Math.min(DeviceInfo.getDeviceHeight(), DeviceInfo.getDeviceWidth());
        if (location == null || location.length <= 1 || size <= 0) {
            return;
        }
        if (location[1] * 2 < size) {
            if (bannerAd instanceof BannerAd) {
                ((BannerAd) bannerAd).layoutTopRight();  //顶部
            }
        } else {
            if (bannerAd instanceof BannerAd) {
                ((BannerAd) bannerAd).alignBottom();  //底部
            }
        }
    }

    public void resume() {
        bannerAd.start();
    }

    public void release() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        bannerAd.stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        bannerAd.setFocused(hasWindowFocus);
        VADLog.i(StringDecoder.decode(""),StringDecoder.decode("")+hasWindowFocus);
    }


    public void setExtendCallback(IExtendCallback callback){
        bannerAd.setExtendCallback(callback);
    }

    public void setRefresh(int interval){
        bannerAd.setRefreshInterval(interval);
    }

}
