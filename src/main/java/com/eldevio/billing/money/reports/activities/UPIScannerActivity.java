/*
 * Shows a UPI payment QR code for the current business, with its UPI ID and receiver name, and the
 * sale total when a sale is loaded. onCreate reads the business's UPI config map and passes its
 * "id" and "name", plus the "amount" intent extra, to generateUpiQr. That method encodes a pay URI
 * into a 500x500 bitmap. The finished button forwards the "date" extra to a post-sale screen and
 * closes this one. Both the system back action and the puBack view go through a confirmation
 * dialog.
 */
package com.eldevio.billing.money.reports.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.eldevio.billing.money.reports.LiteCounterStore;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.models.Sale;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;
import com.eldevio.pos.core.utils.MoneyFormatOptions;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;

import javax.inject.Inject;

@AndroidEntryPoint
public class UPIScannerActivity extends Hilt_UPIScannerActivity {


    @Inject
    BusinessRepo businessRepo;

    @Inject
    LiteCounterStore liteCounterStore;

    @Inject
    BusinessContext businessContext;

    TextView upiId,receiverName;

    @Inject
    LocaleUtil localeUtil;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upiscanner);
        // The UPI config is cast to a map keyed by "id" and "name". Both values are cast to
        // String, so any other stored type throws ClassCastException.
        HashMap<String,Object> upiMap = (HashMap<String, Object>) businessRepo.getBusinessCache(businessContext.getBusinessId()).getUpiConfig();
        // The QR is drawn before the text views are looked up. The amount is null when the intent
        // has no "amount" extra, and a null amount is left out of the URI.
        generateUpiQr((String) upiMap.get("id"), (String) upiMap.get("name"),getIntent().getStringExtra("amount"));
        upiId = findViewById(R.id.upi_id);
        receiverName = findViewById(R.id.receiver_name);

        upiId.setText((String) upiMap.get("id"));
        receiverName.setText((String) upiMap.get("name"));

        findViewById(R.id.finished).setOnClickListener(view -> {

            String invDate = getIntent().getStringExtra("date");

            // The static Globals.isNewPostSale flag picks which post-sale screen receives the
            // invoice date. finish() afterwards removes this screen, so going back does not return
            // to it.
            if (Globals.isNewPostSale) {
                Globals.openAct(NewPostSaleActivity.class, "date", invDate);
            } else {
                Globals.openAct(PostSaleActivity.class, "date", invDate);
            }

            finish();
        });
        // Reads the LiveData's current value without observing it. The total is shown only if a
        // sale is already present at creation, and it does not update later.
        Sale sale = liteCounterStore.getSaleLiveData().getValue();
        if(sale!=null) {
            TextView total = findViewById(R.id.puItemSince);
            total.setText(localeUtil.formatMoney(sale.state.getTotalAmount(), new MoneyFormatOptions(true, true)));
        }
        findViewById(R.id.puBack).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void generateUpiQr(String id, String receiver, String amount) {
        String upiId = id; // UPI ID
        String payeeName = receiver; // Payee Name
        String transactionNote = amount;

        String currency = "INR"; // Currency code (e.g., INR for Indian Rupees)

        // Only the amount and payee name go through Uri.encode; the UPI ID and the fixed currency
        // are inserted as they are. For example, amount "150" and name "My Shop" become am=150 and
        // pn=My%20Shop.
        String upiUrl = "upi://pay?pa=" + upiId + (transactionNote != null ? "&am=" + Uri.encode(transactionNote) : "") + "&pn=" + Uri.encode(payeeName) + "&cu=" + currency + "&mode=02";

        Writer writer = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = writer.encode(upiUrl, BarcodeFormat.QR_CODE, 500, 500);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Copies the matrix into the bitmap one pixel at a time, set bits black and all others
        // white. The 500 size here must match the size passed to encode above.
        Bitmap qrCodeBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 500; x++) {
            for (int y = 0; y < 500; y++) {
                qrCodeBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }

        ImageView imageView = findViewById(R.id.qrcode);
        imageView.setImageBitmap(qrCodeBitmap);
    }

    /**
     * Replaces the default back behaviour. The screen closes only when the user picks go back.
     * Stay, or cancelling the dialog, just dismisses it.
     */
    @Override
    public void onBackPressed(){

        final Dialog dialog = new Dialog(UPIScannerActivity.this, R.style.dialog_style);
        dialog.setContentView(R.layout.dialog_new_sale);
        dialog.setCancelable(true);
        TextView dialogTitle = dialog.findViewById(R.id.title);
        Button back = dialog.findViewById(R.id.negative_btn);
        Button stay = dialog.findViewById(R.id.positive_btn);


        Globals.setHtml(dialogTitle,Globals.getStr(R.string.are_you_sure_to_go_back));
        back.setText(Globals.global_ctx.getString(R.string.go_back));
        stay.setText(Globals.global_ctx.getString(R.string.stay));

        back.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        stay.setOnClickListener(v -> {

            dialog.dismiss();
        });

        dialog.show();

    }

}
