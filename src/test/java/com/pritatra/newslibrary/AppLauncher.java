/*
 * Starts the activity the manifest names as launcher and runs main-looper work for about two
 * seconds. It then draws the window's decor view into a PNG and prints every visible non-empty
 * text in tree order. It asserts nothing; it fails only if launching, drawing or writing throws.
 */
package com.pritatra.newslibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the manifest's launcher activity under Robolectric, saves a
 * picture of its screen to target/screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The package manager resolves the launcher intent from the manifest. That intent's component
    // gives the class to start, and the same intent is passed to the activity.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() runs create, start, resume and makes the window visible, so the decor view gets a
    // size for the bitmap.
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    // Each round runs the tasks posted to the main looper so far, then sleeps so background
    // threads can post more. Twenty rounds of 100 ms allow about two seconds.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    View decor = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // The PNG path is relative to the working directory, and mkdirs lets the stream create the
    // file there.
    new File("target").mkdirs();
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(launcher.getSimpleName() + " shows:");
    printTexts(decor);
    System.out.println("Picture: target/screen.png");
  }

  private static void printTexts(View view) {
    // An invisible view, or one with no area on screen, ends the walk for its whole subtree, not
    // just for itself.
    if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    // Texts come out depth first, in child order, each indented by two spaces.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
