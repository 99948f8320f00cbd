package com.renratec.download;

/**
 * 网速估算值（kbps）：前 sampleWindow 个样本取几何平均，之后按 alpha 做指数平滑。
 */
final class SpeedEstimator {
    final double alpha = 0.05;
    final int sampleWindow = 20;
    int sampleCount;
    double estimate = -1;
}
