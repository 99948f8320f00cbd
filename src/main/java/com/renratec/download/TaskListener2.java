package com.renratec.download;

public interface TaskListener2 {

  void onStart(TrackingEvent event);

  void onComplete(TrackingEvent event);
}
