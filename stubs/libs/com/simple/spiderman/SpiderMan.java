/*
 * Stand-in for SpiderMan (com.simple.spiderman), the crash screen, which is not served.
 * It shows no crash screen; it only keeps the theme that screen would use.
 */
package com.simple.spiderman;

public class SpiderMan {

    private static int themeId;

    public static void setTheme(int themeId) {
        SpiderMan.themeId = themeId;
    }
}
