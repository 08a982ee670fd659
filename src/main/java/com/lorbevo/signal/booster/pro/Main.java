/*
 * Shows an on/off status screen whose state is kept in private shared preferences under "on", and
 * at creation reads AppBrain settings that may show an interstitial ad and a prompt linking to a
 * configured URL. A button click starts a background task that animates a progress dialog. Only
 * when that task finishes does onPostExecute flip the stored state and update the labels. On the
 * first completion it also shows a rating dialog and records "rate" so the dialog is not shown
 * again.
 */
package com.lorbevo.signal.booster.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;

public class Main extends Activity implements View.OnClickListener {

	TextView status;
	Button start;
	/**
	 * Mirrors the "on" preference; read in onCreate, then toggled and written back in
	 * onPostExecute.
	 */
	boolean on;
	RelativeLayout r;
	SharedPreferences someData;
	public static String filename = "MySharedString";
	/**
	 * Becomes true once the rating dialog has been shown and is persisted, so later completions
	 * and launches skip that dialog.
	 */
	boolean rate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		r = findViewById(R.id.rel1);
		start = findViewById(R.id.button1);
		status = findViewById(R.id.status);
		start.setOnClickListener(this);
		r.setBackgroundColor(Color.argb(100, 10, 255, 20));
		someData = getSharedPreferences(filename, MODE_PRIVATE);
		rate = someData.getBoolean("rate", false);
		on = someData.getBoolean("on", false);
		// Restores the labels from the stored state so the screen matches the last toggle after a
		// restart.
		if (on) {
			status.setText("Status: ON");
			status.setTextColor(Color.GREEN);
			start.setText("Stop");
		} else {
			status.setText("Status: OFF");
			status.setTextColor(Color.RED);
			start.setText("Start");
		}
		// Initialisation comes before mydialog, which reads settings and ads through AppBrain.
		AppBrain.init(this);
		mydialog();
	}

	private void mydialog() {
		// Settings are compared as strings, and a missing key falls back to "false", so the ad and
		// prompt appear only when the value is exactly "true".
		String enabled = AppBrain.getSettings().get("enabled", "false");
		if (AppBrain.getSettings().get("ads", "false").equals("true")) {
			AppBrain.getAds().showInterstitial(this);
		}
		if (enabled.equals("true")) {
			final String text = AppBrain.getSettings().get("text", "");
			final String url = AppBrain.getSettings().get("url", "");
			// Removing spaces makes a text of only blanks, such as "   ", count as empty, so the
			// default question is shown instead.
			String stripped = text.replace(" ", "");
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			if (stripped.equals("")) {
				alertDialog
						.setMessage("Do you want to download new free app?");
			} else
				alertDialog.setMessage(text);
			alertDialog.setButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			alertDialog.setButton2("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});
			alertDialog.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Each click builds a new task instance, because an AsyncTask instance can be executed only
	 * once.
	 */
	@Override
	public void onClick(View v) {
		(new loadSomeStuff()).execute();
	}

	public class loadSomeStuff extends AsyncTask<String, Integer, String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(Main.this);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setTitle("Working..");
			dialog.setMessage("Please wait..");
			dialog.setMax(114);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			int done = 0;
			// Each of the 120 iterations publishes one step and sleeps 30 ms, so the loop takes at
			// least 3.6 seconds; onProgressUpdate applies each step to the dialog.
			while (done < 120) {
				publishProgress(1);
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				done++;
			}
			dialog.dismiss();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.incrementProgressBy(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(Main.this, "Service needs about 5 minutes to take effect.", Toast.LENGTH_LONG).show();

			if (!rate) {
				final Dialog ndialog = new Dialog(Main.this);
				ndialog.setContentView(R.layout.dialog);
				ndialog.setTitle("Please Rate.");
				RelativeLayout r = findViewById(R.id.rel);
				Button dialogButton = ndialog.findViewById(R.id.no);
				dialogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ndialog.dismiss();
					}
				});
				Button dialogButton1 = ndialog.findViewById(R.id.rate);
				dialogButton1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=com.lorbevo.signal.booster.pro"));
						startActivity(intent);
					}
				});
				ndialog.show();
				// The flag is saved right after showing the dialog, so tapping "No" still prevents
				// future prompts.
				rate = true;
				SharedPreferences.Editor someEditor = someData.edit();
				someEditor.putBoolean("rate", rate);
				someEditor.commit();
			}

			// The toggle happens only here, after the progress run, so the state flips once per
			// completed task.
			if (!on) {
				on = true;

				status.setText("Status: ON");
				status.setTextColor(Color.GREEN);
				start.setText("Stop");
			} else {
				on = false;

				status.setText("Status: OFF");
				status.setTextColor(Color.RED);
				start.setText("Start");
			}
			// commit writes synchronously, so the next onCreate reads the new value.
			SharedPreferences.Editor someEditor = someData.edit();
			someEditor.putBoolean("on", on);
			someEditor.commit();
		}
	}
}
