/*
 * Calls the fragment's init on whatever thread runs it; updateReportView posts it to the main
 * thread.
 */
package com.yolanda.cs10.service.chart.fragment;

class InitRunnable implements Runnable {
	
	final ChartFragment fragment;

    InitRunnable(ChartFragment chartFragment) {
        fragment = chartFragment;
    }

    @Override
	public void run() {
		fragment.init();
	}
	
}
