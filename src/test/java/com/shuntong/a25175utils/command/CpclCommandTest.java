/*
 * Tests of CpclCommand writing CPCL text in GBK to an in-memory stream, which is decoded back for
 * comparison. Outside an area, text is written as plain lines. beginArea opens a page whose height
 * follows the lowest line at 24 dots per line, and printArea closes it with PRINT. The "200" given
 * to the constructor appears twice in every page header.
 */
package com.shuntong.a25175utils.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/** The CPCL stream of a receipt: line mode text and page areas. */
public class CpclCommandTest {

    private static final Charset GBK = Charset.forName("GBK");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final CpclCommand cpcl = new CpclCommand(out, "GBK", "200");

    private String printed() {
        return new String(out.toByteArray(), GBK);
    }

    @Test
    public void textOutsideAnAreaPrintsLineByLine() throws Exception {
        cpcl.addText("订货编号：A1");
        cpcl.feedLines(2);
        // Outside an area addText writes no line end; feedLines(2) ends the line and adds one
        // blank line.
        assertEquals("订货编号：A1\r\n\r\n", printed());
    }

    @Test
    public void areaIsAPageOfPlacedText() throws Exception {
        cpcl.beginArea(24, 406);
        cpcl.addTextAt(0, 0, "产品名称");
        cpcl.addTextAt(180, 0, "数量");
        // Both texts sit at y 0, so the page is a single line of 24 dots.
        cpcl.printArea();
        assertEquals("! 0 200 200 24 1\r\nPAGE-WIDTH 406\r\n"
                + "TEXT 24 0 0 0 产品名称\r\nTEXT 24 0 180 0 数量\r\nPRINT\r\n", printed());
    }

    @Test
    public void areaGrowsWithItsLines() throws Exception {
        cpcl.beginArea(24, 568);
        cpcl.addText("总费用：￥1,000.00");
        // feedLines(2) moves the next y from 0 to 48, so "公司" lands at 48 and the page height is
        // 48 + 24 = 72.
        cpcl.feedLines(2);
        cpcl.addText("公司");
        cpcl.printArea();
        cpcl.feedLines(1);
        assertEquals("! 0 200 200 72 1\r\nPAGE-WIDTH 568\r\n"
                + "TEXT 24 0 0 0 总费用：￥1,000.00\r\nTEXT 24 0 0 48 公司\r\nPRINT\r\n\r\n", printed());
    }

    @Test
    public void openingAnAreaPrintsTheOpenOne() throws Exception {
        cpcl.beginArea(24, 406);
        cpcl.addText("A");
        // Opening an area while one is open prints the open one first; the extra printArea with
        // nothing open writes nothing.
        cpcl.beginArea(24, 406);
        cpcl.addText("B");
        cpcl.printArea();
        cpcl.printArea();
        String page = "! 0 200 200 24 1\r\nPAGE-WIDTH 406\r\nTEXT 24 0 0 0 %s\r\nPRINT\r\n";
        assertEquals(String.format(page, "A") + String.format(page, "B"), printed());
    }

    @Test
    public void titleOutsideAnAreaIsItsOwnCentredPage() throws Exception {
        // A title is its own page 48 dots high, one 24-dot line doubled by SETMAG 2 2, and
        // restores SETMAG 0 0 and LEFT before PRINT.
        cpcl.addTitle("订货单", 1, 406);
        assertEquals("! 0 200 200 48 1\r\nPAGE-WIDTH 406\r\nCENTER 406\r\nSETMAG 2 2\r\n"
                + "TEXT 24 0 0 0 订货单\r\nSETMAG 0 0\r\nLEFT\r\nPRINT\r\n", printed());
    }

    @Test
    public void labelHoldsQrCodeAndText() throws Exception {
        // The height 24 given here does not hold: the page grows to the lowest text, 330 + 24 =
        // 354.
        cpcl.setPageSize(24, 390);
        cpcl.addText(0, 0, "年度：2024");
        cpcl.addBarcode(0, 50, 9, "15");
        cpcl.addText(0, 330, "男鞋");
        cpcl.print();
        assertEquals("! 0 200 200 354 1\r\nPAGE-WIDTH 390\r\nTEXT 24 0 0 0 年度：2024\r\n"
                + "BARCODE QR 0 50 M 2 U 9\r\nMA,15\r\nENDQR\r\nTEXT 24 0 0 330 男鞋\r\nPRINT\r\n", printed());
    }
}
