package com.renratec.download;

import org.json.JSONObject;

public interface JsonCallback {
    void onSuccess(JSONObject jsonObject);
    void onFailure();
}
