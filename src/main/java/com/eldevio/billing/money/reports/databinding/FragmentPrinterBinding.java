/*
 * Holds direct references to the views of the fragment_printer layout so callers can reach them
 * without their own lookups. A binding comes from inflate, which builds the layout and hands its
 * root to bind, or from bind alone on a view that is already inflated. bind looks up all 27 child
 * views by id in a fixed order and constructs the object only after every one is found, so each
 * public field is non-null for the life of the binding. If any lookup fails, no binding is created
 * and a NullPointerException naming the first missing id is thrown instead.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentPrinterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every view field below, this is set once in the constructor and never reassigned, and
   * bind has already checked it against null.
   */
  @NonNull
  public final SwitchCompat autoPrint;

  @NonNull
  public final LinearLayout autoPrintRoot;

  @NonNull
  public final LinearLayoutCompat businessNameCard;

  @NonNull
  public final TabLayout charactersPerLine;

  @NonNull
  public final LinearLayout charactersPerLineRoot;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText currency;

  @NonNull
  public final LinearLayout currencyRoot;

  @NonNull
  public final Button done;

  @NonNull
  public final Spinner fontSize;

  @NonNull
  public final LinearLayout fontSizeRoot;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView legacyVersionDescription;

  @NonNull
  public final SwitchCompat lineSpacing;

  @NonNull
  public final Spinner lineSpacingInput;

  @NonNull
  public final LinearLayout lineSpacingInputRoot;

  @NonNull
  public final LinearLayout lineSpacingRoot;

  @NonNull
  public final TabLayout paperWidth;

  @NonNull
  public final TabLayout printContent;

  @NonNull
  public final TabLayout printMode;

  @NonNull
  public final TextView printModeDescription;

  @NonNull
  public final AppCompatImageView remove;

  @NonNull
  public final Button testPrint;

  @NonNull
  public final EditText title;

  @NonNull
  public final SwitchCompat useLegacyCheck;

  @NonNull
  public final LinearLayout useLegacyVersion;

  /**
   * Private, so instances only come from bind, which has already checked every argument; the
   * constructor itself does no checks and just stores the references.
   */
  private FragmentPrinterBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat autoPrint,
      @NonNull LinearLayout autoPrintRoot, @NonNull LinearLayoutCompat businessNameCard,
      @NonNull TabLayout charactersPerLine, @NonNull LinearLayout charactersPerLineRoot,
      @NonNull AppCompatImageView close, @NonNull LinearLayout container,
      @NonNull EditText currency, @NonNull LinearLayout currencyRoot, @NonNull Button done,
      @NonNull Spinner fontSize, @NonNull LinearLayout fontSizeRoot, @NonNull AppCompatImageView icon,
      @NonNull TextView legacyVersionDescription, @NonNull SwitchCompat lineSpacing,
      @NonNull Spinner lineSpacingInput, @NonNull LinearLayout lineSpacingInputRoot,
      @NonNull LinearLayout lineSpacingRoot, @NonNull TabLayout paperWidth,
      @NonNull TabLayout printContent, @NonNull TabLayout printMode,
      @NonNull TextView printModeDescription, @NonNull AppCompatImageView remove,
      @NonNull Button testPrint, @NonNull EditText title, @NonNull SwitchCompat useLegacyCheck,
      @NonNull LinearLayout useLegacyVersion) {
    this.rootView = rootView;
    this.autoPrint = autoPrint;
    this.autoPrintRoot = autoPrintRoot;
    this.businessNameCard = businessNameCard;
    this.charactersPerLine = charactersPerLine;
    this.charactersPerLineRoot = charactersPerLineRoot;
    this.close = close;
    this.container = container;
    this.currency = currency;
    this.currencyRoot = currencyRoot;
    this.done = done;
    this.fontSize = fontSize;
    this.fontSizeRoot = fontSizeRoot;
    this.icon = icon;
    this.legacyVersionDescription = legacyVersionDescription;
    this.lineSpacing = lineSpacing;
    this.lineSpacingInput = lineSpacingInput;
    this.lineSpacingInputRoot = lineSpacingInputRoot;
    this.lineSpacingRoot = lineSpacingRoot;
    this.paperWidth = paperWidth;
    this.printContent = printContent;
    this.printMode = printMode;
    this.printModeDescription = printModeDescription;
    this.remove = remove;
    this.testPrint = testPrint;
    this.title = title;
    this.useLegacyCheck = useLegacyCheck;
    this.useLegacyVersion = useLegacyVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, typed as LinearLayout rather than plain View.
    return rootView;
  }

  @NonNull
  public static FragmentPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attachment, so the inflater builds no layout params for the
    // layout's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the call returns the
    // layout's own root rather than the parent, while a non-null parent still lets the inflater
    // build layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_printer, parent, false);
    // Attaching happens before bind, so if a child id is missing the exception is thrown after the
    // root has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrinterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return and falling through
    // to the throw below with id still holding the id that failed. For example, if auto_print is
    // found but auto_print_root is not, id was last set to R.id.auto_print_root and that name goes
    // into the message. No lookup after the first failure is attempted.
    missingId: {
      // id is assigned before each lookup rather than after it, so at a break it always names the
      // view that was being searched for.
      id = R.id.auto_print;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. A view with the right id but a different class fails with ClassCastException at this
      // assignment instead of taking the null branch.
      SwitchCompat autoPrint = ViewBindings.findChildViewById(rootView, id);
      if (autoPrint == null) {
        break missingId;
      }

      id = R.id.auto_print_root;
      LinearLayout autoPrintRoot = ViewBindings.findChildViewById(rootView, id);
      if (autoPrintRoot == null) {
        break missingId;
      }

      id = R.id.business_name_card;
      LinearLayoutCompat businessNameCard = ViewBindings.findChildViewById(rootView, id);
      if (businessNameCard == null) {
        break missingId;
      }

      id = R.id.characters_per_line;
      TabLayout charactersPerLine = ViewBindings.findChildViewById(rootView, id);
      if (charactersPerLine == null) {
        break missingId;
      }

      id = R.id.characters_per_line_root;
      LinearLayout charactersPerLineRoot = ViewBindings.findChildViewById(rootView, id);
      if (charactersPerLineRoot == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.currency;
      EditText currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.currency_root;
      LinearLayout currencyRoot = ViewBindings.findChildViewById(rootView, id);
      if (currencyRoot == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.font_size;
      Spinner fontSize = ViewBindings.findChildViewById(rootView, id);
      if (fontSize == null) {
        break missingId;
      }

      id = R.id.font_size_root;
      LinearLayout fontSizeRoot = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeRoot == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.legacy_version_description;
      TextView legacyVersionDescription = ViewBindings.findChildViewById(rootView, id);
      if (legacyVersionDescription == null) {
        break missingId;
      }

      id = R.id.line_spacing;
      SwitchCompat lineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacing == null) {
        break missingId;
      }

      id = R.id.line_spacing_input;
      Spinner lineSpacingInput = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingInput == null) {
        break missingId;
      }

      id = R.id.line_spacing_input_root;
      LinearLayout lineSpacingInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingInputRoot == null) {
        break missingId;
      }

      id = R.id.line_spacing_root;
      LinearLayout lineSpacingRoot = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingRoot == null) {
        break missingId;
      }

      id = R.id.paper_width;
      TabLayout paperWidth = ViewBindings.findChildViewById(rootView, id);
      if (paperWidth == null) {
        break missingId;
      }

      id = R.id.print_content;
      TabLayout printContent = ViewBindings.findChildViewById(rootView, id);
      if (printContent == null) {
        break missingId;
      }

      id = R.id.print_mode;
      TabLayout printMode = ViewBindings.findChildViewById(rootView, id);
      if (printMode == null) {
        break missingId;
      }

      id = R.id.print_mode_description;
      TextView printModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (printModeDescription == null) {
        break missingId;
      }

      id = R.id.remove;
      AppCompatImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.test_print;
      Button testPrint = ViewBindings.findChildViewById(rootView, id);
      if (testPrint == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.use_legacy_check;
      SwitchCompat useLegacyCheck = ViewBindings.findChildViewById(rootView, id);
      if (useLegacyCheck == null) {
        break missingId;
      }

      // Last required view; only when it is found too can control reach the return below.
      id = R.id.use_legacy_version;
      LinearLayout useLegacyVersion = ViewBindings.findChildViewById(rootView, id);
      if (useLegacyVersion == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The cast of rootView still throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentPrinterBinding((LinearLayout) rootView, autoPrint, autoPrintRoot,
          businessNameCard, charactersPerLine, charactersPerLineRoot, close, container, currency,
          currencyRoot, done, fontSize, fontSizeRoot, icon, legacyVersionDescription, lineSpacing,
          lineSpacingInput, lineSpacingInputRoot, lineSpacingRoot, paperWidth, printContent,
          printMode, printModeDescription, remove, testPrint, title, useLegacyCheck,
          useLegacyVersion);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for a readable message, and throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // On failure nothing is returned, so a caller gets either a fully populated binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
