/*
 * Stand-in for PanelListLibrary (sysu.zyb.panellistlibrary), which no registry serves. Only the
 * members the app calls, under their real names: a plain table with a header row, a header
 * column and the content rows in the given ListView.
 */
package sysu.zyb.panellistlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Holds the header row on top of the content ListView that the layout puts inside it. */
public class PanelListLayout extends LinearLayout {

    private AbstractPanelListAdapter adapter;

    public PanelListLayout(Context context) {
        this(context, null);
    }

    public PanelListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(AbstractPanelListAdapter adapter) {
        this.adapter = adapter;
        adapter.initAdapter();
    }

    public AbstractPanelListAdapter getAdapter() {
        return adapter;
    }
}
