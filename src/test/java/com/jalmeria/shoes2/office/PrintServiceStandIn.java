package com.jalmeria.shoes2.office;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the system print service (a device service Robolectric leaves empty):
 * PrintManager.print keeps each job's name and document so a test can see what would print.
 */
@Implements(PrintManager.class)
public class PrintServiceStandIn {
    static final List<String> names = new ArrayList<>();
    static final List<PrintDocumentAdapter> documents = new ArrayList<>();

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        names.add(printJobName);
        documents.add(documentAdapter);
        return null;
    }
}
