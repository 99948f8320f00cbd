package com.renratec.download;

import com.ss.android.socialbase.downloader.i.h;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 一个网络速度监视器，当速度稳定后会设置速度为对应的网络供后续逻辑使用
 */
public class NetworkSpeedMonitor {

    /**
     * 静态内部类实现的单例，内部使用新对象（而非volatile），并利用类初始化加锁机制确保初始化的安全性。
     */
    static final class SingletonHolder {
        public static final NetworkSpeedMonitor INSTANCE = new NetworkSpeedMonitor();
    }

    public static NetworkSpeedMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final String TAG = "\u0201";

    private static final int STABLE_THRESHOLD = 5;
    private AtomicReference<h> pendingLevel;

    // 网速评估器
    private final SpeedEstimator estimator = new SpeedEstimator();
    //  是否正处于速度稳定化过程中
    private volatile boolean pendingSwitch = false;
    // 速度稳定了几次
    private int stableCount;
    // 当前稳定的速度
    private final AtomicReference<h> level = new AtomicReference<>(h.ނ);
    private final ArrayList<Object> listeners;

    private NetworkSpeedMonitor() {
        listeners = new ArrayList<>();
    }

    /**
     * 记录一次网络测速，会触发对应的速度更新判断
     *
     * @param packetSize       数据包大小，byte
     * @param consumeTimeMills 该数据包传输时长，毫秒
     */
    public final void recordSample(long packetSize, long consumeTimeMills) {
        synchronized (this) {
            double speedKbps = packetSize * 1.0 / consumeTimeMills * 8.0; // kbps
            if (consumeTimeMills == 0 || speedKbps < 3) {
                return;
            }
            SpeedEstimator estimator = this.estimator;
            double d = 1.0 - estimator.alpha;
            if (estimator.sampleCount > estimator.sampleWindow) {
                speedKbps = Math.exp(Math.log(speedKbps) * estimator.alpha + Math.log(estimator.estimate) * d);
            } else if (estimator.sampleCount > 0) {
                double d2 = (d * estimator.sampleCount) / (estimator.sampleCount + 1.0);
                speedKbps = Math.exp(Math.log(estimator.estimate) * d2 + Math.log(speedKbps) * (1.0 - d2));
            }
            estimator.estimate = speedKbps;
            estimator.sampleCount++;

            // 如果不在变化中，则判断一下
            h level = currentSpeedLevel();
            if (!pendingSwitch) {
                if (this.level.get() != level) {
                    pendingSwitch = true;
                    pendingLevel = new AtomicReference<>(level);
                }
            } else {
                ++stableCount;
                if (level != pendingLevel.get()) {
                    pendingSwitch = false;
                    stableCount = 1;
                }

                // 最终校验
                if (stableCount >= STABLE_THRESHOLD && isRateOutOfRange()) {
                    pendingSwitch = false;
                    stableCount = 1;
                    this.level.set(pendingLevel.get());
                    try {
                        for (int i = 0, size = listeners.size(); i < size; i++) {
                            listeners.get(i);
                            this.level.get();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 估算当前速度是否超出正常范围，超出范围之外，说明其明显脱离于当前的网速区间
    private boolean isRateOutOfRange() {
        if (estimator == null) return false;
        try {
            h level = this.level.get();
            double mini = 0, max = 0;
            switch (level) {
                case ֏:
                    mini = 0;
                    max = 150;
                    break;
                case ؠ:
                    mini = 150;
                    max = 550;
                    break;
                case ހ:
                    mini = 550;
                    max = 2000;
                    break;
                case ށ:
                    mini = 2000;
                    max = Float.MAX_VALUE;
                    break;
                default:
                    mini = -1;
                    max = -1;
                    break;
            }
            if (mini == -1 || max == -1) return true;
            double estimate = estimator.estimate;
            if (estimate > max) {
                if (estimate > max * (1.0 + 0.25)) {
                    return true;
                }
            } else if (estimate < mini * (1.0 - 0.2)) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据当前估算的速度返回网速等级
     */
    public final synchronized h currentSpeedLevel() {
        if (estimator == null) return h.ނ;
        try {
            double estimate = estimator.estimate;

            if (estimate < 0) {
                return h.ނ;
            } else if (estimate < 150) { // 150kbps 以下
                return h.֏;
            } else if (estimate < 550) { // 550kbps 以下
                return h.ؠ;
            } else if (estimate < 2000) { // 2Mbps 以下
                return h.ހ;
            } else {
                return h.ށ;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return h.ނ;
    }
}
