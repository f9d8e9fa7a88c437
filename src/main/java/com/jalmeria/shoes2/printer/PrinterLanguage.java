package com.jalmeria.shoes2.printer;

/**
 * The command language a connected printer speaks: ESC/POS receipts, TSC labels or CPCL labels.
 */
public enum PrinterLanguage {
    ESC, TSC, CPCL
}
