package com.renratec.download;

public interface TaskCallback {
    void onCancel();

    void onFailure(JsonSource jsonSource);

    void onSuccess(JsonSource jsonSource);
}
