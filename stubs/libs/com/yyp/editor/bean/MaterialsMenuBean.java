/*
 * Stand-in for yyp's RichEditor (com.yyp.editor), which no registry serves. Only the members the
 * app calls, under their real names: a plain text editor that keeps its content as HTML, and a
 * menu whose items are reported to the app.
 */
package com.yyp.editor.bean;

import com.yyp.editor.config.MaterialsMenuType;

public class MaterialsMenuBean {

    private final MaterialsMenuType id;
    private final String title;

    public MaterialsMenuBean(MaterialsMenuType id, String title) {
        this.id = id;
        this.title = title;
    }

    public MaterialsMenuType getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
