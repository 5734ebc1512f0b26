/*
 * Reports an app install's referral data to an ad server and keeps retrying until the server
 * confirms it. Each start runs SendToServerTask, whose background step calls sendReferral. That
 * call builds a query URL from the package name and the stored referral parameters, then POSTs it.
 * Back on the main thread, the task either cancels the retry alarm and stops the service on
 * success, or schedules a repeating alarm that restarts this same service. The cycle repeats until
 * a reply containing success arrives.
 */
package com.garberio.advertiser;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ReferrelService extends Service {

    final String serverUrl = "http://ads.example/adnetwork/downloads.php";
    /**
     * Used both as the first-retry delay and as the retry interval: 15*60*1000 = 900000 ms.
     */
    private static final long ALARM_DELAY = 15*60*1000; //15mins

    private final class SendToServerTask extends
            AsyncTask<Void, Void, Boolean> {

        @Override
        protected final Boolean doInBackground(final Void... arg0) {
            Log.i("advertiserSDK", "SendToServer doInBackground");
            return sendReferral();
        }

        /**
         * Runs on the main thread with sendReferral's result: true ends the retry loop and false
         * arms it.
         */
        @Override
        protected final void onPostExecute(final Boolean result) {
            Log.i("advertiserSDK", "SendToServer " + result);
            if (result) {
                Log.d("advertiserSDK","alarm canceled");
                /* if alarm started -> cancel it */
                // Request code 100 and the same target Intent must match the ones used when
                // setting the alarm, or cancel finds nothing.
                PendingIntent pendingIntent = PendingIntent.getService(ReferrelService.this, 100, new Intent(
                        ReferrelService.this, ReferrelService.class),
                        PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager =(AlarmManager) ReferrelService.this.getSystemService(ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                // The service is stopped only after a confirmed send, and on failure it stays
                // running.
                stopSelf();
            } else {
                Log.d("advertiserSDK","alarm set");
                PendingIntent pendingIntent = PendingIntent.getService(ReferrelService.this, 100 , new Intent(
                        ReferrelService.this, ReferrelService.class),
                        PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager =(AlarmManager) ReferrelService.this.getSystemService(ALARM_SERVICE);
                // The first retry fires about 900000 ms from now and then roughly every 900000 ms,
                // with the system free to shift the exact times. Because the PendingIntent targets
                // this service, each firing calls onStartCommand and runs a new task.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                        + ALARM_DELAY,
                        ALARM_DELAY, pendingIntent);
            }
            super.onPostExecute(result);
        }
    }

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	
		Log.i("advertiserSDK", "onStartCommand called!!");
		// A new task is created per start because an AsyncTask instance can be executed only once.
		SendToServerTask sendToServerTask = new SendToServerTask();
        sendToServerTask.execute();
        // START_STICKY asks the system to recreate the service if it is killed, so sending resumes
        // even without the alarm.
        return START_STICKY;
	}
    
    /**
     * Runs on the AsyncTask's background thread because it does blocking network I/O. It returns
     * false without any request when there is no connected active network, and also returns false
     * when any exception is thrown during the request.
     */
    public final boolean sendReferral() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {

            Map<String, String> params = ReferralReceiver.getReferralParams(this);
            
            ArrayList<NameValuePair> nameValuePair=new ArrayList<NameValuePair>();

            nameValuePair.add(new BasicNameValuePair("package_name", getPackageName()));

            // Only expected parameters with a non-null value are sent, following the order of
            // EXPECTED_PARAMETERS and coming after package_name.
            for (String parameterName : ReferralReceiver.EXPECTED_PARAMETERS) {
                String parameterValue = params.get(parameterName);
                if (parameterValue != null) {
                    Log.d("advertiserSDK","Parameters "+parameterName+" "+parameterValue);
                    nameValuePair.add(new BasicNameValuePair(parameterName,parameterValue));
                }
            }

            HttpClient httpClient = new DefaultHttpClient();
            String request_url=buildUrl(nameValuePair);
            Log.d("advertiserSDK", "Request url "+request_url);
            // The parameters travel in the URL query string, and the POST carries no body.
            HttpPost httppost = new HttpPost(request_url);
            HttpResponse response = null;
            try {
                response = httpClient.execute(httppost);
                String reponse = EntityUtils.toString(response.getEntity());
                Log.i("advertiserSDK", "reponse : " + reponse);
                // Either check can succeed on its own: "SUCCESS" passes only equalsIgnoreCase,
                // while "status: success" passes only contains.
                result = reponse.equalsIgnoreCase("success")||reponse.contains("success");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }
    
    // Appends each parameter as name=value, both URL-encoded, joined by '&'
    private static String buildUrl(ArrayList<NameValuePair> nameValuePair) {
        
    	String url="http://ads.example/adnetwork/downloads.php?";
        
    	for(int i=0;i<nameValuePair.size();i++){
        	// Each pair is encoded as name=value, e.g. package_name=a&x=b+c.
        	url+=URLEncodedUtils.format(nameValuePair.subList(i, i + 1), "UTF-8");
        	// '&' goes only between pairs, so there is no trailing separator. An empty list would
        	// leave the URL ending in '?', but package_name is always present here.
        	if(i<nameValuePair.size()-1)
        		url+="&";
        	Log.i("leadad", "Parameters " + nameValuePair.get(i));
        }
        
        return url;
    }
    
    @Override
	public void onDestroy() {
    	Log.d("advertiserSDK", "service destroyed");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and runs only when started.
		return null;
	}

}
