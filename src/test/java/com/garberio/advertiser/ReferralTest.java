/*
 * Drives the referrer flow end to end under Robolectric: ReferralReceiver gets a referrer, the
 * ReferrelService it starts is built and run, and a local DownloadsServer on port 80 records what
 * arrives. AsyncTask work is run inline and the main looper is drained so each send has finished
 * before the assertions. The tests check which names are sent and how they decode, that success
 * stops the service with no alarm, and that no network or a failed send leaves a 15-minute
 * RTC_WAKEUP retry alarm.
 */
package com.garberio.advertiser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adnetwork.DownloadsServer;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
	Application app = RuntimeEnvironment.getApplication();
	AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	DownloadsServer server;

	@Before
	public void startServer() throws Exception {
		// A new server per test keeps received empty at the start; @After stops it.
		server = new DownloadsServer(80);
		// the send runs where the test can wait for it
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				// Running each task on the calling thread makes the send finish inside send()
				// instead of on a background thread.
				command.run();
			}
		});
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private ReferrelService send(Intent started) {
		// Creates the service with the given intent and calls onStartCommand with flags 0 and
		// start id 1.
		ReferrelService service = Robolectric.buildService(ReferrelService.class, started).create()
				.startCommand(0, 1).get();
		// Draining the main looper runs the callbacks the finished task posted, so stopSelf or the
		// alarm has happened before send returns.
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	private void receive(String referrer) {
		// Calls onReceive directly, as the store's broadcast would, with the string in the
		// "referrer" extra.
		new ReferralReceiver().onReceive(app,
				new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
	}

	@Test
	public void referrerIsStoredAndSentAndSuccessStopsTheService() {
		// gclid must be dropped, and both "+" and "%20" must arrive as a space.
		receive("utm_source=mail&utm_medium=email&utm_term=battery+saver&utm_content=blue%20ad&utm_campaign=spring&gclid=abc");
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ReferrelService.class.getName(), started.getComponent().getClassName());
		ReferrelService service = send(started);

		assertEquals(1, server.received.size());
		Map<String, String> sent = server.received.get(0);
		// The sent names must be exactly package_name and the five UTM names, with gclid absent.
		assertEquals("[package_name, utm_source, utm_medium, utm_term, utm_content, utm_campaign]",
				sent.keySet().toString());
		assertEquals("com.telvonor.phonebattery", sent.get("package_name"));
		assertEquals("mail", sent.get("utm_source"));
		assertEquals("battery saver", sent.get("utm_term"));
		assertEquals("blue ad", sent.get("utm_content"));
		// Success means the service stopped itself and set no retry alarm.
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	@Test
	public void valuesWithReservedCharactersArriveWhole() {
		// The raw space and "#" pass through decoding unchanged; %26 and %3D become "&" and "="
		// only after the split, so the campaign stays one value; utm_medium and utm_content are
		// absent here.
		receive("utm_source=mail&utm_term=battery saver&utm_campaign=spring%26summer%3Dsale#1");
		send(shadowOf(app).getNextStartedService());
		Map<String, String> sent = server.received.get(0);
		assertEquals("[package_name, utm_source, utm_term, utm_campaign]", sent.keySet().toString());
		assertEquals("battery saver", sent.get("utm_term"));
		assertEquals("spring&summer=sale#1", sent.get("utm_campaign"));
	}

	@Test
	public void emptyReferrerStoresAndStartsNothing() {
		receive("");
		// Empty referrer: no service started and nothing stored.
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(ReferralReceiver.getReferralParams(app).isEmpty());
	}

	@Test
	public void noNetworkOrAFailedSendSetsTheRetryAlarm() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the service must not contact the server.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Started with a plain intent, as the retry alarm would start it.
		ReferrelService service = send(new Intent(app, ReferrelService.class));
		assertTrue(server.received.isEmpty());
		assertFalse(shadowOf(service).isStoppedBySelf());
		ShadowAlarmManager.ScheduledAlarm retry = shadowOf(alarms).getNextScheduledAlarm();
		// 15 * 60 * 1000 = 900000 ms, fifteen minutes.
		assertEquals(15 * 60 * 1000, retry.getIntervalMs());
		assertEquals(AlarmManager.RTC_WAKEUP, retry.getType());

		// Network is restored but the server is stopped, so the second send fails and must set the
		// same retry alarm.
		shadowOf(alarms).getScheduledAlarms().clear();
		shadowOf(connectivity).setActiveNetworkInfo(network);
		server.stop();
		send(new Intent(app, ReferrelService.class));
		assertEquals(15 * 60 * 1000, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
	}
}
