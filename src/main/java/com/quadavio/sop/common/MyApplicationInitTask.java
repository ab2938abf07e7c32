/*
 * Runnable for MyApplication that creates the app's working folders, first through
 * FileUtil.createDirs and then through AppConfig.createSdcardDir.
 */
package com.quadavio.sop.common;

import com.quadavio.sop.util.AppConfig;
import com.quadavio.sop.util.FileUtil;

class MyApplicationInitTask implements Runnable {

    MyApplicationInitTask(final MyApplication owner) {
        this.owner = owner;
    }

    final MyApplication owner;

    @Override
    public void run() {
        FileUtil.createDirs();
        AppConfig.createSdcardDir();
    }
}
