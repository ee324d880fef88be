/*
 * Launches Login through its full Robolectric lifecycle, runs the main looper past Login's
 * one-second wait, then saves a screenshot through AppTest.screenshot. The assertion only requires
 * the PNG file to be larger than 1000 bytes.
 */
package com.eldevio.billing.money.reports;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.eldevio.billing.money.reports.activities.Login;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts the manifest's launcher with the real Application and writes a PNG of what it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

  @Test
  public void launcherShowsItsFirstScreen() throws Exception {
    Activity login = Robolectric.buildActivity(Login.class).setup().get();
    // 1100 ms passes Login's 1 s wait, so whatever it does after the wait has run before the
    // screen is drawn.
    ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
    File png = AppTest.screenshot(login, "start.png");
    assertTrue(png.length() > 1000);
  }
}
