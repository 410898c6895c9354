package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.SimpleCallback;

class ImageUploadListener extends SimpleCallback<String> {

	final ImageUploadTask uploadTask;

	ImageUploadListener(ImageUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public void onProgress(double progress) {
		if (uploadTask.item.state != ImageItem.ERROR) {
			// progress arrives as a fraction, so 0.375 becomes 37.
			uploadTask.item.progress = (int) (progress * 100);
			uploadTask.item.refreshTask.run();
		}
	}

	@Override
	public void onSuccess(String url) {
		if (uploadTask.item.state != ImageItem.ERROR) {
			uploadTask.item.state = ImageItem.SUCCESS;
			uploadTask.item.remoteUrl = url;
			uploadTask.item.refreshTask.run();
		}
	}

	@Override
	public void onFailure(Object... errors) {
		if (uploadTask.item.state == ImageItem.ERROR) {
			return;
		}
		uploadTask.item.progress = 0;
		// Queued again while the first error is not a cancel and the executor is still
		// running. Otherwise the item shows as failed and waits for a tap.
		if (!((com.zallario.http.ResponseInfo) errors[0]).isCancelled() && !uploadTask.item.owner.executor.isShutdown()) {
			uploadTask.item.owner.executor.submit(uploadTask.item.uploadTask);
		} else {
			uploadTask.item.state = ImageItem.FAILED;
			uploadTask.item.refreshTask.run();
		}
	}
}
