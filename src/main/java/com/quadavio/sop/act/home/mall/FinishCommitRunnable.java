/*
 * Runnable that finishes the order-commit activity when run, so closing it can be handed over as a
 * task.
 */
package com.quadavio.sop.act.home.mall;

class FinishCommitRunnable implements Runnable {
    final MallOrderCommitAct activity;

    FinishCommitRunnable(MallOrderCommitAct mallOrderCommitAct) {
        activity = mallOrderCommitAct;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
