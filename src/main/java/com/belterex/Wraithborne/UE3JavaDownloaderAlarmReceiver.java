package com.belterex.Wraithborne;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The retry alarm's target, as the downloader test checks.
 */
public class UE3JavaDownloaderAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The downloader's retry alarm: start the downloader again.
		context.startService( new Intent( context, UE3JavaFileDownloader.class ) );
	}
}
