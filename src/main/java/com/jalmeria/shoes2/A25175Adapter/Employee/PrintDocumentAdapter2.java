/*
 * Lets the Android print framework print a file that is already laid out. onLayout reports one
 * document named after the file, and onWrite streams the file's bytes into the descriptor the
 * framework supplies. The adapter keeps only the path, so the file has to exist and be readable
 * when the framework later calls onWrite.
 */
package com.jalmeria.shoes2.A25175Adapter.Employee;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a PDF file on disk to the system print service as it is: the layout is the file's own,
 * and writing copies the file's bytes to the print job.
 */
public class PrintDocumentAdapter2 extends PrintDocumentAdapter {
    private final String filePath;

    public PrintDocumentAdapter2(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        // Answering a cancelled layout with onLayoutCancelled lets the framework drop this pass
        // instead of waiting for a result.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(filePath).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        // Passing true says the content changed, so the framework goes on to request onWrite.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(filePath);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buf = new byte[16384];
            // Copies in 16 KB chunks until read signals end of stream. A missing file throws
            // FileNotFoundException, which is an IOException and so ends in onWriteFailed.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
        }
    }
}
