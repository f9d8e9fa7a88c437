/*
 * onCreate builds the page address from the launching Intent with pageUrl, keeps it in printUrl
 * and loads it into the WebView; the button then calls print. Both print paths rely on the page
 * that is already loaded. The system path passes the WebView's own print adapter. The Bluetooth
 * path draws the WebView into a bitmap on the UI thread and then sends that bitmap from a
 * TaskExecutor worker. printerIndex is final, so every Bluetooth job goes to the same
 * PrinterManager slot.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Print;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.printer.PrinterManager;
import com.jalmeria.shoes2.printer.TaskExecutor;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.command.EscCommand;

import java.io.IOException;

/**
 * The print screen for a print page. The "type" extra says what "oid" holds: 1 an order id and 2
 * a delivery id, printed with the columns in "column"; 3 the address of a ready page. The page is
 * shown, and 打印 prints it at the paper width saved under "width": at 0 (A4) through the system
 * print service, otherwise as a picture through EscCommand on the Bluetooth printer in slot 0.
 */
public class PrintActivity extends BaseActivity {

    private WebView webview;
    /**
     * Kept so that the system print job can reuse the same address as its job name and document
     * name.
     */
    private String printUrl;
    private final int printerIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before any WebView is created in the process; it lets webview.draw in
        // print render the whole page rather than only the visible part, at some cost in memory
        // and speed.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.activity_print);
        webview = findViewById(R.id.webview);
        printUrl = pageUrl(getIntent());
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(printUrl);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print();
            }
        });
    }

    /**
     * Static and driven only by the Intent. When the type extra is missing it counts as 3, so oid
     * is then passed to HttpCore.url as the whole address. For types 1 and 2, oid and column are
     * put into the query exactly as given.
     */
    static String pageUrl(Intent intent) {
        String oid = intent.getStringExtra("oid");
        String column = intent.getStringExtra("column");
        switch (intent.getIntExtra("type", 3)) {
            case 1:
                return HttpCore.url("http://print.example/shoes/emp/print/printOrder?id=" + oid + "&column=" + column + "&template=1&agent=app");
            case 2:
                return HttpCore.url("http://print.example/shoes/emp/print/printDeliver?id=" + oid + "&column=" + column + "&template=1&agent=app");
            default:
                return HttpCore.url(oid);
        }
    }

    private void print() {
        // Read on every press, so a width changed in settings takes effect without reopening the
        // screen; 0, which is also the default when nothing is saved, selects the system print
        // service.
        final int width = SpUtils.getInstance(this).getInt("width", 0);
        if (width == 0) {
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
            printManager.print(printUrl, webview.createPrintDocumentAdapter(printUrl), null);
            return;
        }
        // The content height is scaled by the zoom, and taking at least the view height keeps
        // short pages full size; for example, content height 1500 at scale 2.0 gives 3000, and
        // with a 1700-pixel view the bitmap is 3000 high.
        int pageHeight = Math.max((int) (webview.getContentHeight() * webview.getScale()), webview.getHeight());
        // Each side is clamped to at least 1 because createBitmap throws on a zero size, which is
        // what the width would be before layout.
        final Bitmap page = Bitmap.createBitmap(Math.max(webview.getWidth(), 1), Math.max(pageHeight, 1),
                Bitmap.Config.ARGB_8888);
        // Drawing happens here on the UI thread; only the finished bitmap goes to the worker.
        webview.draw(new Canvas(page));
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Checked on the worker at print time, so a printer that disconnected after the
                // page loaded is still caught before anything is written.
                PrinterManager printer = PrinterManager.getPrinters()[printerIndex];
                if (printer == null || !printer.isConnected()) {
                    ToastUtils.show("请先连接打印机！");
                    return;
                }
                try {
                    // The saved width is passed both to EscCommand and to addBitmap. An
                    // IOException from the port stream or from any write ends the job with a
                    // failure toast and no retry.
                    EscCommand esc = new EscCommand(printer.port.getOutputStream(), "GBK", width);
                    esc.initialize();
                    esc.addBitmap(page, width);
                    esc.printAndFeed(3);
                } catch (IOException e) {
                    ToastUtils.show("打印失败！");
                }
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
