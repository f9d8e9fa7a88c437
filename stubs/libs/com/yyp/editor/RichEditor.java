/*
 * Stand-in for yyp's RichEditor (com.yyp.editor), which no registry serves. Only the members the
 * app calls, under their real names: a plain text editor that keeps its content as HTML, and a
 * menu whose items are reported to the app.
 */
package com.yyp.editor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/** The text is edited in place; images are kept as placeholders that carry their URL. */
public class RichEditor extends EditText {

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String contents) {
        setText(contents == null ? "" : Html.fromHtml(contents));
    }

    /** The content as HTML, images as img tags with their URL. */
    public String getHtml() {
        return Html.toHtml(getText());
    }

    public void setEditorFontSize(int fontSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public void insertImage(String url, String alt) {
        SpannableString image = new SpannableString(alt == null || alt.isEmpty() ? "\uFFFC" : alt);
        ColorDrawable placeholder = new ColorDrawable(0xFFCCCCCC);
        placeholder.setBounds(0, 0, 1, 1);
        image.setSpan(new ImageSpan(placeholder, url), 0, image.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getText().insert(Math.max(getSelectionEnd(), 0), image);
    }
}
