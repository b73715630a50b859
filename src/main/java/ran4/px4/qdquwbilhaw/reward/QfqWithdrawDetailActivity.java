/*
 * Shows the user's withdrawal history. On creation it sets a green status bar, inflates the
 * layout, makes the back icon finish, and posts to the withdraw-detail endpoint. The response
 * map's "list" entry is cast to a list of string maps and given to DetailAdapter. The adapter
 * binds each entry's "text", "time" and "status" into the three TextViews that ItemViewHolder
 * looks up once per row.
 */
package ran4.px4.qdquwbilhaw.reward;

import app.util2.StatusBarUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.wallet.core.R;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;


import app.withdraw.WithdrawManager;

public class QfqWithdrawDetailActivity extends QfqBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       StatusBarUtil.setStatusBar(this,false,"#2EAD6A",true);
        setContentView(R.layout.activity_qfq_withdraw_detail);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        QfqHttpUtil request = QfqHttpUtil.postOf(
                WithdrawManager.getBaseUrl(),
                "api/hong-bao-withdraw/withdraw-detail"
        );
        // The target type is the raw Map, so the nested list and its entries are cast without
        // runtime checks.
        request.execute(new QfqHttpUtil.ResponseCallback<Map<String, Object>>((Type) Map.class) {
            @Override
            public void onSuccess(Map<String, Object> data) {
                super.onSuccess(data);
                // The catch also covers a null body, since calling data.get on null throws; in
                // either case the list stays empty.
                try {
                    List<Map<String, String>> list = (List<Map<String, String>>) data.get("list");
                    // With no "list" key, no adapter is set and the RecyclerView shows nothing.
                    if (list == null) {
                        // 没有列表字段时不展示列表
                        return;
                    }
                    RecyclerView rvList = findViewById(R.id.rv_list);
                    rvList.setAdapter(new DetailAdapter(list));
                } catch (Exception e) {
                    // 返回数据异常时不展示列表
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    public static class DetailAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * The adapter keeps the caller's list by reference; it does not copy it.
         */
        public final List<Map<String, String>> items;

        public DetailAdapter(List<Map<String, String>> list) {
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            Map<String, String> item = items.get(position);
            // A missing key gives null, and TextView shows null as empty text.
            holder.titleView.setText(item.get("text"));
            holder.timeView.setText(item.get("time"));
            holder.statusView.setText(item.get("status"));
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives correct layout params while leaving
            // the RecyclerView to attach the row.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_detail, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView statusView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }

}
