/*
 * Abstract data-binding base for the activity_manage_staff layout, holding one public final
 * reference per view for callers to read and change directly. A subclass supplies every view
 * through the single constructor. That constructor passes the binding component, root and local
 * field count to ViewDataBinding and stores each view exactly once. The inflate overloads route
 * through ViewDataBinding.inflateInternal, which inflates the layout with no parent and returns
 * the binding created for it, cast to this type. No variables, setters or binding expressions are
 * declared here, so view contents are set and read only by callers.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.eldevio.billing.money.reports.R;

/**
 * Abstract, so instances come only from a subclass built through the constructor, normally by
 * inflateInternal. Callers obtain one through the inflate methods rather than with new.
 */
public abstract class ActivityManageStaffBinding extends ViewDataBinding {

    /**
     * Fields follow ASCII order of their names, with capitals sorting before lowercase letters,
     * and the constructor takes them in the same order. A new view needs a matching position in
     * both the field list and the parameter list.
     */
    @NonNull
    public final TextView adminLabel;

    @NonNull
    public final RelativeLayout adminLayout;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final TextView businessLabel;

    @NonNull
    public final RelativeLayout businessLabelLayout;

    @NonNull
    public final RelativeLayout businessLayout;

    /**
     * Nineteen CheckBox fields run from here to cBViewReceipt. Their checked state is not bound to
     * any variable in this class, so callers read and change it with isChecked and setChecked.
     */
    @NonNull
    public final CheckBox cBAddExpense;

    @NonNull
    public final CheckBox cBAdmin;

    @NonNull
    public final CheckBox cBChargers;

    @NonNull
    public final CheckBox cBCredit;

    @NonNull
    public final CheckBox cBDiscount;

    @NonNull
    public final CheckBox cBItemCreate;

    @NonNull
    public final CheckBox cBItemEdit;

    @NonNull
    public final CheckBox cBItemModify;

    @NonNull
    public final CheckBox cBItemView;

    @NonNull
    public final CheckBox cBManageBusiness;

    @NonNull
    public final CheckBox cBManageSettings;

    @NonNull
    public final CheckBox cBModify;

    @NonNull
    public final CheckBox cBModifyExpense;

    @NonNull
    public final CheckBox cBReportView;

    @NonNull
    public final CheckBox cBReturn;

    @NonNull
    public final CheckBox cBSale;

    @NonNull
    public final CheckBox cBStaff;

    @NonNull
    public final CheckBox cBTax;

    @NonNull
    public final CheckBox cBViewReceipt;

    @NonNull
    public final ImageView close;

    /**
     * deleteButton and mbInviteOrUpdate are MaterialButton references. Any click listeners are
     * attached by callers, since this binding declares none.
     */
    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final TextView discountLabel;

    @NonNull
    public final RelativeLayout discountLayout;

    @NonNull
    public final TextView emailNote;

    /**
     * etEmail and etName have no two-way binding here, so callers read their text with getText
     * rather than receiving it through a variable.
     */
    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etName;

    @NonNull
    public final TextView expenseLabel;

    @NonNull
    public final RelativeLayout expenseLayout;

    @NonNull
    public final CardView general;

    @NonNull
    public final TextView generalLabel;

    @NonNull
    public final ImageView iVHelp;

    /**
     * inputLayoutEmail and inputLayoutName are separate TextInputLayout fields. Any hint or error
     * shown on them is set by callers, not by this binding.
     */
    @NonNull
    public final TextInputLayout inputLayoutEmail;

    @NonNull
    public final TextInputLayout inputLayoutName;

    @NonNull
    public final TextView itemsLabel;

    @NonNull
    public final RelativeLayout itemsLayout;

    @NonNull
    public final ImageView ivAdmin;

    @NonNull
    public final ImageView ivCustom;

    @NonNull
    public final ImageView ivManager;

    @NonNull
    public final ImageView ivStaff;

    /**
     * Ten LinearLayout fields run from here to lLSalesCounter2. lLSalesCounter and lLSalesCounter2
     * are distinct views whose names differ only by the trailing digit.
     */
    @NonNull
    public final LinearLayout lLBusiness;

    @NonNull
    public final LinearLayout lLDiscountView;

    @NonNull
    public final LinearLayout lLExpense;

    @NonNull
    public final LinearLayout lLItemsView;

    @NonNull
    public final LinearLayout lLReceiptCounter;

    @NonNull
    public final LinearLayout lLReport;

    @NonNull
    public final LinearLayout lLRole1;

    @NonNull
    public final LinearLayout lLRole2;

    @NonNull
    public final LinearLayout lLSalesCounter;

    @NonNull
    public final LinearLayout lLSalesCounter2;

    @NonNull
    public final CoordinatorLayout mainContent;

    @NonNull
    public final MaterialButton mbInviteOrUpdate;

    @NonNull
    public final CardView permission;

    /**
     * Sixteen RelativeLayout fields start here and end at rLviewReceipt. That last name has a
     * lowercase v, unlike cBViewReceipt and tVViewReceipt, and must be referenced exactly as
     * declared.
     */
    @NonNull
    public final RelativeLayout rLAddExpense;

    /**
     * rLAdmin here and rlAdmin further down are two different fields, because Java names are
     * case-sensitive. Using one in place of the other still compiles but targets another view.
     */
    @NonNull
    public final RelativeLayout rLAdmin;

    @NonNull
    public final RelativeLayout rLChargers;

    @NonNull
    public final RelativeLayout rLCredit;

    @NonNull
    public final RelativeLayout rLDiscount;

    @NonNull
    public final RelativeLayout rLItemsCreate;

    @NonNull
    public final RelativeLayout rLItemsEdit;

    @NonNull
    public final RelativeLayout rLItemsModify;

    @NonNull
    public final RelativeLayout rLItemsView;

    @NonNull
    public final RelativeLayout rLManageBusiness;

    @NonNull
    public final RelativeLayout rLModify;

    @NonNull
    public final RelativeLayout rLReportView;

    @NonNull
    public final RelativeLayout rLReturn;

    @NonNull
    public final RelativeLayout rLSale;

    @NonNull
    public final RelativeLayout rLTax;

    @NonNull
    public final RelativeLayout rLviewReceipt;

    @NonNull
    public final TextView reportLabel;

    @NonNull
    public final RelativeLayout reportLayout;

    /**
     * rlAdmin, rlCustom, rlManager and rlStaff share their four suffixes with the iv and tv
     * ImageView and TextView fields. Nothing in this class links these groups to each other.
     */
    @NonNull
    public final RelativeLayout rlAdmin;

    @NonNull
    public final RelativeLayout rlCustom;

    @NonNull
    public final RelativeLayout rlManager;

    @NonNull
    public final RelativeLayout rlStaff;

    /**
     * Nineteen TextView fields run from tVAddExpense to tVViewReceipt, matching the cB CheckBox
     * fields suffix for suffix. Each pair is held as two separate views with no link between them.
     */
    @NonNull
    public final TextView tVAddExpense;

    @NonNull
    public final TextView tVAdmin;

    @NonNull
    public final TextView tVChargers;

    @NonNull
    public final TextView tVCredit;

    @NonNull
    public final TextView tVDiscount;

    @NonNull
    public final TextView tVItemCreate;

    @NonNull
    public final TextView tVItemEdit;

    @NonNull
    public final TextView tVItemModify;

    @NonNull
    public final TextView tVItemView;

    @NonNull
    public final TextView tVManageBusiness;

    @NonNull
    public final TextView tVManageSettings;

    @NonNull
    public final TextView tVModify;

    @NonNull
    public final TextView tVModifyExpense;

    @NonNull
    public final TextView tVReportView;

    @NonNull
    public final TextView tVReturn;

    @NonNull
    public final TextView tVSale;

    @NonNull
    public final TextView tVStaff;

    @NonNull
    public final TextView tVTax;

    @NonNull
    public final TextView tVViewReceipt;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * tvAdmin differs from tVAdmin only by the case of its second letter, as tvStaff does from
     * tVStaff; each refers to its own view.
     */
    @NonNull
    public final TextView tvAdmin;

    @NonNull
    public final TextView tvCustom;

    @NonNull
    public final TextView tvManager;

    @NonNull
    public final TextView tvStaff;

    public ActivityManageStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView adminLabel, RelativeLayout adminLayout, AppBarLayout appbar,
            TextView businessLabel, RelativeLayout businessLabelLayout,
            RelativeLayout businessLayout, CheckBox cBAddExpense, CheckBox cBAdmin,
            CheckBox cBChargers, CheckBox cBCredit, CheckBox cBDiscount, CheckBox cBItemCreate,
            CheckBox cBItemEdit, CheckBox cBItemModify, CheckBox cBItemView, CheckBox cBManageBusiness,
            CheckBox cBManageSettings, CheckBox cBModify, CheckBox cBModifyExpense,
            CheckBox cBReportView, CheckBox cBReturn, CheckBox cBSale, CheckBox cBStaff, CheckBox cBTax,
            CheckBox cBViewReceipt, ImageView close, MaterialButton deleteButton,
            TextView discountLabel, RelativeLayout discountLayout, TextView emailNote, EditText etEmail,
            EditText etName, TextView expenseLabel, RelativeLayout expenseLayout, CardView general,
            TextView generalLabel, ImageView iVHelp, TextInputLayout inputLayoutEmail,
            TextInputLayout inputLayoutName, TextView itemsLabel, RelativeLayout itemsLayout,
            ImageView ivAdmin, ImageView ivCustom, ImageView ivManager, ImageView ivStaff,
            LinearLayout lLBusiness, LinearLayout lLDiscountView, LinearLayout lLExpense,
            LinearLayout lLItemsView, LinearLayout lLReceiptCounter, LinearLayout lLReport,
            LinearLayout lLRole1, LinearLayout lLRole2, LinearLayout lLSalesCounter,
            LinearLayout lLSalesCounter2, CoordinatorLayout mainContent, MaterialButton mbInviteOrUpdate,
            CardView permission, RelativeLayout rLAddExpense, RelativeLayout rLAdmin,
            RelativeLayout rLChargers, RelativeLayout rLCredit, RelativeLayout rLDiscount,
            RelativeLayout rLItemsCreate, RelativeLayout rLItemsEdit, RelativeLayout rLItemsModify,
            RelativeLayout rLItemsView, RelativeLayout rLManageBusiness, RelativeLayout rLModify,
            RelativeLayout rLReportView, RelativeLayout rLReturn, RelativeLayout rLSale,
            RelativeLayout rLTax, RelativeLayout rLviewReceipt, TextView reportLabel,
            RelativeLayout reportLayout, RelativeLayout rlAdmin, RelativeLayout rlCustom,
            RelativeLayout rlManager, RelativeLayout rlStaff, TextView tVAddExpense, TextView tVAdmin,
            TextView tVChargers, TextView tVCredit, TextView tVDiscount, TextView tVItemCreate,
            TextView tVItemEdit, TextView tVItemModify, TextView tVItemView, TextView tVManageBusiness,
            TextView tVManageSettings, TextView tVModify, TextView tVModifyExpense,
            TextView tVReportView, TextView tVReturn, TextView tVSale, TextView tVStaff, TextView tVTax,
            TextView tVViewReceipt, TextView title, Toolbar toolbar, TextView tvAdmin,
            TextView tvCustom, TextView tvManager, TextView tvStaff) {
        // Must come first, as Java requires. ViewDataBinding records the component, the root and
        // how many observable local fields it will track.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores the argument without checking or copying it. From here on the
        // fields are final and keep these views for the binding's whole life.
        this.adminLabel = adminLabel;
        this.adminLayout = adminLayout;
        this.appbar = appbar;
        this.businessLabel = businessLabel;
        this.businessLabelLayout = businessLabelLayout;
        this.businessLayout = businessLayout;
        this.cBAddExpense = cBAddExpense;
        this.cBAdmin = cBAdmin;
        this.cBChargers = cBChargers;
        this.cBCredit = cBCredit;
        this.cBDiscount = cBDiscount;
        this.cBItemCreate = cBItemCreate;
        this.cBItemEdit = cBItemEdit;
        this.cBItemModify = cBItemModify;
        this.cBItemView = cBItemView;
        this.cBManageBusiness = cBManageBusiness;
        this.cBManageSettings = cBManageSettings;
        this.cBModify = cBModify;
        this.cBModifyExpense = cBModifyExpense;
        this.cBReportView = cBReportView;
        this.cBReturn = cBReturn;
        this.cBSale = cBSale;
        this.cBStaff = cBStaff;
        this.cBTax = cBTax;
        this.cBViewReceipt = cBViewReceipt;
        this.close = close;
        this.deleteButton = deleteButton;
        this.discountLabel = discountLabel;
        this.discountLayout = discountLayout;
        this.emailNote = emailNote;
        this.etEmail = etEmail;
        this.etName = etName;
        this.expenseLabel = expenseLabel;
        this.expenseLayout = expenseLayout;
        this.general = general;
        this.generalLabel = generalLabel;
        this.iVHelp = iVHelp;
        this.inputLayoutEmail = inputLayoutEmail;
        this.inputLayoutName = inputLayoutName;
        this.itemsLabel = itemsLabel;
        this.itemsLayout = itemsLayout;
        this.ivAdmin = ivAdmin;
        this.ivCustom = ivCustom;
        this.ivManager = ivManager;
        this.ivStaff = ivStaff;
        this.lLBusiness = lLBusiness;
        this.lLDiscountView = lLDiscountView;
        this.lLExpense = lLExpense;
        this.lLItemsView = lLItemsView;
        this.lLReceiptCounter = lLReceiptCounter;
        this.lLReport = lLReport;
        this.lLRole1 = lLRole1;
        this.lLRole2 = lLRole2;
        this.lLSalesCounter = lLSalesCounter;
        this.lLSalesCounter2 = lLSalesCounter2;
        this.mainContent = mainContent;
        this.mbInviteOrUpdate = mbInviteOrUpdate;
        this.permission = permission;
        this.rLAddExpense = rLAddExpense;
        this.rLAdmin = rLAdmin;
        this.rLChargers = rLChargers;
        this.rLCredit = rLCredit;
        this.rLDiscount = rLDiscount;
        this.rLItemsCreate = rLItemsCreate;
        this.rLItemsEdit = rLItemsEdit;
        this.rLItemsModify = rLItemsModify;
        this.rLItemsView = rLItemsView;
        this.rLManageBusiness = rLManageBusiness;
        this.rLModify = rLModify;
        this.rLReportView = rLReportView;
        this.rLReturn = rLReturn;
        this.rLSale = rLSale;
        this.rLTax = rLTax;
        this.rLviewReceipt = rLviewReceipt;
        this.reportLabel = reportLabel;
        this.reportLayout = reportLayout;
        this.rlAdmin = rlAdmin;
        this.rlCustom = rlCustom;
        this.rlManager = rlManager;
        this.rlStaff = rlStaff;
        this.tVAddExpense = tVAddExpense;
        this.tVAdmin = tVAdmin;
        this.tVChargers = tVChargers;
        this.tVCredit = tVCredit;
        this.tVDiscount = tVDiscount;
        this.tVItemCreate = tVItemCreate;
        this.tVItemEdit = tVItemEdit;
        this.tVItemModify = tVItemModify;
        this.tVItemView = tVItemView;
        this.tVManageBusiness = tVManageBusiness;
        this.tVManageSettings = tVManageSettings;
        this.tVModify = tVModify;
        this.tVModifyExpense = tVModifyExpense;
        this.tVReportView = tVReportView;
        this.tVReturn = tVReturn;
        this.tVSale = tVSale;
        this.tVStaff = tVStaff;
        this.tVTax = tVTax;
        this.tVViewReceipt = tVViewReceipt;
        this.title = title;
        this.toolbar = toolbar;
        this.tvAdmin = tvAdmin;
        this.tvCustom = tvCustom;
        this.tvManager = tvManager;
        this.tvStaff = tvStaff;
    }

    /**
     * Uses DataBindingUtil.getDefaultComponent, which is null unless the app installed one with
     * DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static ActivityManageStaffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityManageStaffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachToParent false, so the root gets no layout params
        // from a parent. It is attached only when the caller adds it, for example with
        // setContentView(binding.getRoot()).
        return ViewDataBinding.<ActivityManageStaffBinding>inflateInternal(inflater, R.layout.activity_manage_staff, null, false, component);
    }
}
