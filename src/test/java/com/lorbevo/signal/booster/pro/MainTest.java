/*
 * Robolectric tests drive the Main activity through its status button, rate prompt, promo dialog
 * and options menu. They check on-screen text and colours, saved preferences, toasts and started
 * intents. launch builds a fresh activity for each test, and tap clicks the button and waits for
 * the status to change. Promo behaviour is steered through appbrain.* system properties, which
 * AppBrain.Settings.get reads, and clearSettings removes them after every test.
 */
package com.lorbevo.signal.booster.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * System properties are JVM-wide and are not reset between tests, so without this a promo
	 * test's settings would make noPromoWhenSettingsUnset see a dialog.
	 */
	@After
	public void clearSettings() {
		for (String key : new String[] { "ads", "enabled", "text", "url" })
			System.clearProperty("appbrain." + key);
	}

	/**
	 * Opens the same preferences file Main uses, so a test can seed the "on" flag before launch
	 * and read back what Main saved.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Main.filename, Context.MODE_PRIVATE);
	}

	private Main launch() {
		// setup() runs create, start, resume and visible, so the views and any dialog shown at
		// startup exist when this returns.
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	private void assertStatus(Main main, String status, int color, String button) {
		TextView text = main.findViewById(R.id.status);
		assertEquals(status, text.getText().toString());
		assertEquals(color, text.getCurrentTextColor());
		assertEquals(button, ((Button) main.findViewById(R.id.button1)).getText().toString());
	}

	private void tap(Main main) throws InterruptedException {
		TextView status = main.findViewById(R.id.status);
		String before = status.getText().toString();
		main.findViewById(R.id.button1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertEquals("Working..", shadowOf(progress).getTitle());
		// Polls up to 200 rounds of 50 ms, about 10 seconds, and stops once the status text
		// differs from before. Sleeping gives time to work off the main thread, and idling the
		// paused main looper runs callbacks posted to it.
		for (int i = 0; i < 200 && before.equals(status.getText().toString()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The same toast is expected on every tap, whether it turns the service on or off.
		assertEquals("Service needs about 5 minutes to take effect.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void launchShowsSavedStatus() {
		assertStatus(launch(), "Status: OFF", Color.RED, "Start");
		// commit() writes synchronously, so the second launch reads true.
		prefs().edit().putBoolean("on", true).commit();
		assertStatus(launch(), "Status: ON", Color.GREEN, "Stop");
	}

	@Test
	public void startAndStopFlipAndSaveStatus() throws InterruptedException {
		Main main = launch();
		tap(main);
		assertStatus(main, "Status: ON", Color.GREEN, "Stop");
		assertTrue(prefs().getBoolean("on", false));
		tap(main);
		assertStatus(main, "Status: OFF", Color.RED, "Start");
		assertFalse(prefs().getBoolean("on", true));
	}

	@Test
	public void ratePromptShowsAfterFirstRunOnly() throws InterruptedException {
		Main main = launch();
		tap(main);
		Dialog rate = ShadowDialog.getLatestDialog();
		assertEquals("Please Rate.", shadowOf(rate).getTitle());
		assertTrue(prefs().getBoolean("rate", false));
		// The rate button opens the market page for the app's own package.
		rate.findViewById(R.id.rate).performClick();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.lorbevo.signal.booster.pro", market.getDataString());
		rate.findViewById(R.id.no).performClick();
		assertFalse(rate.isShowing());
		// A second tap shows the progress dialog as the latest dialog rather than the rate prompt,
		// since "rate" is already saved.
		tap(main);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void promoDialogOpensItsUrl() {
		System.setProperty("appbrain.ads", "true");
		System.setProperty("appbrain.enabled", "true");
		System.setProperty("appbrain.text", "Try our new app");
		System.setProperty("appbrain.url", "market://details?id=promo.app");
		Main main = launch();
		// The AppBrain log entry appears only because appbrain.ads is "true" here.
		assertFalse(ShadowLog.getLogsForTag("AppBrain").isEmpty());
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Try our new app", shadowOf(promo).getMessage());
		// The negative button is the one that opens the promo URL, and the idle runs the click's
		// posted work before the intent is checked.
		promo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=promo.app", open.getDataString());
	}

	@Test
	public void promoDialogWithoutTextAsksDefaultAndNoCloses() {
		System.setProperty("appbrain.enabled", "true");
		// Whitespace-only text counts as no text, so the default question is shown.
		System.setProperty("appbrain.text", "  ");
		Main main = launch();
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to download new free app?", shadowOf(promo).getMessage());
		// Here the positive button only closes the dialog and starts nothing.
		promo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(promo.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noPromoWhenSettingsUnset() {
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowLog.getLogsForTag("AppBrain").isEmpty());
	}

	@Test
	public void optionsMenuHoldsSettings() {
		Main main = launch();
		// RoboMenu gives onCreateOptionsMenu a menu to inflate into without a real action bar.
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
	}
}
