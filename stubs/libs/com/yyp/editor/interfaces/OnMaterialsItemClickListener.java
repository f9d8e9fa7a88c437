/*
 * Stand-in for yyp's RichEditor (com.yyp.editor), which no registry serves. Only the members the
 * app calls, under their real names: a plain text editor that keeps its content as HTML, and a
 * menu whose items are reported to the app.
 */
package com.yyp.editor.interfaces;

import com.yyp.editor.bean.MaterialsMenuBean;

public interface OnMaterialsItemClickListener {

    void onMaterialsItemClick(MaterialsMenuBean bean);
}
