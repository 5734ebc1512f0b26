/*
 * On each broadcast it receives, this binds to BatterySaverService so the service's notification
 * can be refreshed, and the binding is released once that is done. The bind goes through the
 * application context, since a broadcast receiver's own context may not bind to services.
 */
package com.telvonor.phonebattery;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class AirplaneModeReceiver extends BroadcastReceiver{
	
	MyServiceConnection conn = new MyServiceConnection();
	BatterySaverService bservice;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("air", "state changed");
		Intent cservice=new Intent(context,BatterySaverService.class);
		context.getApplicationContext().bindService(cservice,conn,Context.BIND_AUTO_CREATE);
		
		// bservice is set only by an earlier connection on this same receiver object. While it is
		// null, the refresh happens in onServiceConnected instead.
		if(bservice!=null){
			bservice.updateNotification();
			
		}
		
	}
	
	private class MyServiceConnection implements ServiceConnection{

		@Override
		public void onServiceConnected(ComponentName arg0, IBinder arg1) {
			BatterySaverService.LocalBinder lc = (BatterySaverService.LocalBinder)arg1;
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
