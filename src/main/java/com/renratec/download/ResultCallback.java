package com.renratec.download;

import org.json.JSONArray;

// Interface to define a callback format after processing is done
public interface ResultCallback {
    // Method to be called upon completion of an operation
    void onResult(boolean success, JSONArray resultArray);
}
