/*
 * Gives typed, non-null handles to the four views with ids in dialogue_confirm_email_address and
 * to its LinearLayout root. Both inflate overloads end in bind, and bind can also be called on a
 * view tree that already exists. bind finds every view before it constructs the object, so a
 * binding it returns has no null field. A view missing from the tree ends in a
 * NullPointerException naming its id.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of dialogue_confirm_email_address, looked up once by id.
 */
public final class DialogueConfirmEmailAddressBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a root of another type fails at that cast with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContactUs;

  @NonNull
  public final MaterialButton btnSendVerificationEmail;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final TextView tvEmail;

  private DialogueConfirmEmailAddressBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnContactUs, @NonNull MaterialButton btnSendVerificationEmail, @NonNull ImageView imClose, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.btnContactUs = btnContactUs;
    this.btnSendVerificationEmail = btnSendVerificationEmail;
    this.imClose = imClose;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogueConfirmEmailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogueConfirmEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater returns the
    // parent, and bind must get this layout's own root.
    View root = inflater.inflate(R.layout.dialogue_confirm_email_address, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, and a null one throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogueConfirmEmailAddressBinding bind(@NonNull View rootView) {
    // The first view not found leaves its id in id, and the message names it.
    int id;
    // Trace: if btnContactUs is found but btnSendVerificationEmail is not, the break leaves id at
    // R.id.btnSendVerificationEmail, and the imClose and tvEmail lookups are skipped.
    missingId: {
      id = R.id.btnContactUs;
      MaterialButton btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btnSendVerificationEmail;
      MaterialButton btnSendVerificationEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendVerificationEmail == null) {
        break missingId;
      }

      id = R.id.imClose;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      return new DialogueConfirmEmailAddressBinding((LinearLayout) rootView, btnContactUs, btnSendVerificationEmail, imClose, tvEmail);
    }
    // This is reached only through a break, because the return inside the block skips it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
