/*
 * Shows a product's planned pair counts as a table of colors against sizes. newInstance puts the
 * product into the arguments as a serialized value, onCreate reads it back, and each onResume
 * rebuilds the table from it. refreshPanelList first replaces the contents of
 * EPlanDetailRepository with the product's detail rows. It then builds header labels that carry
 * totals and looks up each color and size pair in that repository to fill a grid. Finally it hands
 * the labels, the grid and fixed column widths to a PanelListLayout adapter.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Plan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeria.shoes2.A25175Bean.Product.EPlanDetailBean;
import com.jalmeria.shoes2.A25175Bean.Product.PlanDetailBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EPlanDetailRepository;

import java.util.ArrayList;
import java.util.List;

import sysu.zyb.panellistlibrary.PanelListLayout;
import sysu.zyb.panellistlibrary.AbstractPanelListAdapter;

//产品计划
public class ProductOfPrdFragment extends Fragment {

    @BindView(R.id.id_pl_root)
    PanelListLayout id_pl_root;
    @BindView(R.id.id_lv_content)
    ListView id_lv_content;
    private View rootView;
    private Activity activity;
    private PlanDetailBean.ProductBean product;
    private AbstractPanelListAdapter panelAdapter;

    //变换成此数据结构即可
    private List<List<String>> unitGrid = new ArrayList<>();
    //每列宽度
    private List<Integer> columnWidths = new ArrayList<>();


    //表头
    private List<String> sizeLabels = new ArrayList<>();
    private List<String> colorLabels = new ArrayList<>();


    //刷新数据
    private void refreshPanelList() {
        // The repository is emptied first so that rows from a previously shown product cannot
        // match this product's color and size pairs.
        EPlanDetailRepository.getInstance().deleteAll();
        for (PlanDetailBean.ProductBean.DetailsBean detailBean : product.getDetails()) {
            EPlanDetailBean eb = new EPlanDetailBean();
            eb.setPid(detailBean.getPid());
            eb.setColor(detailBean.getColor());
            eb.setSize(detailBean.getSize());
            eb.setSpid(detailBean.getSpid());
            eb.setTotalUnit(detailBean.getTotalUnit());
            EPlanDetailRepository.getInstance().insert(eb);
        }

        // 创建adapter
        panelAdapter = new AbstractPanelListAdapter(activity, id_pl_root, id_lv_content) {

            @Override
            protected BaseAdapter getContentAdapter() {
                return null;
            }
        };

        //表头
        sizeLabels = new ArrayList<>();
        for (int i = 0; i < product.getSizes().size(); i++) {
            // Each header shows the label with its total on a second line, e.g. size 39 with a sum
            // of 12 becomes "39\n（12）"; sizes and sizeSum are read by the same index, so sizeSum
            // needs at least as many entries as sizes.
            sizeLabels.add(product.getSizes().get(i) + "\n" + "（" + product.getSizeSum().get(i) + "）");
        }
        colorLabels = new ArrayList<>();
        for (int i = 0; i < product.getColors().size(); i++) {
            colorLabels.add(product.getColors().get(i) + "\n" + "（" + product.getColorSum().get(i) + "）");
        }

        panelAdapter.setRowDataList(sizeLabels);//x
        panelAdapter.setColumnDataList(colorLabels);//y
        panelAdapter.setTitle("颜色/尺码\n（合计双数）");

        // 构造数据矩阵
        int rows = product.getSizes().size();
        int cols = product.getColors().size();
        List temp = new ArrayList<>();

        // Despite the names, rows counts sizes and cols counts colors, so i / rows picks the color
        // and i % rows the size; with 2 sizes and 3 colors, i = 3 gives color 1 and size 1.
        for (int i = 0; i < rows * cols; i++) {
            // view坐标
            int row = i / rows;
            int col = i % rows;

            String color = product.getColors().get(row);
            String size = product.getSizes().get(col);

            // A color and size pair with no detail row shows "0"; otherwise its total unit count
            // is shown as text.
            temp.add(EPlanDetailRepository.getInstance().findByColorSize(color, size) != null ?
                    EPlanDetailRepository.getInstance().findByColorSize(color, size).getTotalUnit() + "" : "0");
        }
        unitGrid = new ArrayList<>();
        // Cuts the flat list into one list per color: color j takes indices j*rows to
        // j*rows+rows-1, which matches the order built above.
        for (int j = 0; j < cols; j++) {
            List<String> rowTemp = new ArrayList<>();
            for (int k = 0; k < rows; k++) {
                rowTemp.add((String) temp.get(j * rows + k));
            }
            unitGrid.add(rowTemp);
        }

        panelAdapter.setContentDataList(unitGrid);

        // 列宽度
        columnWidths = new ArrayList<>();
        // Every size column gets the same width of 100, with one entry per size label.
        for (int i = 0; i < product.getSizes().size(); i++) {
            columnWidths.add(100);
        }
        panelAdapter.setItemWidthList(columnWidths);

        // 设置adapter
        if (id_pl_root.getAdapter() != null) {
            id_pl_root.getAdapter().notifyDataSetChanged();
        } else {
            id_pl_root.setAdapter(panelAdapter);
        }

    }

    public static ProductOfPrdFragment newInstance(PlanDetailBean.ProductBean productBean) {
        ProductOfPrdFragment fragment = new ProductOfPrdFragment();
        Bundle args = new Bundle();
        // The bean is stored under the key "bean", the same key onCreate reads it back with, and
        // its type must be Serializable.
        args.putSerializable("bean", productBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be hosted by an Activity; the
        // adapter is built with it.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            product = (PlanDetailBean.ProductBean) getArguments().getSerializable("bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_of_prd, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPanelList();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //不保存状态
    }

}
