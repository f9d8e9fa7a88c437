package com.jalmeria.shoes2.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalmeria.shoes2.A25175Activity.Employee.ECartActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.ECartActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity3;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.OrderDetailActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Store;

/** Job 2: the cart screens - totals, check, delete and on to an order, and their picker mode for the order screens. */
public class CartTest extends OrdersTestCase {

    @Test
    public void cartTotalsDeleteAndOrder() {
        putInCart("1", "2", "199", 12);
        putInCart("2", "3", "159", 6);
        ECartActivity cart = open(ECartActivity.class, new Intent(RuntimeEnvironment.getApplication(), ECartActivity.class));
        SwipeRecyclerView rows = cart.findViewById(R.id.product_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("已选2种商品", ((TextView) cart.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("￥3342.0", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());

        clickRow(rows, 0); // uncheck the first, then delete the checked one
        click(cart, R.id.manage);
        click(cart, R.id.tv_delete);
        click(cart, R.id.manage);
        List<ELocalProductBean> left = ELocalProductRepository.getInstance().getAll();
        assertEquals(1, left.size());
        assertEquals("1", left.get(0).getPid());

        click(cart, R.id.addOrder);
        assertEquals(AddOrderActivity2.class.getName(), next(cart).getComponent().getClassName());
    }

    @Test
    public void pickerModeForTheOrderScreens() {
        putInCart("3", "4", "259", 6);
        AddOrderActivity2 add = openFromGrid("addOrder", AddOrderActivity2.class);
        click(add, R.id.manage);
        Intent pick = next(add);
        ECartActivity picker = open(ECartActivity.class, pick);
        assertEquals("完成", ((TextView) picker.findViewById(R.id.addOrder)).getText().toString());
        click(picker, R.id.addOrder);
        assertEquals(3, shadowOf(picker).getResultCode());
        shadowOf(add).receiveResult(pick, 3, shadowOf(picker).getResultIntent());
        assertEquals(1, ((SwipeRecyclerView) add.findViewById(R.id.product_list)).getAdapter().getItemCount());

        Map<String, Object> order = placeOrder(1, "1", "1", today() + " 09:00:00", "1:2", 12, 199, "2:3", 6, 159);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_id", Store.str(order.get("id"))));
        click(detail, R.id.lv_again);
        AddOrderActivity3 again = open(AddOrderActivity3.class, next(detail));
        click(again, R.id.manage);
        Intent pick2 = next(again);
        ECartActivity2 picker2 = open(ECartActivity2.class, pick2);
        clickText(picker2.findViewById(R.id.product_list), "删除");
        assertEquals(1, EOrderProductRepository.getInstance().loadAll().size());
        click(picker2, R.id.addOrder);
        shadowOf(again).receiveResult(pick2, shadowOf(picker2).getResultCode(), shadowOf(picker2).getResultIntent());
        click(again, R.id.confirm);
        List<Map<String, Object>> orders = where("order", "cid", 1);
        assertEquals(2, orders.size());
        assertEquals(1, ((List<?>) orders.get(1).get("detail")).size());
    }

    /** A product spec put into the cart as the product screens do. */
    private static void putInCart(String pid, String spid, String price, int pairs) {
        ELocalProductBean bean = new ELocalProductBean();
        bean.setPid(pid);
        bean.setSpid(spid);
        bean.setPrice(price);
        bean.setUnit(pairs);
        bean.setPart(pairs);
        bean.setShuang(pairs);
        bean.setPunit(12);
        bean.setName("商品" + pid);
        bean.setRemark("");
        bean.setIsCheck(true);
        ELocalProductRepository.getInstance().insert(bean);
    }
}
