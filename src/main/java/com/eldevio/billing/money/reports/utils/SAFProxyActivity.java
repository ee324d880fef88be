/*
 * Lets the user pick a destination through the system create-document picker and copies a cached
 * file there. saveFileToPublicStorage starts this activity with the file's absolute path. onCreate
 * checks that the file exists, registers a CreateDocument contract with a MIME type taken from the
 * file name, and launches it with the name as the suggested title. copyTo receives the result,
 * copies the bytes, shows a toast and finishes.
 */
package com.eldevio.billing.money.reports.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.eldevio.billing.money.reports.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Storage Access Framework proxy: asks the user where to save a file the app made in its cache
 * (a report PDF or XLS), copies it there and closes.
 */
public class SAFProxyActivity extends AppCompatActivity {

    static final String EXTRA_PATH = "path";

    private File file;

    public static void saveFileToPublicStorage(Activity activity, File file) {
        Intent intent = new Intent(activity, SAFProxyActivity.class);
        intent.putExtra(EXTRA_PATH, file.getAbsolutePath());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // A missing extra or a file that no longer exists closes the activity with a toast, before
        // any picker appears.
        if (path == null || !(file = new File(path)).exists()) {
            Toast.makeText(this, R.string.saf_file_missing, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Registration must happen on every onCreate. The picker is launched only on first
        // creation, so a recreated activity waits for the picker already open rather than opening
        // a second one.
        ActivityResultLauncher<String> createDocument = registerForActivityResult(
                new ActivityResultContracts.CreateDocument(mimeType(file.getName())), this::copyTo);
        if (savedInstanceState == null) createDocument.launch(file.getName());
    }

    private void copyTo(Uri uri) {
        // A null uri means the user cancelled the picker: nothing is written and the activity just
        // closes.
        if (uri != null) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = getContentResolver().openOutputStream(uri)) {
                // A null stream is turned into an IOException, so it reaches the not-saved toast.
                if (out == null) throw new IOException("no stream for " + uri);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                Toast.makeText(this, R.string.saf_file_saved, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this, R.string.saf_file_not_saved, Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /**
     * Suffixes are matched case-sensitively, so report.PDF gets application/octet-stream.
     */
    static String mimeType(String name) {
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".xls")) return "application/vnd.ms-excel";
        return "application/octet-stream";
    }
}
