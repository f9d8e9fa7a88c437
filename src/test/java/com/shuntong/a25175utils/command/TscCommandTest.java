/*
 * Tests of TscCommand writing TSPL text to a stream, decoded as GBK. The expected output shows the
 * setup arguments: width and height in mm, speed, density, a sensor choice (0 writes GAP, 1 writes
 * BLINE), then that sensor's two sizes in mm.
 */
package com.shuntong.a25175utils.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/** The TSPL stream of a product label. */
public class TscCommandTest {

    @Test
    public void labelCommandsInOrder() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TscCommand tsc = new TscCommand(out);
        // 70 and 30 become SIZE, 4 and 4 become SPEED and DENSITY, and 0, 2, 1 become GAP 2 mm, 1
        // mm.
        tsc.setup(70, 30, 4, 4, 0, 2, 1);
        tsc.clearBuffer();
        // sendCommand writes the text unchanged, so the caller must add the CRLF.
        tsc.sendCommand("QRCODE 10,10,Q,10,A,0,\"id-15\"\r\n");
        tsc.addText(230, 10, "3", 0, 2, 2, "男鞋");
        tsc.printLabel(1, 0);
        assertEquals("SIZE 70 mm, 30 mm\r\nSPEED 4\r\nDENSITY 4\r\nGAP 2 mm, 1 mm\r\nCLS\r\n"
                        + "QRCODE 10,10,Q,10,A,0,\"id-15\"\r\nTEXT 230,10,\"3\",0,2,2,\"男鞋\"\r\nPRINT 1,0\r\n",
                new String(out.toByteArray(), Charset.forName("GBK")));
    }

    @Test
    public void blackMarkSensor() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Sensor 1 writes BLINE 3 mm, 0 mm; no CLS follows because clearBuffer is not called.
        new TscCommand(out).setup(40, 30, 2, 8, 1, 3, 0);
        assertEquals("SIZE 40 mm, 30 mm\r\nSPEED 2\r\nDENSITY 8\r\nBLINE 3 mm, 0 mm\r\n",
                new String(out.toByteArray(), Charset.forName("GBK")));
    }
}
