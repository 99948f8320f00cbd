package com.renratec.download;

import java.util.List;

public interface ResultListener2 {
    void onResult(boolean success, List<EventInfo> infos);
}
