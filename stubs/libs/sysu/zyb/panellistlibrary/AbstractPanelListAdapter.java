/*
 * Stand-in for PanelListLibrary (sysu.zyb.panellistlibrary), which no registry serves. Only the
 * members the app calls, under their real names: a plain table with a header row, a header
 * column and the content rows in the given ListView.
 */
package sysu.zyb.panellistlibrary;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row data head the columns (top row), the column data head the rows (left column), and the
 * content holds one list of cells per row. A subclass may supply its own content adapter; without
 * one the content lists are shown as text.
 */
public abstract class AbstractPanelListAdapter {

    private static final int DEFAULT_WIDTH_DP = 60;

    private final Context context;
    private final PanelListLayout pl_root;
    private final ListView lv_content;
    private String title = "";
    private List<String> rowDataList = new ArrayList<>();
    private List<String> columnDataList = new ArrayList<>();
    private List<List<String>> contentDataList = new ArrayList<>();
    private List<Integer> itemWidthList = new ArrayList<>();
    private LinearLayout headerRow;

    public AbstractPanelListAdapter(Context context, PanelListLayout pl_root, ListView lv_content) {
        this.context = context;
        this.pl_root = pl_root;
        this.lv_content = lv_content;
    }

    protected abstract BaseAdapter getContentAdapter();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRowDataList(List<String> rowDataList) {
        this.rowDataList = rowDataList;
    }

    public void setColumnDataList(List<String> columnDataList) {
        this.columnDataList = columnDataList;
    }

    public void setContentDataList(List<List<String>> contentDataList) {
        this.contentDataList = contentDataList;
    }

    public void setItemWidthList(List<Integer> itemWidthList) {
        this.itemWidthList = itemWidthList;
    }

    void initAdapter() {
        if (headerRow != null) {
            pl_root.removeView(headerRow);
        }
        headerRow = new LinearLayout(context);
        headerRow.addView(cell(title, DEFAULT_WIDTH_DP));
        for (int i = 0; i < rowDataList.size(); i++) {
            headerRow.addView(cell(rowDataList.get(i), width(i)));
        }
        pl_root.addView(headerRow, 0);
        BaseAdapter adapter = getContentAdapter();
        lv_content.setAdapter(adapter != null ? adapter : new ContentAdapter());
    }

    public void notifyDataSetChanged() {
        initAdapter();
    }

    private int width(int column) {
        return column < itemWidthList.size() ? itemWidthList.get(column) : DEFAULT_WIDTH_DP;
    }

    private TextView cell(String text, int widthDp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new LinearLayout.LayoutParams((int) (widthDp * density),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Row i: the i-th column header, then the i-th content list. */
    private class ContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contentDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return contentDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(context);
            row.addView(cell(position < columnDataList.size() ? columnDataList.get(position) : "", DEFAULT_WIDTH_DP));
            List<String> cells = contentDataList.get(position);
            for (int i = 0; i < cells.size(); i++) {
                row.addView(cell(cells.get(i), width(i)));
            }
            return row;
        }
    }
}
