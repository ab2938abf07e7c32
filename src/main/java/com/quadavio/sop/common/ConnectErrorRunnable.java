/*
 * Run on TabHome's UI thread after an IM connect error; its run body does nothing.
 */
package com.quadavio.sop.common;

class ConnectErrorRunnable implements Runnable {

    ConnectErrorRunnable(TabHomeConnectCallback owner) {
        this.owner = owner;
    }
    final TabHomeConnectCallback owner;
    @Override
    public void run() {

    }
}
