package com.jalmeria.shoes2.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The open link to a printer: a Bluetooth serial (SPP) socket and its two streams.
 */
public class PrinterPort {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothSocket socket;
    private final InputStream input;
    private final OutputStream output;

    private PrinterPort(BluetoothSocket socket) throws IOException {
        this.socket = socket;
        this.input = socket.getInputStream();
        this.output = socket.getOutputStream();
    }

    /** Connects to the printer with the given Bluetooth address. */
    public static PrinterPort openBluetooth(String macAddress) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new IOException("no Bluetooth");
        }
        adapter.cancelDiscovery();
        BluetoothSocket socket = adapter.getRemoteDevice(macAddress).createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            socket.connect();
            return new PrinterPort(socket);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // the link is gone either way
            }
            throw e;
        }
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public boolean isOpen() {
        return socket.isConnected();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // the link is gone either way
        }
    }
}
