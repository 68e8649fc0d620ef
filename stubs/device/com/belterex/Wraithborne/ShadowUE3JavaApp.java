// Stand-in for the engine, the native library behind UE3JavaApp, which is not rebuilt: this Robolectric
// shadow receives the engine's native call and prints what the engine gets.
package com.belterex.Wraithborne;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(UE3JavaApp.class)
public class ShadowUE3JavaApp extends ShadowActivity
{
	@Implementation
	public static void NativeCallback_UpdatePerformanceSettings( int PerformanceLevel, float ResolutionScale )
	{
		// Prints only; the engine applies them.
		System.out.println( "engine: performance level " + PerformanceLevel + ", resolution scale " + ResolutionScale );
	}
}
