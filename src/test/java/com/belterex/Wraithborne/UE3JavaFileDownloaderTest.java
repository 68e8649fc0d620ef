/*
 * Checks the downloader's start as a round trip. Starting the service bumps
 * UE3JavaApp.DownloadsCounter and schedules an alarm whose broadcast reaches
 * UE3JavaDownloaderAlarmReceiver, which starts the same service again.
 */
package com.belterex.Wraithborne;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UE3JavaFileDownloaderTest
{
	@Test
	public void startingTheServiceSchedulesTheRetryAlarmWhoseReceiverStartsItAgain() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// The counter is static and may already hold starts from other tests, so it is compared
		// with the value read here, not with 1.
		int downloads = UE3JavaApp.DownloadsCounter;
		Robolectric.buildService( UE3JavaFileDownloader.class ).create().startCommand( 0, 1 );
		assertEquals( downloads + 1, UE3JavaApp.DownloadsCounter );

		PendingIntent retry = shadowOf( app.getSystemService( AlarmManager.class ) ).getNextScheduledAlarm().operation;
		assertEquals( UE3JavaDownloaderAlarmReceiver.class.getName(), shadowOf( retry ).getSavedIntent().getComponent().getClassName() );
		// Sending the pending intent and then idling the main looper delivers the broadcast to the
		// receiver.
		retry.send();
		ShadowLooper.idleMainLooper();
		assertEquals( UE3JavaFileDownloader.class.getName(), shadowOf( app ).getNextStartedService().getComponent().getClassName() );
	}
}
