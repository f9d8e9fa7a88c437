/*
 * Stand-in for yyp's RichEditor (com.yyp.editor), which no registry serves. Only the members the
 * app calls, under their real names: a plain text editor that keeps its content as HTML, and a
 * menu whose items are reported to the app.
 */
package com.yyp.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yyp.editor.RichEditor;
import com.yyp.editor.bean.MaterialsMenuBean;
import com.yyp.editor.config.MaterialsMenuType;
import com.yyp.editor.interfaces.OnMaterialsItemClickListener;

/** The editor's menu: its local-image item is passed to the listener. */
public class EditorOpMenuView extends FrameLayout {

    private RichEditor mRichEditor;
    private OnMaterialsItemClickListener mOnMaterialsItemClickListener;

    public EditorOpMenuView(Context context) {
        this(context, null);
    }

    public EditorOpMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final MaterialsMenuBean localImage = new MaterialsMenuBean(MaterialsMenuType.LOCAL_IMAGE, "本地图片");
        TextView item = new TextView(context);
        item.setText(localImage.getTitle());
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMaterialsItemClickListener != null) {
                    mOnMaterialsItemClickListener.onMaterialsItemClick(localImage);
                }
            }
        });
        addView(item);
    }

    public void setRichEditor(RichEditor richEditor) {
        this.mRichEditor = richEditor;
    }

    public void setOnMaterialsItemClickListener(OnMaterialsItemClickListener listener) {
        this.mOnMaterialsItemClickListener = listener;
    }
}
