package com.belterex.Wraithborne;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class UE3JavaApp extends Activity
{
	// The engine's highest performance level; the default performance arrays list levels up to 2.
	public static int MaxPerformanceLevel = 2;

	// Bumped by each construction of the downloader service.
	public static int DownloadsCounter = 0;

	// The engine's native library is the connection to the engine.
	static
	{
		// Must run before any native method is called, such as
		// NativeCallback_UpdatePerformanceSettings; a missing library throws UnsatisfiedLinkError
		// when the class loads.
		System.loadLibrary( "UnrealEngine3" );
	}

	// Implemented by the engine: applies the performance level and resolution scale chosen in the settings screen.
	public static native void NativeCallback_UpdatePerformanceSettings( int PerformanceLevel, float ResolutionScale );

	public static void IncrementDownloadsCounter()
	{
		DownloadsCounter++;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Fetch the expansion files, if any are missing.
		startService( new Intent( this, UE3JavaFileDownloader.class ) );
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Only one item is added, so onOptionsItemSelected need not check which item was picked.
		menu.add( R.string.Settings );
		return true;
	}

	// The only menu item opens the settings screen.
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		startActivity( new Intent( this, UE3JavaPreferences.class ) );
		return true;
	}
}
