/*
 * Checks three screens of the employee app: company unit settings, the feedback form and the about
 * screen. Unit names saved in the settings dialog are checked in the screen, in shared preferences
 * and in the backend's packing row. Feedback needs text, and each picture picked into its grid is
 * sent with it, even when two pictures share a file name. The about screen opens its contact,
 * agreement, app description and app info pages, and reports the version check's result in a
 * toast.
 */
package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.AboutActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.LXWMActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.WebviewActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.CompanySetActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Personal.AppInfoActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.SetActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Suggest.AddSuggestActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Company unit settings, feedback with pictures, and the about screen with its pages and version check. */
public class CompanyFeedbackAboutTest extends OfficeScreens {

    @Test
    public void companyUnitNamesAreSavedAndShown() {
        TestSupport.login();
        // The settings screen is opened directly, not from the grid.
        SetActivity set = open(SetActivity.class, new Intent());
        click(set, R.id.company);
        CompanySetActivity company = follow(set, CompanySetActivity.class);
        // Before any change, the unit shown is 件.
        assertEquals("件", text(company, R.id.jian));
        click(company, R.id.lv_jian);
        type(dialogView(), R.id.et_title, "双");
        type(dialogView(), R.id.et_jian, "箱");
        click(dialogView(), R.id.confirm);
        assertEquals("设置成功！", toast());
        assertEquals("箱", text(company, R.id.jian));
        assertEquals("箱", SpUtils.getInstance(company).getString("jian", ""));
        // The new unit is also written to the backend's systemPacking row for the logged-in
        // company, as defaultPack.
        assertEquals("箱", TestSupport.backend().store().find("systemPacking", "cmp", TestSupport.CMP).get("defaultPack"));
    }

    @Test
    public void feedbackNeedsTextAndGoesWithItsPictures() throws Exception {
        TestSupport.login();
        open(EMainActivity.class, new Intent());                // its home tab keeps the user's name and phone
        AddSuggestActivity suggest = open(AddSuggestActivity.class, new Intent());
        click(suggest, R.id.addSuggest);
        // Sending without text is refused.
        assertEquals("请输入反馈意见！", toast());
        RecyclerView pictures = suggest.findViewById(R.id.list);
        row(pictures, 0).findViewById(R.id.img).performClick();   // the add cell
        choose(suggest, pickedFile("screen.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        assertEquals(2, pictures.getAdapter().getItemCount());   // the picture and the add cell
        type(suggest, R.id.content, "打印太慢");
        click(suggest, R.id.addSuggest);
        assertEquals("添加成功！", toast());
        // A sent feedback closes the screen.
        assertTrue(suggest.isFinishing());
        Map<String, Object> saved = TestSupport.backend().store().rows("feedback").get(0);
        assertEquals("打印太慢", saved.get("content"));
        assertEquals(1, ((List<?>) saved.get("files")).size());
        // The sender's name comes from what the home tab kept after login.
        assertEquals("张三", saved.get("name"));
    }

    @Test
    public void feedbackSendsTwoPicturesOfOneNameFromTwoFolders() throws Exception {
        TestSupport.login();
        open(EMainActivity.class, new Intent());
        AddSuggestActivity suggest = open(AddSuggestActivity.class, new Intent());
        RecyclerView pictures = suggest.findViewById(R.id.list);
        row(pictures, 0).findViewById(R.id.img).performClick();
        choose(suggest, pickedFile("IMG_1.png", new byte[]{1}));
        // The second picture has the same file name but is picked from a camera folder under the
        // cache directory, which is created here first.
        new File(suggest.getCacheDir(), "camera").mkdirs();
        row(pictures, 1).findViewById(R.id.img).performClick();
        choose(suggest, pickedFile("camera/IMG_1.png", new byte[]{2}));
        type(suggest, R.id.content, "两张同名图片");
        click(suggest, R.id.addSuggest);
        assertEquals("添加成功！", toast());
        // Both pictures are kept; the shared file name does not make one replace the other.
        assertEquals(2, ((List<?>) TestSupport.backend().store().rows("feedback").get(0).get("files")).size());
    }

    @Test
    public void aboutOpensContactAgreementAndAppInfoAndChecksTheVersion() throws Exception {
        TestSupport.login();
        AboutActivity about = open(AboutActivity.class, new Intent());
        assertEquals("V1.4.010", text(about, R.id.version));
        click(about, R.id.lxwm);
        LXWMActivity contact = follow(about, LXWMActivity.class);
        // The contact page's HTML includes the phone number.
        assertTrue(page(contact).contains("13000000000"));
        click(about, R.id.agreement);
        assertEquals("<p>用户协议</p>", page(follow(about, WebviewActivity.class)));
        click(about, R.id.aboutApp);
        assertTrue(page(follow(about, WebviewActivity.class)).contains("鞋厂管理"));
        click(about, R.id.appInfo);
        // The app info text names the application package.
        assertTrue(text(follow(about, AppInfoActivity.class), R.id.content).contains("包名：com.jalmeria.shoes2"));

        click(about, R.id.lv_update);
        // Polls for at most 100 rounds of a 50 ms sleep plus an idle, about five seconds in all,
        // until a toast appears, because the check's reply is not there after one idle.
        for (int i = 0; i < 100 && toast() == null; i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        assertEquals("已是最新版本！", toast());
    }

    /**
     * Robolectric's WebView shadow records loadData and loadDataWithBaseURL separately. This
     * returns the data of whichever was called, trying loadData first.
     */
    private static String page(Activity screen) {
        WebView view = screen.findViewById(R.id.webview);
        return shadowOf(view).getLastLoadData() != null ? shadowOf(view).getLastLoadData().data
                : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }
}
