/*
 * Runs the app's launcher activity in Robolectric with native graphics on a fixed 360x640 dp xhdpi
 * screen and lets pending work run. It then prints every text on screen and saves a PNG of the
 * drawn decor view.
 */
package com.fenlania.hangxinghuche;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * 启动应用：mvn -q test -Dtest=Launch
 * 起进程内的后台替身，按清单的启动 Intent 打开应用，打印屏幕上的文字并写出 target/launch.png。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		System.out.println("backend stand-in at " + server.url() + ", location " + System.getProperty("location"));
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.fenlania.hangxinghuche");
		// The class comes from the launch intent, so whatever activity the manifest names is
		// started; the cast is unchecked.
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(c, intent).setup().get();
		// A condition that already holds lets the waiting helper run once, so queued work settles
		// before the screen is read.
		waitFor(() -> true);
		View v = activity.getWindow().getDecorView();
		for (String t : texts(v)) {
			System.out.println(t);
		}
		// The bitmap has the decor view's laid-out size; native graphics mode makes draw produce
		// real pixels.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The folder is created first because FileOutputStream does not create missing parent
		// folders.
		new java.io.File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/launch.png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("target/launch.png " + v.getWidth() + "x" + v.getHeight());
	}
}
