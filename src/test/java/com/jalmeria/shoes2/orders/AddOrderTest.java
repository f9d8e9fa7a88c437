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

import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity3;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.LoginManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.testing.TestSupport;
import com.shuntong.a25175utils.SpUtils;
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
    public void customerEntersAnOrderFromItsOwnGrid() {
        // a customer login (as LoginActivity does for type 1) and what its home screen keeps
        final String[] token = new String[1];
        LoginManagerModel.getInstance().customerLogin(TestSupport.CMP, "1", "kehu1", "123456", new BaseHttpObserver<CustomerInfoBean>() {
            @Override
            public void next(CustomerInfoBean data, int count) {
                token[0] = data.getToken();
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                throw new AssertionError(e.toString());
            }
        });
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.putString("shoes_token", token[0]);
        sp.putString("shoes_type", "1");
        sp.putString("shoes_cid", "1");
        sp.putString("shoes_cname", "鞋城商贸");
        sp.putString("shoes_emp", "1");
        ELocalProductBean bean = new ELocalProductBean();
        bean.setPid("1");
        bean.setSpid("1");
        bean.setPrice("199");
        bean.setUnit(24);
        bean.setRemark("");
        bean.setIsCheck(true);
        ELocalProductRepository.getInstance().insert(bean);

        AddOrderActivity add = open(AddOrderActivity.class, new Intent().setClassName(RuntimeEnvironment.getApplication(), customerGridTarget("addOrder")));
        click(add, R.id.confirm);
        Map<String, Object> order = where("order", "cid", 1).get(0);
        assertEquals("24", Store.str(((Map<?, ?>) ((List<?>) order.get("detail")).get(0)).get("unit")));
        assertEquals("0", Store.str(order.get("state")));
    }

    /** The activity a customer's grid entry (assets/icon_customer.json) opens for a permission. */
    private String customerGridTarget(String permission) {
        java.io.InputStreamReader in = new java.io.InputStreamReader(getClass().getClassLoader().getResourceAsStream("assets/icon_customer.json"),
                java.nio.charset.StandardCharsets.UTF_8);
        for (Map<String, Object> icon : new com.google.gson.Gson().<List<Map<String, Object>>>fromJson(in,
                new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType())) {
            if (permission.equals(icon.get("permission"))) return (String) icon.get("targetActivity");
        }
        throw new AssertionError("no customer grid entry for " + permission);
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
