package com.telvonor.phonebattery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

/**
 * Settings page: the mode reminder switch that SaverFragment reads as "modereminder", and the entry
 * to the protected apps list.
 */
public class SettingFragment extends Fragment {
	ToggleButton modereminder;
	Button protectapps;
	SharedPreferences sharedread;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settingfragmentlayout, container, false);
		sharedread = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);

		modereminder = (ToggleButton) view.findViewById(R.id.modereminder);
		protectapps = (Button) view.findViewById(R.id.protectapps);
		// The default true matches what SaverFragment reads when the key was never written.
		modereminder.setChecked(sharedread.getBoolean("modereminder", true));
		modereminder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharedread.edit().putBoolean("modereminder", modereminder.isChecked()).commit();
			}
		});

		protectapps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ProtectScreen.class));
			}
		});
		return view;
	}
}
