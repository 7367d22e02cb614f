/*
 * Shows a rotating, blinking advertisement image that opens its app link when tapped. onCreate
 * starts a repeating alpha blink on the image and, when a network is connected, getImageData runs
 * an ImageData task. The task posts a query, parses the returned JSON array, and loads each
 * entry's bitmap either from a per-entry cache file or by downloading and caching it. Bitmaps and
 * links go into two parallel static lists, and a Timer then swaps the shown bitmap and stores the
 * matching link in the view's content description every eight seconds. These static fields are
 * shared by the activity, the background task, the timer thread and the UI callbacks, and onStop
 * cancels the timer.
 */
package com.home.sdk.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.normedor.booster.bassbooster.equalizer.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends Activity implements View.OnClickListener,
		Animation.AnimationListener {
	public static final String JSONDATAURL = "https://www.ads.example/Blinker/jsonData.php";
	/**
	 * Parallel lists: index k of listOfBitmap and index k of listOfAppLink always come from the
	 * same JSON entry, because the loader appends to both together or to neither.
	 */
	public static List<Bitmap> listOfBitmap;
	public static List<String> listOfAppLink;
	/**
	 * Number of loaded entries, set once loading finishes; the rotation wraps i back to 0 when it
	 * reaches this value.
	 */
	public static int size;
	public static Timer timer;
	/**
	 * Index of the next ad in the rotation, advanced by the timer task on the UI thread and reset
	 * to 0 in onCreate.
	 */
	public static int i = 0;
	public static ImageView appImage;
	Animation blinkAnimation;
	public static Context context;

	/**
	 * Allocates the shared lists; onCreate allocates them again, so anything an earlier Home
	 * instance left in these statics is dropped.
	 */
	public Home() {
		listOfBitmap = new ArrayList<Bitmap>();
		listOfAppLink = new ArrayList<String>();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// allow network access on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		appImage = (ImageView) findViewById(R.id.appImage);
		// Taps are handled by onClick, which reads the link that the rotation stores in the
		// content description.
		appImage.setOnClickListener(this);

		timer = new Timer();
		listOfBitmap = new ArrayList<Bitmap>();
		listOfAppLink = new ArrayList<String>();
		blinkAnimation = new AlphaAnimation(1, 0.7f); // fade between fully
														// visible and 70% alpha
		blinkAnimation.setDuration(500); // duration - half a second
		blinkAnimation.setInterpolator(new LinearInterpolator()); // do not
																	// alter
																	// animation
																	// rate
		blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation
															// infinitely
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		// The blink starts at once and repeats forever, whether or not any ad loads.
		appImage.startAnimation(blinkAnimation);

		i = 0;
		// Without a connection no task runs, so the lists stay empty and no rotation timer is
		// scheduled.
		if (isNetworkAvailable()) {
			getImageData(getApplicationContext(), appImage, blinkAnimation);
		}

	}

	/**
	 * True only when an active network exists and reports connected; a null active network counts
	 * as offline.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Starts loading: it replaces the timer, stores the context, view and animation in the shared
	 * fields, then starts a new ImageData task.
	 */
	public void getImageData(Context context, ImageView appImage,
			Animation ani) {
		// A cancelled Timer cannot take new tasks, so a fresh one is made on every call;
		// cancelling first stops any rotation left from an earlier call.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// This must be set before ImageData is constructed, because that constructor builds the
		// cache directory from Home.context.
		Home.context = context;
		Home.appImage = appImage;
		this.blinkAnimation = ani;
		ImageData imageData = new ImageData(JSONDATAURL);
		// Sent as the form field queryForImageData; the reply is parsed as a JSON array of objects
		// with id, url and applink keys.
		String query = "SELECT image.id,image.url,image.applink FROM image ORDER BY image.id ";

		try {
			// Any exception thrown while starting the task is only logged.
			imageData.execute(query);
		} catch (Exception e) {
			Log.d("d", "-->>>Exception " + e.getMessage());
		}
	}

	/**
	 * Background loader: doInBackground does all network, file and decode work, passes view
	 * updates to runOnUiThread, and ends by scheduling the rotation timer.
	 */
	class ImageData extends AsyncTask<String, Void, Void> {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost;
		HttpResponse httpResponse;
		List<NameValuePair> queryParam;
		StringBuilder responseData;
		String imageJsonData;
		File adDirectory;

		ImageData(String url) {
			httpPost = new HttpPost(url);
			queryParam = new ArrayList<NameValuePair>();
			responseData = new StringBuilder();
			imageJsonData = new String();
			// cached ad images are stored in the app's private files directory
			adDirectory = new File(Home.context.getFilesDir().getAbsolutePath()
					+ "/" + "adDirectory");
			// The mkdirs result is only logged; if it fails, later writes into this directory
			// throw and are caught in doInBackground.
			if (!adDirectory.exists()) {
				Log.d("d", "directory does not exists");
				Log.d("d", "directory creating " + adDirectory.mkdirs());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(String... data) {
			// Only the first argument is used, sent as one URL-encoded form field.
			queryParam.add(new BasicNameValuePair("queryForImageData", data[0]));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(queryParam));
				try {
					httpResponse = httpClient.execute(httpPost);
					InputStream is = httpResponse.getEntity().getContent();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					String data1;
					// Lines are joined without their line breaks before parsing.
					while ((data1 = br.readLine()) != null) {
						responseData.append(data1);
					}
					Log.d("d", "response Data" + responseData.toString());
					imageJsonData = responseData.toString();
					JSONArray jArray = new JSONArray(imageJsonData);
					JSONObject jObject[] = new JSONObject[jArray.length()];

					// This loop's i shadows the static Home.i, so the rotation index is not
					// changed while loading.
					for (int i = 0; i < jObject.length; i++) {
						jObject[i] = jArray.getJSONObject(i);
						Bitmap orignal;
						// openConnection does not contact the server yet; the request is made only
						// when getInputStream runs in the download branch.
						HttpURLConnection httpConnection = (HttpURLConnection) (new URL(
								jObject[i].getString("url"))).openConnection();

						// the cached image file is named after the entry id
						File file = new File(adDirectory.getAbsolutePath()
								+ "/" + jObject[i].getInt("id"));

						Log.d("d", "new file path "
								+ file.getAbsolutePath());
						if (file.exists()) {
							// just fetch the image from system.
							Log.d("d", "file exists");
							listOfBitmap.add(BitmapFactory
									.decodeFile(file.getAbsolutePath()));
							listOfAppLink.add(jObject[i].getString("applink"));

							// The first ad is shown at once only when entry 0 came from the cache;
							// otherwise the first image appears on the first timer tick, one
							// second after scheduling.
							if (i == 0) {
								// set immediately the first entry
								Thread thread = new Thread() {
									@Override
									public void run() {
										try {
											Home.this
													.runOnUiThread(new Runnable() {
														public void run() {
															Home.appImage
																	.setAnimation(blinkAnimation);
															Home.appImage
																	.setImageBitmap(listOfBitmap
																			.get(0));
															Home.appImage
																	.setContentDescription(listOfAppLink
																			.get(0));
														}
													});
										} catch (Exception e) {
											Log.d("d",
													"EXception in array index .....");
										}
									}
								};
								thread.start();
							}

						} else {
							Log.d("d",
									"file does not  exist,  creating new one ");
							// Downloads and decodes the image; if decoding gives null, nothing is
							// written and neither list grows, so the two lists keep the same
							// length.
							orignal = BitmapFactory
									.decodeStream(httpConnection
											.getInputStream());
							httpConnection.disconnect();
							Log.d("d",
									"file path " + file.getAbsolutePath());
							if (orignal != null && !file.exists()) {
								FileOutputStream fos = new FileOutputStream(file);
								// store the downloaded image as PNG
								orignal.compress(Bitmap.CompressFormat.PNG,
										100, fos);
								fos.close();
								fos.flush();

								listOfBitmap.add(orignal);
								listOfAppLink.add(jObject[i]
										.getString("applink"));
							}
							is.close();
						}
					}

					// size counts only entries that reached the lists; for example three entries
					// with one failed decode give size 2.
					size = listOfAppLink.size();
					if (size > 0) {
						int delay = 1000; // delay for 1 sec.
						int period = 8000; // repeat every 8 sec. (each
											// advertisement display duration)
						timer.scheduleAtFixedRate(new TimerTask() {

							// Runs on the Timer thread, so the view changes are posted to the UI
							// thread.
							public void run() {
								Home.this.runOnUiThread(new Runnable() {
									public void run() {
										// Here i is the static Home.i. With size 3, ticks show
										// indexes 0, 1 and 2; on the fourth tick i is 3, so it is
										// only reset to 0 and the image stays; the fifth tick
										// shows index 0 again.
										if (i >= size) {
											i = 0;
										} else {
											Log.d("d", "i" + i);
											{
												try {
													Home.appImage
															.setAnimation(blinkAnimation);
													Home.appImage
															.setImageBitmap(listOfBitmap
																	.get(i));
													Home.appImage
															.setContentDescription(listOfAppLink
																	.get(i));
													// i moves on only after a successful update, so a
													// failed get tries the same index again on the next
													// tick.
													i++;
												} catch (IndexOutOfBoundsException ee) {
													Log.d("d",
															"Array index exception "
																	+ ee.getMessage());
												} catch (Exception e) {
													Log.d("d",
															"EXCEPTION "
																	+ e.getMessage());
												}
											}
										}
									}
								});

							}
						}, delay, period);
					}
					Log.d("d", "app link size" + listOfAppLink.size());
					Log.d("d", "bitmap size" + listOfBitmap.size());
					Log.d("d", "image json data length "
							+ imageJsonData.length());
				} catch (Exception e) {
					// A failure on any entry, such as bad JSON, a missing key or a download error,
					// ends the loop there and skips scheduling the timer.
					Log.d("d", "Exception " + e.getMessage());
				}
			} catch (Exception e) {
				Log.d("d", "------Exception--" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}

	@Override
	public void onClick(View v) {
		// Uses the link set by the latest rotation step; nothing opens when offline or when the
		// content description is null.
		int id = v.getId();
		if (id == R.id.appImage && isNetworkAvailable()) {
			// open the app link of the current advertisement
			String appLink = (String) v.getContentDescription();
			if (appLink != null) {
				Uri uri = Uri.parse(appLink);
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(browserIntent);
			}
		}

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("d", "inside on stop ");
		// Stops the rotation; it starts again only when getImageData runs again.
		timer.cancel();
	}

}
