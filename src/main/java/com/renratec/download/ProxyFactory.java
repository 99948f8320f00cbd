package com.renratec.download;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hands out the engine's two stores: the one of this process ({@link DownloadFacade}) and the one that
 * talks to the download service's process. The latter's client (IpcDownloadClient) is not in the build, so
 * that store stays as the client is while the service is unbound: not enabled, every call answered by a
 * store of this process.
 */
public final class ProxyFactory {
    private static volatile DownloadStore2 localStore;
    private static volatile DownloadStore2 remoteStore;

    public static DownloadStore2 getStore(boolean remote) {
        if (remote) {
            if (remoteStore == null) {
                synchronized (ProxyFactory.class) {
                    if (remoteStore == null) {
                        remoteStore = unbound(new DownloadFacade());
                    }
                }
            }
            return remoteStore;
        }
        if (localStore == null) {
            synchronized (ProxyFactory.class) {
                if (localStore == null) {
                    localStore = new DownloadFacade();
                }
            }
        }
        return localStore;
    }

    private static DownloadStore2 unbound(final DownloadStore2 local) {
        return (DownloadStore2) Proxy.newProxyInstance(DownloadStore2.class.getClassLoader(),
                new Class<?>[]{DownloadStore2.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("isEnabled")) {
                            return Boolean.FALSE;
                        }
                        try {
                            return method.invoke(local, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    public static DownloadStore2 getProxy(boolean remote) { return getStore(remote); }
    public static DownloadStore2 createStore(boolean remote) { return getStore(remote); }
    public static DownloadStore2 create(boolean remote) { return getStore(remote); }
    public static DownloadStore2 createProxy(boolean remote) { return getStore(remote); }
}
