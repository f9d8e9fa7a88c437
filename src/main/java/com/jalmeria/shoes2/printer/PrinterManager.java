package com.jalmeria.shoes2.printer;

import android.content.Intent;

import com.jalmeria.shoes2.A25175AppApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The printers of the app, one per slot. A Builder puts a printer for an address into its slot;
 * openPort connects it and finds out which command language it speaks; each change of state is
 * sent as the broadcast "action_connect_state" with the extras "id" and "state" (144
 * disconnected, 288 connecting, 576 failed, 1152 connected).
 */
public class PrinterManager {
    public enum ConnectType {
        BLUETOOTH
    }

    public static final String ACTION_CONNECT_STATE = "action_connect_state";
    public static final int STATE_DISCONNECTED = 144;
    public static final int STATE_CONNECTING = 288;
    public static final int STATE_FAILED = 576;
    public static final int STATE_CONNECTED = 1152;

    /** ESC/POS "transmit status" and the TSC status inquiry: a printer answers only its own. */
    private static final byte[] ESC_QUERY = {0x10, 0x04, 0x02};
    private static final byte[] TSC_QUERY = {0x1B, '!', '?'};
    private static final long QUERY_TIMEOUT_MS = 2000;

    private static final PrinterManager[] printers = new PrinterManager[4];

    public PrinterPort port;
    public PrinterReader reader;

    private final int id;
    private final ConnectType connectType;
    private final String macAddress;
    private PrinterLanguage printerLanguage;

    private PrinterManager(Builder builder) {
        id = builder.id;
        connectType = builder.connectType;
        macAddress = builder.macAddress;
    }

    public static PrinterManager[] getPrinters() {
        return printers;
    }

    public boolean isConnected() {
        return port != null && port.isOpen();
    }

    public PrinterLanguage getPrinterLanguage() {
        return printerLanguage;
    }

    /**
     * Connects (blocking, so it runs on a worker thread), starts the reader and asks the printer
     * for its status in ESC, then in TSC; one that answers neither speaks CPCL.
     */
    public void openPort() {
        sendState(STATE_CONNECTING);
        try {
            port = PrinterPort.openBluetooth(macAddress);
            reader = new PrinterReader(port.getInputStream());
            reader.start();
            if (query(ESC_QUERY)) {
                printerLanguage = PrinterLanguage.ESC;
            } else if (query(TSC_QUERY)) {
                printerLanguage = PrinterLanguage.TSC;
            } else {
                printerLanguage = PrinterLanguage.CPCL;
            }
            sendState(STATE_CONNECTED);
        } catch (IOException e) {
            closeQuietly();
            sendState(STATE_FAILED);
        }
    }

    public void closePort(int id) {
        closeQuietly();
        sendState(STATE_DISCONNECTED);
    }

    private void closeQuietly() {
        if (reader != null) {
            reader.cancel();
            reader = null;
        }
        if (port != null) {
            port.close();
            port = null;
        }
    }

    private boolean query(byte[] command) throws IOException {
        reader.replies.clear();
        port.getOutputStream().write(command);
        port.getOutputStream().flush();
        try {
            return reader.replies.poll(QUERY_TIMEOUT_MS, TimeUnit.MILLISECONDS) != null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private void sendState(int state) {
        A25175AppApplication app = A25175AppApplication.getInstance();
        Intent intent = new Intent(ACTION_CONNECT_STATE);
        intent.setPackage(app.getPackageName());
        intent.putExtra("id", id);
        intent.putExtra("state", state);
        app.sendBroadcast(intent);
    }

    /**
     * Reads what the printer sends back (status bytes) until cancelled. It polls, so cancel stops
     * it even when the printer stays silent.
     */
    public static class PrinterReader extends Thread {
        final BlockingQueue<Integer> replies = new LinkedBlockingQueue<>();
        private final InputStream input;
        private volatile boolean running = true;

        PrinterReader(InputStream input) {
            this.input = input;
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                while (running) {
                    if (input.available() > 0) {
                        replies.offer(input.read());
                    } else {
                        Thread.sleep(20);
                    }
                }
            } catch (IOException | InterruptedException e) {
                running = false;
            }
        }

        public void cancel() {
            running = false;
            interrupt();
        }
    }

    public static class Builder {
        private int id;
        private ConnectType connectType;
        private String macAddress;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setConnectType(ConnectType connectType) {
            this.connectType = connectType;
            return this;
        }

        public Builder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        /** Puts the new printer into slot id, replacing the one there. */
        public PrinterManager build() {
            PrinterManager printer = new PrinterManager(this);
            printers[id] = printer;
            return printer;
        }
    }
}
