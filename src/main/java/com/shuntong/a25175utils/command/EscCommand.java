package com.shuntong.a25175utils.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * ESC/POS receipt commands, written straight to the printer's stream. Text is encoded in the
 * given charset (GBK on these printers); a line holds width / 12 single-width characters (font A
 * is 12 dots wide, a Chinese character takes two).
 */
public class EscCommand {

    private static final int ESC = 0x1B, GS = 0x1D, LF = 0x0A;

    private final OutputStream out;
    private final Charset charset;
    private final int width;

    /** @param width paper width in dots */
    public EscCommand(OutputStream out, String charset, int width) {
        this.out = out;
        this.charset = Charset.forName(charset);
        this.width = width;
    }

    private void write(int... bytes) throws IOException {
        for (int b : bytes) {
            out.write(b);
        }
        out.flush();
    }

    /** ESC @: resets the printer's formatting. */
    public void initialize() throws IOException {
        write(ESC, '@');
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public void setAlign(int align) throws IOException {
        write(ESC, 'a', align);
    }

    public void addText(String text) throws IOException {
        out.write(text.getBytes(charset));
        out.flush();
    }

    public void addNewLine() throws IOException {
        write(LF);
    }

    /** One line with left at the start and right at the end, spaces between (at least one). */
    public void addTwoColumns(String left, String right) throws IOException {
        int columns = width / 12;
        int used = left.getBytes(charset).length + right.getBytes(charset).length;
        StringBuilder line = new StringBuilder(left);
        for (int i = Math.max(1, columns - used); i > 0; i--) {
            line.append(' ');
        }
        addText(line.append(right).toString());
    }

    /** ESC d n: prints what is buffered and feeds n lines. */
    public void feedLines(int lines) throws IOException {
        write(ESC, 'd', lines);
    }

    public void printAndFeed(int lines) throws IOException {
        feedLines(lines);
    }

    /**
     * GS v 0: the picture scaled to the given width in dots (whole bytes of 8 dots), as black
     * dots where it is dark and opaque.
     */
    public void addBitmap(Bitmap bitmap, int width) throws IOException {
        int w = Math.max(8, width / 8 * 8);
        int h = Math.max(1, Math.round((float) bitmap.getHeight() * w / bitmap.getWidth()));
        Bitmap scaled = bitmap.getWidth() == w ? bitmap : Bitmap.createScaledBitmap(bitmap, w, h, true);
        int rowBytes = w / 8;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(new byte[]{GS, 'v', '0', 0,
                (byte) rowBytes, (byte) (rowBytes >> 8), (byte) h, (byte) (h >> 8)});
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            scaled.getPixels(row, 0, w, 0, y, w, 1);
            for (int xb = 0; xb < rowBytes; xb++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int p = row[xb * 8 + bit];
                    int lum = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                    if (Color.alpha(p) >= 128 && lum < 128) {
                        b |= 0x80 >> bit;
                    }
                }
                data.write(b);
            }
        }
        out.write(data.toByteArray());
        out.flush();
    }
}
