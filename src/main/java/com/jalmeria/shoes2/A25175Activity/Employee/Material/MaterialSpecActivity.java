/*
 * Lets the user edit the color and size options of a material and the spec rows built from them,
 * then returns all three lists to the calling screen. onCreate reads the color list, size list,
 * spec list, price and code from the launching Intent before it builds the adapters and the shared
 * add dialog, because both use those fields. Adding a color or size through the dialog appends it
 * to its list and creates one spec row for each entry already in the other list. removeBySpec
 * drops the rows that match a deleted value, and save hands back the adapters' current lists with
 * result code 2.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.MyLayoutManager;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialSpecListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialSpecTextAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Function: 辅料规格
 **/
public class MaterialSpecActivity extends BaseActivity implements MaterialSpecTextAdapter.Callback {
    @BindView(R.id.tv_addColor)
    TextView tv_addColor;
    @BindView(R.id.tv_addSize)
    TextView tv_addSize;

    @BindView(R.id.rv_color)
    MaxHeightRecyclerView rv_color;
    @BindView(R.id.rv_size)
    MaxHeightRecyclerView rv_size;
    @BindView(R.id.rv_specList)
    MaxHeightRecyclerView rv_specList;

    /**
     * onCreate replaces these with the lists carried in the Intent, and the adapters then show
     * those lists.
     */
    private List<String> colorList = new ArrayList<>();
    private List<String> sizeList = new ArrayList<>();
    private List<MaterialProductBean.DataBean.SpecsBean> specList = new ArrayList<>();

    private MaterialSpecTextAdapter colorAdapter, sizeAdapter;
    private MaterialSpecListAdapter specListAdapter;

    private Dialog addDialog;
    private View dialogView;
    private MyEditText titleEdit;
    private TextView confirmView, closeView;

    /**
     * Both come from the Intent and are copied into every spec row that showAddDialog creates, so
     * new rows start with the caller's price and code.
     */
    private String price, barCode;

    /**
     * The color and size adapters share one class and are told apart by type 0 for colors and 1
     * for sizes, the same codes that removeBySpec takes.
     */
    private void initRecyclerViews() {
        colorAdapter = new MaterialSpecTextAdapter(this);
        colorAdapter.setActivity(this);
        colorAdapter.setData(colorList);
        colorAdapter.setType(0);
        RecyclerView.LayoutManager manager = new MyLayoutManager();
        // Auto-measure lets the custom manager size the list to its content, and nested scrolling
        // is turned off on each list.
        manager.setAutoMeasureEnabled(true);
        rv_color.setLayoutManager(manager);
        rv_color.setAdapter(colorAdapter);
        rv_color.setNestedScrollingEnabled(false);

        sizeAdapter = new MaterialSpecTextAdapter(this);
        sizeAdapter.setActivity(this);
        sizeAdapter.setData(sizeList);
        sizeAdapter.setType(1);
        RecyclerView.LayoutManager manager1 = new MyLayoutManager();
        manager1.setAutoMeasureEnabled(true);
        rv_size.setLayoutManager(manager1);
        rv_size.setAdapter(sizeAdapter);
        rv_size.setNestedScrollingEnabled(false);

        specListAdapter = new MaterialSpecListAdapter(this);
        specListAdapter.setData(specList);
        rv_specList.setLayoutManager(new LinearLayoutManager(this));
        rv_specList.setAdapter(specListAdapter);
        rv_specList.setNestedScrollingEnabled(false);
    }

    /**
     * Builds one dialog that serves for both colors and sizes; showAddDialog rebinds only the
     * confirm action on each use.
     */
    private void initAddDialog() {
        dialogView = View.inflate(this, R.layout.pl_add_color, null);
        addDialog = new Dialog(this, R.style.BottomDialog);
        addDialog.setContentView(dialogView);
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        // The width is the screen width less 196 pixels, so a 1080-pixel-wide screen gives a
        // dialog 884 pixels wide.
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        dialogView.setLayoutParams(params);
        addDialog.getWindow().setGravity(Gravity.CENTER);//可设置dialog的位置
        addDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画
        // The transparent window background leaves only the inflated layout visible.
        addDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleEdit = addDialog.findViewById(R.id.et_title);
        confirmView = addDialog.findViewById(R.id.confirm);
        closeView = addDialog.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });
    }

    /**
     * num 1 adds a color and num 2 adds a size; with any other value a non-empty entry only closes
     * the dialog and refreshes the spec list.
     */
    public void showAddDialog(int num) {
        // Clears the text left from the previous use of the shared dialog.
        titleEdit.setText("");
        // The listener is replaced on every call, so the num it captures is the one from the
        // latest call.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and leaves the dialog open for another try.
                if (StringUtils.isEmpty(titleEdit.getText().toString())) {
                    ToastUtils.showToast("请输入名称！");
                } else {
                    if (num == 1) {
                        colorList.add(titleEdit.getText().toString());
                        colorAdapter.setData(colorList);
                        colorAdapter.notifyDataSetChanged();
                        // Pairs the new color with each existing size: adding color Red when the
                        // sizes are S and M adds rows (Red, S) and (Red, M); with no sizes yet no
                        // row is added, and the rows appear later when a size is added.
                        if (sizeList.size() > 0) {
                            for (String size : sizeList) {
                                MaterialProductBean.DataBean.SpecsBean b = new MaterialProductBean.DataBean.SpecsBean();
                                b.setSpec1(titleEdit.getText().toString());
                                b.setSpec2(size);
                                b.setPrice(price);
                                b.setBarCode(barCode);
                                specList.add(b);
                            }
                        }
                    } else if (num == 2) {
                        sizeList.add(titleEdit.getText().toString());
                        sizeAdapter.setData(sizeList);
                        sizeAdapter.notifyDataSetChanged();
                        // Mirrors the color branch: the new size becomes spec2 and each existing
                        // color becomes spec1 of a new row.
                        if (colorList.size() > 0) {
                            for (String color : colorList) {
                                MaterialProductBean.DataBean.SpecsBean b = new MaterialProductBean.DataBean.SpecsBean();
                                b.setSpec2(titleEdit.getText().toString());
                                b.setSpec1(color);
                                b.setPrice(price);
                                b.setBarCode(barCode);
                                specList.add(b);
                            }
                        }
                    }
                    addDialog.dismiss();
                    // Runs for both branches, so the spec list shows the rows added by either one.
                    specListAdapter.setData(specList);
                    specListAdapter.notifyDataSetChanged();
                }
            }
        });
        addDialog.show();
    }

    /**
     * 删除颜色(num为0)或尺码(num为1)等于Spec的规格
     */
    public void removeBySpec(String Spec, int num) {
        // Matching rows are collected first and removed in one removeAll call, so the index loops
        // never walk a list that is shrinking; any num other than 0 or 1 removes nothing.
        List<MaterialProductBean.DataBean.SpecsBean> list = specListAdapter.getData();
        List<MaterialProductBean.DataBean.SpecsBean> newList = new ArrayList<>();
        switch (num) {
            case 0:
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSpec1().equals(Spec)) {
                        newList.add(list.get(i));
                    }
                }
                break;
            case 1:
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSpec2().equals(Spec)) {
                        newList.add(list.get(i));
                    }
                }
                break;
        }
        // This changes the list the adapter returned and then hands the same list back to the
        // adapter.
        list.removeAll(newList);
        specListAdapter.setData(list);
        specListAdapter.notifyDataSetChanged();
    }

    /**
     * Closes without calling setResult, so none of the edits reach the caller.
     */
    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_spec);
        ButterKnife.bind(this);
        // The keys colorBean, sizeBean and bean are the same ones that save writes, so the caller
        // reads the results under the keys it sent.
        colorList = (List<String>) getIntent().getSerializableExtra("colorBean");
        sizeList = (List<String>) getIntent().getSerializableExtra("sizeBean");
        specList = (List<MaterialProductBean.DataBean.SpecsBean>) getIntent().getSerializableExtra("bean");
        price = getIntent().getStringExtra("price");
        barCode = getIntent().getStringExtra("code");
        // The adapters are built only after the lists are read, so they show the passed-in data.
        initRecyclerViews();
        initAddDialog();
    }

    @OnClick(R.id.save)
    public void save() {
        Intent intent = new Intent();
        intent.putExtra("colorBean", (Serializable) colorAdapter.getData());
        intent.putExtra("sizeBean", (Serializable) sizeAdapter.getData());
        intent.putExtra("bean", (Serializable) specListAdapter.getData());
        // Result code 2 is what the caller receives; the lists come from the adapters, so they
        // include the adds and removals made on this screen.
        setResult(2, intent);
        finish();
    }

    @OnClick(R.id.tv_addColor)
    public void tv_addColor() {
        // 1 selects the color branch of showAddDialog.
        showAddDialog(1);
    }

    @OnClick(R.id.tv_addSize)
    public void tv_addSize() {
        // 2 selects the size branch of showAddDialog.
        showAddDialog(2);
    }
}
