/*
 * Feeds codes into ScanLoginActivity by typing them and pressing Enter instead of using the
 * camera. When logged in, a code confirms a pending web login row. When logged out and reached
 * from the login screen, a code signs in on this phone and stores the session, and the same code
 * is refused when used again.
 */
package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanLoginActivity;
import com.jalmeria.shoes2.A25175Activity.LoginActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import org.junit.Test;

/** The login scan with a typed code: confirming a web page's login, or signing in on this phone. */
public class ScanLoginTest extends OfficeScreens {

    @Test
    public void typedCodeConfirmsTheWebLogin() {
        TestSupport.login();
        ScanLoginActivity scan = open(ScanLoginActivity.class, new Intent());
        // An empty code and then an unknown one are each refused with their own toast before the
        // valid code is tried.
        enter(scan, "");
        assertEquals("请输入二维码序号！", toast());
        enter(scan, "X0000");
        assertEquals("二维码已失效！", toast());
        // A full link works too: the test expects the code to be taken from its loginCode
        // parameter.
        enter(scan, "https://web.example/login?loginCode=W20240501");
        assertTrue(scan.isFinishing());
        // Confirming sets the web login row's state to 1 and ties it to employee 1, the one who is
        // logged in.
        assertEquals(1L, row("webLogin", 1).get("state"));
        assertEquals(1L, row("webLogin", 1).get("eid"));
    }

    @Test
    public void typedCodeSignsInOnThisPhone() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.scan_login);
        ScanLoginActivity scan = follow(login, ScanLoginActivity.class);
        enter(scan, "Q20240501");
        // With no session, a valid code leads on to the employee main screen.
        assertEquals(EMainActivity.class.getName(), next(scan).getComponent().getClassName());
        // Signing in leaves a token, the company and the permission list stored.
        assertNotNull(SpUtils.getInstance(scan).getString("shoes_token", null));
        assertEquals(TestSupport.CMP, SpUtils.getInstance(scan).getString("shoes_cmp", ""));
        assertNotNull(LocalPermissionRepository.getInstance().findByPermission("approve"));
        enter(open(ScanLoginActivity.class, new Intent().putExtra("type", 1)), "Q20240501");   // a code signs in once
        assertEquals("二维码已失效！", toast());
    }

    /** Types the code and presses Enter, as a scanner gun or the keyboard does. */
    private static void enter(ScanLoginActivity scan, String code) {
        // Only an up event of the Enter key is sent. The test relies on it to submit, then idles
        // so the response's toast or navigation is in place before the caller asserts.
        type(scan, R.id.et_code, code);
        scan.findViewById(R.id.et_code).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.idle();
    }
}
