/*
 * Posted to the main handler after a bar click; it calls the owning reward ad's notifyClick with
 * 0L.
 */
package com.ixtavio.mobad.ttbanner;

class DelayedResetRunnable implements Runnable {
    final RewardInteractionListener listener;

    public DelayedResetRunnable(RewardInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.callable.task.owner.notifyClick(0L);
    }
}
