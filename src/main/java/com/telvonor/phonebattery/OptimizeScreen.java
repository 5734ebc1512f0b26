/*
 * Shows the stored battery level and four toggles that change battery-related device settings:
 * screen brightness, screen-off timeout, Wi-Fi and Bluetooth. onCreate reads the current
 * brightness and timeout from Settings.System, the Wi-Fi state from WifiManager and the Bluetooth
 * state from the default adapter. It uses those readings to set each toggle's starting checked
 * state. Click listeners then write new values back through the ContentResolver, WifiManager or
 * BluetoothAdapter and update the toggle's caption. The brightness listener also changes this
 * window's own brightness through the layout params captured at start, which the timeout listener
 * re-applies.
 */
package com.telvonor.phonebattery;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

public class OptimizeScreen extends Activity {
	BatteryFragment bat;
	WindowManager.LayoutParams layoutpars;
	Window window;
	/**
	 * Both are read once in onCreate: brightness on the system 0–255 scale and time in
	 * milliseconds.
	 */
	int brightness, time;
	MainActivity main;
	SharedPreferences sharedread;
	ToggleButton sbright,stime,swifi,sbluetooth;
	ContentResolver cresolver;
	TextView sbrighttext, stimetext, swifitext, sbluetoothtext,batterypercent;
	/**
	 * Static, so it outlives this activity instance; the running-apps button sets it.
	 */
	public static boolean show = false;
	WifiManager wifimanger;
	VerticalProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optimize);
		window = this.getWindow();
		layoutpars = window.getAttributes();
		cresolver = OptimizeScreen.this.getContentResolver();
		sharedread = getSharedPreferences("setting", MODE_PRIVATE);
		// Both reads share one try block, so a missing brightness setting skips the timeout read.
		// time then stays 0, which later selects the timeout branch that attaches no listener.
		try {
			brightness = Settings.System.getInt(cresolver,
					Settings.System.SCREEN_BRIGHTNESS);
			time = Settings.System.getInt(cresolver,
					Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		wifimanger = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		Button runningapps = (Button) findViewById(R.id.runningapps);

		progress=(VerticalProgressBar) findViewById(R.id.progress);
		batterypercent=(TextView) findViewById(R.id.batterypercent);
		sbright = (ToggleButton) findViewById(R.id.sbright);
		stime = (ToggleButton) findViewById(R.id.stimeout);
		swifi = (ToggleButton) findViewById(R.id.swifi);
		sbluetooth = (ToggleButton) findViewById(R.id.sbluetooth);
		sbrighttext = (TextView) findViewById(R.id.sbrighttext);
		stimetext = (TextView) findViewById(R.id.stimeouttext);
		swifitext = (TextView) findViewById(R.id.swifitext);
		sbluetoothtext = (TextView) findViewById(R.id.sbluetoothtext);
		// Level comes from the "setting" preferences under batterylevel; with nothing stored, both
		// the bar and the label show 0.
		progress.setProgress(sharedread.getInt("batterylevel", 0));
		batterypercent.setText(sharedread.getInt("batterylevel", 0)+" %");
		// A ToggleButton flips its checked state before onClick runs, so each listener acts on the
		// new state. Both branches attach the same listener and differ only in the starting state.
		// For example, a reading of 120 starts unchecked, and the first tap checks it and writes
		// 140 with the window at 0.5.
		if (brightness > 30) {
			
			sbright.setChecked(false); 
			sbright.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					if (!sbright.isChecked()) {
						sbrighttext.setText("Screen brightness has optimized");
						// screenBrightness is a 0–1 fraction for this window only, while putInt
						// sets the system level on its 0–255 scale. Both are applied so the window
						// changes at once.
						layoutpars.screenBrightness = 0.1f;
						Settings.System.putInt(cresolver,
								Settings.System.SCREEN_BRIGHTNESS, 30);
						window.setAttributes(layoutpars);

					} else {
						sbrighttext.setText("Screen brightness is optimized");
						layoutpars.screenBrightness = 0.5f;
						Settings.System.putInt(cresolver,
								Settings.System.SCREEN_BRIGHTNESS, 140);
						window.setAttributes(layoutpars);

					}
				}

			});

		} else {	
			sbright.setChecked(true); 
			sbright.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!sbright.isChecked()) {
						sbrighttext.setText("Screen brightness has optimized");
						layoutpars.screenBrightness = 0.1f;
						Settings.System.putInt(cresolver,
								Settings.System.SCREEN_BRIGHTNESS, 30);
						window.setAttributes(layoutpars);

					} else {
						sbrighttext.setText("Screen brightness is optimized");
						layoutpars.screenBrightness = 0.5f;
						Settings.System.putInt(cresolver,
								Settings.System.SCREEN_BRIGHTNESS, 140);
						window.setAttributes(layoutpars);

					}
				}

			});

		}

		// Unchecking writes 15000 ms (15 s) to SCREEN_OFF_TIMEOUT and checking again restores the
		// timeout read above. When the current value is 15000 or less, no listener is attached, so
		// tapping only flips the toggle's look.
		if (time > 15000) {
			stime.setChecked(true); 
			stime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!stime.isChecked()) {
						stimetext.setText("Screen Timeout has optimized");
						Settings.System.putInt(
								OptimizeScreen.this.getContentResolver(),
								Settings.System.SCREEN_OFF_TIMEOUT, 15000);

						// Re-applies the window attributes as the brightness toggle last left
						// them; the timeout itself goes only through Settings.
						window.setAttributes(layoutpars);

					} else {
						stimetext.setText("Screen Timeout is optimized");
						Settings.System.putInt(
								OptimizeScreen.this.getContentResolver(),
								Settings.System.SCREEN_OFF_TIMEOUT, time);

						window.setAttributes(layoutpars);

					}
				}

			});

		} else {
			stime.setChecked(false); 
				stimetext.setText("Screen Timeout has optimized");
			
		}
		
		
		
	
		// The initial state mirrors isWifiEnabled(). Both branches attach the same listener, so
		// unchecking calls setWifiEnabled(false) and checking calls setWifiEnabled(true).
		if (wifimanger.isWifiEnabled()) {
			swifi.setChecked(true); 
			swifi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!swifi.isChecked()) {
						swifitext.setText("wifi is off");
						wifimanger.setWifiEnabled(false);

					} else {
						swifitext.setText("Disable wifi to increase savings");
						wifimanger.setWifiEnabled(true);

					}
				}

			});
		} else {
			swifi.setChecked(false); 
				swifitext.setText("wifi is off");
				swifi.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!swifi.isChecked()) {
							swifitext.setText("wifi is off");
							wifimanger.setWifiEnabled(false);

						} else {
							swifitext
									.setText("Disable wifi to increase savings");
							wifimanger.setWifiEnabled(true);

						}
					}

				});

			}
			
			

		// getDefaultAdapter returns null on a device without Bluetooth; the toggle then keeps its
		// layout state and gets no listener. Only STATE_ON counts as on, so a radio that is still
		// turning on starts unchecked.
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null)
			if (adapter.getState() == BluetoothAdapter.STATE_ON) {
				sbluetooth.setChecked(true); 
				sbluetooth.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!sbluetooth.isChecked()) {
							sbluetoothtext.setText("Bluetooth Is Off");
							adapter.disable();
						} else {
							sbluetoothtext
									.setText("Disable bluetooth to \nincrease savings");
							adapter.enable();
						}
					}
				});
			} else {
				sbluetooth.setChecked(false); 
					sbluetoothtext.setText("Bluetooth Is Off");
					sbluetooth.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!sbluetooth.isChecked()) {
								sbluetoothtext.setText("Bluetooth Is Off");
								adapter.disable();
							} else {
								sbluetoothtext
										.setText("Disable bluetooth to \nincrease savings");
								adapter.enable();
							}
						}
					});

			}
		progress.setOverScrollMode(View.OVER_SCROLL_NEVER);
		runningapps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// startActivity only queues the launch, so show is already true by the time
				// MainActivity is created.
				Intent i = new Intent(OptimizeScreen.this, MainActivity.class);
				startActivity(i);
				show=true;
			
				

			}

		});
		
	}
}
