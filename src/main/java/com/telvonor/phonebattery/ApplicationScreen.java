/*
 * Lists every launcher activity on the device with its label, icon and a checkbox, and stores each
 * box's state as a boolean in the "setting" preferences, keyed by the app's label. Rows are built
 * by the inner adapter, which reads the stored value when a row is shown and writes it back on
 * each change. Both back routes return to ProtectScreen and close this screen.
 */
package com.telvonor.phonebattery;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ApplicationScreen extends Activity{
	TextView tv;
	Button back,add;
	List<ResolveInfo> launchables;
	List<ResolveInfo> launchablesdisplay;
	PackageManager pm;
	AppAdapter2 adapter;
	ListView listview;
	CheckBox check;
	TextView matter;
	SharedPreferences sharedread;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protect);
		Log.i("oncareate", "calling");
		// The editor and sharedread both point at the same "setting" file, so values the checkbox
		// listeners commit are what later row binds read back.
		SharedPreferences shared = getSharedPreferences("setting", MODE_PRIVATE);
		editor = shared.edit();
		editor.commit();
		sharedread = getSharedPreferences("setting", MODE_PRIVATE);
		
		
		tv = (TextView)findViewById(R.id.head);
		back = (Button)findViewById(R.id.back);
		add = (Button)findViewById(R.id.add);
		listview = (ListView)findViewById(R.id.listitems);
		matter = (TextView)findViewById(R.id.matter);
		matter.setVisibility(View.INVISIBLE);
		tv.setText("All Application");
		add.setVisibility(View.INVISIBLE);	
		listview.setVisibility(View.VISIBLE);
		
		pm = getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN, null);
	    main.addCategory(Intent.CATEGORY_LAUNCHER);

	    // Matches activities declaring ACTION_MAIN with CATEGORY_LAUNCHER, which are the apps a
	    // launcher shows. An empty result gives an empty list.
	    launchables = pm.queryIntentActivities(main, 0);
	    launchablesdisplay = new ArrayList<ResolveInfo>();
	    
	    // The adapter is given this separate list rather than the query result itself.
	    for(int i=0;i<launchables.size();i++){
	    	launchablesdisplay.add(launchables.get(i));
	    }
	    
	    back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ApplicationScreen.this,ProtectScreen.class));
				finish();
				
			}});
	    
	    adapter = new AppAdapter2(pm,launchablesdisplay);
		listview.setAdapter(adapter);
		
	}
	@Override
	public void onBackPressed() {
		// super closes this activity, and ProtectScreen is then started to take its place.
		super.onBackPressed();
		startActivity(new Intent(this,ProtectScreen.class));
		finish();
	}
	class AppAdapter2 extends ArrayAdapter<ResolveInfo>{
		
		private PackageManager pm=null;
		
		AppAdapter2(PackageManager pm,List<ResolveInfo> apps){
			// The layout passed to the base class is not used for rows, because getView inflates
			// listapp itself.
			super(ApplicationScreen.this,R.layout.protect,apps);
			this.pm=pm;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are rebound in place, and only a fresh row is inflated.
			if(convertView==null){
				convertView=newView(parent);
			}
			bindView(position,convertView);
			return convertView;
		}
		
		private View newView(ViewGroup parent) {
			return(getLayoutInflater().inflate(R.layout.listapp, parent,false));
		}
		
		/**
		 * Because the key is the label, two apps with the same label share one stored choice. A
		 * label with no stored key shows as unchecked.
		 */
		private void bindView(final int position,View row){
			TextView label = (TextView)row.findViewById(R.id.title);
			label.setText(getItem(position).loadLabel(pm));
			check = (CheckBox)row.findViewById(R.id.check);
			
			ImageView icon=(ImageView)row.findViewById(R.id.list_image);
			icon.setImageDrawable(getItem(position).loadIcon(pm));
			// The box shows the app's stored choice. The previous app's listener is dropped first,
			// so showing it stores nothing.
			check.setOnCheckedChangeListener(null);
			check.setChecked(sharedread.getBoolean(getItem(position).loadLabel(pm).toString(), false));
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton c, boolean check1) {
					
					// position is the final argument captured when this row was bound, so the
					// change is stored under the app shown at that time.
					c.setTag(getItem(position).loadLabel(pm));
					editor.putBoolean(getItem(position).loadLabel(pm).toString(), check1);
					editor.commit();
					Log.i("tc", ""+c.getTag()+check1);
					
				}
				
			});
			
			}
		
	}
}
