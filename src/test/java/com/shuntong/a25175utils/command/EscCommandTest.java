/*
 * Robolectric tests of EscCommand output compared byte for byte. The constructor takes the stream,
 * a charset name and a line width in dots. The bytes helper narrows ints so values above 127, such
 * as 0xFF, can be listed.
 */
package com.shuntong.a25175utils.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/** The ESC/POS bytes of a receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EscCommandTest {

    private static final Charset GBK = Charset.forName("GBK");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void headerLineIsCentredGbkText() throws Exception {
        EscCommand esc = new EscCommand(out, "GBK", 480);
        esc.initialize();
        esc.setAlign(1);
        esc.addText("订货单");
        esc.addNewLine();
        esc.feedLines(2);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // ESC @ resets the printer and ESC a 1 centres; after the GBK text come LF and ESC d 2,
        // which feeds two lines.
        expected.write(bytes(0x1B, 0x40, 0x1B, 0x61, 1));
        expected.write("订货单".getBytes(GBK));
        expected.write(bytes(0x0A, 0x1B, 0x64, 2));
        assertArrayEquals(expected.toByteArray(), out.toByteArray());
    }

    @Test
    public void twoColumnsFillTheLineWidth() throws Exception {
        // 120 dots hold 10 single-width characters; a Chinese character takes two
        new EscCommand(out, "GBK", 120).addTwoColumns("AB", "CD");
        assertEquals("AB      CD", new String(out.toByteArray(), GBK));
        out.reset();
        new EscCommand(out, "GBK", 120).addTwoColumns("产品", "1");
        // "产品" takes 4 of the 10 columns and "1" takes 1, so 5 spaces fill the gap.
        assertEquals("产品     1", new String(out.toByteArray(), GBK));
        out.reset();
        // At 13 + 4 columns the two parts exceed 10, so a single space separates them and the line
        // runs over the width.
        new EscCommand(out, "GBK", 120).addTwoColumns("订货编号：123", "时间");
        assertEquals("订货编号：123 时间", new String(out.toByteArray(), GBK));
    }

    @Test
    public void bitmapIsRasterOfDarkDots() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            bitmap.setPixel(x, 0, x < 8 ? Color.BLACK : Color.WHITE);
            bitmap.setPixel(x, 1, x % 2 == 0 ? Color.BLACK : Color.TRANSPARENT);
        }
        new EscCommand(out, "GBK", 480).addBitmap(bitmap, 16);
        // GS v 0, mode 0, then bytes per row (2) and rows (2), each as low and high byte. Row 0 is
        // 0xFF 0x00 for eight black dots then white; row 1 is 0xAA 0xAA because even x are black
        // and transparent pixels print no dot, high bit first.
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, 0xFF, 0x00, 0xAA, 0xAA),
                out.toByteArray());
    }
}
