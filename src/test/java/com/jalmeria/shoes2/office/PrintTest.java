/*
 * Before each test the setup fakes a paired Bluetooth printer. Each test then drives a print
 * screen through the Bluetooth device picker and reads back what the app wrote into the shadow
 * socket, checking label and receipt bytes against GBK-encoded text. A4 and file printing are
 * checked through the PrintServiceStandIn shadow, whose names and documents lists record the jobs
 * handed to the system print service. connect, received and waitFor work the same way: they run
 * the main looper or poll the socket until the printer worker threads' output or state shows up,
 * and fail after a bounded wait. After each test every open printer port is closed and the printer
 * slots are set to null.
 */
package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Bluetooth.BluetoothActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintSetActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.printer.PrinterLanguage;
import com.jalmeria.shoes2.printer.PrinterManager;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothSocket;

import stubs.backend.Store;

/**
 * Printing: labels and receipts to the Bluetooth printer stand-in (the shadow socket PrinterPort
 * opens), checked by the bytes the command classes built; files and print pages to the system
 * print service stand-in; the footers of the print settings.
 */
public class PrintTest extends OfficeScreens {
    /**
     * Expected printer text is encoded with GBK before it is searched for in the bytes that were
     * sent.
     */
    private static final Charset GBK = Charset.forName("GBK");

    @Before
    public void pairedPrinter() {
        Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth and location permissions are granted up front, so the device picker and
        // the connection code can run without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled and given exactly one bonded device, so the picker list in
        // connect has a single item at index 0.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(printer).setName("GP-58");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
    }

    @After
    public void noPrinter() {
        // Each slot with an open port is closed on port 0, and the null checks skip slots that
        // were never filled or never connected.
        for (PrinterManager printer : PrinterManager.getPrinters()) {
            if (printer != null && printer.port != null) {
                printer.closePort(0);
            }
        }
        Arrays.fill(PrinterManager.getPrinters(), null);
    }

    @Test
    public void productLabelsArePrintedOnThePickedPrinter() throws Exception {
        TestSupport.login();
        List<ProductBean> products = new ArrayList<>(Arrays.asList(Store.GSON.fromJson(
                "[{\"id\":\"1\",\"number\":\"P001\",\"name\":\"男士皮鞋\",\"price\":\"199\",\"unit\":1,\"year\":\"2024\"}]", ProductBean[].class)));
        // The product list is passed as a Serializable extra together with type 0, which is how
        // the screen receives the products it labels.
        PrintProductActivity print = open(PrintProductActivity.class, new Intent().putExtra("type", 0).putExtra("bean", (java.io.Serializable) products));
        click(print, R.id.btn);
        // Printing before any printer is connected only produces the connect-first toast.
        waitFor(() -> "请先连接打印机".equals(toast()));
        ShadowBluetoothSocket printer = connect(print);
        assertEquals("GP-58", text(print, R.id.tv_bluetooth));
        assertEquals("已连接", toast());
        // The chosen device's name is saved under the bluetooth key of SpUtils.
        assertEquals("GP-58", SpUtils.getInstance(print).getString("bluetooth", ""));

        click(print, R.id.btn);
        // The label's number and name, separated by a newline, must arrive at the printer as GBK
        // bytes.
        byte[] sent = received(printer, "P001\n男士皮鞋".getBytes(GBK));
        assertTrue(contains(sent, new byte[]{0x1B, '@'}));               // ESC @ before the label
    }

    @Test
    @Config(shadows = PrintServiceStandIn.class)
    public void orderReceiptCarriesTheOrderTotalAndFooters() throws Exception {
        TestSupport.login();
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putInt("width", 406);   // 58mm paper
        OrderBean order = Store.GSON.fromJson("{\"id\":\"7\",\"number\":\"D20240501\",\"cdate\":\"2024-05-01\","
                + "\"customer\":{\"number\":\"C001\",\"name\":\"鞋城商贸\"},\"contact\":{\"name\":\"李四\",\"phone\":\"13900000001\","
                + "\"transport\":\"顺丰\",\"address\":\"一号路1号\",\"district\":[\"浙江省\",\"温州市\"]}}", OrderBean.class);
        List<OrderBean.DetailBean> lines = new ArrayList<>(Arrays.asList(Store.GSON.fromJson(
                "[{\"pnumber\":\"P001\",\"pname\":\"男士皮鞋\",\"price\":\"199\",\"unit\":2}]", OrderBean.DetailBean[].class)));
        PrintOrderActivity print = open(PrintOrderActivity.class, new Intent().putExtra("list", (java.io.Serializable) lines)
                .putExtra("bean", order).putExtra("oid", "7"));
        // One line of 2 pairs at 199 gives 2 × 199 = 398.00, and this total is shown before
        // anything is printed.
        assertEquals("总费用：￥398.00", text(print, R.id.total_price2));
        assertEquals("感谢惠顾\n 退换请保留小票", text(print, R.id.consignment2));
        ShadowBluetoothSocket printer = connect(print);
        click(print, R.id.btn);
        // received waits for the total line, and the order number is then looked for in the same
        // captured bytes.
        byte[] sent = received(printer, "总费用：￥398.00".getBytes(GBK));
        assertTrue(contains(sent, "订货编号：D20240501".getBytes(GBK)));

        // Job names from earlier in the test are cleared so that the wait below sees only the A4
        // job.
        PrintServiceStandIn.names.clear();
        click(print, R.id.tv_paper);                         // A4 paper: the order page, printed by the system
        // Row 0 of the paper popup picks A4, which loads the order's web page. That page's URL
        // carries the order id, template 1 and agent app.
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_list), 0);
        String url = TestSupport.backend().baseUrl() + "emp/print/printOrder?id=7&template=1&agent=app";
        assertEquals(url, shadowOf((WebView) print.findViewById(R.id.webview)).getLastLoadedUrl());
        click(print, R.id.btn);
        waitFor(() -> PrintServiceStandIn.names.contains(url));

        click(print, R.id.set);
        PrintSetActivity set = follow(print, PrintSetActivity.class);
        // The settings screen reached from the set button lists two entries.
        assertEquals(2, ((RecyclerView) set.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void orderPaperPickerWaitsForTheFooters() {
        TestSupport.login();
        TestSupport.stopBackend();                           // the footer request fails
        PrintOrderActivity print = open(PrintOrderActivity.class, new Intent().putExtra("list", new ArrayList<OrderBean.DetailBean>())
                .putExtra("bean", new OrderBean()).putExtra("oid", "7"));
        click(print, R.id.tv_paper);                         // no paper list yet: nothing opens
        // The window alpha is the signal used here, and it stays at 1 when no picker popup has
        // opened.
        assertEquals(1f, print.getWindow().getAttributes().alpha, 0f);
    }

    /**
     * Picks the paired printer on the Bluetooth screen the print screen opened, then answers the
     * ESC/POS status query PrinterManager sends, as an ESC/POS printer does.
     */
    private static ShadowBluetoothSocket connect(Activity screen) throws Exception {
        // follow opens the activity the print screen started, and after the pick, result hands the
        // device list's result back to the print screen.
        BluetoothActivity devices = follow(screen, BluetoothActivity.class);
        ListView list = devices.findViewById(R.id.list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        result(screen, devices);
        // The connection is made off the main thread, so slot 0's port appears only after a number
        // of looper rounds.
        waitFor(() -> PrinterManager.getPrinters()[0].port != null);
        // The port keeps its BluetoothSocket in a private field named socket, which is read by
        // reflection to reach the socket's shadow.
        Field socket = PrinterManager.getPrinters()[0].port.getClass().getDeclaredField("socket");
        socket.setAccessible(true);
        ShadowBluetoothSocket printer = shadowOf((BluetoothSocket) socket.get(PrinterManager.getPrinters()[0].port));
        InputStream query = printer.getOutputStreamSink();
        byte[] status = new byte[3];
        // A read may return fewer bytes than asked for, so the loop keeps reading at the next
        // offset until all three query bytes have arrived.
        for (int n = 0; n < 3; ) n += query.read(status, n, 3 - n);
        assertTrue(Arrays.equals(new byte[]{0x10, 0x04, 0x02}, status));
        printer.getInputStreamFeeder().write(0x12);
        printer.getInputStreamFeeder().flush();
        waitFor(() -> PrinterManager.getPrinters()[0].getPrinterLanguage() == PrinterLanguage.ESC && "已连接".equals(toast()));
        return printer;
    }

    /** What the printer receives until the expected bytes have come and the sending stops. */
    private static byte[] received(ShadowBluetoothSocket printer, byte[] expected) throws Exception {
        InputStream sink = printer.getOutputStreamSink();
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // quietSince is reset on every read, and deadline caps the whole wait at ten seconds after
        // the start.
        long quietSince = System.currentTimeMillis(), deadline = quietSince + 10000;
        // The loop ends once the expected bytes are present and more than 300 ms have passed with
        // no new data, so any commands sent after the text are captured as well. Otherwise it
        // stops at the deadline.
        while (System.currentTimeMillis() < deadline && !(contains(all.toByteArray(), expected) && System.currentTimeMillis() - quietSince > 300)) {
            if (sink.available() > 0) {
                // Only what is available right now is read, so the read does not block waiting for
                // more.
                byte[] buf = new byte[sink.available()];
                all.write(buf, 0, sink.read(buf));
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(20);
            }
        }
        // On a time-out, the message shows the missing text decoded back from GBK.
        assertTrue("the printer did not receive " + new String(expected, GBK), contains(all.toByteArray(), expected));
        return all.toByteArray();
    }

    /**
     * This is a plain subsequence search that tries each start index where part still fits and
     * returns true on the first full match. An empty part matches at once, and a part longer than
     * data never matches.
     */
    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return true;
        }
        return false;
    }

    /** Runs the main looper until the condition holds (work of the printer's worker threads lands there). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The loop allows at most 200 rounds of a 25 ms sleep followed by a looper idle, about
        // five seconds of sleep, before the final check fails with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            TestSupport.idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    @Config(shadows = PrintServiceStandIn.class)
    public void pickedPdfAndPrintPageGoToTheSystemPrintService() throws Exception {
        TestSupport.login();
        PrintServiceStandIn.names.clear();
        PrintServiceStandIn.documents.clear();
        Activity files = grid("filePrint");                   // opens the phone's file picker at once
        // A text file is refused with the unsupported toast, and no job is recorded for it.
        choose(files, pickedFile("notes.txt", utf8("x")));
        assertEquals("暂不支持打印！", toast());
        // The button opens the picker again for the second file.
        click(files, R.id.btn);
        byte[] pdf = utf8("%PDF-1.4 invoice");
        choose(files, pickedFile("invoice.pdf", pdf));
        // Only the PDF became a job, and the screen named it jobName1.
        assertEquals(Collections.singletonList("jobName1"), PrintServiceStandIn.names);
        File out = new File(files.getCacheDir(), "printed.pdf");
        // Calling the recorded adapter's onWrite for all pages copies the document into the cache
        // file, which must equal the picked bytes exactly.
        PrintServiceStandIn.documents.get(0).onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() { });
        assertTrue(Arrays.equals(pdf, Files.readAllBytes(out.toPath())));

        PrintActivity page = open(PrintActivity.class, new Intent().putExtra("type", 1).putExtra("oid", "7").putExtra("column", "1,2"));
        // The column extra lands between the id and the template in the page URL.
        String url = TestSupport.backend().baseUrl() + "emp/print/printOrder?id=7&column=1,2&template=1&agent=app";
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        click(page, R.id.btn);                               // A4 paper: the system prints the page
        // This is the second job recorded in the test, after the PDF.
        assertEquals(url, PrintServiceStandIn.names.get(1));
    }
}
