package com.telvonor.phonebattery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Does the host's part for the tests, as Android would: the battery broadcast, the binder that
 * bindService hands over, the media info of the reminder sound, and the pages of MainActivity.
 */
class AndroidHost {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static Intent battery(int level, int status, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 3912).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
	}

	/** Runs BatterySaverService and has bindService hand over its LocalBinder. */
	static BatterySaverService runService() {
		BatterySaverService service = Robolectric.setupService(BatterySaverService.class);
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), BatterySaverService.class), service.onBind(null));
		return service;
	}

	static MainActivity startMain() {
		runService();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ app().getPackageName() + "/" + R.raw.granted), new ShadowMediaPlayer.MediaInfo(200, 0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/** Turns MainActivity's pager to a page, as a swipe would, and returns that page's fragment. */
	@SuppressWarnings("unchecked")
	static <T> T page(MainActivity main, int index) {
		main.pager.setCurrentItem(index, false);
		idle();
		return (T) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}
}
