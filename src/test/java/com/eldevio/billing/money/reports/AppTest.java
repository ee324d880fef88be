package com.eldevio.billing.money.reports;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.shadows.ShadowDialog;

/** What the app's tests share. */
public final class AppTest {
  private AppTest() {}

  /** Draws the activity's window, and the dialog it shows if any, into target/screens/NAME. */
  public static File screenshot(Activity activity, String name) throws IOException {
    View root = activity.getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    root.draw(canvas);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      View d = dialog.getWindow().getDecorView();
      canvas.save();
      canvas.translate(0, root.getHeight() - d.getHeight());
      d.draw(canvas);
      canvas.restore();
    }
    File dir = new File(System.getProperty("app.screens", "target/screens"));
    dir.mkdirs();
    File png = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(png)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return png;
  }
}
