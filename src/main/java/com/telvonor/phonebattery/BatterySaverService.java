/*
 * Listens to the battery broadcast while the service exists and turns each reading into percent,
 * whole degrees, volts and the technology name in the "setting" preferences. After each reading it
 * reposts one ongoing notification built from those preferences plus the live Wi-Fi and airplane
 * state. The receiver is registered in onCreate and removed in onDestroy, so values update only in
 * between. Bound clients get LocalBinder and can call updateNotification to redraw it.
 */
package com.telvonor.phonebattery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;

/**
 * Keeps the battery values in the "setting" preferences while it runs, and posts the app's one
 * ongoing notification, which opens DialogActivity.
 */
public class BatterySaverService extends Service {
	/**
	 * Every notify uses this id, so each post replaces the single notification instead of adding
	 * one.
	 */
	static final int NOTIFICATION_ID = 1;
	private final IBinder binder = new LocalBinder();
	/**
	 * Assigned in onCreate; the receiver and shortCustomNotification both read it, so neither may
	 * run before onCreate.
	 */
	SharedPreferences sharedread;

	public class LocalBinder extends Binder {
		/**
		 * Lets a client in the same process holding the binder from onBind call the service
		 * directly.
		 */
		BatterySaverService getService() {
			return BatterySaverService.this;
		}
	}

	private BroadcastReceiver batteryreceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// A missing scale defaults to 100 so the level is taken as a percent; with level 45
			// and scale 50, 45 * 100 / 50 = 90, and integer division drops any fraction.
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// The broadcast gives tenths of a degree and millivolts.
			sharedread.edit()
					.putInt("batterylevel", level * 100 / scale)
					.putInt("temp", intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10)
					.putFloat("voltage", intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f)
					.putString("technology", intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY))
					.commit();
			// Runs after the commit, so the title shows the level just stored.
			shortCustomNotification();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		sharedread = getSharedPreferences("setting", MODE_PRIVATE);
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the latest reading at once and
		// fills the preferences without waiting for a change.
		registerReceiver(batteryreceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws.
		unregisterReceiver(batteryreceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Posts the notification with the current level, saving mode, Wi-Fi and airplane state.
	 */
	public void shortCustomNotification() {
		WifiManager wifimanager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Missing setting reads as 0; only the value 1 counts as airplane mode on.
		boolean airplane = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across reposts.
		PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, DialogActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Battery " + sharedread.getInt("batterylevel", 0) + "%  "
						+ sharedread.getString("finalmode", "General") + " mode")
				.setContentText("Wi-Fi " + (wifimanager.isWifiEnabled() ? "on" : "off")
						+ "  Airplane mode " + (airplane ? "on" : "off"))
				.setOngoing(true)
				.setContentIntent(open)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Redraws the notification from current state for bound callers.
	 */
	public void updateNotification() {
		shortCustomNotification();
	}
}
