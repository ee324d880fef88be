package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * ESC/POS Barcode for numbers
 */
public abstract class BarcodeNumber extends Barcode {
    /**
     * ESC/POS Barcode for numbers
     *
     * @param printer The current printer instance
     * @param type    The barcode type
     * @param code    The barcode number
     * @param widthMM The width of the barcode in millimeters
     * @throws EscPosBarcodeException If the barcode code is invalid
     */
    public BarcodeNumber(EscPosPrinterSize printer, int type, String code, float widthMM, float heightMM, int textPosition) throws EscPosBarcodeException {
        super(printer, type, code, widthMM, heightMM, textPosition);
        // Must run after super, which sets this.code. It replaces the code with the truncated
        // digits plus a computed check digit.
        checkCode();
    }

    /**
     * Eleven fixed columns plus seven per digit: EAN-13 gives 102, EAN-8 gives 67, UPC-A gives 95.
     */
    @Override
    public int getColsCount() {
        return 11 + (7 * getCodeLength());
    }

    /**
     * Check the barcode code
     */
    private void checkCode() throws EscPosBarcodeException {
        int codeLength = getCodeLength();
        int toSendLegth = codeLength - 1;

        // Longer input is accepted and cut below, so any check digit the caller supplied is always
        // discarded.
        if (this.code.length() < toSendLegth) {
            throw new EscPosBarcodeException("Code is too short for the barcode type.");
        }

        try {
            // Cut the code to the correct length
            String codeText = this.code.substring(0, toSendLegth);

            // Calculate the checksum
            int oddResult = 0;
            int evenResult = 0;

            // Digits are weighted from the rightmost one: positions i = 0, 2, 4 and so on count
            // triple.
            for (int i = 0; i < toSendLegth; ++i) {
                // Any non-digit character throws NumberFormatException, which is reported as an
                // invalid barcode number.
                int n = Integer.parseInt(codeText.substring(codeText.length() - 1 - i, codeText.length() - i), 10);
                if (i % 2 == 0) {
                    oddResult += n;
                } else {
                    evenResult += n;
                }
            }

            // Ten minus a remainder gives 1 to 10, and 10 becomes "0". For example, 1234567 gives
            // 16*3+12 = 60, so the check digit is 0. 123456789012 gives 22*3+26 = 92, so the check
            // digit is 8.
            String checksum = String.valueOf(10 - (oddResult * 3 + evenResult) % 10);
            if (checksum.length() == 2) {
                checksum = "0";
            }

            this.code = codeText + checksum;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw new EscPosBarcodeException("Invalid barcode number");
        }
    }
}
