// Stand-in for the console's download service, another app on the device that is not here: it takes the
// requests that DownloadService sends, downloads the URL to a file and replies through the request's
// Messenger with id 0 (progress), 1 (destination) or 2 (message).
package com.priberio.gamestick.downloadservice;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import org.robolectric.Robolectric;

public class ConsoleDownloadService extends IntentService {

	public ConsoleDownloadService() {
		super("ConsoleDownloadService");
	}

	// The device's part: Robolectric refuses DownloadService's implicit intents, so this context hands them here.
	public static Context device(Context context) {
		return new ContextWrapper(context) {
			@Override
			public ComponentName startService(Intent request) {
				// Unlike Android, where startService returns before the service runs, this builds
				// and runs the service during the call.
				Robolectric.buildService(ConsoleDownloadService.class, request).create().startCommand(0, 1);
				return new ComponentName(this, ConsoleDownloadService.class);
			}
		};
	}

	@Override
	protected void onHandleIntent(Intent request) {
		Messenger response = request.getParcelableExtra("response");
		String url = request.getStringExtra("url");
		Bundle reply = new Bundle();
		reply.putString("url", url);
		try {
			URLConnection connection = new URL(url).openConnection();
			long length = connection.getContentLengthLong();
			File destination = new File(getFilesDir(), new File(connection.getURL().getPath()).getName());
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				for (int read; (read = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, read);
					done += read;
					if (length > 0) {
						reply.putInt("id", 0);
						reply.putInt("progress", (int) (100 * done / length));
						send(response, reply);
					}
				}
			}
			reply.putInt("id", 1);
			reply.putString("destination", destination.getPath());
		} catch (IOException e) {
			reply.putInt("id", 2);
			reply.putString("message", e.toString());
		}
		send(response, reply);
	}

	private static void send(Messenger response, Bundle reply) {
		Message message = Message.obtain();
		message.setData(new Bundle(reply));
		try {
			response.send(message);
		} catch (RemoteException e) {
			Log.w("ConsoleDownloadService", "reply lost: " + e);
		}
	}
}
