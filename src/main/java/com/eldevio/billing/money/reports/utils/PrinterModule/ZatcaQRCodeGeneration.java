package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Saudi ZATCA e-invoice QR code content: the seller name, VAT number, invoice time stamp, invoice
 * total and VAT total as TLV fields (tags 1 to 5, a one-byte length, the UTF-8 value), in base64.
 */
public class ZatcaQRCodeGeneration {
    public static class Builder {
        private String sellerName = "";
        private String taxNumber = "";
        private String invoiceDate = "";
        private String totalAmount = "";
        private String taxAmount = "";

        public Builder sellerName(String sellerName) {
            this.sellerName = sellerName;
            return this;
        }

        public Builder taxNumber(String taxNumber) {
            this.taxNumber = taxNumber;
            return this;
        }

        /**
         * @param invoiceDate ISO 8601 time stamp, as 2024-01-31T10:15:00+03:00
         */
        public Builder invoiceDate(String invoiceDate) {
            this.invoiceDate = invoiceDate;
            return this;
        }

        /**
         * @param totalAmount The invoice total with VAT
         */
        public Builder totalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }

        /**
         * @param taxAmount The VAT total
         */
        public Builder taxAmount(String taxAmount) {
            this.taxAmount = taxAmount;
            return this;
        }

        public String getBase64() {
            ByteArrayOutputStream tlv = new ByteArrayOutputStream();
            writeField(tlv, 1, this.sellerName);
            writeField(tlv, 2, this.taxNumber);
            writeField(tlv, 3, this.invoiceDate);
            writeField(tlv, 4, this.totalAmount);
            writeField(tlv, 5, this.taxAmount);
            return Base64.encodeToString(tlv.toByteArray(), Base64.NO_WRAP);
        }

        private static void writeField(ByteArrayOutputStream tlv, int tag, String value) {
            byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
            tlv.write(tag);
            tlv.write(bytes.length);
            tlv.write(bytes, 0, bytes.length);
        }
    }
}
