package com.priberio.gamestick.downloadservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

public class DownloadService
{	
	/////////////////////////////////////////////////////////////
	//INTERFACE

	// Implement this and pass as param in constructor to accept responses
	public interface IDownloadResponse {
		void DownloadFailed(String url, String message);
		void DownloadProgress(String url, int percentage);
		void DownloadSuccess(String url, String filepath);
	}
	
	public DownloadService(Context applicationContext, IDownloadResponse response) {
		m_application_context = applicationContext;

		//start looper thread
		m_thread = new LooperThread(response);
		m_thread.start();
		// The constructor blocks until run() has built the messenger, so GetMessenger never hands
		// out null to a download request.
		synchronized (m_lock) {
			// The wait sits in a loop so a spurious wakeup, or a notify that came before waiting
			// began, still leaves the check on m_ready correct.
			while (!m_thread.Ready()) {
				try {
					m_lock.wait();
				}
				catch (InterruptedException ex) {
					// An interrupt is only logged and the wait resumes, so construction never
					// returns before the thread is ready.
					Log.d("GameStick", "Interrupted exception: " + ex);
				}
			}
		}
	}
	
	/////////////////////////////////////////////////////////////
	//THREAD

	// Receives responses for the download service and forwards them to the IDownloadResponse.
	class ResponseHandler extends Handler
	{
		IDownloadResponse m_response;
			
		public ResponseHandler(IDownloadResponse response) {
			m_response = response;
		}

		@Override
        public void handleMessage( Message message ) {
			Bundle data = message.getData();
			int id = data.getInt("id");
			
			// 0 = progress, 1 = success, 2 = failed
			switch(id) {
			case 0 :
				m_response.DownloadProgress(data.getString("url"), data.getInt("progress"));
				break;
			case 1 :
				m_response.DownloadSuccess(data.getString("url"), data.getString("destination"));
				break;
			case 2 :
				m_response.DownloadFailed(data.getString("url"), data.getString("message"));
				break;
			default :
				break;
			}
		}
	}
	
	// All responses will be passed to this thread.
	class LooperThread extends Thread {
		Messenger m_messenger;
		IDownloadResponse m_response;

		boolean m_ready = false;

		public LooperThread(IDownloadResponse response)	{
			m_response = response;
		}

		@Override
		public void run() {
			// Looper.prepare must run before the Handler is built, because a Handler binds to the
			// calling thread's Looper; otherwise construction throws and responses have no thread
			// to land on.
			Looper.prepare();
			m_messenger = new Messenger(new ResponseHandler(m_response));
			synchronized (m_lock) {
				m_ready = true;
				m_lock.notifyAll();
			}
			// loop() blocks for the thread's lifetime, and nothing shown here ever quits it.
			Looper.loop();
			//Looper has completed if this line is reached.
		}

		//we pass this messenger in the download request so that the download service knows where to send its responses
		public Messenger GetMessenger() {
			return m_messenger;
		}

		public boolean Ready() {
			return m_ready;
		}
	};

	/////////////////////////////////////////////////////////////
	//MEMBERS AND METHODS

	Context m_application_context;
	LooperThread m_thread;
	Object m_lock = new Object();

	public void DownloadPackage(String url) {
		RequestDownload(url, "com.priberio.gamestick.downloadservice.DOWNLOAD_PACKAGE_INTENT");
	}

	public void DownloadResource(String url) {
		RequestDownload(url, "com.priberio.gamestick.downloadservice.DOWNLOAD_RESOURCE_INTENT");
	}

	void RequestDownload(String url, String action) {
		Intent intent = new Intent(action);
		intent.putExtra("url", url);
		// The messenger travels inside the intent, so the service replies to this thread's handler
		// with no binding needed.
		intent.putExtra("response", m_thread.GetMessenger());
		m_application_context.startService(intent);
	}
}
