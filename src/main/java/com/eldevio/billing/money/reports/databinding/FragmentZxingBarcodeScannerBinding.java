/*
 * Binds the barcode-scanner layout. inflate creates R.layout.fragment_zxing_barcode_scanner, bind
 * finds the CameraX PreviewView, the scanning line and the two torch ImageViews, and the private
 * constructor stores them with the FrameLayout root. Only the three-argument inflate exists, so
 * callers must pass a parent, or null, and say whether to attach.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;

public final class FragmentZxingBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView barcodeScanner;

  /**
   * Typed as plain View, so a view of any class with id scanning_line satisfies bind.
   */
  @NonNull
  public final View scanningLine;

  /**
   * torchOff and torchOn are separate views, and bind fails unless both exist in the layout.
   */
  @NonNull
  public final ImageView torchOff;

  @NonNull
  public final ImageView torchOn;

  private FragmentZxingBarcodeScannerBinding(@NonNull FrameLayout rootView,
      @NonNull PreviewView barcodeScanner, @NonNull View scanningLine,
      @NonNull ImageView torchOff, @NonNull ImageView torchOn) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.scanningLine = scanningLine;
    this.torchOff = torchOff;
    this.torchOn = torchOn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZxingBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if given, only shapes the root's layout params until addView
    // below.
    View root = inflater.inflate(R.layout.fragment_zxing_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZxingBarcodeScannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Checked first, so a layout lacking the preview reports barcode_scanner even if other
      // children are also absent.
      id = R.id.barcode_scanner;
      PreviewView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.scanning_line;
      View scanningLine = ViewBindings.findChildViewById(rootView, id);
      if (scanningLine == null) {
        break missingId;
      }

      id = R.id.torchOff;
      ImageView torchOff = ViewBindings.findChildViewById(rootView, id);
      if (torchOff == null) {
        break missingId;
      }

      id = R.id.torchOn;
      ImageView torchOn = ViewBindings.findChildViewById(rootView, id);
      if (torchOn == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a FrameLayout or this cast
      // fails.
      return new FragmentZxingBarcodeScannerBinding((FrameLayout) rootView, barcodeScanner,
          scanningLine, torchOff, torchOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
