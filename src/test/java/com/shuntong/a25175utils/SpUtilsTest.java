/*
 * Robolectric tests of SpUtils backed by the Application context. getInstance, with and get are
 * expected to reach the same stored values, so a setting written through one accessor is read back
 * through another within the same test.
 */
package com.shuntong.a25175utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings saved as text may be read as numbers; saving null removes a setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numberSavedAsTextReadsAsNumber() {
        // The value is stored as text; getInt is expected to parse "1" to 1.
        SpUtils.getInstance(context).putString("shoes_type", "1");
        assertEquals(1, SpUtils.with(context).getInt("shoes_type", 0));
        assertEquals("1", SpUtils.get(context).getString("shoes_type", "0"));
        SpUtils.getInstance(context).putInt("company_unit", 2);
        assertEquals(2, SpUtils.getInstance(context).getInt("company_unit", 0));
        // An absent key returns the caller's default, 7 here.
        assertEquals(7, SpUtils.getInstance(context).getInt("missing", 7));
    }

    @Test
    public void savingNullRemovesTheSetting() {
        SpUtils sp = SpUtils.getInstance(context);
        sp.putString("shoes_token", "abc");
        assertEquals("abc", sp.getString("shoes_token", null));
        // Storing null is expected to delete the key, so the null default comes back.
        sp.putString("shoes_token", null);
        assertNull(sp.getString("shoes_token", null));
    }
}
