package com.renratec.download;

/** The download service's side of {@link DownloadConverter}: its binders' handlers back into the engine's types and back. */
public final class AidlConverter {

    public static DownloadStatusListener convert(TaskControl control) {
        return DownloadConverter.fromAidlListener(control);
    }

    public static IRemoteDownloader convert(DownloadCallback callback) {
        return DownloadConverter.toAidlCallback(callback);
    }

    public static DownloadCallback convert(IRemoteDownloader downloader) {
        return DownloadConverter.fromAidlCallback(downloader);
    }

    public static DownloadService convert(DownloadFilter filter) {
        return DownloadConverter.toAidlFilter(filter);
    }

    public static UriProviderService convert(UriResolver resolver) {
        return DownloadConverter.toAidlResolver(resolver);
    }

    public static SizeListener convert(IRemoteOps ops) {
        return DownloadConverter.fromAidlSizeListener(ops);
    }

    public static DownloadTaskRecord convert(IDownloadManager manager) {
        return DownloadConverter.fromAidlRecord(manager);
    }
}
