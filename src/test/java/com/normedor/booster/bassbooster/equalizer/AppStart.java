/*
 * For each launcher, show builds the activity through create, start and resume, draws its decor
 * view into a bitmap of the laid-out size, and writes it as a PNG. It then pauses, stops and
 * destroys the activity before the next one starts.
 */
package com.normedor.booster.bassbooster.equalizer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on its host here, Robolectric: each launcher activity goes through its
 * lifecycle, with MusicService created and bound, and what it shows is saved under
 * target/screens/. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void startLaunchers() throws Exception {
		// The service binding is set up once, before any launcher's onCreate binds to
		// MusicService.
		Host.bindMusicService();
		show(FirstActivity.class, "equalizer");
		show(com.sdsmdg.harjot.jalvaRen.MainActivity.class, "booster");
	}

	static void show(Class<? extends Activity> launcher, String name) throws Exception {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher).setup();
		View root = controller.get().getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File file = new File("target/screens/" + name + ".png");
		// mkdirs makes target/screens on the first run; PNG is lossless, so the quality of 100 has
		// no effect.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
		controller.pause().stop().destroy();
	}
}
