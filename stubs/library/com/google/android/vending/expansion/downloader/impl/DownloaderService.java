// Stand-in for DownloaderService of Google's expansion-file downloader library, which no registry here serves.
// Google Play's licensing server is not rebuilt: the licence check always refuses, so nothing is downloaded
// and a retry alarm is scheduled for the app's alarm receiver.
package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {

	static final long RETRY_DELAY_MS = 60 * 1000;

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public IBinder onBind(Intent intent) {
		// Null here; the library's service returns its messenger's binder.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.w("DownloaderService", "licence check with a " + getPublicKey().length() + "-character key and a "
				+ getSALT().length + "-byte salt: refused, nothing downloaded");
		Intent retry = new Intent().setClassName(this, getAlarmReceiverClassName());
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + RETRY_DELAY_MS,
				PendingIntent.getBroadcast(this, 0, retry, PendingIntent.FLAG_UPDATE_CURRENT));
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
