package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would (`mvn test -Dtest=Start`): the battery broadcast, the service
 * bound through its own binder, then the launcher activity. Prints the screen and saves a picture
 * of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		app().sendStickyBroadcast(battery(76, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
		MainActivity main = startMain();

		System.out.println("Title: " + main.maintext.getText());
		for (ToggleButton tab : new ToggleButton[] { main.battery, main.batterycharge, main.monitor, main.saver, main.toolbox })
			System.out.println("Tab " + tab.getText() + (tab.isChecked() ? " (checked)" : ""));
		int[] values = { R.id.batterypercent, R.id.tempvalue, R.id.voltvalue, R.id.techvalue, R.id.savingmode };
		for (int id : values)
			System.out.println(main.getResources().getResourceEntryName(id) + ": "
					+ ((TextView) main.findViewById(id)).getText());

		View decor = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: target/start.png");
	}
}
