package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity3;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.ELocalProductRepository;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Store;

/**
 * Job 1: entering an order - pick a customer, fill the cart from a typed product number, set
 * the settlement and submit; and the order entered again from an order's detail.
 */
public class AddOrderTest extends OrdersTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void customerProductSettlementSubmit() {
        AddOrderActivity2 add = openFromGrid("addOrder", AddOrderActivity2.class);
        String number = ((EditText) add.findViewById(R.id.onumber)).getText().toString();
        assertTrue(number, number.startsWith("DD"));

        click(add, R.id.confirm);
        assertEquals("请选择商品！", toast());

        click(add, R.id.tv_cname);
        PopupWindow customers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) customers.getContentView().findViewById(R.id.tv_cname)).setText("步步");
        clickRow((RecyclerView) customers.getContentView().findViewById(R.id.sort_list), 0);

        click(add, R.id.edit);
        View edit = dialog().getWindow().getDecorView();
        ((EditText) edit.findViewById(R.id.et_pnumber)).setText("P001");
        clickText(edit, "确定");
        View product = dialog().getWindow().getDecorView();
        RecyclerView specs = product.findViewById(R.id.list);
        layout(specs);
        specs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.amount_add).performClick();
        clickText(product, "加入");
        assertEquals(1, ELocalProductRepository.getInstance().getAll().size());

        click(add, R.id.set);
        ((CheckBox) dialog().getWindow().getDecorView().findViewById(R.id.ck_allow)).setChecked(true);
        ((CheckBox) dialog().getWindow().getDecorView().findViewById(R.id.ck_confirm)).setChecked(true);
        ((EditText) add.findViewById(R.id.remark)).setText("春季补货");
        click(add, R.id.confirm);

        Map<String, Object> order = where("order", "number", number).get(0);
        assertEquals("2", Store.str(order.get("cid")));
        assertEquals("1", Store.str(order.get("payed")));
        assertEquals("1", Store.str(order.get("state")));
        assertEquals("春季补货", order.get("remark"));
        List<Map<String, Object>> lines = (List<Map<String, Object>>) order.get("detail");
        assertEquals("2", Store.str(lines.get(0).get("spid")));
        assertEquals("12", Store.str(lines.get(0).get("unit")));
        assertTrue(ELocalProductRepository.getInstance().getAll().isEmpty());
    }

    @Test
    public void orderEnteredAgainFromItsDetail() {
        Map<String, Object> first = placeOrder(3, "1", "1", today() + " 09:00:00", "1:2", 24, 199);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_id", Store.str(first.get("id"))));
        click(detail, R.id.lv_again);
        AddOrderActivity3 again = open(AddOrderActivity3.class, next(detail));
        click(again, R.id.confirm);
        List<Map<String, Object>> orders = where("order", "cid", 3);
        assertEquals(2, orders.size());
        assertEquals("24", Store.str(((Map<?, ?>) ((List<?>) orders.get(1).get("detail")).get(0)).get("unit")));
    }
}
