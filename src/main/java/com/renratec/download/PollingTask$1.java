package com.renratec.download;

final class PollingTask$1 implements Runnable {
    final PollingTask outer;

    PollingTask$1(PollingTask this$0) {
        this.outer = this$0;
    }

    @Override
    public final void run() {
        this.outer.lastRunMillis = System.currentTimeMillis();
        this.outer.controller.setState(0);
        if (this.outer.callback != null && this.outer.intervalMillis == 0) {
            this.outer.callback.onResult(true, 0, !this.outer.allowMobile);
        } else if (this.outer.callback != null) {
            this.outer.callback.onResult(true, this.outer.intervalMillis, !this.outer.allowMobile);
        }
        if (this.outer.handler != null) {
            this.outer.handler.postDelayed(this.outer.pollRunnable, 100);
        }
        this.outer.scheduleNext();
    }
}
