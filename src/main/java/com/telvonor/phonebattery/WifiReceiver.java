/*
 * Logs whether the active network is Wi-Fi and asks BatterySaverService to refresh its
 * notification. It binds through the application context. The connection callback casts the binder
 * to LocalBinder, stores the service in bservice, calls updateNotification and then unbinds.
 */
package com.telvonor.phonebattery;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver {

	BatterySaverService bservice;
	MyServiceConnection conn = new MyServiceConnection();
	@Override
	public void onReceive(Context context, Intent intent) {//when change state of wifi, update notification
		Log.d("WifiReceiver", "changed wifi status");
		Intent i= new Intent(context, BatterySaverService.class);
		// Binding completes later, so on this instance's first broadcast bservice is still null at
		// the check below, and the refresh happens in onServiceConnected instead.
		context.getApplicationContext().bindService(i, conn, Context.BIND_AUTO_CREATE);
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		// A null netInfo means there is no active network, which is logged the same as a non-Wi-Fi
		// connection.
		if(netInfo!=null&&netInfo.getType() == ConnectivityManager.TYPE_WIFI)
			Log.d("WifiReceiver", "Have Wifi Connection");
		else{
			Log.d("WifiReceiver", "Don't have Wifi Connection");
		}
		
		
		if(bservice!=null)
			bservice.updateNotification();
		
			
	}
	private class MyServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {//after connecting to service, then update notification bar
			BatterySaverService.LocalBinder lc = (BatterySaverService.LocalBinder) service;
			bservice = lc.getService();
			bservice.updateNotification();
			// The refresh is done, so this broadcast's binding is released.
			bservice.getApplicationContext().unbindService(this);
						
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}
		
	}
}
