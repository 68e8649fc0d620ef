package com.belterex.Wraithborne;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public class UE3JavaPreferences extends PreferenceActivity
{   
	private ListPreference performancePreference;
	private ListPreference resolutionPreference;
	private PreferenceScreen preferenceScreen;

	private String oldPerformanceValue;
	private boolean bIsResolutionSelectable;

	private SharedPreferences Preferences;

	// Gets called when the popup dialog in onCreate is cancelled.
	public void onDialogNegativeClick() 
	{
		performancePreference.setValue( oldPerformanceValue );
	}
	
	// This function is called to make the resolution option visible or invisible depending on the new performance setting.
	public void  UpdateResolutionOptions( int CurrentPerformanceValue )
	{
		// If the resolution option is currently accessible and the new performance will set it to be inaccessible, remove that option.
		if ( bIsResolutionSelectable && CurrentPerformanceValue < 2 )
		{
			resolutionPreference.setValue( "1.0" );
			preferenceScreen.removePreference(resolutionPreference);
			bIsResolutionSelectable = false;
		}
		
		// If the resolution option is not current accessible and we are going to a high enough quality setting for the option to appear.
		else if ( !bIsResolutionSelectable && CurrentPerformanceValue >= 2 )
		{
			preferenceScreen.addPreference(resolutionPreference);
			bIsResolutionSelectable = true;
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Load the GUI stuff
        addPreferencesFromResource(R.xml.preferences);
        this.setContentView(R.layout.preferencelayout);

        // Retrieve GUI objects.
    	performancePreference = (ListPreference)findPreference( this.getString(R.string.PerformancePref_Key) );
    	resolutionPreference = (ListPreference)findPreference( this.getString(R.string.ResolutionPref_Key) );
    	preferenceScreen = (PreferenceScreen) findPreference("screen_key");
   	
    	// If the maximum performance option available is 3 set up the menu accordingly.
    	if ( UE3JavaApp.MaxPerformanceLevel == 3 )
    	{
    		performancePreference.setEntries( R.array.performance_entries_3 );
    		performancePreference.setEntryValues( R.array.performance_values_3 );
    	}
    	
    	Preferences = getApplicationContext().getSharedPreferences( getPackageName(), Context.MODE_PRIVATE );
    	
    	// This must run after Preferences is assigned and after the preference objects are found,
    	// since it reads the former and writes into the latter.
    	ReinitializeMenuSettingsValues();  
    	        
    	// Listener to see if the user changes the performance value of the settings.
    	final UE3JavaPreferences preferences = this;
    	performancePreference.setOnPreferenceChangeListener( new Preference.OnPreferenceChangeListener() 
    	{
    		public boolean onPreferenceChange(Preference preference, Object newValue) 
    		{
    			final int newValueAsInt = Integer.parseInt( newValue.toString() );
    			// The listener fires before the new value is stored, so getValue still returns the
    			// previous setting here.
    			int oldValueAsInt = Integer.parseInt( performancePreference.getValue() );
    			
    			// If the new setting is a higher quality setting display a warning popup
    			if ( newValueAsInt > oldValueAsInt )
    			{
    				// Saved so that Cancel can restore it, because returning true below has
    				// already let the higher value be stored.
    				oldPerformanceValue = performancePreference.getValue();
    				
    				new AlertDialog.Builder( preferences )
    				.setMessage( "Increasing quality setting may impact application performance." )
    				.setTitle( "WARNING" )
    				.setPositiveButton( "Ok", new DialogInterface.OnClickListener() 
    				{
    					public void onClick(DialogInterface dialog, int id) 
    					{
    						preferences.UpdateResolutionOptions( newValueAsInt );
    					}
    				})
    				.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() 
    				{
    					public void onClick(DialogInterface dialog, int id) 
    					{
    						preferences.onDialogNegativeClick();
    					}
    				})
    				.setOnCancelListener( new DialogInterface.OnCancelListener() 
    				{
    					public void onCancel(DialogInterface dialog) 
    					{
    						preferences.onDialogNegativeClick();
    					}
    				})
    				.show();
    			}
    			// Otherwise, just update the resolution options directly.
    			else
    			{ 
    				// Lowering or keeping the level needs no confirmation and updates the
    				// resolution option at once.
    				UpdateResolutionOptions( newValueAsInt );
    			}
    			// The change is always accepted; a cancelled dialog undoes it afterwards through
    			// onDialogNegativeClick.
    			return true;
    		} 
    	}); 	
    	
    }
    
    @Override
    public void onBackPressed() 
    {
    	// Save the menu choices made by the user and pass them along to the game engine.
    	SharedPreferences.Editor editor = Preferences.edit();
    	
    	// Both values are parsed as stored strings, so entry values must be integer and float text
    	// respectively or parsing throws.
    	int TempPerformanceValue = Integer.parseInt( performancePreference.getValue() );
    	float TempResScaleValue = Float.parseFloat( resolutionPreference.getValue() );
   
    	editor.putInt("cur_performance", TempPerformanceValue);
        editor.putFloat("cur_resolution_scale", TempResScaleValue);
        editor.commit();
        
        // The engine gets the new settings only when leaving by the back button, after they are
        // committed to storage.
        UE3JavaApp.NativeCallback_UpdatePerformanceSettings( TempPerformanceValue, TempResScaleValue );
        
    	super.onBackPressed();
    }
    
    private void ReinitializeMenuSettingsValues()
    {
    	// Load up current menu choices.
    	int CurrentPerformanceValue = Preferences.getInt( "cur_performance", 0 );
    	float CurrentResScaleValue = Preferences.getFloat( "cur_resolution_scale", 1.0f );

    	performancePreference.setValue( Integer.toString(CurrentPerformanceValue) );
    	resolutionPreference.setValue( Float.toString(CurrentResScaleValue) );
    	
    	if ( CurrentPerformanceValue < 2 )
		{
			resolutionPreference.setValue( "1.0" );
			preferenceScreen.removePreference( resolutionPreference );
			bIsResolutionSelectable = false;
		}
    	else
    	{
    		bIsResolutionSelectable = true;
    	}
    }

}
