/*
 * Turns JSON text into a flat, foldable row list for a RecyclerView. setJson parses the text into
 * top-level Nodes. refresh rebuilds rows by walking those nodes depth-first, entering only
 * expanded ones, and then tells the adapter that everything changed. Each Node builds its children
 * once and keeps them, so nested fold states survive when a parent is collapsed and opened again.
 */
package ran4.px4.qdquwbilhaw.info.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ran4.px4.qdquwbilhaw.info.lib.view.JsonItemView;

/**
 * Shows a JSON text as a tree, one row per key: a tap on an object or array row folds or unfolds
 * it, a tap on a plain value goes to the value listener. Text that is not JSON shows as one value.
 */
public class JsonRecyclerView extends RecyclerView {

    public interface OnValueClickListener {
        void onValueClick(JsonItemView view);
    }

    /**
     * Visible rows in display order, rebuilt from top on every refresh; the adapter indexes into
     * this list.
     */
    private final List<Node> rows = new ArrayList<>();
    private final List<Node> top = new ArrayList<>();
    /**
     * Text size in sp, applied to every row when it is bound.
     */
    private float textSize = 14;
    private OnValueClickListener valueClickListener;

    public JsonRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public JsonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new JsonAdapter());
    }

    public void setJson(String json) {
        Object value;
        try {
            // nextValue reads only the first value and ignores anything after it; text that fails
            // to parse is kept as the raw string, and for example "42" becomes one row showing 42.
            value = new JSONTokener(json).nextValue();
        } catch (Exception e) {
            value = json;
        }
        top.clear();
        if (value instanceof JSONObject || value instanceof JSONArray) {
            // Root containers get no row of their own: their keys or indices become the depth-0
            // rows.
            top.addAll(children(value, 0));
        } else {
            // A scalar becomes a single row with an empty key, which JsonItemView shows without a
            // "key: " label.
            top.add(new Node("", value, 0));
        }
        refresh();
    }

    public void setTextSize(float sp) {
        textSize = sp;
        refresh();
    }

    public void setOnValueClickListener(OnValueClickListener listener) {
        valueClickListener = listener;
    }

    private static List<Node> children(Object value, int depth) {
        List<Node> list = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                // Keys follow the JSONObject's iteration order; opt keeps JSONObject.NULL as a
                // value, which displays as null.
                list.add(new Node(key, object.opt(key), depth));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                // Array elements are labelled by index, such as [0] and [1].
                list.add(new Node("[" + i + "]", array.opt(i), depth));
            }
        }
        return list;
    }

    private void refresh() {
        rows.clear();
        addRows(top);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private void addRows(List<Node> nodes) {
        for (Node node : nodes) {
            rows.add(node);
            if (node.expanded) {
                // The recursion puts each expanded node's subtree directly below it.
                addRows(node.children());
            }
        }
    }

    private void onRowClick(Node node, JsonItemView view) {
        if (node.isContainer()) {
            // Folding only flips the flag; the whole row list is rebuilt and every row is rebound.
            node.expanded = !node.expanded;
            refresh();
        } else if (valueClickListener != null) {
            valueClickListener.onValueClick(view);
        }
    }

    static class Node {
        final String key;
        final Object value;
        final int depth;
        boolean expanded;
        /**
         * Null until the first children() call, then reused.
         */
        private List<Node> children;

        Node(String key, Object value, int depth) {
            this.key = key;
            this.value = value;
            this.depth = depth;
        }

        boolean isContainer() {
            return value instanceof JSONObject || value instanceof JSONArray;
        }

        List<Node> children() {
            if (children == null) {
                // Children sit one level deeper, which JsonItemView turns into 16 dp more indent.
                children = JsonRecyclerView.children(value, depth + 1);
            }
            return children;
        }

        String valueText() {
            if (value instanceof JSONObject) {
                // Collapsed rows show a count, so an object with 3 keys reads "{…} 3"; expanded
                // rows show only the opening brace.
                return expanded ? "{" : "{…} " + ((JSONObject) value).length();
            }
            if (value instanceof JSONArray) {
                return expanded ? "[" : "[…] " + ((JSONArray) value).length();
            }
            return String.valueOf(value);
        }
    }

    private class JsonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new JsonItemView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Node node = rows.get(position);
            JsonItemView view = (JsonItemView) holder.itemView;
            view.bind(node.key, node.valueText(), node.depth, node.isContainer(), textSize);
            // The listener is set again on each bind, so a recycled view reports the node now at
            // its position.
            view.setOnClickListener(v -> onRowClick(node, view));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
