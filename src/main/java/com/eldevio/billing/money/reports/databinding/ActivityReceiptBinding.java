/*
 * Gives typed access to every view of the receipt screen's activity_receipt layout and creates
 * that layout. The inflate overloads hand the layout to ViewDataBinding.inflateInternal, which
 * builds the view tree and returns a concrete subclass. That subclass finds the views and passes
 * them to the constructor, which stores each in a final field. Callers then reach views through
 * these fields instead of findViewById. Nothing here writes values into the views; screen code
 * fills them through the fields.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract because the abstract ViewDataBinding methods (executeBindings, setVariable,
 * onFieldChange and the rest) are left to the concrete subclass that finds the views. Code should
 * hold this type and get an instance from inflate rather than construct one directly.
 */
public abstract class ActivityReceiptBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton Share;
    @NonNull
    public final android.widget.RelativeLayout TotalLayout;
    @NonNull
    public final android.widget.TextView address;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;
    @NonNull
    public final androidx.cardview.widget.CardView cardLayout;
    @NonNull
    public final android.widget.RelativeLayout cashReceived;
    @NonNull
    public final android.widget.RelativeLayout cashReceivedChange;
    @NonNull
    public final android.widget.TextView cashReceivedChangeLabel;
    @NonNull
    public final android.widget.TextView cashReceivedChangeValue;
    @NonNull
    public final android.widget.TextView cashReceivedLabel;
    @NonNull
    public final android.widget.TextView cashReceivedValue;
    @NonNull
    public final android.widget.TextView cashier;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton delete;
    @NonNull
    public final android.widget.TextView edited;
    @NonNull
    public final android.widget.TextView finalAmount;
    @NonNull
    public final android.widget.TextView finalCount;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.widget.TextView grandTotal;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView invoiceChargers;
    @NonNull
    public final android.widget.TextView invoiceNo;
    @NonNull
    public final android.widget.TextView itemPrice;
    @NonNull
    public final android.widget.TextView itemsCount;
    @NonNull
    public final android.widget.LinearLayout itemsHeaderLayout;
    @NonNull
    public final android.widget.ImageView ivPrint;
    @NonNull
    public final android.widget.ImageView ivShare;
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
    public final android.widget.TextView order;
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
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.FrameLayout toolbarContainer;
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
     * The view parameters run in the same order as the field declarations and are matched by
     * position only. A subclass that passes views in a different order would compile as long as
     * the types match, but fields of the same type would silently point at the wrong views. For
     * example, swapping the address and cashier arguments (both TextView) would make address hold
     * the cashier view.
     */
    public ActivityReceiptBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        androidx.appcompat.widget.AppCompatButton Share,
        android.widget.RelativeLayout TotalLayout,
        android.widget.TextView address,
        com.google.android.material.appbar.AppBarLayout appbar,
        android.widget.RelativeLayout bottomLayout,
        androidx.cardview.widget.CardView cardLayout,
        android.widget.RelativeLayout cashReceived,
        android.widget.RelativeLayout cashReceivedChange,
        android.widget.TextView cashReceivedChangeLabel,
        android.widget.TextView cashReceivedChangeValue,
        android.widget.TextView cashReceivedLabel,
        android.widget.TextView cashReceivedValue,
        android.widget.TextView cashier,
        android.widget.TextView dateText,
        androidx.appcompat.widget.AppCompatButton delete,
        android.widget.TextView edited,
        android.widget.TextView finalAmount,
        android.widget.TextView finalCount,
        android.widget.FrameLayout frameContainer,
        android.widget.TextView grandTotal,
        androidx.recyclerview.widget.RecyclerView invoiceChargers,
        android.widget.TextView invoiceNo,
        android.widget.TextView itemPrice,
        android.widget.TextView itemsCount,
        android.widget.LinearLayout itemsHeaderLayout,
        android.widget.ImageView ivPrint,
        android.widget.ImageView ivShare,
        android.widget.RelativeLayout logo,
        android.widget.ImageView logoImg,
        android.widget.RelativeLayout logoImgLayout,
        android.widget.TextView logoText,
        androidx.coordinatorlayout.widget.CoordinatorLayout mainContent,
        android.widget.TextView mode,
        android.widget.TextView noteText,
        android.widget.TextView order,
        android.widget.TextView phone,
        android.widget.LinearLayout poweredBy,
        android.widget.ImageView qr,
        android.widget.RelativeLayout r1,
        android.widget.TextView receiptTitle,
        androidx.recyclerview.widget.RecyclerView recyclerViewLayout,
        android.widget.TextView returnMark,
        androidx.appcompat.widget.AppCompatButton returnReceipt,
        android.widget.LinearLayout rlScreenshort,
        android.widget.TextView savedText,
        androidx.core.widget.NestedScrollView scroll,
        android.widget.TextView subtotal,
        android.widget.RelativeLayout subtotalLayout,
        android.widget.TextView subtotalPrice,
        android.widget.TextView taxNumber,
        androidx.appcompat.widget.Toolbar toolbar,
        android.widget.FrameLayout toolbarContainer,
        android.widget.LinearLayout topBodyLayout,
        android.widget.TextView total,
        android.widget.TextView tq,
        android.widget.TextView userAddress,
        android.widget.TextView userEmail,
        android.widget.TextView userName,
        android.widget.TextView userPhone,
        android.view.View viewLine,
        android.widget.TextView website
    ) {
        // The parent must be set up first: it keeps the binding component and root view and sizes
        // its listener storage from _localFieldCount, the number of observable fields the binding
        // watches. Assigning the final fields before this call is not allowed in Java anyway.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain copies from parameters to fields with no checks or casts; any casting from a
        // generic view array is done by the caller before it reaches this point.
        this.Share = Share;
        this.TotalLayout = TotalLayout;
        this.address = address;
        this.appbar = appbar;
        this.bottomLayout = bottomLayout;
        this.cardLayout = cardLayout;
        this.cashReceived = cashReceived;
        this.cashReceivedChange = cashReceivedChange;
        this.cashReceivedChangeLabel = cashReceivedChangeLabel;
        this.cashReceivedChangeValue = cashReceivedChangeValue;
        this.cashReceivedLabel = cashReceivedLabel;
        this.cashReceivedValue = cashReceivedValue;
        this.cashier = cashier;
        this.dateText = dateText;
        this.delete = delete;
        this.edited = edited;
        this.finalAmount = finalAmount;
        this.finalCount = finalCount;
        this.frameContainer = frameContainer;
        this.grandTotal = grandTotal;
        this.invoiceChargers = invoiceChargers;
        this.invoiceNo = invoiceNo;
        this.itemPrice = itemPrice;
        this.itemsCount = itemsCount;
        this.itemsHeaderLayout = itemsHeaderLayout;
        this.ivPrint = ivPrint;
        this.ivShare = ivShare;
        this.logo = logo;
        this.logoImg = logoImg;
        this.logoImgLayout = logoImgLayout;
        this.logoText = logoText;
        this.mainContent = mainContent;
        this.mode = mode;
        this.noteText = noteText;
        this.order = order;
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
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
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
    /**
     * Convenience overload that uses whatever component was registered through
     * DataBindingUtil.setDefaultComponent. If none was registered, that value is null and the
     * binding works without one.
     */
    @NonNull
    public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload below, so both entry points share one inflation
        // path.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Kept for callers that pass a binding component explicitly; it is marked deprecated, so new
     * code should use the single-argument form.
     */
    @NonNull
    @Deprecated
    public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with a null parent and attachToParent false, so the returned root has no parent
        // and its layout parameters are not resolved against any container. The caller must attach
        // getRoot() itself, for example through setContentView; until then the views exist but are
        // not shown.
        return ViewDataBinding.<ActivityReceiptBinding>inflateInternal(inflater, com.eldevio.billing.money.reports.R.layout.activity_receipt, null, false, component);
    }

}
