/*
 * Builds one row in code as a horizontal pair of TextViews: the key label in fixed purple on the
 * left, and the value on the right taking all remaining width through weight 1. bind restyles both
 * for each node.
 */
package ran4.px4.qdquwbilhaw.info.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of JsonRecyclerView: the key on the left (indented by depth), the value on the right.
 */
public class JsonItemView extends LinearLayout {
    private final TextView leftText;
    private final TextView rightText;

    public JsonItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 4 dp converted to pixels by display density, for example 12 px at density 3.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftText = new TextView(context);
        leftText.setTextColor(Color.parseColor("#7B1FA2"));
        rightText = new TextView(context);
        addView(leftText);
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void bind(String key, String value, int depth, boolean container, float textSize) {
        // The indent grows by 16 dp per depth level, so depth 2 at density 2 gives 64 px of left
        // padding.
        leftText.setPadding((int) (depth * 16 * getResources().getDisplayMetrics().density), 0, 0, 0);
        // An empty key marks a top-level scalar, which is shown with no label.
        leftText.setText(key.isEmpty() ? "" : key + ": ");
        rightText.setText(value);
        // Container rows get grey value text and plain values get blue.
        rightText.setTextColor(Color.parseColor(container ? "#757575" : "#1565C0"));
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public CharSequence getRightText() {
        return rightText.getText();
    }
}
