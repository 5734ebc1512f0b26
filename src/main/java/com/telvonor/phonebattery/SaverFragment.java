/*
 * Builds a screen of power modes and applies the chosen mode to the device. Three fixed modes
 * (Long, General, Sleep) open a confirmation dialog. Its OK handler writes brightness, timeout,
 * vibration, airplane and haptic settings, turns Wi-Fi and Bluetooth off, and saves the mode name
 * and highlighted button id in the "setting" preferences. A custom mode is made in an add dialog:
 * its name is appended to the '!'-terminated "modename" list, and its seven choices are stored as
 * one ':'-joined string under the name. Rows are rebuilt from that list each time the view is
 * created, and newChange reads the stored string back to apply the mode.
 */
package com.telvonor.phonebattery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every listener below is an anonymous class that reads and writes these instance fields, so a
 * field such as modeheading or mytoggle1 refers to the view found by whichever dialog most
 * recently assigned it.
 */
public class SaverFragment extends Fragment
{
	/**
	 * Host activity, cast in onCreateView; the cast throws ClassCastException unless the fragment
	 * is attached to a MainActivity.
	 */
	MainActivity mainactivity;
	/**
	 * A new Dialog is assigned on every tap that opens one, and its OK and cancel listeners
	 * dismiss it through these fields. textclick reuses modebar1dialog for custom modes, so the
	 * Long dialog and a custom dialog share that field.
	 */
	Dialog modebar1dialog,modebar2dialog,modebar3dialog,modebaradddialog,brightdialog,timedialog;
	LayoutInflater layoutinflator;
	
	/**
	 * Shared by the brightness and timeout pickers. Each picker rebinds them from its own dialog;
	 * the timeout picker rebinds only the first six, so mytoggle7 keeps whatever the brightness
	 * picker last gave it.
	 */
	ToggleButton mytoggle1,mytoggle2,mytoggle3,mytoggle4,mytoggle5,mytoggle6,mytoggle7;
	/**
	 * changebright through airplaneid are filled by textclick from a stored mode string, in stored
	 * order from brightness to airplane.
	 */
	TextView textview1,textview2,textview3,textview4,textview5,textview6,textview7,modeheading,textnew,changebright,changetime,brighttext,timetext,vibrateid,
	         wifiid,bluetoothid,mobiledataid,airplaneid;
    RelativeLayout option7;
    ToggleButton vibratetoggle,wifitoggle,bluetoothtoggle,mobiledatatoggle,airplanetoggle;
    /**
     * textnewbase and bar, with close and togglenew below, are rebound to each custom row as it is
     * built, so after setup they point at the last row inflated.
     */
    RelativeLayout brightnessbar,vibratebar,wifibar,bluetoothbar,mobiledatabar,timebar,bar,textnewbase,modebaradd;
    LinearLayout modebar1,modebar2,modebar3,modethreebar;
    Button addnewmode,okmode,cancelmode,toggle1,toggle2,toggle3,close,togglenew;
    View view;
    View.OnClickListener clicklistener;
    WifiManager wifimanager;
    /**
     * Both open the same "setting" preferences file, so a value committed through editor is
     * returned at once by sharedread.
     */
    SharedPreferences shared,sharedread;
    SharedPreferences.Editor editor;
    private ContentResolver cresolver;
    Window window;
    /**
     * Window attributes of the activity. screenBrightness is a fraction from 0 to 1 that affects
     * only this window, and it takes effect only when passed back through window.setAttributes.
     */
    WindowManager.LayoutParams layoutpars;
    BluetoothAdapter bluetooth;
    /**
     * modename holds either the raw '!'-list read from preferences or, inside okmode, the name
     * just typed. list is the split form of that list, and closeclick blanks its entries by index.
     */
    String modename="",listoflistname,modevalues,modenamelist;
    String[] list;
    /**
     * Last value read from the system brightness setting; it is only assigned and logged.
     */
    private int brightness;
    /**
     * togglearray gathers the row buttons that textclick highlights, so each later activation can
     * reset them to nonclick. addedbars holds the custom row views built so far, minus those
     * deleted in closeclick.
     */
    ArrayList<View> togglearray,addedbars;
    /**
     * Name field of the add dialog, rebound each time that dialog opens.
     */
    EditText edittext;
    int count=0;
    String[] brightarray={"10%","20%","30%","40%","50%","100%","Auto"};
    String[] timearray={"15 secs","30 secs","1 min","2 min","10 min","30 min"};
    /**
     * Sound played on activation when "modereminder" is true. It is made once per view in
     * onCreateView and released in onDestroyView.
     */
    MediaPlayer grantedMusic;
         
    
    /**
     * Maps a mode name to its row view. Entries are added at setup and in okmode; closeclick
     * leaves the map as it is.
     */
    HashMap<String, View> mymap ;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceStaes)
    {
        mainactivity=(MainActivity)getActivity();
        // MediaPlayer.create returns a player that is already prepared, so the OK handlers can
        // call start on it directly.
        grantedMusic= MediaPlayer.create(getActivity(),R.raw.granted);
        
        view=inflater.inflate(R.layout.saverframentlayout, container,false);
        sharedread=mainactivity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        shared=mainactivity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // One editor serves the whole fragment. Each write below is committed at once, so the
        // sharedread call that follows sees the new value.
        editor=shared.edit();
        
      //Ad banner loading
       AdView adView = (AdView)view.findViewById(R.id.adViewbanner);
       // findViewById gives null when the layout has no banner view, so the ad request is built
       // only when the view is found.
       if (adView != null)
       {
          AdRequest adRequest = new AdRequest.Builder().build();
          adView.loadAd(adRequest);
       }
        modebar1=(LinearLayout)view.findViewById(R.id.modebar1);
        modebar2=(LinearLayout)view.findViewById(R.id.modebar2);
        modebar3=(LinearLayout)view.findViewById(R.id.modebar3);
        addnewmode=(Button)view.findViewById(R.id.addnewmode);
        // toggle1 to toggle3 are the buttons that the Long, General and Sleep handlers mark with
        // the click background and clear with nonclick.
        toggle1=(Button)view.findViewById(R.id.toggle1);
        toggle2=(Button)view.findViewById(R.id.toggle2);
        toggle3=(Button)view.findViewById(R.id.toggle3);
        modebaradd=(RelativeLayout)view.findViewById(R.id.modebaradd);
        // Custom mode rows are added to this container, both at setup and in okmode.
        modethreebar=(LinearLayout)view.findViewById(R.id.modethreebar);
        
        // Starts empty for each new view; only textclick adds to it.
        togglearray=new ArrayList<View>();
        wifimanager=(WifiManager)mainactivity.getSystemService(Context.WIFI_SERVICE);
        // getDefaultAdapter returns null on devices without Bluetooth. The mode methods call
        // enable and disable on this reference only when there is one.
        bluetooth=BluetoothAdapter.getDefaultAdapter();
        
		layoutinflator=(LayoutInflater)mainactivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		addedbars=new ArrayList<View>();
		
		mymap=new HashMap<String, View>();
		
		// Each stored name ends with '!', for example "Work!Night!". String.split drops trailing
		// empty strings, so that gives ["Work", "Night"], while an empty preference gives [""].
		modename=sharedread.getString("modename","");
		 list=modename.split("!");
		 // "call" is reset to false on every view creation and set to true when a mode is added.
		 editor.putBoolean("call", false).commit();
		 
		// The bound is "listlength", not list.length. okmode increments it and closeclick
		// decrements it alongside each change to "modename", which keeps the two counts in step.
		for(int i=0;i<sharedread.getInt("listlength",0);i++)
		{
			// An empty entry is only logged, and no row is built for it.
			if(list[i].equals(""))
			{
			   Log.i("va","on"+sharedread.getInt("listlength",0));
			}
			else
			{
			 // Every row is inflated from the same layout, so its child views carry the same ids
			 // in each row; rows are told apart by their tags.
			 final View oldview=layoutinflator.inflate(R.layout.modebaritems, null);
			 mymap.put(list[i], oldview);
			 
			 textnew=(TextView)oldview.findViewById(R.id.textnew);
			 textnewbase=(RelativeLayout)oldview.findViewById(R.id.textnewbase);
			 close=(Button)oldview.findViewById(R.id.close);
			 togglenew=(Button)oldview.findViewById(R.id.togglenew);
			 bar=(RelativeLayout)oldview.findViewById(R.id.modebarnew);
			 // Every child of the row gets the same String instance, list[i], as its tag.
			 // closeclick and toggleclick compare tags with ==, which depends on that shared
			 // instance.
			 textnew.setText(list[i]); 
			 textnew.setTag(list[i]);
			 textnewbase.setTag(list[i]);
			 close.setTag(list[i]);
			 togglenew.setTag(list[i]);
			 bar.setTag(list[i]);
			 
			  // Adding to the container and to addedbars in the same step keeps the two in the
			  // same order.
			  modethreebar.addView(oldview);
			  addedbars.add(oldview);
			  
		 // Tapping the name area opens a dialog showing the stored settings, whose OK activates
		 // the mode. The close button asks before deleting. togglenew applies the settings at
		 // once, with no dialog and no highlight change.
		 textnewbase.setOnClickListener(new OnClickListener()
		  {
					
			 @Override
		public void onClick(View v) 
		 {
			 textclick(v);	 
	    }
		});
			 
						 
			close.setOnClickListener(new OnClickListener() 
			{
						
		     @Override
				public void onClick(View v) 
		    {
		      closeclick(v);
		    }
	       });
			togglenew.setOnClickListener(new OnClickListener() 
			{
		     @Override
				public void onClick(View v) 
		    {
		      toggleclick(v);
		    }
	       });
		 }
		}
	    
			
        
        cresolver=mainactivity.getContentResolver();  //getting the ContentResolver for the system settings

        // The window attributes are fetched once here and edited in place by the change methods,
        // each of which pushes them back with setAttributes.
        window=mainactivity.getWindow();
        layoutpars=window.getAttributes();
         
        // The read throws SettingNotFoundException when the setting does not exist. The exception
        // is printed and brightness keeps its previous value, 0 on the first creation.
        try {            	
        	  //reading the current brightness in the screen
       brightness=android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS);
    	}catch (SettingNotFoundException e){e.printStackTrace();}
        	
        //Operating modebar1(Long mode) 
   modebar1.setOnClickListener(new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
            	
            // A fresh dialog is built on each tap, so every showing has its own OK and cancel
            // listeners.
            modebar1dialog=new Dialog(mainactivity);
            modebar1dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            modebar1dialog.setContentView(R.layout.longmodelayout);
            modebar1dialog.setCancelable(true);
            
            modeheading=(TextView)modebar1dialog.findViewById(R.id.modeheading);  // setting heading
            modeheading.setText("Long Mode");
            modebar1dialog.setCanceledOnTouchOutside(true);
            modebar1dialog.show();   //display of dialog box
            
            Button ok=(Button)modebar1dialog.findViewById(R.id.ok);
            Button cancel=(Button)modebar1dialog.findViewById(R.id.cancel);
            
            ok.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
				    // "modereminder" defaults to true, so the sound and toast play until false has
				    // been stored under that key.
				    if(sharedread.getBoolean("modereminder", true)==true)
				    {
				    	Log.i("istrue","mode"+sharedread.getBoolean("modereminder", true));
				        grantedMusic.start();
						Toast.makeText(mainactivity, "Long mode is activated ", Toast.LENGTH_LONG).show();
				      }
                    // longChange runs before the mode name and highlight are saved. If it throws,
                    // "finalmode" and "check" keep their old values.
                    longChange();
                    editor.putString("finalmode", "Long").commit();
                    toggle1.setBackgroundResource(R.drawable.click);
                    toggle2.setBackgroundResource(R.drawable.nonclick);
    		   		toggle3.setBackgroundResource(R.drawable.nonclick);
    		   		
    		   		// "check" keeps the resource id of the highlighted button; onCreateView uses
    		   		// it to restore the highlight after the view is rebuilt.
    		   		editor.putInt("check",toggle1.getId()).commit();
					
					// Clears the highlight from every custom row button that textclick has marked,
					// so only toggle1 stays highlighted.
					if(togglearray!=null)
					{
					  for(int i=0;i<togglearray.size();i++)
					  {
						  togglearray.get(i).setBackgroundResource(R.drawable.nonclick);
					  }
				   }
				    
					
    		   		try {  //reading the current brightness value in the screen
						// Reads back the system brightness, which longChange has just set to 20.
						brightness=android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS);
						Log.i("brightness",""+brightness);
					}catch (SettingNotFoundException e){e.printStackTrace();}
	               
					modebar1dialog.dismiss();     // dismiss of dialog box
			   }
			});
			
            cancel.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
				   modebar1dialog.dismiss();
				}
			});
          }
	   });
	   
	   modebar2.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{      
					     modebar2dialog=new Dialog(mainactivity);
			             modebar2dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			             modebar2dialog.setContentView(R.layout.longmodelayout);
			             modeheading=(TextView)modebar2dialog.findViewById(R.id.modeheading);
			             modeheading.setText("General Mode");
			             modebar2dialog.setCancelable(true);
			             modebar2dialog.setCanceledOnTouchOutside(true);
			             modebar2dialog.show();
			             
			             // General mode reuses the Long layout and overwrites two of its labels
			             // with fixed text; no preference is read for them.
			             TextView brightlabel=(TextView)modebar2dialog.findViewById(R.id.changebright);
			             brightlabel.setText("Auto");
			             TextView wifilabel=(TextView)modebar2dialog.findViewById(R.id.wifiid);
			             wifilabel.setText("wifi on");
			             
	                     Button ok=(Button)modebar2dialog.findViewById(R.id.ok);
	                     Button cancel=(Button)modebar2dialog.findViewById(R.id.cancel);
	                     
	                     ok.setOnClickListener(new OnClickListener() 
	         			  {
							
							@Override
							public void onClick(View v) 
							{
		        		        // Unlike Long mode, the name and highlight are saved and the
		        		        // reminder plays before generalChange writes the settings.
		        		        editor.putString("finalmode", "General").commit();
		        		        			        		   		
		 		   		        toggle1.setBackgroundResource(R.drawable.nonclick);
		 		   		        toggle2.setBackgroundResource(R.drawable.click);
		        		        toggle3.setBackgroundResource(R.drawable.nonclick);
		        		        
		        		        editor.putInt("check",toggle2.getId()).commit();
		        		        
		        		        if(togglearray!=null)
		        		        {
		        		          for(int i=0;i<togglearray.size();i++)
		        		          {
		        		          togglearray.get(i).setBackgroundResource(R.drawable.nonclick);
		        		          }
		        				}
		        		        if(sharedread.getBoolean("modereminder", true)==true)
		     	        	    {
		     	                    Log.i("istrue","mode"+sharedread.getBoolean("modereminder", true));
		     	        	        grantedMusic.start();
		     		                Toast.makeText(mainactivity, "General Mode is activated ", Toast.LENGTH_LONG).show();
		     	        	    }
		        		        // Sets system brightness to 225 of 255 and a 30 second timeout;
		        		        // see generalChange.
		        		        generalChange();
		        		        
		        		        // The dialog is dismissed before the brightness read, so it closes
		        		        // even when that read fails.
		        		        modebar2dialog.dismiss();
		        		        try 
		        				{
		        					brightness=android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS);
		        					Log.i("brightness",""+brightness);
		        				}
		        				catch (SettingNotFoundException e) 
		        				{
		        					e.printStackTrace();
		        				}
							}
						});
	                    cancel.setOnClickListener(new OnClickListener() 
	         			{
							@Override
							public void onClick(View v) 
							{
							    modebar2dialog.dismiss();
							}
						});
				    }
				});

	  // setting the sleep mode....
	  modebar3.setOnClickListener(new OnClickListener() 
		{
		   @Override
		  public void onClick(View v) 
		  {
		           modebar3dialog=new Dialog(mainactivity);
		           modebar3dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		           modebar3dialog.setContentView(R.layout.longmodelayout);
		           modeheading=(TextView)modebar3dialog.findViewById(R.id.modeheading);
		           modeheading.setText("Sleep Mode");
		           
		           Button ok=(Button)modebar3dialog.findViewById(R.id.ok);
		           Button cancel=(Button)modebar3dialog.findViewById(R.id.cancel);
		           
		           modebar3dialog.setCancelable(true);
		           
		           modebar3dialog.setCanceledOnTouchOutside(true);
		           modebar3dialog.show();
		           
		            ok.setOnClickListener(new OnClickListener() 
		  			  {
						
						@Override
						public void onClick(View v) 
						{
							// Sleep saves "finalmode" first, then plays the reminder, then applies
							// sleepChange, and sets the highlight last.
							editor.putString("finalmode", "Sleep").commit();
						    if(sharedread.getBoolean("modereminder", true)==true)
					        {
					        	Log.i("istrue","mode"+sharedread.getBoolean("modereminder", true));
     		                    Toast.makeText(mainactivity, "Sleep mode is activated ", Toast.LENGTH_LONG).show();
					        	grantedMusic.start();
					        }
     		                
                            // sleepChange writes the same values as longChange; only the saved
                            // mode name and highlighted button differ.
                            sleepChange();	
                            toggle1.setBackgroundResource(R.drawable.nonclick);
                            toggle2.setBackgroundResource(R.drawable.nonclick);
                            if(togglearray!=null)
                            {
                              for(int i=0;i<togglearray.size();i++)
                              {
                              togglearray.get(i).setBackgroundResource(R.drawable.nonclick);
                              }
                     		}
							toggle3.setBackgroundResource(R.drawable.click);
		        		
		        		    editor.putInt("check",toggle3.getId()).commit();
		        		    
		        		    modebar3dialog.dismiss();
		        		    try 
		    				{
		    					brightness=android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS);
		    					Log.i("brightness",""+brightness);
		    				}
		    				catch (SettingNotFoundException e) 
		    				{
		    					e.printStackTrace();
		    				}
						}
					});
		           cancel.setOnClickListener(new OnClickListener() 
		  			{
						@Override
						public void onClick(View v) 
						{
						    modebar3dialog.dismiss();
						}
					});
	    }
	 });
	 
	 
	 
	 //setting the user defined mode by the user.
	 modebaradd.setOnClickListener(new OnClickListener() 
		{
	       @Override
		   public void onClick(View v) 
	        {
	            	// The add dialog is rebuilt on each tap. Its toggles start in the layout's
	            	// default state, while the brightness and timeout labels come from the last
	            	// saved picks.
	            	modebaradddialog=new Dialog(mainactivity);
		            modebaradddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            modebaradddialog.setContentView(R.layout.addmode);
		            modebaradddialog.setCancelable(true);
		            modebaradddialog.setCanceledOnTouchOutside(true);
		            modebaradddialog.show();
		            
		            brightnessbar=(RelativeLayout)modebaradddialog.findViewById(R.id.brightnessbar);
		            vibratebar=(RelativeLayout)modebaradddialog.findViewById(R.id.vibratebar);
		            wifibar=(RelativeLayout)modebaradddialog.findViewById(R.id.wifibar);
		            bluetoothbar=(RelativeLayout)modebaradddialog.findViewById(R.id.bluetoothbar);
		            mobiledatabar=(RelativeLayout)modebaradddialog.findViewById(R.id.mobiledatabar);
		            timebar=(RelativeLayout)modebaradddialog.findViewById(R.id.timebar);
		            
		            brighttext=(TextView)modebaradddialog.findViewById(R.id.brighttext);
		            timetext=(TextView)modebaradddialog.findViewById(R.id.timetext);
		            
		            vibratetoggle=(ToggleButton)modebaradddialog.findViewById(R.id.vibratetoggle);
		            wifitoggle=(ToggleButton)modebaradddialog.findViewById(R.id.wifitoggle);
		            bluetoothtoggle=(ToggleButton)modebaradddialog.findViewById(R.id.bluetoothtoggle);
		            mobiledatatoggle=(ToggleButton)modebaradddialog.findViewById(R.id.mobiledatatoggle);
		            airplanetoggle=(ToggleButton)modebaradddialog.findViewById(R.id.airplanetoggle);
		            
		            okmode=(Button)modebaradddialog.findViewById(R.id.ok);
		            cancelmode=(Button)modebaradddialog.findViewById(R.id.cancel);
		         
		            edittext=(EditText)modebaradddialog.findViewById(R.id.edittext);
		            // The suggested name comes from "count". After two modes have been added,
		            // count is 2 and the field shows Mode2. Deleting a mode does not lower it.
		            edittext.setText("Mode"+sharedread.getInt("count",0));
		           
		            // "time" and "bright" are shared by all custom modes. They hold the last
		            // choice made in either picker and default to 15 secs and 10%.
		            timetext.setText(sharedread.getString("time", "15 secs"));          
                    brighttext.setText(sharedread.getString("bright", "10%"));	
                    
		            brightnessbar.setOnClickListener(new OnClickListener() 
		             {
						@Override
						public void onClick(View v) 
						{
							// The brightness picker lists seven options. Each toggle saves its
							// label to "bright", copies it into brighttext and closes the picker.
							brightdialog=new Dialog(mainactivity);
		    	            brightdialog.setContentView(R.layout.modedialoglayout);
		    	            brightdialog.setTitle("Screen Brightness");
		    				
		    	            mytoggle1=(ToggleButton)brightdialog.findViewById(R.id.tooglediff);
		    	            mytoggle2=(ToggleButton)brightdialog.findViewById(R.id.toggle2);
		    	            mytoggle3=(ToggleButton)brightdialog.findViewById(R.id.toggle3);
		    	            mytoggle4=(ToggleButton)brightdialog.findViewById(R.id.toggle4);
		    	            mytoggle5=(ToggleButton)brightdialog.findViewById(R.id.toggle5);
		    	            mytoggle6=(ToggleButton)brightdialog.findViewById(R.id.toggle6);
		    	            mytoggle7=(ToggleButton)brightdialog.findViewById(R.id.toggle7);
		    	            
		    	            textview1=(TextView)brightdialog.findViewById(R.id.text1);
		    	            textview2=(TextView)brightdialog.findViewById(R.id.text2);
		    	            textview3=(TextView)brightdialog.findViewById(R.id.text3);
		    	            textview4=(TextView)brightdialog.findViewById(R.id.text4);
		    	            textview5=(TextView)brightdialog.findViewById(R.id.text5);
		    	            textview6=(TextView)brightdialog.findViewById(R.id.text6);
		    	            textview7=(TextView)brightdialog.findViewById(R.id.text7);
		    	            
		    	            // These labels must match the strings newChange compares against, or a
		    	            // saved choice would apply no brightness.
		    	            textview1.setText("10%");
		    	            textview2.setText("20%");
		    	            textview3.setText("30%");
		    	            textview4.setText("40%");
		    	            textview5.setText("50%");
		    	            textview6.setText("100%");
		    	            textview7.setText("Auto");
                            
		    	            brightdialog.show();
		    	            
		    	            mytoggle1.setOnClickListener(new OnClickListener() 
		    				{
								
								@Override
								public void onClick(View v)
								{
							            // The label shown is read back from preferences after the
							            // commit, so brighttext always matches what was stored.
							            editor.putString("bright","10%").commit();
							            brighttext.setText(sharedread.getString("bright", "")); 
							            
							            brightdialog.dismiss();
								  }
							});
		    	            
		    	            mytoggle2.setOnClickListener(new OnClickListener() 
		    				{
								
								@Override
								public void onClick(View v)
								{
								         
								         editor.putString("bright","20%").commit();
								         brighttext.setText(sharedread.getString("bright", "")); 
								         
							             brightdialog.dismiss();
								  }
							});
		    	            
		    	            mytoggle3.setOnClickListener(new OnClickListener() 
		    				{
								
								@Override
								public void onClick(View v)
								{
									    editor.putString("bright","30%").commit();
									    brighttext.setText(sharedread.getString("bright", "")); 
									   		
								        brightdialog.dismiss();
								  }
							});
		    	            
		    	            mytoggle4.setOnClickListener(new OnClickListener() 
		    				{
								
								@Override
								public void onClick(View v)
								{
										 editor.putString("bright","40%").commit();
										 brighttext.setText(sharedread.getString("bright", "")); 
										
									     brightdialog.dismiss();
								  }
							});
		    	            
		    	            mytoggle5.setOnClickListener(new OnClickListener() 
		    				{
								
								@Override
								public void onClick(View v)
								{
										editor.putString("bright","50%").commit();
										
										 brighttext.setText(sharedread.getString("bright", "")); 
										
								        brightdialog.dismiss();
								  }
							});
		    	            
		    	            mytoggle6.setOnClickListener(new OnClickListener() 
		    				{
								
								@Override
								public void onClick(View v)
								{
										 editor.putString("bright","100%").commit();
										 
										 brighttext.setText(sharedread.getString("bright", "")); 
										 
								         brightdialog.dismiss();
								  }
							});
		    	            mytoggle7.setOnClickListener(new OnClickListener() 
		    				{
								
								@Override
								public void onClick(View v)
								{
										editor.putString("bright","Auto").commit();
										 
										brighttext.setText(sharedread.getString("bright", "")); 
										
										brightdialog.dismiss();
								  }
							});
		    	            // Pre-checks the toggle for the stored choice. Any other value,
		    	            // including the empty default used here, checks the 10% toggle.
		    	            if("20%".equals(sharedread.getString("bright", "")))
		    	            {
		    	            	Log.i("check",""+sharedread.getString("bright", ""));
		    	            	mytoggle2.setChecked(true);
		    	            }
		    	           
		    	            else if("30%".equals(sharedread.getString("bright", "")))
		    	            {
		    	            	Log.i("check",""+sharedread.getString("bright", ""));
		    	            	mytoggle3.setChecked(true);
		    	            }
		    	              
		    	            else if("40%".equals(sharedread.getString("bright", "")))
		    	            	mytoggle4.setChecked(true);
		    	            
		    	            else if("50%".equals(sharedread.getString("bright", "")))
		    	            	mytoggle5.setChecked(true);
		    	            
		    	            else if("100%".equals(sharedread.getString("bright", "")))
		    	            	mytoggle6.setChecked(true);
		    	            
		    	            else if("Auto".equals(sharedread.getString("bright", "")))
		    	            	mytoggle7.setChecked(true);
		    	            
		    	            else
		    	            	mytoggle1.setChecked(true);
		    	            
						}
					});
		            
		            timebar.setOnClickListener(new OnClickListener() 
		             {
						@Override
						public void onClick(View v) 
						{
						     // Uses the brightness picker layout with its seventh option hidden,
						     // which leaves six timeout choices.
						     timedialog=new Dialog(mainactivity);
			    	         timedialog.setContentView(R.layout.modedialoglayout);
			    	         timedialog.setTitle("Screen Timeout");
			    	         timedialog.show();
			    	         
			    	         mytoggle1=(ToggleButton)timedialog.findViewById(R.id.tooglediff);
				             mytoggle2=(ToggleButton)timedialog.findViewById(R.id.toggle2);
				             mytoggle3=(ToggleButton)timedialog.findViewById(R.id.toggle3);
				             mytoggle4=(ToggleButton)timedialog.findViewById(R.id.toggle4);
				             mytoggle5=(ToggleButton)timedialog.findViewById(R.id.toggle5);
				             mytoggle6=(ToggleButton)timedialog.findViewById(R.id.toggle6);
				             
				             textview1=(TextView)timedialog.findViewById(R.id.text1);
				             textview2=(TextView)timedialog.findViewById(R.id.text2);
				             textview3=(TextView)timedialog.findViewById(R.id.text3);
				             textview4=(TextView)timedialog.findViewById(R.id.text4);
				             textview5=(TextView)timedialog.findViewById(R.id.text5);
				             textview6=(TextView)timedialog.findViewById(R.id.text6);
				             
				             // These labels must match the strings newChange maps to milliseconds;
				             // for example "2 min" becomes 120000.
				             textview1.setText("15 secs");
				             textview2.setText("30 secs");
				             textview3.setText("1 min");
				             textview4.setText("2 min");
				             textview5.setText("10 min");
				             textview6.setText("30 min");
		    	            
		    	                option7=(RelativeLayout)timedialog.findViewById(R.id.option7);
		    	                option7.setVisibility(View.GONE);
		    	            
		    	            mytoggle1.setOnClickListener(new OnClickListener() 
		    				{
								
								@Override
								public void onClick(View v)
								{
									    editor.putString("time","15 secs").commit();
									    timetext.setText(sharedread.getString("time", ""));
										
			    			           timedialog.dismiss();
								  }
							});
		    	            
		    	            mytoggle2.setOnClickListener(new OnClickListener() 
		    				{
								
								@Override
								public void onClick(View v)
								{   editor.putString("time","30 secs").commit();
									 timetext.setText(sharedread.getString("time", "")); 
										
			    			         timedialog.dismiss();
								  }
							});
		    	            
		    	            mytoggle3.setOnClickListener(new OnClickListener() 
		    				{
								@Override
								public void onClick(View v)
								{
								        editor.putString("time","1 min").commit();
								        timetext.setText(sharedread.getString("time", "")); 
								        timedialog.dismiss();
								   }
							});
		    	            
		    	            mytoggle4.setOnClickListener(new OnClickListener() 
		    				{
								@Override
								public void onClick(View v)
								{
									     editor.putString("time","2 min").commit();
									     timetext.setText(sharedread.getString("time", ""));
									     timedialog.dismiss();
								    }
							});
		    	            
		    	            mytoggle5.setOnClickListener(new OnClickListener() 
		    				{
								@Override
								public void onClick(View v)
								{
										 editor.putString("time","10 min").commit();
										 timetext.setText(sharedread.getString("time", ""));
										 
									     timedialog.dismiss();
								  }
							});
		    	            
		    	            mytoggle6.setOnClickListener(new OnClickListener() 
		    				{
								@Override
								public void onClick(View v)
								{
										 editor.putString("time","30 min").commit();
										 timetext.setText(sharedread.getString("time", ""));

				    			         timedialog.dismiss();
								  }
							});
		    	            
		    	            // A value outside the five listed, including the empty default,
		    	            // pre-checks the 15 secs toggle.
		    	            if("30 secs".equals(sharedread.getString("time", "")))
		    	            	mytoggle2.setChecked(true);
		    	            else if("1 min".equals(sharedread.getString("time", "")))
		    	            	mytoggle3.setChecked(true);
		    	            else if("2 min".equals(sharedread.getString("time", "")))
		    	            	mytoggle4.setChecked(true);
		    	            else if("10 min".equals(sharedread.getString("time", "")))
		    	            	mytoggle5.setChecked(true);
		    	            else if("30 min".equals(sharedread.getString("time", "")))
		    	            	mytoggle6.setChecked(true);
		    	            
		    	            else
		    	            mytoggle1.setChecked(true);
		    	            
		    	            
						}
					});
		            
		            // Rejects a name already stored, then saves the name, count, list length and
		            // settings string, and adds a row wired like the rebuilt ones.
		            okmode.setOnClickListener(new OnClickListener() 
		  			{
						@Override
						public void onClick(View v) 
						{
	
						       // Set to true when the typed name is already in the stored list.
						       Boolean add=false;
							   modename=edittext.getText().toString();
							   Log.i("string",""+edittext.getText().toString());
							   
							   // Checks against the stored preference rather than list, so names
							   // added or deleted since the view was created are taken into
							   // account.
							   String[] checkarray=sharedread.getString("modename","").split("!");
                            	  for(int i=0;i<checkarray.length;i++)
                            	  {
                            		   // The match is exact and case-sensitive, so "Work" and
                            		   // "work" count as different names.
                            		   if(checkarray[i].equals(modename))
                            		   {
                            			   AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
                            			   dialog.setMessage("Mode name exists,please change the name");
                            			   dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
                            			   {
        									  @Override
        									  public void onClick(DialogInterface dialog, int which)
        									  {
        											dialog.dismiss();
        											
        									  }
        							        });
                            			   add=true;
                            			   dialog.show(); 
                            		   }
                            	  }
							   
                             // A name that exists adds nothing; the dialog stays open for another name.
                             if(add==true)
                            	 return;
							   editor.putBoolean("call", true).commit();
							   
							   // "count" is only ever incremented here. It provides the default
							   // name "Mode"+count.
							   editor.putInt("count", sharedread.getInt("count", 0)+1).commit();
							   // The length grows with each added name, so the rebuild loop in
							   // onCreateView reaches the new entry next time.
							   editor.putInt("listlength", sharedread.getInt("listlength", 0)+1).commit();	
							   
                             if(add==false)
                             {
                              // Appends the name with its terminator; for example, "Work!" plus
                              // "Night" gives "Work!Night!".
                              editor.putString("modename", sharedread.getString("modename","")+modename+"!").commit();
                             }
						       
							   Log.i("name",""+sharedread.getString("modename",""));
							   

							   modenamelist=sharedread.getString("modename","");  // getting modename from sharedpreference
							   list=modenamelist.split("!");  // splitting modenamelist into parts by ! mark
							   
							   
							   view=layoutinflator.inflate(R.layout.modebaritems, null);  //Inflationg the view dynamically 
							   
							   textnew=(TextView)view.findViewById(R.id.textnew);
							   textnewbase=(RelativeLayout)view.findViewById(R.id.textnewbase);
							   close=(Button)view.findViewById(R.id.close);
							   togglenew=(Button)view.findViewById(R.id.togglenew);
							   bar=(RelativeLayout)view.findViewById(R.id.modebarnew);
							   
							   // The new name is the last element: it gives the text, the tags and
							   // the settings key below.
							   textnew.setText(list[list.length-1]);
							   textnew.setTag(list[list.length-1]);
							   textnewbase.setTag(list[list.length-1]);
							   close.setTag(list[list.length-1]);
							   togglenew.setTag(list[list.length-1]);
							   bar.setTag(list[list.length-1]);
							   
							   modethreebar.addView(view);
							   addedbars.add(view);
							   // Every pass writes the same key, so the map ends with the new name
							   // bound to the last entry of addedbars, which is the row just
							   // added.
							   for(int i=0;i<addedbars.size();i++)
							   {
								   mymap.put(list[list.length-1],addedbars.get(i));
							   }
							   
							   // the mode settings are stored as brightness:time:vibrate:wifi:bluetooth:mobiledata:airplane
							   for(int j=0;j<list.length;j++)
				        	   {
								   // The value is stored under the mode name. With 10% brightness,
								   // 15 secs and only Wi-Fi on, it reads "10%:15
								   // secs:false:true:false:false:false", since isChecked turns
								   // into the text true or false. Every pass writes the same
								   // value.
								   editor.putString( list[list.length-1],brighttext.getText().toString()+":"+timetext.getText().toString()+":"+vibratetoggle.isChecked()+":"+wifitoggle.isChecked()+":"+bluetoothtoggle.isChecked()+":"+mobiledatatoggle.isChecked()+":"+airplanetoggle.isChecked()).commit();
				           
							   }
							   
							   // The new row gets the same three handlers as the rows rebuilt in
							   // onCreateView.
							   textnewbase.setOnClickListener(new OnClickListener()
							   {
											
								@Override
								public void onClick(View v) 
								{
									textclick(v);	
								}
										});
							   
							   close.setOnClickListener(new OnClickListener() 
				               {								
							@Override
							public void onClick(View v) 
							{
							    closeclick(v);
							}
						});
							    
							   
							   
							   togglenew.setOnClickListener(new OnClickListener() 
				               {							
							@Override
							public void onClick(View v)
							{
									 toggleclick(v);
							}
						});
							    
							   
							   Log.i("tag1",""+listoflistname);
							   Log.e("otp",""+list[list.length-1]);
							   Log.e("otp",brighttext.getText().toString()+":"+timetext.getText().toString()+":"+vibratetoggle.isChecked()+":"+wifitoggle.isChecked()+":"+bluetoothtoggle.isChecked()+":"+mobiledatatoggle.isChecked()+":"+airplanetoggle.isChecked());
							   modebaradddialog.dismiss();
					     }
					});
		            
		            
		            
		    cancelmode.setOnClickListener(new OnClickListener() 
		  			{
						@Override
						public void onClick(View v) 
						{
							modebaradddialog.dismiss();
							
					    }
					});
	    }
	 });
	 
	
	

       // With no saved id, the General button is highlighted by default.
       if(sharedread.getInt("check", 0)!=0)  //to retain the highlighted toggle view
       {
    	// findViewById searches the whole fragment layout and returns the first view with that id.
    	// It returns null when no such view exists, for example when the saved id belongs to a
    	// custom row and no rows are built.
    	Button butt=(Button)view.findViewById(sharedread.getInt("check", 0));
    	
    	if(butt!=null)
       	butt.setBackgroundResource(R.drawable.click); 
       }
       else
       {
    	   toggle2.setBackgroundResource(R.drawable.click);
       }
     return view;
   }

@Override
public void onResume() {
	super.onResume();
}

// The reminder sound is made again with the next view, so this one is released with its view.
@Override
public void onDestroyView() {
	super.onDestroyView();
	if(grantedMusic!=null)
		grantedMusic.release();
}


/**
 * Asks for confirmation before removing a custom mode row. On "Yes" the row is hidden, dropped
 * from addedbars, its entry in the in-memory list is blanked, its name leaves "modename" and
 * "listlength" is decremented. The mode's settings key is left untouched.
 */
private void closeclick(final View v) {
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	builder.setTitle("Delete Mode");
	builder.setMessage("Are You Sure You Want to delete this mode????");
	builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int id) 
		{
			{
				// Tags are compared by reference with ==, not with equals.
				for(int i=0;i<addedbars.size();i++)
				{
			        if(v.getTag()==addedbars.get(i).getTag())
			        {
			           // The row is hidden but stays a child of modethreebar until the view is
			           // rebuilt.
			           addedbars.get(i).setVisibility(View.GONE);
			           addedbars.remove(addedbars.get(i));
			           for(int j=0;j<list.length;j++)
			           {
			              if(v.getTag().equals(list[j]))
			              { 
			            	  // The name leaves "modename" too, so a re-created page has no row
			            	  // for it and the name may be used again.
			            	  editor.putString("modename", ("!"+sharedread.getString("modename","")).replace("!"+list[j]+"!", "!").substring(1)).commit();
			            	  // Blanking the entry instead of removing it keeps the later indexes
			            	  // of list unchanged.
			            	  list[j]=""; 
                              // With the default of 1, a missing length drops to 0 rather than to
                              // -1.
                              editor.putInt("listlength", sharedread.getInt("listlength", 1)-1).commit();
                              Log.i("va","during"+sharedread.getInt("listlength",0));
                              
			              }
			           }
			        }
				}
			}
		}
			});
	    builder.setNegativeButton("No", new DialogInterface.OnClickListener() 
	   {
				public void onClick(DialogInterface dialog, int id) 
				{
			       dialog.dismiss();
				}
		  });
	        builder.show();
}


/**
 * Opens the custom-mode dialog for the tapped name area and fills its seven labels from the string
 * stored under the tag. Its OK highlights the row's buttons, saves the mode name and applies the
 * mode through newChange. The tapped view must carry a mode name as tag.
 */
private void textclick(View v) {
	// Held in a final local so the OK listener can reach the tapped view after textclick has
	// returned.
	final View newview=v;
	   // Logs the position of the row inflated last, which is not necessarily the tapped row.
	   Log.i("position",""+modethreebar.indexOfChild(textnew));
		 modebar1dialog=new Dialog(mainactivity);
         modebar1dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         modebar1dialog.setContentView(R.layout.longmodelayout);
         
         modeheading=(TextView)modebar1dialog.findViewById(R.id.modeheading);
         modeheading.setText(v.getTag().toString());
         
         changebright=(TextView)modebar1dialog.findViewById(R.id.changebright);
         changetime=(TextView)modebar1dialog.findViewById(R.id.changetime);
         vibrateid=(TextView)modebar1dialog.findViewById(R.id.vibrateid);
         wifiid=(TextView)modebar1dialog.findViewById(R.id.wifiid);
         bluetoothid=(TextView)modebar1dialog.findViewById(R.id.bluetoothid);
         mobiledataid=(TextView)modebar1dialog.findViewById(R.id.mobiledataid);
         airplaneid=(TextView)modebar1dialog.findViewById(R.id.airplaneid);
         
         // The mode's settings string is looked up under its name, the same key okmode wrote.
         listoflistname=sharedread.getString((String)v.getTag(), null);
         String[] listoflist=listoflistname.split(":");
         
         Log.i("listoflist",""+listoflist[0]);
         Log.i("check",""+changebright.getText().toString());
         Log.i("check",""+textnew.getText().toString());
         Log.i("tag",textnew.getText().toString()+"   "+sharedread.getString(textnew.getText().toString(), null));
          
         // Labels are filled in stored order: index 0 is brightness, 1 timeout, then the five
         // switch states as the text true or false.
         changebright.setText(listoflist[0]);
         changetime.setText(listoflist[1]);
         vibrateid.setText(listoflist[2]);
         wifiid.setText(listoflist[3]);
         bluetoothid.setText(listoflist[4]);
         mobiledataid.setText(listoflist[5]);
         airplaneid.setText(listoflist[6]);
         
         modebar1dialog.show();
         
         Button ok=(Button)modebar1dialog.findViewById(R.id.ok);
         Button cancel=(Button)modebar1dialog.findViewById(R.id.cancel);
         
          cancel.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
				   modebar1dialog.dismiss();
				}
			});
            
          ok.setOnClickListener(new OnClickListener() 
			  {					
				@Override
				public void onClick(View v) 
				{ 
					// A custom mode is saved in "finalmode" by its own name, as the fixed modes
					// save "Long", "General" or "Sleep".
					editor.putString("finalmode", (String) newview.getTag()).commit();
					
					// This toast appears whatever "modereminder" holds; only the sound below
					// depends on it.
					Toast.makeText(mainactivity, newview.getTag()+" mode is activated ", Toast.LENGTH_LONG).show();
					
					toggle1.setBackgroundResource(R.drawable.nonclick);
    		        toggle2.setBackgroundResource(R.drawable.nonclick);
    		        toggle3.setBackgroundResource(R.drawable.nonclick);
    		         
    		        
    		        if(togglearray!=null)
    		        {
    		          for(int i=0;i<togglearray.size();i++)
    		          {
    		             togglearray.get(i).setBackgroundResource(R.drawable.nonclick);
    		          }
    		        }
    		      
    		      
                    
    		      // newview is the tapped name area. Each Button child is highlighted, its id is
    		      // saved in "check", and it is added to togglearray so the next activation clears
    		      // it. With several buttons, "check" ends with the last one's id.
    		      for(int i=0;i<((ViewGroup) newview).getChildCount();i++)
                  {
    		    	   View nextChild=((ViewGroup) newview).getChildAt(i);
    		           if(nextChild instanceof Button)
    		            {
    		        	  nextChild.setBackgroundResource(R.drawable.click);
    		              
    		        	  editor.putInt("check",nextChild.getId()).commit();
 		        		  
    		        	  // Buttons are appended on every activation, so the same button can
    		        	  // appear in togglearray more than once.
    		        	  togglearray.add(nextChild);
    		            }
    		     }
		        
		      
		        if(sharedread.getBoolean("modereminder", true)==true)
		        {
		        	Log.i("istrue",newview.getTag()+"mode"+sharedread.getBoolean("modereminder", true));
		        	grantedMusic.start();
		        }
		         // The settings are applied after the highlight and the reminder, and the dialog
		         // is dismissed last.
		         newChange((String)newview.getTag());
		        
		         modebar1dialog.dismiss();
				}
			 });
	           
}

/**
 * Applies a custom mode straight from its row button, with no dialog, toast, sound or highlight
 * change. newChange runs once for each entry in addedbars whose tag is the same object as the
 * button's tag.
 */
private void toggleclick(View v) {
	for(int i=0;i<addedbars.size();i++)
	   {
	   if(v.getTag()==addedbars.get(i).getTag())
       newChange((String) v.getTag());
	   }
}

/**
 * Applies the fixed Long profile: low brightness, a 15 second timeout, vibration and haptic
 * feedback off, the airplane value 0, and Wi-Fi and Bluetooth turned off.
 */
private void longChange() {
		// The window value is a fraction from 0 to 1 that affects only this window, while the
		// system setting uses the 0 to 255 scale.
		layoutpars.screenBrightness=0.1F;
		Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,20);
	    // The timeout is in milliseconds, so 15000 is 15 seconds.
	    Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 15000);
	    
	    Settings.System.putInt(cresolver,android.provider.Settings.System.VIBRATE_ON, 0);
	    
	    wifimanager.setWifiEnabled(false);
	    if(bluetooth!=null) bluetooth.disable();
	    
	    Settings.System.putInt(cresolver, Settings.Global.AIRPLANE_MODE_ON, 0);
	    Settings.System.putInt(cresolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
	    // Reads the values back for logging only. If any key is missing, the reads after it are
	    // skipped.
	    try {            	
	    	  //reading the current settings of the screen and the radios
	       brightness=android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS);	       
	       int time = android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
	       // These locals hide the bluetooth field inside the try block.
	       int bluetooth=android.provider.Settings.System.getInt(cresolver,"bluetooth_on");
	       int wifi=android.provider.Settings.System.getInt(cresolver,"wifi_on");
	       int vibrator=android.provider.Settings.System.getInt(cresolver,"vibrate_on");
	       int airplan=android.provider.Settings.System.getInt(cresolver,"airplane_mode_on");
	       
	       Log.i("check","time"+time+"bluetooth"+bluetooth+"brigh"+brightness);
	       Log.i("check","wifi"+wifi+"vibrator"+vibrator+"airplan"+airplan);
	       
	    }catch (SettingNotFoundException e){e.printStackTrace();}
        // Placed after the catch, so the window brightness is applied even when a read fails.
        window.setAttributes(layoutpars);
	}
/**
 * Same steps as longChange, but with window brightness 0.9, system brightness 225 and a 30 second
 * timeout. Wi-Fi and Bluetooth are still turned off.
 */
private void generalChange() {
	layoutpars.screenBrightness=0.9F;
	// 225 of 255 on the system scale sits close to the 0.9 window fraction above.
	Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,225);
    Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 30000);
    
    Settings.System.putInt(cresolver,android.provider.Settings.System.VIBRATE_ON, 0);

    wifimanager.setWifiEnabled(false);
    if(bluetooth!=null) bluetooth.disable();
    
    Settings.System.putInt(cresolver, Settings.Global.AIRPLANE_MODE_ON, 0);
    Settings.System.putInt(cresolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
    try {            	
    	  //reading the current settings of the screen and the radios
       brightness=android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS);      
       int time = android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
       int bluetooth=android.provider.Settings.System.getInt(cresolver,"bluetooth_on");
       int wifi=android.provider.Settings.System.getInt(cresolver,"wifi_on");
       int vibrator=android.provider.Settings.System.getInt(cresolver,"vibrate_on");
       int airplan=android.provider.Settings.System.getInt(cresolver,"airplane_mode_on");
       
       Log.i("check","time"+time+"bluetooth"+bluetooth+"brigh"+brightness);
       Log.i("check","wifi"+wifi+"vibrator"+vibrator+"airplan"+airplan);
       
    }catch (SettingNotFoundException e){e.printStackTrace();}
    // As in longChange, the window update runs even when a read fails with
    // SettingNotFoundException.
    window.setAttributes(layoutpars);
	
}
/**
 * Writes exactly the values longChange writes: window 0.1, system 20, 15000 ms, and the same
 * switches off.
 */
private void sleepChange() {
	layoutpars.screenBrightness=0.1F;
	Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,20);
    Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 15000);
    
    Settings.System.putInt(cresolver,android.provider.Settings.System.VIBRATE_ON, 0);
    
    wifimanager.setWifiEnabled(false);
    if(bluetooth!=null) bluetooth.disable();
    
    Settings.System.putInt(cresolver, Settings.Global.AIRPLANE_MODE_ON, 0);
    Settings.System.putInt(cresolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
    try {            	
    	  //reading the current settings of the screen and the radios
       brightness=android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS);      
       int time = android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
       int bluetooth=android.provider.Settings.System.getInt(cresolver,"bluetooth_on");
       int wifi=android.provider.Settings.System.getInt(cresolver,"wifi_on");
       int vibrator=android.provider.Settings.System.getInt(cresolver,"vibrate_on");
       int airplan=android.provider.Settings.System.getInt(cresolver,"airplane_mode_on");
       
       Log.i("check","time"+time+"bluetooth"+bluetooth+"brigh"+brightness);
       Log.i("check","wifi"+wifi+"vibrator"+vibrator+"airplan"+airplan);
       
    }catch (SettingNotFoundException e){e.printStackTrace();}
    window.setAttributes(layoutpars);
	
	
}
/**
 * Applies a custom mode from the ':'-separated string stored under tag. Field 1 sets the timeout
 * and field 0 sets the window and system brightness. Fields 2, 3, 4 and 6 set vibration, Wi-Fi,
 * Bluetooth and airplane, and the window attributes are pushed last.
 */
private void newChange(String tag) {
	listoflistname=sharedread.getString(tag, null);  //reading the stored settings of the mode
	   Log.i("item",""+listoflistname);
	   
	   // For example, "50%:2 min:true:false:true:false:false" splits into seven strings, with [0]
	   // "50%" and [1] "2 min".
	   String[] listoflist=listoflistname.split(":");
	   
	   Log.i("item",""+listoflist[1]);
	   
	   // Labels map to milliseconds: "30 secs" 30000, "1 min" 60000, "2 min" 120000, "10 min"
	   // 600000, "30 min" 1800000, "15 secs" 15000.
	   if(listoflist[1].equals("30 secs"))
	   {
		 Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		 Log.i("item","inner"+listoflist[1]);
	   }
    else if(listoflist[1].equals("1 min"))
    {
	    Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 60000);
    }
    else if(listoflist[1].equals("2 min"))
    {
	    Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 120000);
    }
    else if(listoflist[1].equals("10 min"))
    {
	    Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 600000);
    }
    else if(listoflist[1].equals("30 min"))
    {
	    Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
    }
    
    else if(listoflist[1].equals("15 secs"))
    {
	    Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 15000);
    }
    
    else
    {
    	mytoggle1.setChecked(true);
    	// Any label not matched above ends with a 15000 ms timeout.
    	Settings.System.putInt(cresolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 15000);
    }
    
    // Each brightness label sets both the window fraction and the system value; for example, "50%"
    // gives 0.5F and 135 of 255. A label matching none of them changes neither.
    if(listoflist[0].equals("20%"))
    {
    	layoutpars.screenBrightness=0.2F;
 	    Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,45);
 	    Log.i("item","list item is"+listoflist[0]);
    }
	
    else if(listoflist[0].equals("30%"))
    {
    	layoutpars.screenBrightness=0.3F;
 	    Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,67); 
    }
    
    else if(listoflist[0].equals("40%"))
    {
 	    layoutpars.screenBrightness=0.4F;
 	    Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,90); 
    }
    
    else if(listoflist[0].equals("50%"))
    {
 	    layoutpars.screenBrightness=0.5F;
 	    Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,135); 
    }
    
    else if(listoflist[0].equals("100%"))
    {
 	    layoutpars.screenBrightness=1F;
 	    Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,255); 
    }
    
    else if(listoflist[0].equals("Auto"))
    {
 	    // "Auto" pairs a window fraction of 0.8 with a system value of 1; the brightness mode
 	    // setting is not written.
 	    layoutpars.screenBrightness=0.8F;
 	    Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,1); 
    }
    
    else if(listoflist[0].equals("10%"))
    {
 	    layoutpars.screenBrightness=0.1F;
 	    Settings.System.putInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS,35); 
    }
    
    // Only the exact text "true" turns vibration on; any other text writes 0.
    if(listoflist[2].equals("true"))
    {
    	Settings.System.putInt(cresolver,android.provider.Settings.System.VIBRATE_ON, 1);
    }
    else
    {
    	Settings.System.putInt(cresolver,android.provider.Settings.System.VIBRATE_ON, 0);
    }
       
    // Wi-Fi follows field 3 with the same exact "true" test.
    if(listoflist[3].equals("true"))
    {
       wifimanager.setWifiEnabled(true);
    }
    else
    {
       wifimanager.setWifiEnabled(false);
    }
    
    if(listoflist[4].equals("true"))
    {
    	if(bluetooth!=null) bluetooth.enable();
    }
    else
    {
    	if(bluetooth!=null) bluetooth.disable();
    }
    
    
    if(listoflist[6].equals("true"))
    {
    	 Settings.System.putInt(cresolver, Settings.Global.AIRPLANE_MODE_ON, 1);
    }
    else
    {
    	 Settings.System.putInt(cresolver, Settings.Global.AIRPLANE_MODE_ON, 0);
    }
    // Pushes the window brightness chosen above. If no brightness label matched, the attributes
    // are applied as they already were.
    window.setAttributes(layoutpars);
	
	
	 // The read-back only feeds the log and the brightness field; it does not change what was
	 // applied.
	 try {            	
	    	  //reading the current brightness in the screen
	       brightness=android.provider.Settings.System.getInt(cresolver,android.provider.Settings.System.SCREEN_BRIGHTNESS);
            Log.i("new",""+brightness);
            
	    }catch (SettingNotFoundException e){e.printStackTrace();}
	
	
	
}
}
