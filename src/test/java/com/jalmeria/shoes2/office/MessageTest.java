/*
 * Checks the message tab of the employee main screen: one inner tab per label, each with its own
 * list, a detail screen that loads the body into a WebView and records a read, a rating limited to
 * one per day, and a picture viewer opened from the page. fragment finds the message fragment
 * among those the main screen holds. shownList reads the list of the inner tab the pager is
 * showing, through the pager's FragmentPagerAdapter.
 */
package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Message.MessageDetailActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.EMessageFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import org.junit.Test;

/** Messages on the main screen: a tab per label, the detail (read), its once-a-day rating and its pictures. */
public class MessageTest extends OfficeScreens {

    @Test
    public void messagesAreListedPerLabelReadAndRatedOnceADay() {
        TestSupport.login();
        EMainActivity home = open(EMainActivity.class, new Intent());
        // Tab 2 of the main screen holds the messages; idling lets its fragment load them.
        home.selectTab(2);
        TestSupport.idle();
        View messages = fragment(home).getView();
        TabLayout tabs = messages.findViewById(R.id.tablayout_course);
        assertEquals(3, tabs.getTabCount());
        assertEquals("制度", tabs.getTabAt(2).getText());
        RecyclerView all = shownList(messages);
        // The first inner tab lists every message, two in the store.
        assertEquals(2, all.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        // Idling after the select lets the pager switch pages and the new tab load its list.
        TestSupport.idle();
        RecyclerView notices = shownList(messages);
        assertEquals(1, notices.getAdapter().getItemCount());
        assertEquals("五一放假通知", text(row(notices, 0), R.id.title));

        tapRow(notices, 0);
        // The row tap starts the detail through the main activity, so the intent is taken from
        // there.
        MessageDetailActivity detail = open(MessageDetailActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("五一放假通知", text(detail, R.id.title));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("5月1日"));
        // Opening the detail writes one read row for message 1 and employee 1.
        assertEquals(1, TestSupport.backend().store().where("noticeRead", "notice", 1, "eid", 1).size());
        click(detail, R.id.iv_zan);
        assertEquals("1", text(detail, R.id.zan));
        click(detail, R.id.iv_cai);
        // A second rating on the same day is refused, so the dislike count stays 0 and the store
        // keeps a like count of 1.
        assertEquals("您今天已经评价过了！请明天再来！", toast());
        assertEquals("0", text(detail, R.id.cai));
        assertEquals(1L, row("notice", 1).get("z"));

        // Calling the bridge that the page's script uses has the same effect as tapping a picture
        // in the page.
        detail.new JsImageBridge(detail).openImage("http://img.example/shoes/files/poster1.png");   // a picture in the page tapped
        ImageActivity picture = follow(detail, ImageActivity.class);
        assertEquals(1, ((ViewPager) picture.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    private static Fragment fragment(EMainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof EMessageFragment) {
                return f;
            }
        }
        // Fails the test when no EMessageFragment is attached.
        throw new AssertionError("no message tab");
    }

    /** The message list of the tab on show. */
    private static RecyclerView shownList(View messages) {
        ViewPager pager = messages.findViewById(R.id.viewpager_course);
        // The adapter's item for the current page gives the tab fragment whose view holds the
        // list.
        Fragment tab = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return tab.getView().findViewById(R.id.message_list);
    }
}
