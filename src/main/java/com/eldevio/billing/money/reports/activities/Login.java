/*
 * Startup screen that shows a layout and a version label, then waits one second before choosing
 * where to go. If no language code is saved, it opens a bottom-sheet language picker. Otherwise a
 * signed-in Firebase user is sent to InitActivity and anyone else to LandingActivity. Choosing a
 * language saves the code and starts Login again, so the second pass takes one of the other two
 * branches.
 */
package com.eldevio.billing.money.reports.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.ixmevel.android.sdk.Phrase;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.LanguageAdapter;
import com.eldevio.billing.money.reports.utils.BaseActivity;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.Prefs;

public class Login extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assignment comes before the other Globals calls in this method, so any of them that
        // read global_ctx see this activity.
        Globals.global_ctx = this;
        Globals.initColors();

        initLandingScreen();
        setVersion();
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // inside onCreate, so the delayed block can touch views and start activities.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // The checks run in order: the language check comes first, so a signed-in user with no
            // saved language still gets the picker before reaching InitActivity.
            if (com.eldevio.billing.money.reports.utils.Prefs.getLangCode(getApplicationContext()).isEmpty()) {
                selectLangDialogue();
            } else if(FirebaseAuth.getInstance().getCurrentUser() != null) {
                initUser();
                Globals.openClearAct(InitActivity.class);
            } else {
                Globals.openClearAct(LandingActivity.class);
            }
        }, 1000);
    }

    private void selectLangDialogue() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        bottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.layout_select_lang, null));
        // Any exception from show() is swallowed, and the adapter and list setup below still run
        // on the unshown dialog.
        try {
            bottomSheetDialog.show();
        } catch (Exception ignored) {

        }

        // The callback sets the Phrase locale and refreshes translations before saving the code.
        // It then restarts Login, whose own delayed check finds the saved code.
        LanguageAdapter adapter = new LanguageAdapter(this, (name, code) -> {
            Phrase.setLocaleCode(code);
            Phrase.updateTranslations();
            Prefs.setLangCode(this, code);
            bottomSheetDialog.dismiss();
            startActivity(new Intent(this, Login.class));
        });


        // This lookup only works after setContentView above has added the inflated layout. Without
        // it, rvLang is null and the next line throws.
        RecyclerView rvLang = bottomSheetDialog.findViewById(R.id.rv_lang);
        rvLang.setLayoutManager(new GridLayoutManager(this, 2));
        rvLang.setItemAnimator(new DefaultItemAnimator());
        rvLang.setAdapter(adapter);

        // On the path from onCreate the code is always empty here, so the sheet cannot be
        // dismissed without choosing a language.
        if (com.eldevio.billing.money.reports.utils.Prefs.getLangCode(this).isEmpty()) {
            bottomSheetDialog.setCancelable(false);
        }

    }

    private void initLandingScreen() {
        Globals.preLoadImages(this, Globals.landingPageScreen1);
    }

    private void setVersion() {
        // The view must already exist in the content view when this runs. If R.id.version is
        // missing from the layout, setText throws on null.
        TextView view = findViewById(R.id.version);
        view.setText("v1.1.0");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }
}
