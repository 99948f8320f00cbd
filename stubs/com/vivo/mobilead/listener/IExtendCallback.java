package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.ResponseBean;

/**
 * Stand-in for the vivo SDK's callback that hears each ad load result.
 */
public interface IExtendCallback {
    void onAdLoad(ResponseBean response);
}
