package com.renratec.download;

import android.os.RemoteException;

public abstract class AbstractCallbackStub extends RemoteAdService.Stub {
  @Override public void setIntValue(String placement, int value) throws RemoteException { }

  @Override public void removeText(String placement, String id) throws RemoteException { }

  @Override public void registerCallback(String placement, EventListener callback) { }

  @Override public void registerControl(String placement, IRemoteControl remoteControl) { }

  @Override public void registerService(String placement, RemoteService service) { }

  @Override public void registerEventListener(String placement, IRemoteEventListener listener) { }

  @Override public void registerConfigListener(String placement, IRemoteConfigListener listener) { }

  @Override public void addText(String placement, String value) { }

  @Override
  public void reportEvent(String tag, String label, long duration, long value, String provider, String placementId) { }

  @Override public void setConfig(String placement, String value, boolean flag, int code, String extra) { }

  @Override public void unregisterCallback(String placement, EventListener callback) { }
}
