/*
 * Drives the employee's personal screens under a seeded login, checking both the shown fields and
 * the stored employee row 1 after each change. The picture and the name are changed from
 * PersonalInfoActivity. The name edit runs in UpdateActivity, whose result is handed back to the
 * profile by the test. The password is changed through SecurityActivity and UpdatePswActivity, and
 * each rejected form is checked by its toast before the valid one is sent.
 */
package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalmeria.shoes2.A25175Activity.Employee.Personal.PersonalInfoActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Personal.SecurityActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Personal.UpdateActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Personal.UpdatePswActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import org.junit.Test;

/** The profile with a new picture and name, the login account and the password change. */
public class ProfileTest extends OfficeScreens {

    @Test
    public void profileTakesANewPictureAndName() throws Exception {
        // Each test logs in first, and the assertions read back row 1 of the employee table as the
        // logged-in employee.
        TestSupport.login();
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent());
        assertEquals("张三", text(info, R.id.name));
        assertEquals("001", text(info, R.id.number));
        assertEquals("示例鞋厂", text(info, R.id.cname));
        assertEquals("管理员", text(info, R.id.role2));

        // The picture is taken from a local file chosen in the dialog's list, not from the camera.
        click(info, R.id.lv_icon);
        click(dialogView(), R.id.choose_from_local);
        choose(info, pickedFile("me.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        assertEquals("修改成功！", toast());
        // The upload stores a URL under the test backend's files/ path in the employee row, and
        // the same value is cached under shoes_icon.
        String img = row("employee", 1).get("img").toString();
        assertTrue(img.startsWith(TestSupport.backend().baseUrl() + "files/"));
        assertEquals(img, SpUtils.getInstance(info).getString("shoes_icon", ""));

        click(info, R.id.lv_name);
        UpdateActivity name = follow(info, UpdateActivity.class);
        click(name, R.id.submit);
        // After the first submit, the field is emptied so that the required-name check is reached.
        type(name, R.id.content, "");
        click(name, R.id.submit);
        assertEquals("请输入姓名！", toast());
        type(name, R.id.content, "张三丰");
        click(name, R.id.submit);
        assertEquals("修改成功！", toast());
        // The name screen's result is handed back to the profile by the test, and that is what
        // refreshes the shown name.
        result(info, name);
        assertEquals("张三丰", text(info, R.id.name));
        assertEquals("123456", row("employee", 1).get("pass").toString());  // a name change keeps the password
    }

    @Test
    public void passwordChangeChecksTheFormThenSavesTheNewOne() {
        TestSupport.login();
        SecurityActivity security = open(SecurityActivity.class, new Intent());
        assertEquals("admin", text(security, R.id.username));
        click(security, R.id.pwd);
        UpdatePswActivity psw = follow(security, UpdatePswActivity.class);
        // The invalid forms are tried in turn: an empty old password, a new one equal to the old,
        // then two new entries that differ. Only the last submit saves.
        click(psw, R.id.submit);
        assertEquals("请输入旧密码！", toast());
        type(psw, R.id.et_old, "123456");
        type(psw, R.id.new1, "123456");
        type(psw, R.id.new2, "123456");
        click(psw, R.id.submit);
        assertEquals("新密码不能和旧密码一样！", toast());
        type(psw, R.id.new1, "654321");
        click(psw, R.id.submit);
        assertEquals("两次密码不一致！", toast());
        type(psw, R.id.new2, "654321");
        click(psw, R.id.submit);
        assertEquals("修改成功！", toast());
        // A saved password closes the screen, and the stored value is the new one.
        assertTrue(psw.isFinishing());
        assertEquals("654321", row("employee", 1).get("pass").toString());
    }
}
