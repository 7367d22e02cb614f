/*
 * Robolectric tests of Home, started with no active network. One test checks that the static
 * Home.appImage is the screen's appImage view. The other runs ImageData's background work against
 * a local HTTP server whose ad list names an image that does not decode, and expects no cached
 * file for that ad's id.
 */
package com.home.sdk.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.normedor.booster.bassbooster.equalizer.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	Home home;

	@Before
	public void setUp() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home = Robolectric.buildActivity(Home.class).setup().get();
	}

	@Test
	public void screenShowsTheAdImage() {
		assertSame(home.findViewById(R.id.appImage), Home.appImage);
	}

	static void serve(HttpServer server, String path, String body) {
		server.createContext(path, exchange -> {
			// The length given is the string's length; it matches the bytes sent because the
			// bodies here are ASCII.
			exchange.sendResponseHeaders(200, body.length());
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body.getBytes());
			}
		});
	}

	@Test
	public void anImageThatDoesNotDecodeIsNotCached() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String base = "http://localhost:" + server.getAddress().getPort();
		serve(server, "/ads", "[{\"id\":7,\"url\":\"" + base + "/7.png\",\"applink\":\"market://details?id=x\"}]");
		serve(server, "/7.png", "not an image");
		server.start();
		// As on a device, data that is no image decodes to null
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Home.context = home;
		try {
			// doInBackground is called directly, so the download runs on the test thread and
			// finishes before the check.
			home.new ImageData(base + "/ads").doInBackground("query");
		} finally {
			server.stop(0);
		}
		assertFalse(new File(home.getFilesDir(), "adDirectory/7").exists());
	}
}
