/*
 * Implements DownloadService's reply callbacks by recording each reply as text: "progress",
 * "success" or "failed", then the URL, then the value.
 */
package com.priberio.gamestick.downloadservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Records DownloadService's replies, one line each, and waits for a given number of finished downloads.
public class Replies implements DownloadService.IDownloadResponse {

	/**
	 * A copy-on-write list lets a test iterate it while replies may still be added.
	 */
	public final List<String> lines = new CopyOnWriteArrayList<>();
	/**
	 * Only success and failure count down; progress does not finish a download.
	 */
	private final CountDownLatch finished;

	public Replies(int downloads) {
		finished = new CountDownLatch(downloads);
	}

	public void DownloadFailed(String url, String message) {
		lines.add("failed " + url + " " + message);
		finished.countDown();
	}

	public void DownloadProgress(String url, int percentage) {
		lines.add("progress " + url + " " + percentage);
	}

	public void DownloadSuccess(String url, String filepath) {
		lines.add("success " + url + " " + filepath);
		finished.countDown();
	}

	public boolean await() throws InterruptedException {
		// Returns false if the count has not reached zero within ten seconds.
		return finished.await(10, TimeUnit.SECONDS);
	}
}
