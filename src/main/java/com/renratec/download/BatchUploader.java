package com.renratec.download;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量上传控制器
 * 将队列中各条上报数据合并为一个JSON数组，交给httpClient发送
 */
public final class BatchUploader extends BatchUploadThread<ReportDispatcher.QueuedReport> {
    private AdLoader2<EventRecord4> httpClient;

    // 构造，并开启发送
    public BatchUploader(String name, String rawQuery, ItemBuffer itemBuffer2, BatchUploadThread.BatchConfig batchConfig, BatchUploadThread.NetworkChecker networkChecker) {
        super(name, rawQuery, itemBuffer2, batchConfig, networkChecker);
        this.httpClient = AppRuntime.getCacheFactory();
        this.sendingEnabled = true;
    }

    // 批量上传事件
    @Override
    public final ParseResult upload(List<ReportDispatcher.QueuedReport> list) {
        if (httpClient == null) {
            httpClient = AppRuntime.getCacheFactory();
        }
        if (list != null && list.size() != 0 && AppStateController.isActive()) {
            JSONObject jsonPayload = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                for (ReportDispatcher.QueuedReport queueItem : list) {
                    jsonArray.put(queueItem.payload);
                }
                jsonPayload.put(StringDecoder.decode(""), jsonArray);
            } catch (Exception e) {
            }
            return httpClient.parse(jsonPayload);
        }
        return null;
    }
}
