/*
 * Drives UE3JavaPreferences the way a user does and checks the level and resolution values it
 * shows and saves. Each test seeds the saved level and scale through open, which creates the
 * screen from them. choose and answerWarning then click through the list dialog and the warning
 * dialog, idling the main looper after each click so the next dialog or change has happened. Level
 * 2 shows the resolution option; any lower level removes it and resets it to 1.0.
 */
package com.belterex.Wraithborne;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UE3JavaPreferencesTest
{
	private final SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences( "com.belterex.Wraithborne", Context.MODE_PRIVATE );
	private UE3JavaPreferences screen;

	private void open( int level, float scale )
	{
		// commit() writes at once, so the screen created on the next line already sees these
		// values.
		saved.edit().putInt( "cur_performance", level ).putFloat( "cur_resolution_scale", scale ).commit();
		screen = Robolectric.buildActivity( UE3JavaPreferences.class ).setup().get();
	}

	private ListPreference find( int key )
	{
		// Returns null once the screen has removed that preference, as it does with the resolution
		// option below level 2.
		return (ListPreference) screen.findPreference( screen.getString( key ) );
	}

	// Clicks the level row, then the value in its list, as the user does.
	private void choose( String value )
	{
		// Position 0 of the list is the level row, and clicking it opens its choice dialog.
		screen.getListView().performItemClick( null, 0, 0 );
		ShadowLooper.idleMainLooper();
		// findIndexOfValue maps a value such as "2" to its row in the dialog's list.
		shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).clickOnItem( find( R.string.PerformancePref_Key ).findIndexOfValue( value ) );
		ShadowLooper.idleMainLooper();
	}

	private void answerWarning( int button )
	{
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		// Fails when the latest dialog is not the warning, for example when the choice raised no
		// warning.
		assertEquals( "WARNING", shadowOf( warning ).getTitle() );
		warning.getButton( button ).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void opensWithTheSavedLevelAndScale()
	{
		open( 2, 0.5f );
		assertEquals( "2", find( R.string.PerformancePref_Key ).getValue() );
		assertEquals( "0.5", find( R.string.ResolutionPref_Key ).getValue() );
		// Three entries, for levels 0 to 2, while MaxPerformanceLevel is 2.
		assertEquals( 3, find( R.string.PerformancePref_Key ).getEntries().length );

		// Below level 2 the resolution option is hidden and set to 1.0.
		open( 1, 0.5f );
		assertNull( find( R.string.ResolutionPref_Key ) );
		assertEquals( "1.0", PreferenceManager.getDefaultSharedPreferences( screen ).getString( screen.getString( R.string.ResolutionPref_Key ), null ) );

		// MaxPerformanceLevel is static and read when the screen is built. It is set back right
		// after open and before any assert, so a failing assert cannot leave 3 in place for later
		// tests.
		UE3JavaApp.MaxPerformanceLevel = 3;
		open( 0, 1.0f );
		UE3JavaApp.MaxPerformanceLevel = 2;
		assertArrayEquals( screen.getResources().getStringArray( R.array.performance_entries_3 ), find( R.string.PerformancePref_Key ).getEntries() );
		assertArrayEquals( screen.getResources().getStringArray( R.array.performance_values_3 ), find( R.string.PerformancePref_Key ).getEntryValues() );
	}

	@Test
	public void raisingTheLevelWarnsThenOkAppliesItAndCancelPutsTheOldOneBack()
	{
		open( 0, 1.0f );
		choose( "2" );
		answerWarning( AlertDialog.BUTTON_POSITIVE );
		assertEquals( "2", find( R.string.PerformancePref_Key ).getValue() );
		assertNotNull( find( R.string.ResolutionPref_Key ) );

		open( 0, 1.0f );
		choose( "1" );
		// Cancel must leave the level at 0, its value before the choice.
		answerWarning( AlertDialog.BUTTON_NEGATIVE );
		assertEquals( "0", find( R.string.PerformancePref_Key ).getValue() );
	}

	@Test
	public void loweringBelowTwoHidesTheResolutionAndResetsIt()
	{
		open( 2, 0.5f );
		// The reference is kept because find returns null once the option is removed, while this
		// preference's value can still be checked.
		ListPreference resolution = find( R.string.ResolutionPref_Key );
		choose( "1" );
		assertEquals( "1", find( R.string.PerformancePref_Key ).getValue() );
		assertNull( find( R.string.ResolutionPref_Key ) );
		assertEquals( "1.0", resolution.getValue() );
	}

	@Test
	public void backSavesBothValuesAndHandsThemToTheEngine()
	{
		open( 2, 0.75f );
		choose( "1" );
		PrintStream out = System.out;
		ByteArrayOutputStream engine = new ByteArrayOutputStream();
		// The engine call lands in ShadowUE3JavaApp, which prints it. Standard output is captured
		// here and restored before the asserts.
		System.setOut( new PrintStream( engine, true ) );
		screen.onBackPressed();
		System.setOut( out );
		// The -1 defaults make a missing key fail. Lowering the level to 1 has already reset the
		// scale from 0.75 to 1.0.
		assertEquals( 1, saved.getInt( "cur_performance", -1 ) );
		assertEquals( 1.0f, saved.getFloat( "cur_resolution_scale", -1 ), 0 );
		assertTrue( engine.toString().contains( "engine: performance level 1, resolution scale 1.0" ) );
	}
}
