package com.belterex.Wraithborne;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class UE3JavaFileDownloader extends DownloaderService {
	
	// Please populate the strings below with your app's key and salt.
	public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	public static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5,
        6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
	
	/**
	 * Each instantiation of the downloader service bumps the app's download counter, so the count
	 * tracks service constructions rather than files fetched.
	 */
	public UE3JavaFileDownloader() {
		UE3JavaApp.IncrementDownloadsCounter();
	}

	/**
	 * Public key used to validate licensing responses.
	 */
	@Override
	public String getPublicKey() {
		return BASE64_PUBLIC_KEY;
	}

	/**
	 * Salt used by the preference obfuscator.
	 */
	@Override
	public byte[] getSALT() {
		return SALT;
	}

	/**
	 * Class name of the alarm receiver used by the downloader.
	 */
	@Override
	public String getAlarmReceiverClassName() {
		// The downloader schedules its alarms through this receiver class, so renaming or moving
		// that class must keep this reference in step.
		return UE3JavaDownloaderAlarmReceiver.class.getName();
	}

}
