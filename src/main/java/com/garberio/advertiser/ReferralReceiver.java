/*
 * Parses the install referrer, a query-style string of name=value pairs joined by "&", into
 * decoded pairs. It keeps only the names in EXPECTED_PARAMETERS, stores them in the private
 * "ReferralParams" preferences and then starts ReferrelService. getReferralParams reads the same
 * preferences file with the same name list, so what onReceive writes is what it returns.
 */
package com.garberio.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the store's install referrer, keeps the expected parameters and starts ReferrelService
 * to send them.
 */
public class ReferralReceiver extends BroadcastReceiver {

    /**
     * The only names kept; both onReceive and getReferralParams loop over this array, so a name
     * added here is stored and returned with no other change.
     */
    public static final String[] EXPECTED_PARAMETERS = { "utm_source", "utm_medium", "utm_term",
            "utm_content", "utm_campaign" };
    private static final String PREFS_FILE_NAME = "ReferralParams";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // A missing or empty extra returns before the preferences are opened, so nothing is stored
        // and no service is started.
        if (referrer == null || referrer.length() == 0)
            return;
        HashMap<String, String> received = new HashMap<String, String>();
        try {
            // Each name and value is decoded here; ReferrelService encodes them again to send.
            for (String pair : referrer.split("&")) {
                // Limit 2 splits only at the first "=", so "a=b=c" gives name "a" and value "b=c";
                // a pair with no "=" gives one element and is skipped below, and a repeated name
                // keeps its last value.
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2)
                    received.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, nothing parsed would be stored.
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        for (String parameterName : EXPECTED_PARAMETERS) {
            // Names outside the list, such as gclid, are dropped; a listed name absent from this
            // referrer leaves any earlier stored value in place.
            if (received.get(parameterName) != null)
                editor.putString(parameterName, received.get(parameterName));
        }
        // commit writes synchronously, so the values are saved before the service that sends them
        // is started.
        editor.commit();
        context.startService(new Intent(context, ReferrelService.class));
    }

    /**
     * Returns a new map holding only listed names that have a stored value; it is empty when none
     * were ever stored.
     */
    public static Map<String, String> getReferralParams(Context context) {
        SharedPreferences stored = context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
        HashMap<String, String> params = new HashMap<String, String>();
        for (String parameterName : EXPECTED_PARAMETERS) {
            String parameterValue = stored.getString(parameterName, null);
            if (parameterValue != null)
                params.put(parameterName, parameterValue);
        }
        return params;
    }
}
