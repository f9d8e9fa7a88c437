/*
 * Exercises the holiday editor, the achievement screens and the monthly pay page through the
 * OfficeScreens steps, checking each screen's validation toasts and the rows the backend store
 * holds afterwards. A holiday is edited by opening the add screen with an intent that carries an
 * edit flag, the id and the saved row turned into the screen's bean. Achievements are edited from
 * the manage list: its row buttons start the add screen, and the result is handed back so the list
 * reloads. The pay test adds a salary row for employee 1 and the current month, so the page's sums
 * can be checked against known values.
 */
package com.jalmeria.shoes2.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Achievement.AchievementDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Office.AchievementAddActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Office.AchievementManageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Office.HolidayAddActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Office.PersonalAccountActivity;
import com.jalmeria.shoes2.A25175Bean.Office.HolidayBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.DateUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import stubs.backend.Store;

/** Holidays (add, edit), achievements (add, list, edit, delete, my page) and the monthly pay. */
public class HolidayAchievementPayTest extends OfficeScreens {

    @Test
    public void holidayNeedsTimeAndTitleIsSavedThenEdited() throws Exception {
        TestSupport.login();
        HolidayAddActivity add = (HolidayAddActivity) grid("holiday");
        // The time is checked before the title, so saving with neither fields asks for the time.
        click(add, R.id.save);
        assertEquals("请选择时间！", toast());
        click(add, R.id.tv_date);
        confirmDate();
        click(add, R.id.save);
        assertEquals("请输入标题！", toast());
        type(add, R.id.et_title, "劳动节");
        ((RadioButton) add.findViewById(R.id.ck_festival2)).setChecked(true);
        click(add, R.id.save);
        assertEquals("新增成功！", toast());
        // A successful save clears the title so another holiday can be entered.
        assertEquals("", text(add, R.id.et_title));        // ready for the next one
        Map<String, Object> saved = row("holiday", 1);
        assertEquals("劳动节", saved.get("title"));
        assertEquals(1L, saved.get("festival"));
        // The date picker was confirmed on the date it showed, so the start is today in the text
        // form getCurrentDate builds with "-" separators.
        assertEquals(DateUtils.getCurrentDate("-", "-", ""), saved.get("start"));

        // The saved row goes through Gson to JSON and back into HolidayBean.DataBean, giving the
        // bean the screen reads from its extras in edit mode.
        Intent edit = new Intent().putExtra("isEdit", true).putExtra("id", "1")
                .putExtra("bean", Store.GSON.fromJson(Store.GSON.toJson(saved), HolidayBean.DataBean.class));
        HolidayAddActivity editor = open(HolidayAddActivity.class, edit);
        // In edit mode, the festival choice is restored from the bean.
        assertTrue(((RadioButton) editor.findViewById(R.id.ck_festival2)).isChecked());
        type(editor, R.id.et_title, "五一劳动节");
        click(editor, R.id.save);
        assertEquals("编辑成功！", toast());
        assertEquals("五一劳动节", row("holiday", 1).get("title"));
    }

    @Test
    public void achievementIsAddedListedEditedAndDeleted() throws Exception {
        TestSupport.login();
        AchievementManageActivity manage = (AchievementManageActivity) grid("achievementEdit");
        // With no achievements in the store, the empty view is visible.
        assertEquals(android.view.View.VISIBLE, manage.findViewById(R.id.tv_empty).getVisibility());
        click(manage, R.id.add);
        AchievementAddActivity add = follow(manage, AchievementAddActivity.class);
        // The employee is checked first; the amount is checked only once employee, month and date
        // are set.
        click(add, R.id.tv_save);
        assertEquals("请选择职员！", toast());
        click(add, R.id.tv_employee);
        // Row 1 of the employee dialog is the employee the list later shows as 002.
        tapRow(dialogView().findViewById(R.id.employee_list), 1);
        click(add, R.id.tv_month);
        confirmDate();
        click(add, R.id.tv_date);
        confirmDate();
        click(add, R.id.tv_save);
        assertEquals("请输入绩效！", toast());
        type(add, R.id.et_amount, "500");
        type(add, R.id.et_remark, "超额完成");
        click(add, R.id.tv_save);
        assertEquals("新增成功！", toast());
        // back(null) finishes the add screen so that result can hand its outcome to the manage
        // screen, which then reloads.
        add.back(null);
        result(manage, add);

        RecyclerView rows = manage.findViewById(R.id.rv_list);
        // A list row joins the employee's number and name with " | ".
        assertEquals("002 | 李明", text(row(rows, 0), R.id.tv_ename));
        assertEquals("500", text(row(rows, 0), R.id.tv_amount));
        click(row(rows, 0), R.id.edit);
        AchievementAddActivity edit = follow(manage, AchievementAddActivity.class);
        assertEquals("李明", text(edit, R.id.tv_employee));
        type(edit, R.id.et_amount, "650");
        click(edit, R.id.tv_save);
        // Handing the result back again makes the list reload, so the row shows the new amount
        // 650.
        result(manage, edit);
        assertEquals("650", text(row(rows, 0), R.id.tv_amount));

        click(manage, R.id.tv_select);
        // Filtering by a name no achievement has empties the list, so the empty view shows again.
        type(dialogView(), R.id.et_ename, "张三");
        click(dialogView(), R.id.search);
        assertEquals(android.view.View.VISIBLE, manage.findViewById(R.id.tv_empty).getVisibility());
        click(manage, R.id.tv_select);
        // Resetting the filter brings the row back so it can be deleted.
        click(dialogView(), R.id.reset);
        click(row(rows, 0), R.id.delete);
        // The delete waits for the confirm button of its dialog before removing the row.
        click(dialogView(), R.id.confirm);
        assertEquals("删除成功！", toast());
        assertTrue(TestSupport.backend().store().rows("achieve").isEmpty());

        AchievementDetailActivity mine = (AchievementDetailActivity) grid("achievementDetail");
        // The caption of the personal page is built from the app name resource.
        assertEquals("我在使用 " + mine.getString(R.string.app_name), text(mine, R.id.tv1));
        // The erCode image is a bitmap 400 pixels wide.
        assertEquals(400, ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.erCode)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void monthlyPayShowsTheMonthsSumsOrZeros() throws Exception {
        TestSupport.login();
        PersonalAccountActivity empty = (PersonalAccountActivity) grid("personalAccount");
        // With no salary row for this month, the page shows ￥0.
        assertEquals("￥0", text(empty, R.id.tv_realSalary));

        Map<String, Object> pay = new LinkedHashMap<>();
        // Each of the 26 pay fields is set to "10".
        for (String f : ("dinner houseSubsidy mealSubsidy newsletterSubsidy other overdurationVal overhourVal trafficSubsidy absenteeism earlyamount "
                + "lateamount leak leave otherDeduction electricity water rent monthLastAmount documentaryCommission fullMonth fullQuarter "
                + "ondutyFull ondutyHalf otherBonus salesCommission seniorityAward").split(" ")) {
            pay.put(f, "10");                                // 8 allowances, 10 deductions, 8 bonuses
        }
        pay.put("eid", 1);
        pay.put("year", DateUtils.getCurrentYear());
        // The month is stored as an int parsed from the text DateUtils gives, matching how the
        // page finds this month's row.
        pay.put("month", Integer.parseInt(DateUtils.getCurrentMonth()));
        pay.put("realSalary", "4520");
        TestSupport.backend().store().add("salary", pay);
        PersonalAccountActivity account = (PersonalAccountActivity) grid("personalAccount");
        // realSalary is shown as stored, with the ￥ prefix; it is not summed from the parts.
        assertEquals("￥4520", text(account, R.id.tv_realSalary));
        // Allowances sum to 8 × 10 = 80, shown as a double, hence "80.0".
        assertEquals("80.0", text(account, R.id.tv_subsidy));
        // Deductions sum to 10 × 10 = 100 and are shown negative.
        assertEquals("-100.0", text(account, R.id.tv_deduction));
        click(account, R.id.lv_bonus);
        // The bonus dialog's title carries the bonus sum, 8 × 10 = 80.0.
        assertEquals("额外奖励金：80.0", text(dialogView(), R.id.tv_title));
    }
}
