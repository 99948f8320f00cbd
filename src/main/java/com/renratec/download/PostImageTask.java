package com.renratec.download;

public final class PostImageTask implements Runnable {
    final ImageLoader4.ImageListener listener;
    final ImageLoader4 imageLoader;

    public PostImageTask(ImageLoader4 loader4, ImageLoader4.ImageListener listener) {
        this.imageLoader = loader4;
        this.listener = listener;
    }


    @Override
    public final void run() {
    }

}
