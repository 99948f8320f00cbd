package com.renratec.download;

/**
 * Hands out the engine's stores: the one of this process ({@link DownloadFacade}). The one that talks to
 * the download service's process (IpcDownloadClient) is not in the build yet, so both hand this process's
 * store.
 */
public final class ProxyFactory {
    private static volatile DownloadStore2 localStore;

    public static DownloadStore2 getStore(boolean remote) {
        if (localStore == null) {
            synchronized (ProxyFactory.class) {
                if (localStore == null) {
                    localStore = new DownloadFacade();
                }
            }
        }
        return localStore;
    }

    public static DownloadStore2 getProxy(boolean remote) { return getStore(remote); }
    public static DownloadStore2 createStore(boolean remote) { return getStore(remote); }
    public static DownloadStore2 create(boolean remote) { return getStore(remote); }
    public static DownloadStore2 createProxy(boolean remote) { return getStore(remote); }
}
