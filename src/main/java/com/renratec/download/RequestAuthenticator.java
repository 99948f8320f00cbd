package com.renratec.download;

import javax.annotation.Nullable;

/**
 * 请求认证器接口
 */
public interface RequestAuthenticator {
    /**
     * 默认认证器实现
     */
    RequestAuthenticator DEFAULT = RequestAuthenticator::noAuthenticate;

    /**
     * 无认证实现方法
     * @param route 路由
     * @param downloadResource 下载资源
     * @return 始终返回null
     */
    static Address noAuthenticate(Route route, DownloadResource downloadResource) {
        return null;
    }

    /**
     * 身份认证
     * @param route              路由
     * @param downloadResource 资源
     * @return 请求返回，返回null表示不认证
     */
    @Nullable Address authenticate(@Nullable Route route, DownloadResource downloadResource);
}
