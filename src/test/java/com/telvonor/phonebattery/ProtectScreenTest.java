/*
 * Tests the protected apps flow between ProtectScreen and ApplicationScreen, both backed by one
 * boolean per app label in the "setting" preferences. Two launcher apps are registered before each
 * test. Checking a row's box in either list writes that label's flag, and ProtectScreen lists only
 * the labels stored as true. The add button and both back paths start the other screen and finish
 * the current one. Rows can be reused by the adapters, so binding a row must not write the
 * previous app's flag.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProtectScreenTest {
	SharedPreferences setting = app().getSharedPreferences("setting", Context.MODE_PRIVATE);

	@Before
	public void launcherApps() {
		// Each label gives a package com.example.<lowercase label> with a .Main activity,
		// registered under the MAIN and LAUNCHER query so both apps turn up in a launcher listing.
		for (String label : new String[] { "Maps", "Mail" }) {
			ResolveInfo app = new ResolveInfo();
			app.nonLocalizedLabel = label;
			app.activityInfo = new ActivityInfo();
			app.activityInfo.packageName = "com.example." + label.toLowerCase();
			app.activityInfo.name = app.activityInfo.packageName + ".Main";
			app.activityInfo.applicationInfo = new ApplicationInfo();
			app.activityInfo.applicationInfo.packageName = app.activityInfo.packageName;
			shadowOf(app().getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
		}
	}

	/** The row of the list that shows the given label. */
	private static View row(ListView list, String label) {
		// Builds each row fresh and matches it by title; it returns null when no row has the
		// label, so a caller that uses the result then fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (label.equals(((TextView) row.findViewById(R.id.title)).getText().toString()))
				return row;
		}
		return null;
	}

	@Test
	public void addMarksAnAppProtectedAndBackListsIt() {
		ProtectScreen empty = Robolectric.setupActivity(ProtectScreen.class);
		// With no flags stored, the empty-state view is visible and the list is hidden.
		assertEquals(View.VISIBLE, empty.matter.getVisibility());
		assertEquals(View.INVISIBLE, empty.listview.getVisibility());
		empty.add.performClick();
		assertEquals(ApplicationScreen.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(empty.isFinishing());

		ApplicationScreen all = Robolectric.setupActivity(ApplicationScreen.class);
		assertNotNull(row(all.listview, "Mail"));
		((CheckBox) row(all.listview, "Maps").findViewById(R.id.check)).setChecked(true);
		assertTrue(setting.getBoolean("Maps", false));
		// count is set to a marker value before going back, so the test can tell whether
		// ProtectScreen rewrites it.
		setting.edit().putInt("count", 3).commit();
		all.back.performClick();
		assertEquals(ProtectScreen.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(all.isFinishing());

		ProtectScreen protect = Robolectric.setupActivity(ProtectScreen.class);
		assertEquals(View.INVISIBLE, protect.matter.getVisibility());
		// Only Maps is true, so the list holds one row even though two launcher apps exist.
		assertEquals(1, protect.listview.getAdapter().getCount());
		CheckBox check = (CheckBox) row(protect.listview, "Maps").findViewById(R.id.check);
		assertTrue(check.isChecked());
		assertEquals("These Applications are Protected ", ShadowToast.getTextOfLatestToast());
		// SaverFragment's mode counter is left alone
		assertEquals(3, setting.getInt("count", 0));
		check.setChecked(false);
		assertFalse(setting.getBoolean("Maps", true));
	}

	@Test
	public void bindingAReusedRowStoresNothing() {
		setting.edit().putBoolean("Maps", true).putBoolean("Mail", true).commit();
		ProtectScreen protect = Robolectric.setupActivity(ProtectScreen.class);
		View maps = row(protect.listview, "Maps");
		((CheckBox) maps.findViewById(R.id.check)).setChecked(false);
		// Passing the Maps row as convertView rebinds it to Mail; the asserts show the rebinding
		// neither changed Maps' stored false nor cleared Mail's stored true.
		View mail = protect.listview.getAdapter().getView(1, maps, protect.listview);
		assertEquals("Mail", ((TextView) mail.findViewById(R.id.title)).getText().toString());
		assertFalse(setting.getBoolean("Maps", true));
		assertTrue(setting.getBoolean("Mail", false));
	}

	@Test
	public void theApplicationListShowsTheStoredChoices() {
		setting.edit().putBoolean("Maps", true).commit();
		ApplicationScreen all = Robolectric.setupActivity(ApplicationScreen.class);
		View maps = row(all.listview, "Maps");
		assertTrue(((CheckBox) maps.findViewById(R.id.check)).isChecked());
		// Reusing the checked Maps row for Mail must show Mail's own unchecked state and must not
		// create a Mail key, which the contains check proves.
		View mail = all.listview.getAdapter().getView(1, maps, all.listview);
		assertEquals("Mail", ((TextView) mail.findViewById(R.id.title)).getText().toString());
		assertFalse(((CheckBox) mail.findViewById(R.id.check)).isChecked());
		assertTrue(setting.getBoolean("Maps", false));
		assertFalse(setting.contains("Mail"));
	}

	@Test
	public void backFromTheApplicationListReturnsToProtectScreen() {
		ApplicationScreen all = Robolectric.setupActivity(ApplicationScreen.class);
		// The system back key takes the same path as the back button.
		all.onBackPressed();
		assertEquals(ProtectScreen.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(all.isFinishing());
	}
}
