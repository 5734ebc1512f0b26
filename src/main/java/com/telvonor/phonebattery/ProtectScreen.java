/*
 * Lists the launcher apps whose label is stored as true in the private "setting" preferences, and
 * writes any checkbox change on a row back under that same label. onCreate asks the PackageManager
 * for every ACTION_MAIN/CATEGORY_LAUNCHER activity, keeps the flagged ones in finallaunchables,
 * and hands that list to the inner adapter. The adapter inflates listapp rows and commits each
 * tick change through the activity's shared editor. When no app passes the filter, the list is
 * hidden and the matter text is shown instead. The add button opens ApplicationScreen and closes
 * this screen; back only closes it.
 */
package com.telvonor.phonebattery;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ProtectScreen extends Activity{
	List<ResolveInfo>launchables;
	List<ResolveInfo>launchablesdisplay;
	/**
	 * The filtered subset that backs the adapter and decides whether the list or the matter text
	 * is visible.
	 */
	List<ResolveInfo>finallaunchables;
	ListView listview;
	AppAdapter1 adapter;
	CheckBox check;
	SharedPreferences sharedread;
	Button add,back;
	/**
	 * Shared with every row listener in the adapter, so all checkbox writes go through this one
	 * editor.
	 */
	SharedPreferences.Editor editor;
	TextView matter;
	PackageManager pm;
	int count;
	TextView tv;
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protect);
		SharedPreferences shared=getSharedPreferences("setting", Context.MODE_PRIVATE);
		editor=shared.edit();
		editor.commit();
		// Opens the same "setting" file the editor writes to, so a label committed by a row
		// checkbox is seen by the filter the next time the screen is created.
		sharedread=getSharedPreferences("setting", Context.MODE_PRIVATE);
		add=(Button)findViewById(R.id.add);
		tv=(TextView)findViewById(R.id.head);
		back=(Button)findViewById(R.id.back);
		matter=(TextView)findViewById(R.id.matter);
		matter.setVisibility(View.VISIBLE);
		pm=getPackageManager();
		Intent main=new Intent(Intent.ACTION_MAIN,null);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		// Gives one ResolveInfo per launcher activity, so an app with two launcher entries is
		// listed twice.
		launchables=pm.queryIntentActivities(main,0);
		listview=(ListView)findViewById(R.id.listitems);
		launchablesdisplay=new ArrayList<ResolveInfo>();
		finallaunchables=new ArrayList<ResolveInfo>();
		int i;
		for (i=0;i<launchables.size();i++){
			launchablesdisplay.add(launchables.get(i));
			
			}

		add.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			Log.i("onclick", "occured");
			Intent intent=new Intent(ProtectScreen.this,ApplicationScreen.class);
			startActivity(intent);
			finish();
				}
			
		});
		
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			finish();
				}
			
		});
		
		// Keep only the launchable apps that are marked as protected in the preferences
		for(i=0;i<launchablesdisplay.size();i++){
			Log.i("new",launchablesdisplay.get(i).loadLabel(pm)+"  "+(sharedread.getBoolean(launchablesdisplay.get(i).loadLabel(pm).toString(), false)));
			// The key is the visible label text, and a missing key reads as false, so an app with
			// no stored value is left out; two apps with the same label share one flag.
			if(sharedread.getBoolean(launchablesdisplay.get(i).loadLabel(pm).toString(),false)){
			editor.commit();
			finallaunchables.add(launchablesdisplay.get(i));
			
			}
		}if(finallaunchables.size()>0){
			listview.setVisibility(View.VISIBLE);
			matter.setVisibility(View.INVISIBLE);
			}
		else{
			// Reached on an empty filtered list, for example on a first run before any label has
			// been stored.
			listview.setVisibility(View.INVISIBLE);
			matter.setVisibility(View.VISIBLE);	
		}
		adapter=new AppAdapter1(pm,finallaunchables);
		listview.setAdapter(adapter);

	}
	
	class AppAdapter1 extends ArrayAdapter<ResolveInfo>{

	
	
		private PackageManager pm=null;
		AppAdapter1(PackageManager pm,List<ResolveInfo>apps){
			// Rows never come from the layout id passed here, because getView inflates listapp
			// itself.
			super(ProtectScreen.this,R.layout.protect,apps);
			this.pm=pm;
			
		}
		
		
		@Override
		public View getView(int position,View convertView,ViewGroup parent){
			// Only a fresh row is inflated; a recycled row is rebound in place by bindView.
			if(convertView==null){
				convertView=newView(parent);
				
			}
			bindView(position,convertView);
		
			return convertView;
			
		}
		
		private View newView(ViewGroup parent){
			return (getLayoutInflater().inflate(R.layout.listapp,parent,false));
		}
		
		private void bindView(final int position,View row){
			TextView label=(TextView)row.findViewById(R.id.title);
			label.setText(getItem(position).loadLabel(pm));
			check=(CheckBox)row.findViewById(R.id.check);
			// A reused row drops its previous app's listener, so checking it stores nothing.
			check.setOnCheckedChangeListener(null);
			// Every listed app passed the true filter, so each row starts ticked.
			check.setChecked(true);
			ImageView icon=(ImageView)row.findViewById(R.id.list_image);
			icon.setImageDrawable(getItem(position).loadIcon(pm));
			Toast.makeText(ProtectScreen.this, "These Applications are Protected ", Toast.LENGTH_LONG).show();
			
			
			// Unticking "Maps" commits false under "Maps"; the row stays until the screen is
			// rebuilt, and the next onCreate leaves Maps out.
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The tag is only read by the log line below.
					buttonView.setTag(getItem(position).loadLabel(pm));
					editor.putBoolean(getItem(position).loadLabel(pm).toString(),isChecked);
					editor.commit();
					Log.i("tc",buttonView.getTag()+""+isChecked);
				}
				
			});
			
			
			
		}
		}

		}
