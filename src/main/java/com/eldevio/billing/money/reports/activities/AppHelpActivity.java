/*
 * Shows a help screen that lists tutorial videos in English or Hindi and links to an FAQ page.
 * onCreate wires the back, language and FAQ controls, fills the list with the English set and then
 * opens the language dialog at once. Choosing a language in the dialog closes it and calls
 * loadVideos, which builds a four-entry list from string resources and replaces the RecyclerView's
 * adapter. Both FAQ rows, the one on the screen and the one in the dialog, open the same FAQ
 * address through openFaq.
 */
package com.eldevio.billing.money.reports.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.YoutubeListAdapter;
import com.eldevio.billing.money.reports.models.Video;

import java.util.ArrayList;

public class AppHelpActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ImageView backBtn;
    AppCompatButton changeLng;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apphelp);

        recyclerView = findViewById(R.id.recyclerView);
        backBtn = findViewById(R.id.backBtn);
        changeLng = findViewById(R.id.changeLng);
        LinearLayout faqs = findViewById(R.id.faqs);


        backBtn.setOnClickListener(v -> finish());
        changeLng.setOnClickListener(v -> showLanguageSelectionDialog());
        // Without a layout manager the RecyclerView lays out no items; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        faqs.setOnClickListener(v -> openFaq());


        // The English list is loaded before the dialog opens, so the screen already has content if
        // the dialog is cancelled without a choice.
        loadVideos("English");
        showLanguageSelectionDialog();
    }

    /**
     * Builds a new dialog on each call, both from onCreate and from every tap on the
     * change-language button. Its FAQ row opens the FAQ without dismissing the dialog.
     */
    private void showLanguageSelectionDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_language_selection, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        Button englishButton = dialogView.findViewById(R.id.englishButton);
        Button hindiButton = dialogView.findViewById(R.id.hindiButton);
        LinearLayout faqs = dialogView.findViewById(R.id.faqs);

        englishButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            loadVideos("English");
        });

        hindiButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            loadVideos("Hindi");
        });

        faqs.setOnClickListener(v -> openFaq());

        alertDialog.show();
    }

    /**
     * Any language other than "English" gets the Hindi set. The result always has four entries:
     * Reports, Calculator and Sales, then Expense/Income for English or Inventory for Hindi. The
     * URL left null in each branch is the one that branch never adds.
     */
    private void loadVideos(String language) {
        ArrayList<Video> videos = new ArrayList<>();
        String reportsUrl, calculatorUrl, salesUrl, expenseIncomeUrl, inventoryUrl;

        if (language.equals("English")) {
            reportsUrl = getString(R.string.YT_REPORTS_ENG);
            calculatorUrl = getString(R.string.YT_CALCULATOR_ENG);
            salesUrl = getString(R.string.YT_SALES_ENG);
            expenseIncomeUrl = getString(R.string.YT_EXPENSE_ENG);
            inventoryUrl = null; // No inventory video in English
        } else {
            reportsUrl = getString(R.string.YT_REPORTS_HIN);
            calculatorUrl = getString(R.string.YT_CALCULATOR_HIN);
            salesUrl = getString(R.string.YT_SALES_HIN);
            expenseIncomeUrl = null; // No expense/income combined video in Hindi
            inventoryUrl = getString(R.string.YT_INVENTORY_HIN);
        }

        videos.add(new Video("Reports", reportsUrl));
        videos.add(new Video("Calculator", calculatorUrl));
        videos.add(new Video("Sales", salesUrl));
        if (language.equals("English")) {
            videos.add(new Video("Expense/Income", expenseIncomeUrl));
        } else {
            videos.add(new Video("Inventory", inventoryUrl));
        }

        // A new adapter is made on every call, which replaces the whole list instead of updating
        // the old one.
        YoutubeListAdapter adapter = new YoutubeListAdapter(getApplicationContext(), videos, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Has the public void (View) shape that a layout's onClick attribute needs. A view with any
     * other id changes nothing.
     */
    public void onLanguageSelected(View view) {
        int id = view.getId();
        if (id == R.id.englishButton) {
            loadVideos("English");
        } else if (id == R.id.hindiButton) {
            loadVideos("Hindi");
        }
    }

    private void openFaq(){
        // If no installed app can handle the view intent, startActivity throws
        // ActivityNotFoundException.
        Intent faq = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.FAQS)));
        startActivity(faq);
    }
}
