/*
 * Exercises the employee product screens: the product list with its spec dialog and cart, search
 * and the all button, label printing from ticked rows, and the two detail screens. Carts live in
 * two local repositories. ELocalProductRepository serves the product list and the first detail
 * screen, and EOrderProductRepository serves the order's product list and its detail. Both are
 * emptied before each test. Dialogs are read as the latest one shown, so each check has to follow
 * the click that opened its dialog.
 */
package com.jalmeria.shoes2.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.CustomerProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductActivity3;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductDetailActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductDetailActivity3;
import com.jalmeria.shoes2.A25175Adapter.Plan.ProductListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Browsing products and their details with the cart. */
public class ProductBrowseTest extends AppTestCase {

    @Before
    public void login() {
        StockTesting.loginWithPostedReplies();
        // Emptying both carts keeps lines added by an earlier test from changing the counts
        // asserted here.
        ELocalProductRepository.getInstance().deleteAll();
        EOrderProductRepository.getInstance().deleteAll();
    }

    @Test
    public void productListCartAndOrder() {
        CustomerProductActivity screen = StockTesting.openIcon("商品列表");
        RecyclerView list = screen.findViewById(R.id.product_list);
        // The seed data lists three products, and the first row is the one whose specs are used
        // below.
        assertEquals(3, StockTesting.rows(list).size());
        assertTrue(StockTesting.rows(list).get(0).contains("男士皮鞋"));

        // the product's specs: one pack of black 41 and two pairs of black 42 go into the cart
        StockTesting.click(StockTesting.row(list, 0).findViewById(R.id.cart));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("男士皮鞋", ((TextView) detail.findViewById(R.id.p_name)).getText().toString());
        RecyclerView specs = detail.findViewById(R.id.list);
        // amount_add on spec row 0 adds one whole pack, which the cart stores as 12 pairs; each
        // part_add on row 1 adds a single pair, so two clicks give 2.
        StockTesting.click(StockTesting.row(specs, 0).findViewById(R.id.amount_add));
        StockTesting.click(StockTesting.row(specs, 1).findViewById(R.id.part_add));
        StockTesting.click(StockTesting.row(specs, 1).findViewById(R.id.part_add));
        StockTesting.click(detail.findViewById(R.id.add));
        List<ELocalProductBean> cart = ELocalProductRepository.getInstance().getAll();
        assertEquals(2, cart.size());
        // Cart lines follow spec row order: row 0's pack first, then row 1's pairs.
        assertEquals(12, cart.get(0).getUnit());
        assertEquals(2, cart.get(1).getUnit());
        assertEquals("已选2种商品", ((TextView) screen.findViewById(R.id.mall)).getText().toString());

        // the cart lists both, and the order button goes on to a new order
        StockTesting.click(screen.findViewById(R.id.mall));
        Dialog mall = ShadowDialog.getLatestDialog();
        assertEquals(2, StockTesting.rows(mall.findViewById(R.id.product_list)).size());
        // The cart dialog's total covers all 14 pairs, 12 plus 2, shown with one decimal place.
        assertEquals("￥2786.0", ((TextView) mall.findViewById(R.id.total_price)).getText().toString());
        StockTesting.click(screen.findViewById(R.id.addOrder));
        // Only the start request is checked; the order screen itself is not opened here.
        assertEquals(AddOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allButtonAfterASearchListsEveryProductAgain() {
        CustomerProductActivity screen = StockTesting.openIcon("商品列表");
        RecyclerView list = screen.findViewById(R.id.product_list);
        ((EditText) screen.findViewById(R.id.et_search)).setText("P003");
        StockTesting.click(screen.findViewById(R.id.search));
        // P003 matches one product, so the search leaves a single row.
        assertEquals(1, StockTesting.rows(list).size());
        StockTesting.click(screen.findViewById(R.id.all));
        // The all button drops the filter and shows all three products again instead of keeping
        // the search result.
        assertEquals(3, StockTesting.rows(list).size());
    }

    @Test
    public void orderProductListAllButtonAfterASearchListsEveryProductAgain() {
        ProductActivity3 products = StockTesting.open(ProductActivity3.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductActivity3.class).putExtra("isSelect", 1));
        RecyclerView list = products.findViewById(R.id.product_list);
        ((EditText) products.findViewById(R.id.et_search)).setText("P003");
        StockTesting.click(products.findViewById(R.id.search));
        assertEquals(1, StockTesting.rows(list).size());
        StockTesting.click(products.findViewById(R.id.all));
        assertEquals(3, StockTesting.rows(list).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void labelsPrintTheTickedProducts() {
        CustomerProductActivity screen = StockTesting.openIcon("商品列表");
        RecyclerView list = screen.findViewById(R.id.product_list);
        StockTesting.click(StockTesting.row(list, 1).findViewById(R.id.check));
        // a tick made in grid view prints too, and the list view's tick shows there
        StockTesting.click(screen.findViewById(R.id.iv_type));
        // Row 1's tick, made in the list view, is still set after the switch to the grid.
        assertTrue(((CheckBox) StockTesting.row(list, 1).findViewById(R.id.check)).isChecked());
        StockTesting.click(StockTesting.row(list, 2).findViewById(R.id.check));
        StockTesting.click(screen.findViewById(R.id.print));
        List<ProductBean> printed = (List<ProductBean>) shadowOf(screen).getNextStartedActivity().getSerializableExtra("bean");
        // The printed list equals the adapter's items at indexes 1 and 2, in list order, so only
        // the ticked products are sent, with the tick made in the grid included.
        assertEquals(((ProductListAdapter) list.getAdapter()).getData().subList(1, 3), printed);
    }

    @Test
    public void detailScreensAddToTheirCarts() {
        // the detail as the product search opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity2.class).putExtra("product_id", "3");
        ProductDetailActivity2 detail = StockTesting.open(ProductDetailActivity2.class, intent);
        // Product id 3 opens with 运动鞋 among the screen's texts.
        assertTrue(TestSupport.texts(detail).contains("运动鞋"));
        StockTesting.click(detail.findViewById(R.id.lv_add_mall));
        Dialog specs = ShadowDialog.getLatestDialog();
        StockTesting.click(StockTesting.row(specs.findViewById(R.id.list), 0).findViewById(R.id.amount_add));
        StockTesting.click(specs.findViewById(R.id.add));
        // One pack of that product's first spec lands in the local cart under spec id 4.
        assertEquals("4", ELocalProductRepository.getInstance().getAll().get(0).getSpid());

        // the order's product list, switched to the grid, opens the detail of a tapped product
        ProductActivity3 products = StockTesting.open(ProductActivity3.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductActivity3.class).putExtra("isSelect", 1));
        RecyclerView list = products.findViewById(R.id.product_list);
        assertEquals(3, StockTesting.rows(list).size());
        // In select mode the rows hide their tick box.
        assertEquals(View.GONE, StockTesting.row(list, 0).findViewById(R.id.check).getVisibility());
        StockTesting.click(products.findViewById(R.id.iv_type));
        // Tapping the grid's second item starts that product's detail, which is opened here from
        // the recorded intent.
        StockTesting.clickRow(list, 1);
        ProductDetailActivity3 detail3 = StockTesting.open(ProductDetailActivity3.class, shadowOf(products).getNextStartedActivity());
        assertTrue(TestSupport.texts(detail3).contains("女士单鞋"));
        StockTesting.click(detail3.findViewById(R.id.lv_add_mall));
        specs = ShadowDialog.getLatestDialog();
        StockTesting.click(StockTesting.row(specs.findViewById(R.id.list), 0).findViewById(R.id.part_add));
        StockTesting.click(specs.findViewById(R.id.add));
        // The add on this detail goes to the order cart, which gets one line for the single pair.
        assertEquals(1, EOrderProductRepository.getInstance().loadAll().size());
    }
}
