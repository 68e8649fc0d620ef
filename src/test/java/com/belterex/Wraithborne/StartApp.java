/*
 * Walks the app's start-up path through Robolectric. It resolves the launcher activity from the
 * manifest, creates it, and opens the settings screen through the options menu. It then runs the
 * downloader service and fires the retry alarm the service leaves behind. Each step takes its
 * input from the step before, such as the recorded service intent or the started activity, so the
 * steps must run in this order. The results are printed, not asserted.
 */
package com.belterex.Wraithborne;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.ListPreference;
import android.view.Menu;
import android.view.Window;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

// Starts the app as Android does and prints what its screens show; run it with: mvn -B test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER ).setPackage( app.getPackageName() );
		// get(0) takes the first matching activity and throws if the manifest declares no launcher
		// activity for the package.
		ActivityInfo launcher = app.getPackageManager().queryIntentActivities( launch, 0 ).get( 0 ).activityInfo;
		System.out.println( "launcher: " + launcher.name );
		Activity main = Robolectric.buildActivity( Class.forName( launcher.name ).asSubclass( Activity.class ), launch ).setup().get();
		// setup() runs onCreate, which starts the downloader, and the application's shadow records
		// that intent. Reading it here removes it from the queue, so the later read finds the
		// receiver's start instead of this one.
		Intent download = shadowOf( app ).getNextStartedService();
		System.out.println( "the start asked for the service " + download.getComponent().getClassName() );

		// The window's part: it fills the options menu, and the user picks its item.
		Menu menu = new RoboMenu( main );
		// onCreatePanelMenu calls onCreateOptionsMenu, which adds the single Settings item at
		// index 0. onMenuItemSelected then reaches onOptionsItemSelected, which starts the
		// settings activity.
		main.onCreatePanelMenu( Window.FEATURE_OPTIONS_PANEL, menu );
		System.out.println( "menu: " + menu.getItem( 0 ).getTitle() );
		main.onMenuItemSelected( Window.FEATURE_OPTIONS_PANEL, menu.getItem( 0 ) );
		Intent settings = shadowOf( app ).getNextStartedActivity();
		UE3JavaPreferences screen = Robolectric.buildActivity( UE3JavaPreferences.class, settings ).setup().get();
		ListPreference level = (ListPreference) screen.findPreference( screen.getString( R.string.PerformancePref_Key ) );
		System.out.println( "settings: " + settings.getComponent().getClassName() + ", levels " + Arrays.toString( level.getEntries() )
				+ ", level " + level.getValue() + ", resolution option shown: "
				+ ( screen.findPreference( screen.getString( R.string.ResolutionPref_Key ) ) != null ) );

		// The host creates the service that the start asked for and starts it.
		ShadowLog.stream = System.out;
		// With ShadowLog.stream set, the downloader's Log.w line about the refused licence check
		// is printed. startCommand(0, 1) passes flags 0 and start id 1.
		Robolectric.buildService( Class.forName( download.getComponent().getClassName() ).asSubclass( Service.class ), download ).create().startCommand( 0, 1 );
		// Setting the stream back to null stops later log lines from being printed.
		ShadowLog.stream = null;
		System.out.println( "downloads counter: " + UE3JavaApp.DownloadsCounter );
		ScheduledAlarm alarm = shadowOf( app.getSystemService( AlarmManager.class ) ).getNextScheduledAlarm();
		System.out.println( "retry alarm for " + shadowOf( alarm.operation ).getSavedIntent().getComponent().getClassName() );
		// send() only queues the broadcast. Idling the main looper runs the receiver's onReceive,
		// which starts the downloader again.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		System.out.println( "the alarm's receiver started " + shadowOf( app ).getNextStartedService().getComponent().getClassName() );
	}
}
