package com.telvonor.phonebattery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one tip page by inflating the layout resource id given to the constructor and kept in the
 * arguments.
 */
public class TipsFragment extends Fragment {
	int layoutid;
	public TipsFragment(){}
	public TipsFragment(int layoutid){
		this.layoutid = layoutid;
		// Kept in the arguments too, which the system hands back when it re-creates the page
		// through the empty constructor.
		Bundle arguments = new Bundle();
		arguments.putInt("layoutid", layoutid);
		setArguments(arguments);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState){
		layoutid = getArguments().getInt("layoutid");
		View layout = inflater.inflate(layoutid,container,false);
		
		return layout;
	}
}
