/*
 * Shows a grid of twelve quick-setting cells that read device state and change it on click:
 * radios, sound, rotation, screen timeout, stream volumes, brightness, location settings and a
 * link to MainActivity. onCreate caches system services, the launch brightness, GPS state and the
 * window attributes into fields, then attaches ToggleAdapter, whose getView builds each cell from
 * its position and wires a listener that writes to the system and updates the cell. Those fields
 * must be set before the adapter is attached, because getView and its listeners read them
 * directly. Mobile data is read and written through reflective calls. The brightness cell keeps
 * its current step in the "setting" preferences under "brightcount".
 */
package com.telvonor.phonebattery;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DialogActivity extends Activity {

	/**
	 * Content resolver used by the brightness and screen-timeout writes; set first in onCreate's
	 * try block, so it is set before any failure later in that block.
	 */
	ContentResolver cresolver;
	/**
	 * Location-provider state read once in onCreate and never refreshed, so the GPS cell always
	 * shows the state at launch.
	 */
	boolean gpsStatus;
	Object ITelephonyStub;
	Class ITelephonyClass;
	Class telephonyManagerClass;
	Method dataConnSwitchmethod;
	TelephonyManager telephonymanager;
	Window window;
	WindowManager.LayoutParams layoutpars;
	/**
	 * sharedread and editor both open the same "setting" file, so a committed edit is visible to
	 * the next sharedread lookup.
	 */
	SharedPreferences sharedread;
	SharedPreferences.Editor editor;
	/**
	 * Raw system brightness read once in onCreate; getView sorts it into one of three steps for
	 * the brightness cell.
	 */
	int brightness;

	GridView switchesgrid;
	ToggleAdapter toggleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity);

		sharedread = getSharedPreferences("setting", MODE_PRIVATE);
		SharedPreferences shared = getSharedPreferences("setting",
				MODE_PRIVATE);
		editor = shared.edit();

		Button close = (Button) findViewById(R.id.close_switches);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
				finish();
			}
		});

		// The services below are fetched before the adapter is attached at the end of onCreate,
		// because getView dereferences them as soon as the grid lays out.
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

		telephonymanager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		audiomanager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		// A SettingNotFoundException on the brightness read also skips the reflective lookup and
		// leaves brightness at 0, which getView puts in the lowest step.
		try {
			cresolver = this.getContentResolver();
			brightness = Settings.System.getInt(cresolver,
					Settings.System.SCREEN_BRIGHTNESS);

			// getDeclaredMethod finds only methods declared on this exact runtime class, not
			// inherited ones, so a missing method lands in the empty catch.
			telephonyManagerClass = Class.forName(telephonymanager.getClass()
					.getName());
			Method getITelephonyMethod = telephonyManagerClass
					.getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
			// Get ITelephony interface
			ITelephonyStub = getITelephonyMethod.invoke(telephonymanager);
			ITelephonyClass = Class.forName(ITelephonyStub.getClass().getName());

		} catch (Exception e) {

		}
		gpsStatus = Settings.Secure.isLocationProviderEnabled(cresolver, LocationManager.GPS_PROVIDER);
		// The window and its attributes are cached here; the brightness cell mutates layoutpars
		// and reapplies it with setAttributes.
		window = getWindow();
		layoutpars = window.getAttributes();

		switchesgrid = (GridView) findViewById(R.id.switchesgrid);
		toggleAdapter = new ToggleAdapter(this);
		switchesgrid.setAdapter(toggleAdapter);
		// The grid's item click does nothing; every cell handles clicks through its own button
		// listener.
		switchesgrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterview,
							View view, int i, long l) {

					}

				});

	}

	// set auto-orientation sensor
	public void setAutoOrientationEnabled(ContentResolver resolver,
			boolean enabled) {
		Toast.makeText(getApplicationContext(), "onclick " + enabled,
				Toast.LENGTH_SHORT).show();
		// Writes 1 or 0; the rotation cell reads the same key back with a default of 0.
		Settings.System.putInt(resolver,
				Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}

	// check data status
	public Boolean isMobileDataEnabled() {
		// This reflectively calls the hidden getMobileDataEnabled on the runtime class of the
		// ConnectivityManager. Any failure is printed and null is returned, not false, so callers
		// compare the result with Boolean.TRUE rather than unbox it.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		try {
			Class<?> c = Class.forName(cm.getClass().getName());
			// Looks up the method only on the runtime class, so a method inherited from a
			// superclass is not found and null is returned.
			Method m = c.getDeclaredMethod("getMobileDataEnabled");
			m.setAccessible(true);
			return (Boolean) m.invoke(cm);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Serves a fixed layout: positions 0 to 3 and 5 to 10 are toggle cells, 4 is the GPS cell and
	 * 11 is the brightness button.
	 */
	private class ToggleAdapter extends BaseAdapter {
		Context mcontext;

		public ToggleAdapter(Context c) {
			mcontext = c;

		}

		@Override
		public int getCount() {

			// The count of 12 must match the positions getView handles; a higher count would make
			// position 12 and above fall into the GPS branch.
			return 12;

		}

		@Override
		public Object getItem(int arg0) {
			// No item or id is ever read, since the grid's item click listener is empty.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view;
			LayoutInflater layoutinflator = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Toggle cells cover positions 0 to 10 except 4, which takes the GPS branch at the
			// end.
			if ((position < 11) && (position != 4)) {

				// A recycled view is returned unchanged, keeping the drawable, checked state and
				// listener set when it was built for whichever position first inflated it.
				if (convertView == null) {

					view = layoutinflator.inflate(R.layout.items, null);
					final ToggleButton button = (ToggleButton) view
							.findViewById(R.id.toggleButton1);

					switch (position) {
					case 0:
						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.wifitoggle));
						// The checked state mirrors the system state only at the time the cell is
						// built.
						if (wifiManager.isWifiEnabled()) {
							button.setChecked(true);
						} else {
							button.setChecked(false);
						}
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// A ToggleButton flips its checked state before onClick runs, so
								// isChecked here is the state the user asked for.
								if (!button.isChecked()) {
									wifiManager.setWifiEnabled(false);
									button.setChecked(false);
									Log.i("wifi",
											"wifi is"
													+ wifiManager
															.isWifiEnabled());
									Toast.makeText(DialogActivity.this,
											"wifi disabled", Toast.LENGTH_SHORT)
											.show();
								} else {
									wifiManager.setWifiEnabled(true);
									button.setChecked(true);
									Toast.makeText(DialogActivity.this,
											"wifi enabled", Toast.LENGTH_SHORT)
											.show();
								}

							}
						});

						break;
					case 1:
						// data_icon
						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.mobiledata));
						// A failed lookup (null) shows as off.
						if (Boolean.TRUE.equals(isMobileDataEnabled())) {

							button.setChecked(true);

						} else {

							button.setChecked(false);
						}
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// The choice comes from the live system state, not the button; if
								// the reflective read fails and returns null, a click always tries
								// to enable data.
								if (Boolean.TRUE.equals(isMobileDataEnabled())) {
									setMobileDataEnabled(DialogActivity.this,
											false);
								} else {

									setMobileDataEnabled(DialogActivity.this,
											true);
								}
							}
						});

						break;
					case 2:
						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.ringtone));

						// Any mode other than silent, vibrate included, shows as checked.
						if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
							button.setChecked(false);
						} else {
							button.setChecked(true);
						}
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Unchecking selects silent and checking selects normal, so a
								// click from vibrate mode moves to silent or normal, never back to
								// vibrate.
								if (!button.isChecked()) {
									audiomanager
											.setRingerMode(AudioManager.RINGER_MODE_SILENT);
									Log.i("mute",
											"mute has done"
													+ audiomanager
															.getRingerMode());
									button.setChecked(false);

									Toast.makeText(DialogActivity.this,
											"sound mute", Toast.LENGTH_SHORT)
											.show();
								} else {
									audiomanager
											.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
									Log.i("mute",
											"music has done"
													+ audiomanager
															.getRingerMode());
									button.setChecked(true);
									Toast.makeText(DialogActivity.this,
											"sound on", Toast.LENGTH_SHORT)
											.show();

								}
							}
						});

						break;
					case 3:
						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.vibrate));

						if (audiomanager
								.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON) {
							Log.i("vibrate",
									"vibration"
											+ audiomanager
													.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));

							button.setChecked(true);

						} else {
							button.setChecked(false);
						}
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Decides from the live vibrate setting rather than the button,
								// then sets the button to match, overriding its own toggle.
								if (audiomanager
										.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON) {
									audiomanager
											.setVibrateSetting(
													AudioManager.VIBRATE_TYPE_RINGER,
													AudioManager.VIBRATE_SETTING_OFF);

									Log.i("vibrate",
											"vibrate has done"
													+ audiomanager
															.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
									button.setChecked(false);

								} else {
									audiomanager
											.setVibrateSetting(
													AudioManager.VIBRATE_TYPE_RINGER,
													AudioManager.VIBRATE_SETTING_ON);

									Log.i("vibrate",
											"vibrate has done"
													+ audiomanager
															.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
									button.setChecked(true);
								}
							}
						});

						break;

					case 5:
						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.bluetooth));

						BluetoothAdapter bluetooth = BluetoothAdapter
								.getDefaultAdapter();
						// A device without Bluetooth has no adapter and shows as off.
						if (bluetooth != null && bluetooth.isEnabled()) {
							button.setChecked(true);
						} else {
							button.setChecked(false);
						}
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The adapter is fetched again so the click acts on current
								// hardware state; while Bluetooth is turning on or off neither
								// branch runs, though the button's checked state has already
								// flipped.
								BluetoothAdapter bluetooth = BluetoothAdapter
										.getDefaultAdapter();
								if (bluetooth != null) {
									if (bluetooth.getState() == BluetoothAdapter.STATE_ON) {
										bluetooth.disable();
									} else if (bluetooth.getState() == BluetoothAdapter.STATE_OFF) {

										bluetooth.enable();

									}
								}

							}
						});

						break;
					case 6:
						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.airplane));
						// Reassigns the shared field with the same resolver that onCreate stored.
						cresolver = getContentResolver();
						try {
							// getInt without a default throws when the key is missing; the button
							// then keeps the checked state from its layout.
							airplane = Settings.System.getInt(cresolver,
									Settings.System.AIRPLANE_MODE_ON);
							Log.i("airplane", "on" + airplane);
							if (airplane == 0) {
								button.setChecked(false);
							} else {
								button.setChecked(true);
							}
						} catch (Settings.SettingNotFoundException e) {
							e.printStackTrace();
						}

						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								boolean isEnabled = false;

								// Checking writes 1 and broadcasts only when the stored value is
								// not already 1; unchecking always writes 0 and broadcasts.
								if (((ToggleButton) v).isChecked()) {

									if (Settings.System
											.getInt(getApplicationContext()
													.getContentResolver(),
													Settings.System.AIRPLANE_MODE_ON,
													0) == 1)
										isEnabled = true;

									if (!isEnabled) {
										Settings.System
												.putInt(getApplicationContext()
														.getContentResolver(),
														Settings.System.AIRPLANE_MODE_ON,
														1);
										Intent intent = new Intent(
												Intent.ACTION_AIRPLANE_MODE_CHANGED);
										// The "state" extra carries the new airplane-mode value to
										// receivers of the broadcast.
										intent.putExtra("state", true);
										getApplicationContext().sendBroadcast(
												intent);
									}

								} else {

									Settings.System
											.putInt(getApplicationContext()
													.getContentResolver(),
													Settings.System.AIRPLANE_MODE_ON,
													0);
									Intent intent = new Intent(
											Intent.ACTION_AIRPLANE_MODE_CHANGED);
									intent.putExtra("state", false);
									getApplicationContext().sendBroadcast(
											intent);
								}
							}
						});

						break;
					case 7:
						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.rotatedraw));
						// A missing key reads as 0, shown as rotation off.
						if (Settings.System.getInt(getContentResolver(),
								Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
							button.setChecked(true);
						} else {
							button.setChecked(false);

						}
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (((ToggleButton) v).isChecked()) {
									setAutoOrientationEnabled(
											getContentResolver(), true);
								} else {
									setAutoOrientationEnabled(
											getContentResolver(), false);
								}

							}
						});
						break;
					case 8:
						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.time_out_draw));

						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// A new dialog is built on every click and its radio group is set
								// from the stored timeout.
								final Dialog timedialog = new Dialog(
										DialogActivity.this);
								timedialog
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								timedialog.setContentView(R.layout.timeout_dialog);
								timedialog.show();

								final RadioGroup timeOutGroup = (RadioGroup) timedialog
										.findViewById(R.id.time_out_group);
								// Only exact millisecond values match; for example 15000 checks
								// "fifteen", while a value such as 45000 leaves nothing checked.
								try {
									int i = Settings.System.getInt(
											getContentResolver(),
											Settings.System.SCREEN_OFF_TIMEOUT);
									Log.i("tag", "timeout is " + i);
									if (i == 6000) {
										timeOutGroup.check(R.id.six);
									}
									if (i == 15000) {
										timeOutGroup.check(R.id.fifteen);
									}
									if (i == 30000) {
										timeOutGroup.check(R.id.thirty);
									}
									if (i == 60000) {
										timeOutGroup.check(R.id.onemin);
									}
									if (i == 120000) {
										timeOutGroup.check(R.id.twomin);
									}
									if (i == 600000) {
										timeOutGroup.check(R.id.tenmin);
									}
									if (i == 1800000) {
										timeOutGroup.check(R.id.thirtymin);
									}
									// 43200000 ms is twelve hours, the value the "never" option
									// writes.
									if (i == 43200000) {
										timeOutGroup.check(R.id.never);
									}
								} catch (Settings.SettingNotFoundException e) {

									e.printStackTrace();
								}

								// The listener is attached after the initial check, so
								// preselecting the current value writes nothing back.
								timeOutGroup
										.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

											@Override
											public void onCheckedChanged(
													RadioGroup arg0, int id) {

												switch (id) {
												case R.id.six:
													// Writes through the cresolver field set in
													// onCreate.
													Settings.System.putInt(
															cresolver,
															Settings.System.SCREEN_OFF_TIMEOUT,
															6000);
													break;
												case R.id.fifteen:
													Settings.System
															.putInt(cresolver,
																	Settings.System.SCREEN_OFF_TIMEOUT,
																	15000);
													break;
												case R.id.thirty:
													// Only the 30 s, 1 min and 2 min choices add this
													// flag, on the activity's window rather than the
													// dialog's, and nothing clears it afterwards.
													getWindow()
															.addFlags(
																	WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
													Settings.System
															.putInt(cresolver,
																	Settings.System.SCREEN_OFF_TIMEOUT,
																	30000);
													break;
												case R.id.onemin:
													getWindow()
															.addFlags(
																	WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
													Settings.System
															.putInt(cresolver,
																	Settings.System.SCREEN_OFF_TIMEOUT,
																	60000);
													break;
												case R.id.twomin:
													getWindow()
															.addFlags(
																	WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
													Settings.System
															.putInt(cresolver,
																	Settings.System.SCREEN_OFF_TIMEOUT,
																	120000);
													break;
												case R.id.tenmin:
													Settings.System
															.putInt(cresolver,
																	Settings.System.SCREEN_OFF_TIMEOUT,
																	600000);
													break;
												case R.id.thirtymin:
													Settings.System
															.putInt(cresolver,
																	Settings.System.SCREEN_OFF_TIMEOUT,
																	1800000);
													break;

												case R.id.never:
													Settings.System
															.putInt(cresolver,
																	Settings.System.SCREEN_OFF_TIMEOUT,
																	43200000);
													break;

												}

											}
										});

							}
						});

						break;
					case 9:

						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.volume_control_draw));
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								final Dialog timedialog = new Dialog(
										DialogActivity.this);
								timedialog
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								timedialog
										.setContentView(R.layout.volume_set_layout);
								timedialog.show();
								// The seek-bar fields are reassigned each time the dialog opens,
								// so they always point at the newest dialog's bars.
								ringerVolume = (SeekBar) timedialog
										.findViewById(R.id.ringer_vol);
								notificationVolume = (SeekBar) timedialog
										.findViewById(R.id.notification_vol);
								mediaVolume = (SeekBar) timedialog
										.findViewById(R.id.media_vol);
								alarmVolume = (SeekBar) timedialog
										.findViewById(R.id.alarm_vol);
								voiceCallVolume = (SeekBar) timedialog
										.findViewById(R.id.voice_call_vol);
								systemVolume = (SeekBar) timedialog
										.findViewById(R.id.system_vol);

								// Each bar's maximum is set to its stream's maximum before its
								// progress, so the progress is measured against the stream's own
								// range.
								ringerVolume
										.setMax(audiomanager
												.getStreamMaxVolume(AudioManager.STREAM_RING));
								notificationVolume
										.setMax(audiomanager
												.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
								mediaVolume
										.setMax(audiomanager
												.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
								alarmVolume
										.setMax(audiomanager
												.getStreamMaxVolume(AudioManager.STREAM_ALARM));
								voiceCallVolume
										.setMax(audiomanager
												.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
								systemVolume
										.setMax(audiomanager
												.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));

								ringerVolume
										.setProgress(audiomanager
												.getStreamVolume(AudioManager.STREAM_RING));
								notificationVolume
										.setProgress(audiomanager
												.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
								mediaVolume
										.setProgress(audiomanager
												.getStreamVolume(AudioManager.STREAM_MUSIC));
								alarmVolume
										.setProgress(audiomanager
												.getStreamVolume(AudioManager.STREAM_ALARM));
								voiceCallVolume
										.setProgress(audiomanager
												.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
								systemVolume
										.setProgress(audiomanager
												.getStreamVolume(AudioManager.STREAM_SYSTEM));

								// All six bars share one listener that keys on the bar's view id;
								// it is attached after setProgress, so filling in the current
								// volumes changes nothing.
								ringerVolume
										.setOnSeekBarChangeListener(volumeChangeListener);
								notificationVolume
										.setOnSeekBarChangeListener(volumeChangeListener);
								mediaVolume
										.setOnSeekBarChangeListener(volumeChangeListener);
								alarmVolume
										.setOnSeekBarChangeListener(volumeChangeListener);
								voiceCallVolume
										.setOnSeekBarChangeListener(volumeChangeListener);
								systemVolume
										.setOnSeekBarChangeListener(volumeChangeListener);

							}
						});
						break;

					case 10:
						button.setButtonDrawable(getResources().getDrawable(
								R.drawable.open_app_draw));
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent i = new Intent(DialogActivity.this,
										MainActivity.class);
								startActivity(i);
							}
						});
						break;

					}
				} else {
					view = convertView;
				}

			} else if (position == 11) {

				// The brightness cell always inflates a fresh view and ignores convertView.
				view = layoutinflator.inflate(R.layout.items_button, null);

				final Button button = (Button) view.findViewById(R.id.button1);
				// Buckets the launch brightness into steps: up to 70 is step 1, 71 to 190 is step
				// 2, 191 to 255 is step 3; for example 100 gives bhalf and stores 2. A value above
				// 255 matches no branch, leaving the stored step as it was.
				if (brightness <= 70) {
					button.setBackgroundResource(R.drawable.bno);
					editor.putInt("brightcount", 1);
					editor.commit();
				} else if (brightness > 70 && brightness <= 190) {
					button.setBackgroundResource(R.drawable.bhalf);
					editor.putInt("brightcount", 2);
					editor.commit();
				} else if (brightness > 190 && brightness <= 255) {
					button.setBackgroundResource(R.drawable.bfull);
					editor.putInt("brightcount", 3);
					editor.commit();
				}
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Each click advances the stored step 1 to 2 to 3 to 1, writing system
						// brightness 140, 255 or 35; for example a launch brightness of 100 stores
						// step 2, so the first click goes to full at 255. A missing key counts as
						// step 1.
						if (sharedread.getInt("brightcount", 1) == 1) {

							button.setBackgroundResource(R.drawable.bhalf);
							editor.putInt("brightcount", 2);
							editor.commit();
							// The window's screenBrightness changes this window at once, while the
							// system setting written next is the lasting value.
							layoutpars.screenBrightness = 0.6f;
							Settings.System.putInt(cresolver,
									Settings.System.SCREEN_BRIGHTNESS, 140);
							window.setAttributes(layoutpars);

						} else if (sharedread.getInt("brightcount", 1) == 2) {

							button.setBackgroundResource(R.drawable.bfull);
							editor.putInt("brightcount", 3);
							editor.commit();
							layoutpars.screenBrightness = 1f;
							Settings.System.putInt(cresolver,
									Settings.System.SCREEN_BRIGHTNESS, 255);
							window.setAttributes(layoutpars);

						} else if (sharedread.getInt("brightcount", 1) == 3) {

							button.setBackgroundResource(R.drawable.bno);
							editor.putInt("brightcount", 1);
							editor.commit();
							layoutpars.screenBrightness = 0.2f;
							Settings.System.putInt(cresolver,
									Settings.System.SCREEN_BRIGHTNESS, 35);
							window.setAttributes(layoutpars);
						}
					}
				});
			} else {
				Log.i("tag", "view for gps");
				// The GPS cell also inflates fresh every time.
				view = layoutinflator.inflate(R.layout.item_gps, null);

				final ImageButton button = (ImageButton) view
						.findViewById(R.id.button1);
				button.setImageResource(R.drawable.gpsclick);
				if (gpsStatus) {
					button.setImageResource(R.drawable.gpsclick);
				} else {
					button.setImageResource(R.drawable.gpsnon);
				}
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// gpsStatus is not re-read, so the icon set here matches the one already
						// shown; the click then opens the system location settings.
						if (gpsStatus) {
							button.setImageResource(R.drawable.gpsclick);
						} else {
							button.setImageResource(R.drawable.gpsnon);
						}
						Intent gpsOptionsIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(gpsOptionsIntent);
						
					}
				});
			}
			return view;

		}

	}

	/**
	 * fromUser is ignored, so any progress change on the six volume bars writes the stream volume
	 * and shows the system volume UI.
	 */
	SeekBar.OnSeekBarChangeListener volumeChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// The bar's view id selects the stream; a bar with any other id is ignored.
			switch (seekBar.getId()) {
			case R.id.ringer_vol:
				audiomanager.setStreamVolume(AudioManager.STREAM_RING,
						progress, AudioManager.FLAG_SHOW_UI);
				break;
			case R.id.notification_vol:
				audiomanager.setStreamVolume(
						AudioManager.STREAM_NOTIFICATION, progress,
						AudioManager.FLAG_SHOW_UI);
				break;
			case R.id.media_vol:
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, AudioManager.FLAG_SHOW_UI);
				break;
			case R.id.alarm_vol:
				audiomanager.setStreamVolume(AudioManager.STREAM_ALARM,
						progress, AudioManager.FLAG_SHOW_UI);
				break;
			case R.id.voice_call_vol:
				audiomanager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
						progress, AudioManager.FLAG_SHOW_UI);
				break;
			case R.id.system_vol:
				audiomanager.setStreamVolume(AudioManager.STREAM_SYSTEM,
						progress, AudioManager.FLAG_SHOW_UI);
				break;
			}

		}
	};

	SeekBar ringerVolume;
	SeekBar notificationVolume;
	SeekBar mediaVolume;
	SeekBar alarmVolume;
	SeekBar voiceCallVolume;
	SeekBar systemVolume;

	// setting data on/off
	private void setMobileDataEnabled(Context context, boolean enabled) {
		// Reads the private mService field off the runtime ConnectivityManager class, then calls
		// setMobileDataEnabled(boolean) declared on that service object's runtime class.
		Log.i("mob", "called to " + enabled + " data");
		final ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {

			final Class conmanClass = Class.forName(conman.getClass().getName());
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			final Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			final Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());

			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);

			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);

		} catch (Exception e) {
			// Failures are only printed; the data cell does not reset its button, so it stays
			// toggled even when data did not change.
			e.printStackTrace();
		}

	}

	/**
	 * Assigned in onCreate before the adapter is attached, and read by the adapter's cells and the
	 * volume listener.
	 */
	WifiManager wifiManager;
	AudioManager audiomanager;
	/**
	 * Holds the last airplane-mode value read when building the airplane cell.
	 */
	int airplane;
}
