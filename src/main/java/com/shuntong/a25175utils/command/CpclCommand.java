package com.shuntong.a25175utils.command;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * CPCL commands for mobile receipt and label printers, written to the printer's stream.
 *
 * <p>Outside an area the printer is in line mode: text is printed as it comes and feedLines
 * ends lines. An area (beginArea, or setPageSize for a label) is a page: text is placed at
 * positions in it and printArea prints it as "! 0 dpi dpi height 1 / PAGE-WIDTH / ... / PRINT".
 * Inside an area addText writes at the current line and feedLines moves down 24 dots a line;
 * the page grows to hold what was placed below its given height. Opening an area prints the
 * one still open.
 */
public class CpclCommand {

    /** Text is font 24: 24 dots a line. */
    private static final int LINE = 24;

    private final OutputStream out;
    private final Charset charset;
    private final String dpi;
    private StringBuilder area;
    private int areaHeight, areaWidth = 576, cursorY, bottom;

    public CpclCommand(OutputStream out, String charset, String dpi) {
        this.out = out;
        this.charset = Charset.forName(charset);
        this.dpi = dpi;
    }

    private void send(String text) throws IOException {
        out.write(text.getBytes(charset));
        out.flush();
    }

    public void beginArea(int height, int width) throws IOException {
        printArea();
        area = new StringBuilder();
        areaHeight = height;
        areaWidth = width;
        cursorY = 0;
        bottom = 0;
    }

    /** A label page: the same as beginArea. */
    public void setPageSize(int height, int width) throws IOException {
        beginArea(height, width);
    }

    /** Prints the open area, if any. */
    public void printArea() throws IOException {
        if (area == null) {
            return;
        }
        String page = "! 0 " + dpi + " " + dpi + " " + Math.max(areaHeight, bottom) + " 1\r\n"
                + "PAGE-WIDTH " + areaWidth + "\r\n" + area + "PRINT\r\n";
        area = null;
        send(page);
    }

    public void print() throws IOException {
        printArea();
    }

    /** Text at x, y of the area (an area of one line is opened when none is). */
    public void addTextAt(int x, int y, String text) throws IOException {
        if (area == null) {
            beginArea(LINE, areaWidth);
        }
        area.append("TEXT 24 0 ").append(x).append(' ').append(y).append(' ').append(text).append("\r\n");
        bottom = Math.max(bottom, y + LINE);
    }

    public void addText(int x, int y, String text) throws IOException {
        addTextAt(x, y, text);
    }

    /** Text at the current line of the area, or printed straight away in line mode. */
    public void addText(String text) throws IOException {
        if (area == null) {
            send(text);
        } else {
            addTextAt(0, cursorY, text);
        }
    }

    public void feedLines(int lines) throws IOException {
        if (area == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lines; i++) {
                sb.append("\r\n");
            }
            send(sb.toString());
        } else {
            cursorY += lines * LINE;
            bottom = Math.max(bottom, cursorY);
        }
    }

    /**
     * A title in double-size text across the given width, aligned 0 left, 1 centre, 2 right. It
     * takes two lines. Outside an area it is printed as a page of its own.
     */
    public void addTitle(String text, int align, int width) throws IOException {
        boolean own = area == null;
        if (own) {
            beginArea(2 * LINE, width);
        }
        String justify = align == 1 ? "CENTER " + width : align == 2 ? "RIGHT " + width : "LEFT";
        area.append(justify).append("\r\nSETMAG 2 2\r\nTEXT 24 0 0 ").append(cursorY).append(' ')
                .append(text).append("\r\nSETMAG 0 0\r\nLEFT\r\n");
        cursorY += 2 * LINE;
        bottom = Math.max(bottom, cursorY);
        if (own) {
            printArea();
        }
    }

    /** A QR code at x, y of the area, unit dots a module. */
    public void addBarcode(int x, int y, int unit, String content) throws IOException {
        if (area == null) {
            beginArea(LINE, areaWidth);
        }
        area.append("BARCODE QR ").append(x).append(' ').append(y).append(" M 2 U ").append(unit)
                .append("\r\nMA,").append(content).append("\r\nENDQR\r\n");
        bottom = Math.max(bottom, y + 25 * unit);
    }
}
