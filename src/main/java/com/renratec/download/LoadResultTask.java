package com.renratec.download;

import java.util.ArrayList;
import java.util.List;

final class LoadResultTask implements Runnable {
    final NativeAdLoader loader;

    LoadResultTask(NativeAdLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        if (this.loader.loadedAds != null && this.loader.loadedAds.size() > 0) {
            if (this.loader.listener != null) {
                List<AdSlot2> viewList = new ArrayList(this.loader.loadedAds.size());

                for (EventInfo loadedAd : this.loader.loadedAds) {
                    AdSlot2 v = null;
                    if (this.loader.adType == 5) {
                        if (loadedAd.config != null) {
                            v = new NativeVideoExpressView(this.loader.context, loadedAd, this.loader.adSlot);
                        } else {
                            v = new ExpressAdView(this.loader.context, loadedAd, this.loader.adSlot);
                        }
                    } else if (this.loader.adType == 1) {
                        v = new NativeExpressAdManager(this.loader.context, loadedAd, this.loader.adSlot);
                    } else if (this.loader.adType == 2) {
                        v = new ExpressAdPresenter(this.loader.context, loadedAd, this.loader.adSlot);
                    } else if (this.loader.adType == 9) {
                        v = new NativeExpressVideoAdHolder(this.loader.context, loadedAd, this.loader.adSlot);
                    }

                    viewList.add(v);
                }

                if (!viewList.isEmpty()) {
                    this.loader.listener.onNativeExpressAdLoad(viewList);
                } else {
                    this.loader.listener.onError(103, ErrorMessages.getMessage(103));
                    String channel = "";
                    if (this.loader.ads != null && this.loader.ads.size() > 0) {
                        channel = AppReportUtils.getMessage(this.loader.ads.get(0).key);
                    }

                    BaseReport report = new BaseReport();
                    report.priority = this.loader.adType;
                    report.type = this.loader.adSlot.slotType;
                    report.channel = channel;
                    report.status = 103;
                    report.scene = ErrorMessages.getMessage(103);
                    EventReporter2.init();
                    EventReporter2.report(report);
                }
            }

            if (this.loader.loadListener != null) {
                this.loader.loadListener.onAdsLoaded(this.loader.loadedAds);
            }
        } else {
            if (this.loader.listener != null) {
                this.loader.listener.onError(108, ErrorMessages.getMessage(108));
                String channel = "";
                if (this.loader.ads != null && this.loader.ads.size() > 0) {
                    channel = AppReportUtils.getMessage(this.loader.ads.get(0).key);
                }

                BaseReport report = new BaseReport();
                report.priority = this.loader.adType;
                report.type = this.loader.adSlot.slotType;
                report.channel = channel;
                report.status = 108;
                report.scene = ErrorMessages.getMessage(108);
                EventReporter2.init();
                EventReporter2.report(report);
            }

            if (this.loader.loadListener != null) {
                this.loader.loadListener.onNoAds();
            }
        }

        this.loader.cancelTasks();
    }
}
