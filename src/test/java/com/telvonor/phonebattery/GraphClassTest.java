/*
 * Checks the battery graph on page 0 of MainActivity. Its series starts with seven stored points
 * at hours 1 to 7 plus one for the current "batterylevel" at graph.hour, and each hour of
 * main-looper time appends the current level to the "graphtime" and "blevel" strings and to the
 * series.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.achartengine.model.TimeSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphClassTest {

	@Test
	public void pointsAreTheStoredHoursAndLevelsPlusTheCurrentReadingEachHour() {
		SharedPreferences setting = app().getSharedPreferences("setting", Context.MODE_PRIVATE);
		setting.edit().putInt("batterylevel", 66).commit();
		MainActivity main = startMain();
		BatteryFragment battery = page(main, 0);
		GraphClass graph = battery.graphClass;
		TimeSeries series = graph.series;
		int[] levels = { 80, 90, 100, 93, 70, 85, 90 };
		// Seven stored points plus the current reading 66 make eight.
		assertEquals(8, series.getItemCount());
		for (int i = 0; i < levels.length; i++) {
			assertEquals(i + 1, series.getX(i), 0);
			assertEquals(levels[i], series.getY(i), 0);
		}
		assertEquals(graph.hour, series.getX(7), 0);
		assertEquals(66, series.getY(7), 0);

		setting.edit().putInt("batterylevel", 61).commit();
		// One hour of looper time fires the hourly sample: graphtime now splits on "!" into 9
		// parts and blevel ends with 66 then 61.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertEquals(9, setting.getString("graphtime", "").split("!").length);
		assertTrue(setting.getString("blevel", "").endsWith(":66:61:"));
		assertEquals(61, series.getY(series.getItemCount() - 1), 0);
		assertEquals(9, series.getItemCount());

		// the page rebuilt after a swipe two pages away keeps the readings and adds its own; only
		// its graph samples from then on
		page(main, 2);
		page(main, 0);
		// The rebuilt graph adds 61 once more, making ten points and a third stored 61.
		assertEquals(10, battery.graphClass.series.getItemCount());
		assertTrue(setting.getString("blevel", "").endsWith(":66:61:61:"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		// 9 entries, plus 1 from the rebuild, plus 1 from this hour, gives 11.
		assertEquals(11, setting.getString("graphtime", "").split("!").length);
	}
}
