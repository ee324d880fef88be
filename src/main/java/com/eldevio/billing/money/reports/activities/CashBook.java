/*
 * Shows a cash book for the report date range held in Globals, choosing total expenses, total
 * other income or total profit by the name passed in the intent. onCreate turns sale events,
 * expense entries, other-income entries and purchases into one list of Expense rows, where
 * negative amounts are outgoing, and waits on each LiveData in turn before reading the next. The
 * chosen report goes to renderRecyclerView, which lists single entries for a one-day range or
 * daily totals otherwise, and then to getStats, which fills the income and outgoing totals.
 * renderRecyclerView also stores its list in Globals.dayExpenseItems, which showDailyExpenses
 * filters when the adapter reports a day, so it must run first.
 */
package com.eldevio.billing.money.reports.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.CashBookAdapter;
import com.eldevio.billing.money.reports.models.Expense;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.viewmodels.ReportsViewModel;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.BusinessUser;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.models.SaleEventEntry;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

@AndroidEntryPoint
public class CashBook extends Hilt_CashBook {

  RecyclerView recyclerView;
  TextView fromDate, todate, currentDate;
  /**
   * Month names in the device's default locale, used to spell out the range bounds; index 0 is the
   * first month, so the 1-based month is reduced by one before lookup.
   */
  DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
  /**
   * Day, month (1-based) and year of the range bounds, split from the dd-MM-yyyy strings; only
   * renderRecyclerView writes them.
   */
  int mYear_from, mMonth_from, mDay_from;
  int mYear_to, mMonth_to, mDay_to;
  /**
   * Read from the "name" extra; it becomes the screen title and also picks the report, so it must
   * match one of the three labels in the switch exactly.
   */
  String catName;

  /**
   * Hilt fills these during super.onCreate, so they cannot be used before that call.
   */
  @Inject LocaleUtil localeUtil;
  @Inject BusinessUserRepo businessUserRepo;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    recyclerView = findViewById(R.id.recyclerView);
    fromDate = findViewById(R.id.from);
    todate = findViewById(R.id.to);
    currentDate = findViewById(R.id.date);
    catName = getIntent().getStringExtra("name");

    TextView titleText = findViewById(R.id.title_text);
    titleText.setText(catName);

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    // Sale events are read once from the shared Globals list rather than observed, so they are
    // whatever was stored there before this screen opened.
    List<SaleEventEntry> cashData = Globals.saleEventEntries;
    ArrayList<Expense> expenses = new ArrayList<>();

    for (SaleEventEntry saleEventEntry : cashData) {
      Expense expense = new Expense();
      expense.setAmount(saleEventEntry.getTotalAmount());
      expense.setTimestamp(saleEventEntry.getTimestamp());

      // The cashier's name is looked up asynchronously: the Expense joins the list straight away
      // and gets createdBy only when onSuccess runs, while a failure leaves it unset.
      businessUserRepo.get(
          businessContext.getBusinessId(),
          saleEventEntry.getCashierId(),
          new SingleObjectListener<BusinessUser>() {
            @Override
            public void onSuccess(BusinessUser object) {
              expense.setCreatedBy(object.getName());
            }

            @Override
            public void onFailure(@NonNull RepositoryException exception) {}
          });

      expenses.add(expense);
    }

    // The observers are nested so that purchases are read only after expense and other-income data
    // have arrived; each later emission of an outer LiveData registers the inner observers again
    // and appends to the same list.
    ReportsViewModel.expenses.observe(
        this,
        expenseEntryList -> {
          for (ExpenseEntry expenseEntry : expenseEntryList) {
            Expense expense = new Expense();
            expense.setAmount(expenseEntry.getAmount());
            expense.setTimestamp(expenseEntry.getCreatedDate());
            expense.setTag(expenseEntry.getCategoryName());
            expense.setCreatedBy(expenseEntry.getCreatedByName());
            expenses.add(expense);
          }

          ReportsViewModel.otherIncome.observe(
              this,
              expenseEntryList1 -> {
                // Other income is also kept in its own list, because the Total Other Income report
                // shows only these entries while the other reports use the combined list.
                ArrayList<Expense> income = new ArrayList<>();
                for (ExpenseEntry expenseEntry : expenseEntryList1) {
                  Expense expense = new Expense();
                  expense.setAmount(expenseEntry.getAmount());
                  expense.setTimestamp(expenseEntry.getCreatedDate());
                  expense.setTag(expenseEntry.getCategoryName());
                  expense.setCreatedBy(expenseEntry.getCreatedByName());

                  income.add(expense);
                }

                expenses.addAll(income);

                ReportsViewModel.purchases.observe(
                    this,
                    purchases -> {
                      ArrayList<Expense> purchaseLs = new ArrayList<>();
                      for (Purchase purchase : purchases) {
                        Expense expense = new Expense();
                        expense.setId(purchase.getId());
                        // The millis total is divided by 1000 and negated, so purchases count as
                        // outgoing. For example, 125500 becomes -125.5.
                        expense.setAmount(-(purchase.getTotalAmountMillis() / 1000d));
                        expense.setTimestamp(purchase.getPurchaseTime());
                        expense.setTag("Purchase");
                        purchaseLs.add(expense);
                      }

                      expenses.addAll(purchaseLs);
                      // Switching on a null String throws NullPointerException, so the name extra
                      // must be present; a name matching no case renders nothing.
                      switch (catName) {
                        case "Total Expenses(Expense + Purchase)":
                          totalExpenses(expenses);
                          break;

                        case "Total Other Income":
                          totalOtherIncome(income);
                          break;

                        case "Total Profit":
                          totalProfit(expenses);
                          break;
                      }
                    });
              });
        });

    findViewById(R.id.back).setOnClickListener(view -> finish());
  }

  @Override
  public int getLayoutResource() {
    return R.layout.cash_book;
  }

  /**
   * Lists and totals only the other-income entries, leaving out sales, expenses and purchases.
   */
  private void totalOtherIncome(ArrayList<Expense> income) {

    renderRecyclerView(income);
    getStats(income);
  }

  /**
   * Keeps only entries below zero, which include all purchases, and rewrites the passed list in
   * place, so the shared combined list holds only outgoing rows afterwards. For example, amounts
   * 500, -40 and -125.5 leave -40 and -125.5.
   */
  private void totalExpenses(ArrayList<Expense> expenses) {

    ArrayList<Expense> expensesLs = new ArrayList<>();
    for (Expense expense : expenses) {
      if (expense.getAmount() < 0) {
        expensesLs.add(expense);
      }
    }
    expenses.clear();
    expenses.addAll(expensesLs);

    expensesLs.clear();

    renderRecyclerView(expenses);
    getStats(expenses);
  }

  /**
   * Uses the full combined list, so income and outgoing rows both appear and both totals are
   * shown.
   */
  private void totalProfit(ArrayList<Expense> expenses) {
    renderRecyclerView(expenses);
    getStats(expenses);
  }

  /**
   * Hides the side of the totals that the current report does not use, sets the date label, then
   * splits the list's amounts into an income total and an outgoing total.
   */
  private void getStats(ArrayList<Expense> expenses) {
    if (catName.equals("Total Other Income")) {
      findViewById(R.id.profit_container).setVisibility(View.INVISIBLE);
    } else if (catName.equals("Total Expenses(Expense + Purchase)")) {
      findViewById(R.id.revenue_container).setVisibility(View.INVISIBLE);
    }

    // A one-day range shows that day as a two-digit day and a short English month; the stored
    // string is expected in dd-MM-yyyy form.
    if (Globals.reportsFromDate.equals(Globals.reportsToDate)) {
      Date date = null;
      try {
        date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(Globals.reportsFromDate);
      } catch (ParseException e) {
        e.printStackTrace();
      }

      SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
      TextView dateText = findViewById(R.id.date_range_text);
      dateText.setText(currentDateFormat.format(date));
    } else {
      TextView dateText = findViewById(R.id.date_range_text);
      dateText.setText("Date");
    }

    // Zero amounts go to the negative sum without changing it.
    double positive = 0, negative = 0;
    for (Expense expense : expenses) {
      if (expense.getAmount() > 0) {
        positive += expense.getAmount();
      } else {
        negative += expense.getAmount();
      }
    }

    // The outgoing total is shown without its sign. For example, amounts 200, -50 and -25.5 give
    // 200 as income and 75.5 as outgoing.
    TextView expenseAmountText = findViewById(R.id.expense);
    expenseAmountText.setText(
        localeUtil.getCurrencySymbol() + localeUtil.formatMoney(Math.abs(negative)));

    TextView profitAmountText = findViewById(R.id.revenue);
    profitAmountText.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(positive));
  }

  /**
   * Shows the list in one of two layouts and records it in Globals.dayExpenseItems for the day
   * sheet; both range strings must be in dd-MM-yyyy form.
   */
  private void renderRecyclerView(ArrayList<Expense> expenseList) {
    ArrayList<Expense> profit = new ArrayList<>();
    ArrayList<Expense> expense = new ArrayList<>();
    Globals.dayExpenseItems.clear();
    Globals.dayExpenseItems.addAll(expenseList);

    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    Date from = null, to = null;
    // A parse failure is ignored and leaves from or to null, and the multi-day branch below then
    // works with that value.
    try {
      from = dateFormat.parse(Globals.reportsFromDate);
      to = dateFormat.parse(Globals.reportsToDate);
    } catch (Exception e) {
    }

    // get from date
    String[] fromDateStr = Globals.reportsFromDate.split("-");
    // get to date
    String[] toDateStr = Globals.reportsToDate.split("-");

    // split yields day, month and year in that order; a string with fewer than three parts throws
    // ArrayIndexOutOfBoundsException.
    mYear_from = Integer.parseInt(fromDateStr[2]);
    mMonth_from = Integer.parseInt(fromDateStr[1]);
    mDay_from = Integer.parseInt(fromDateStr[0]);

    mYear_to = Integer.parseInt(toDateStr[2]);
    mMonth_to = Integer.parseInt(toDateStr[1]);
    mDay_to = Integer.parseInt(toDateStr[0]);

    // For example, month 3 reads index 2 of the month names, so an English locale prints March.
    fromDate.setText(
        mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1] + " " + mYear_from);
    todate.setText(mDay_to + " " + dateFormatSymbols.getMonths()[mMonth_to - 1] + " " + mYear_to);

    currentDate.setText(
        mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1] + " " + mYear_from);
    RecyclerView.Adapter incomeAdapter;

    // Same-day ranges list each entry with its time of day; longer ranges show one row per day
    // with income and outgoing totals side by side.
    if (Globals.reportsFromDate.equals(Globals.reportsToDate)) {
      incomeAdapter =
          new CashBookAdapter(
              getApplicationContext(),
              expenseList,
              localeUtil,
              true,
              new SimpleDateFormat("hh:mm aa", Locale.ENGLISH));

      recyclerView.setAdapter(incomeAdapter);
      findViewById(R.id.date_range_layout).setVisibility(View.GONE);
      findViewById(R.id.date).setVisibility(View.VISIBLE);
    } else {

      findViewById(R.id.date_range_layout).setVisibility(View.VISIBLE);

      findViewById(R.id.date).setVisibility(View.GONE);

      HashMap<String, Double> profitHashMap = new HashMap<>();
      HashMap<String, Double> expenseHashMap = new HashMap<>();

      // seed every day of the range with zero totals
      while (!from.equals(to)) {
        profitHashMap.put(dateFormat.format(from), (double) 0);
        expenseHashMap.put(dateFormat.format(from), (double) 0);

        // Calendar adds one day at a time, so month and year ends roll over; the loop ends only
        // when from equals to, so from must not be after to.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        from = calendar.getTime();
      }

      // The last day is seeded after the loop, because the loop stops before handling the day
      // equal to to.
      profitHashMap.put(dateFormat.format(from), (double) 0);
      expenseHashMap.put(dateFormat.format(from), (double) 0);

      // Negative amounts are summed per day into the expense map and all others, zero included,
      // into the profit map; a day outside the range gets its own key. For example, -30 and -20 on
      // one day give -50 for that day.
      for (Expense expenses : expenseList) {
        String date = dateFormat.format(expenses.getTimestamp().toDate());

        if (expenses.getAmount() < 0) {
          if (expenseHashMap.containsKey(date)) {
            expenseHashMap.put(date, expenseHashMap.get(date) + expenses.getAmount());
          } else {
            expenseHashMap.put(date, expenses.getAmount());
          }
        } else {
          if (profitHashMap.containsKey(date)) {
            profitHashMap.put(date, profitHashMap.get(date) + expenses.getAmount());
          } else {
            profitHashMap.put(date, expenses.getAmount());
          }
        }
      }

      HashMap<String, Double> temp = new HashMap<>();
      HashMap<String, Double> temp2 = new HashMap<>();

      // drop days without any income or expense
      for (Map.Entry<String, Double> entry : profitHashMap.entrySet()) {
        // Only the profit map's keys are walked, so a day is kept only if it is present there; the
        // Double values are unboxed for the comparison with zero.
        if (!(entry.getValue() == 0 && expenseHashMap.get(entry.getKey()) == 0)) {
          temp.put(entry.getKey(), entry.getValue());
          temp2.put(entry.getKey(), expenseHashMap.get(entry.getKey()));
        }
      }

      // The filtered copies replace the maps' contents, not the maps themselves.
      profitHashMap.clear();
      expenseHashMap.clear();
      profitHashMap.putAll(temp);
      expenseHashMap.putAll(temp2);
      temp.clear();
      temp2.clear();

      // Each remaining day becomes an Expense that carries the day's total and a timestamp at the
      // start of that day, parsed back from its key.
      for (Map.Entry<String, Double> entry : expenseHashMap.entrySet()) {
        Expense exp = new Expense();
        exp.setAmount(entry.getValue());

        Date date = null;
        try {
          date = dateFormat.parse(entry.getKey());
        } catch (ParseException e) {
          e.printStackTrace();
        }

        exp.setTimestamp(new Timestamp(date));
        expense.add(exp);
      }

      for (Map.Entry<String, Double> entry : profitHashMap.entrySet()) {
        Expense pro = new Expense();
        pro.setAmount(entry.getValue());

        Date date = null;
        try {
          date = dateFormat.parse(entry.getKey());
        } catch (ParseException e) {
          e.printStackTrace();
        }

        pro.setTimestamp(new Timestamp(date));

        profit.add(pro);
      }

      Collections.sort(profit);
      Collections.sort(expense);

      // showDailyExpenses is handed over as the callback the adapter uses to open the sheet for a
      // day.
      incomeAdapter =
          new CashBookAdapter(
              getApplicationContext(),
              profit,
              expense,
              localeUtil,
              false,
              new SimpleDateFormat("dd MMM", Locale.ENGLISH),
              this::showDailyExpenses);
      recyclerView.setAdapter(incomeAdapter);
    }
  }

  /**
   * Matches entries to the given day by formatting each timestamp as dd/MM/yyyy, so the string
   * must use that pattern, not the dd-MM-yyyy one used elsewhere; it reads Globals.dayExpenseItems
   * as left by the last renderRecyclerView call.
   */
  private void showDailyExpenses(final String dayDateStr) {
    // shows the entries of the chosen day in a bottom sheet
    View view = getLayoutInflater().inflate(R.layout.bottom_sheet_cashbook, null);
    BottomSheetDialog mBottomSheetDialog =
            new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
    mBottomSheetDialog.setContentView(view);
    // The sheet is shown first and filled afterwards; its views are looked up through the dialog
    // because they are not part of the activity layout.
    mBottomSheetDialog.show();

    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    RecyclerView dailyExpenseRV = mBottomSheetDialog.findViewById(R.id.daily_expense_rv);

    ArrayList<Expense> dayExpenseLs = new ArrayList<>();

    for (Expense globalExpense : Globals.dayExpenseItems) {
      if (dayDateStr.equals(dateFormat.format(globalExpense.getTimestamp().toDate()))) {
        dayExpenseLs.add(globalExpense);
      }
    }

    // Totals are taken before sorting, since the order of entries does not change the sums.
    getDailyStats(dayExpenseLs, dayDateStr, mBottomSheetDialog);

    Collections.sort(dayExpenseLs);

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
    dailyExpenseRV.setLayoutManager(layoutManager);
    dailyExpenseRV.setItemAnimator(new DefaultItemAnimator());

    CashBookAdapter cashBookAdapter =
        new CashBookAdapter(
            getApplicationContext(),
            dayExpenseLs,
            localeUtil,
            true,
            new SimpleDateFormat("hh:mm aa", Locale.ENGLISH));
    dailyExpenseRV.setAdapter(cashBookAdapter);
  }

  /**
   * Sets the sheet's day label and totals the same way getStats does, but hides a side when its
   * sum is zero rather than by report name. For example, a day with only 80 and 20 shows 100 as
   * income and hides the profit container.
   */
  private void getDailyStats(ArrayList<Expense> dayExpenseLs, final String todayStr, BottomSheetDialog mBottomSheetDialog) {
    Date date = null;
    try {
      date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(todayStr);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
    TextView dateText = mBottomSheetDialog.findViewById(R.id.date_range_text);
    dateText.setText(currentDateFormat.format(date));

    double positive = 0, negative = 0;
    for (Expense expense : dayExpenseLs) {
      if (expense.getAmount() > 0) {
        positive += expense.getAmount();
      } else {
        negative += expense.getAmount();
      }
    }

    TextView expenseAmountText = mBottomSheetDialog.findViewById(R.id.expense);
    expenseAmountText.setText(localeUtil.getCurrencySymbol()+ localeUtil.formatMoney(Math.abs(negative)));
    TextView profitAmountText = mBottomSheetDialog.findViewById(R.id.revenue);
    profitAmountText.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(positive));

    if (negative == 0) {
      mBottomSheetDialog.findViewById(R.id.profit_container).setVisibility(View.INVISIBLE);
    }
    if (positive == 0) {
      mBottomSheetDialog.findViewById(R.id.revenue_container).setVisibility(View.INVISIBLE);
    }

  }
}
