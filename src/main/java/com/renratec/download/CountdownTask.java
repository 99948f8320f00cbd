/*
 * Recomputes the owner's next run time from its interval. It reschedules itself while the owner is
 * visible, running and not paused, and posts handler messages. A negative delay stops the cycle.
 */
package com.renratec.download;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

final class CountdownTask extends BaseTask {
    CountdownTask(Owner owner) {
        super(owner);
    }

    @Override
    public final void execute() {
        long delay = this.owner.timer.computeDelay(this.owner.interval);
        if (delay >= 0) {
            this.owner.nextTime = SystemClock.uptimeMillis() + delay;
            if (this.owner.isVisible() && this.owner.running && !this.owner.paused) {
                this.owner.executor.remove(this);
                this.owner.future = this.owner.executor.schedule(this, delay, TimeUnit.MILLISECONDS);
            }
            // The next message is posted only on the timer's last step, for example current 4 of
            // total 5, and only while work is pending.
            if (!this.owner.pending.isEmpty() && this.owner.timer.getCurrent() == this.owner.timer.getTotal() - 1) {
                this.owner.handler.sendEmptyMessageAtTime(this.owner.nextWhat(), this.owner.nextTime);
            }
        } else {
            // Long.MIN_VALUE marks that no next run is set.
            this.owner.nextTime = Long.MIN_VALUE;
            this.owner.running = false;
        }
        // Posted with time 0 so it is due at once, and only if no -1 message is already queued.
        if (this.owner.isVisible() && !this.owner.handler.hasMessages(-1)) {
            this.owner.handler.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
