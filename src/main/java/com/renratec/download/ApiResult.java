package com.renratec.download;

import org.json.JSONObject;

/**
 * 结果：结果码、消息及 JSON 数据
 */
public final class ApiResult {
    // JSON 数据
    private JSONObject json;
    // 结果码，0 表示成功
    private final int code;
    // 错误消息
    private String message;

    public ApiResult(int code) {
        this.code = code;
    }

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiResult(int code, Throwable throwable) {
        this.code = code;
        this.message = throwable.getMessage();
    }

    public ApiResult(JSONObject json) {
        this.code = 0;
        this.json = json;
    }

    public boolean isSuccess() {
        return 0 == code;
    }

}
