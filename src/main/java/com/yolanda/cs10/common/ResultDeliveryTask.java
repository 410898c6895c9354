/*
 * Runnable that, when only one image may be picked, copies host.tempFile into a new output file
 * and shows it, then clears host.options.
 */
package com.yolanda.cs10.common;

class ResultDeliveryTask implements Runnable {
    final PhotoHandler host;

    ResultDeliveryTask(PhotoHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        //只选一张图片时，复制到输出文件并显示
        if (host.options.getMaxCount() == 1) {
            host.options.copyToOutput(host.tempFile);
            host.options.loadImage();
        }
        host.options = null;
    }
}
