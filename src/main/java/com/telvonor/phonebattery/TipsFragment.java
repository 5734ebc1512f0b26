package com.telvonor.phonebattery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one tip page by inflating the layout resource id given to the constructor.
 */
public class TipsFragment extends Fragment {
	int imageid;
	public TipsFragment(){}
	public TipsFragment(int imageid){
		this.imageid = imageid;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState){
		View layout = inflater.inflate(imageid,container,false);
		
		return layout;
	}
}
