/*
 * Searches the company's data for a keyword from SearchActivity and compares each tab's list size
 * with a count taken straight from the test backend's store. The shown fragment is found through
 * the pager's current item. A tab must therefore be selected and the looper idled before its list
 * is read.
 */
package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalmeria.shoes2.A25175Activity.Employee.SearchActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.Map;

import org.junit.Test;

/** The search over products, orders and customers: a tab per permitted kind, each listing what matches. */
public class SearchTest extends OfficeScreens {

    @Test
    public void searchListsMatchingProductsAndCustomers() {
        TestSupport.login();
        SearchActivity search = open(SearchActivity.class, new Intent());
        type(search, R.id.et_search, "鞋");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search runs on the keyboard's search action rather than on a button, and idling lets
        // the results arrive.
        TestSupport.idle();
        TabLayout tabs = search.findViewById(R.id.tablayout);
        // There are three tabs for the permitted kinds, with products first and customers on the
        // third.
        assertEquals(3, tabs.getTabCount());
        assertEquals("商品", tabs.getTabAt(0).getText());
        RecyclerView products = shown(search).getView().findViewById(R.id.product_list);
        assertEquals(matching("product", "name"), products.getAdapter().getItemCount());
        // The orders tab in between is not checked.
        tabs.getTabAt(2).select();
        TestSupport.idle();
        RecyclerView customers = shown(search).getView().findViewById(R.id.customer_list);
        assertEquals(matching("customer", "cname"), customers.getAdapter().getItemCount());
        // The first customer row shows the keyword in its name.
        assertTrue(text(row(customers, 0), R.id.name).contains("鞋"));
    }

    /** How many stored rows of the company have "鞋" in the field. */
    private static int matching(String table, String field) {
        int n = 0;
        for (Map<String, Object> row : TestSupport.backend().store().where(table, "cmp", TestSupport.CMP)) {
            // String.valueOf turns a missing field into "null", which never holds the keyword, so
            // such rows are not counted.
            if (String.valueOf(row.get(field)).contains("鞋")) n++;
        }
        return n;
    }

    private static Fragment shown(SearchActivity search) {
        ViewPager pager = search.findViewById(R.id.viewpager);
        // Returns the adapter's fragment at the pager's current position, so it follows whichever
        // tab was selected last.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }
}
