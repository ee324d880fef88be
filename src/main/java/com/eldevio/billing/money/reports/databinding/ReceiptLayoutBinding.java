/*
 * Declares the receipt layout's views as public final fields on a ViewDataBinding, so callers
 * reach each view without lookups. A subclass passes the views in constructor order, along with a
 * local-field count that ViewDataBinding uses for change tracking, and the constructor stores each
 * view once. The class has no binding logic of its own; dirty tracking and binding passes are left
 * to subclasses such as ReceiptLayoutBindingImpl.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReceiptLayoutBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton Share;
  @NonNull
  public final android.widget.RelativeLayout TotalLayout;
  @NonNull
  public final android.widget.TextView address;
  @NonNull
  public final android.widget.RelativeLayout bottomLayout;
  @NonNull
  public final androidx.cardview.widget.CardView cardLayout;
  @NonNull
  public final android.widget.TextView cashier;
  @NonNull
  public final android.widget.TextView dateText;
  @NonNull
  public final android.widget.TextView edited;
  @NonNull
  public final android.widget.TextView finalAmount;
  @NonNull
  public final android.widget.TextView finalCount;
  @NonNull
  public final android.widget.TextView grandTotal;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView invoiceChargers;
  @NonNull
  public final android.widget.TextView invoiceNo;
  @NonNull
  public final android.widget.TextView itemsCount;
  @NonNull
  public final android.widget.LinearLayout itemsHeaderLayout;
  @NonNull
  public final android.widget.RelativeLayout logo;
  @NonNull
  public final android.widget.ImageView logoImg;
  @NonNull
  public final android.widget.RelativeLayout logoImgLayout;
  @NonNull
  public final android.widget.TextView logoText;
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mainContent;
  @NonNull
  public final android.widget.TextView mode;
  @NonNull
  public final android.widget.TextView noteText;
  @NonNull
  public final android.widget.TextView phone;
  @NonNull
  public final android.widget.LinearLayout poweredBy;
  @NonNull
  public final android.widget.ImageView qr;
  @NonNull
  public final android.widget.RelativeLayout r1;
  @NonNull
  public final android.widget.TextView receiptTitle;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewLayout;
  @NonNull
  public final android.widget.TextView returnMark;
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton returnReceipt;
  @NonNull
  public final android.widget.LinearLayout rlScreenshort;
  @NonNull
  public final android.widget.TextView savedText;
  @NonNull
  public final androidx.core.widget.NestedScrollView scroll;
  @NonNull
  public final android.widget.TextView subtotal;
  @NonNull
  public final android.widget.RelativeLayout subtotalLayout;
  @NonNull
  public final android.widget.TextView subtotalPrice;
  @NonNull
  public final android.widget.TextView taxNumber;
  @NonNull
  public final android.widget.LinearLayout topBodyLayout;
  @NonNull
  public final android.widget.TextView total;
  @NonNull
  public final android.widget.TextView tq;
  @NonNull
  public final android.widget.TextView userAddress;
  @NonNull
  public final android.widget.TextView userEmail;
  @NonNull
  public final android.widget.TextView userName;
  @NonNull
  public final android.widget.TextView userPhone;
  @NonNull
  public final android.view.View viewLine;
  @NonNull
  public final android.widget.TextView website;
  /**
   * Takes 46 views after three ViewDataBinding arguments. _bindingComponent is typed Object, and
   * _localFieldCount sets how many observable fields the parent can track;
   * ReceiptLayoutBindingImpl passes 0. Most parameters are TextView, so callers match views to
   * fields by position alone, and the compiler cannot catch a swap of two same-typed views.
   */
  public ReceiptLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton Share, RelativeLayout TotalLayout, TextView address,
      RelativeLayout bottomLayout, CardView cardLayout, TextView cashier, TextView dateText,
      TextView edited, TextView finalAmount, TextView finalCount, TextView grandTotal,
      RecyclerView invoiceChargers, TextView invoiceNo, TextView itemsCount,
      LinearLayout itemsHeaderLayout, RelativeLayout logo, ImageView logoImg,
      RelativeLayout logoImgLayout, TextView logoText, CoordinatorLayout mainContent, TextView mode,
      TextView noteText, TextView phone, LinearLayout poweredBy, ImageView qr, RelativeLayout r1,
      TextView receiptTitle, RecyclerView recyclerViewLayout, TextView returnMark,
      AppCompatButton returnReceipt, LinearLayout rlScreenshort, TextView savedText,
      NestedScrollView scroll, TextView subtotal, RelativeLayout subtotalLayout,
      TextView subtotalPrice, TextView taxNumber, LinearLayout topBodyLayout, TextView total,
      TextView tq, TextView userAddress, TextView userEmail, TextView userName, TextView userPhone,
      View viewLine, TextView website) {
    // ViewDataBinding keeps the root and component and sizes its listener table from
    // _localFieldCount before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is written exactly once here; being final and public, it can be read directly by
    // callers but never reassigned.
    this.Share = Share;
    this.TotalLayout = TotalLayout;
    this.address = address;
    this.bottomLayout = bottomLayout;
    this.cardLayout = cardLayout;
    this.cashier = cashier;
    this.dateText = dateText;
    this.edited = edited;
    this.finalAmount = finalAmount;
    this.finalCount = finalCount;
    this.grandTotal = grandTotal;
    this.invoiceChargers = invoiceChargers;
    this.invoiceNo = invoiceNo;
    this.itemsCount = itemsCount;
    this.itemsHeaderLayout = itemsHeaderLayout;
    this.logo = logo;
    this.logoImg = logoImg;
    this.logoImgLayout = logoImgLayout;
    this.logoText = logoText;
    this.mainContent = mainContent;
    this.mode = mode;
    this.noteText = noteText;
    this.phone = phone;
    this.poweredBy = poweredBy;
    this.qr = qr;
    this.r1 = r1;
    this.receiptTitle = receiptTitle;
    this.recyclerViewLayout = recyclerViewLayout;
    this.returnMark = returnMark;
    this.returnReceipt = returnReceipt;
    this.rlScreenshort = rlScreenshort;
    this.savedText = savedText;
    this.scroll = scroll;
    this.subtotal = subtotal;
    this.subtotalLayout = subtotalLayout;
    this.subtotalPrice = subtotalPrice;
    this.taxNumber = taxNumber;
    this.topBodyLayout = topBodyLayout;
    this.total = total;
    this.tq = tq;
    this.userAddress = userAddress;
    this.userEmail = userEmail;
    this.userName = userName;
    this.userPhone = userPhone;
    this.viewLine = viewLine;
    this.website = website;
  }
}
