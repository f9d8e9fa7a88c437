package com.shuntong.a25175utils.command;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** TSPL (TSC) label commands, written to the printer's stream; text in GBK. */
public class TscCommand {

    private static final Charset GBK = Charset.forName("GBK");
    private final OutputStream out;

    public TscCommand(OutputStream out) {
        this.out = out;
    }

    public void sendCommand(String command) throws IOException {
        out.write(command.getBytes(GBK));
        out.flush();
    }

    /**
     * Label size (mm), print speed, density, and the sensor: 0 gap, 1 black mark, with the gap or
     * mark height and its offset (mm).
     */
    public void setup(int width, int height, int speed, int density, int sensor, int sensorDistance,
                      int sensorOffset) throws IOException {
        sendCommand("SIZE " + width + " mm, " + height + " mm\r\n"
                + "SPEED " + speed + "\r\n"
                + "DENSITY " + density + "\r\n"
                + (sensor == 1 ? "BLINE " : "GAP ") + sensorDistance + " mm, " + sensorOffset + " mm\r\n");
    }

    public void clearBuffer() throws IOException {
        sendCommand("CLS\r\n");
    }

    /** Text at x, y (dots) in a printer font, rotated 0/90/180/270 and magnified x and y times. */
    public void addText(int x, int y, String font, int rotation, int xMultiple, int yMultiple,
                        String text) throws IOException {
        sendCommand("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMultiple + ","
                + yMultiple + ",\"" + text + "\"\r\n");
    }

    /** Prints the buffered label: quantity sets, each copies times. */
    public void printLabel(int quantity, int copies) throws IOException {
        sendCommand("PRINT " + quantity + "," + copies + "\r\n");
    }
}
