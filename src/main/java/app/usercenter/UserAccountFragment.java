/*
 * Shows the user's coin, cash and today's coin totals and a menu list on the account screen.
 * onCreateView binds the views and then subscribes through the singleton UserCenterViewModel: one
 * observer fills the three totals, and another swaps in a new RecyclerView adapter whenever the
 * menu list changes. A tapped row first goes to an optional listener from the view model;
 * otherwise its key picks a web page, an update check or the settings activity. Rapid-tap counters
 * on the version row and the coin icon open hidden pages, and resuming visibility reloads the
 * withdraw list.
 */
package app.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import ran4.px4.qdquwbilhaw.R;
import ran4.px4.qdquwbilhaw.info.QfqInfoActivity;
import ran4.px4.qdquwbilhaw.storage.QfqBaseDataModel;

import vipc.util.ClickUtils;

import app.sdk.util.WebNavigator;
import app.ui.fragment.VisibilityFragment;
import app.withdraw.WithdrawManager;

public class UserAccountFragment extends VisibilityFragment {

    /**
     * Version-row tap state lives on the fragment, not the adapter, so it is shared by every row
     * and survives bindList replacing the adapter.
     */
    public long lastVersionClickTime = 0;
    public long versionClickCount = 0;

    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView infoText;
        public TextView moreText;

        /**
         * Looks up the two row TextViews once, so binding does not search the view tree again.
         */
        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            markHolder(0.30361032F);
            infoText = itemView.findViewById(R.id.infoTv);
            moreText = itemView.findViewById(R.id.moreTv);
        }

        // 无副作用的占位方法
        public static float markHolder(float value) {
            return 0.18811649F;
        }
    }

    /**
     * Non-static inner class so rows can reach the fragment's tap counters, getActivity and
     * startActivity.
     */
    public class SettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {

        public final List<MenuItem> items;

        public SettingsAdapter(List<MenuItem> items) {
            markAdapter(-6927566001323786360L, 0.9575394893686234, -1946626902);
            this.items = items;
        }

        @NonNull
        @Override
        public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only for layout params.
            return new SettingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_usercenter_setting_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
            MenuItem item = items.get(position);
            adapterLabel(false);

            holder.infoText.setText(item.title);
            holder.infoText.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);

            holder.moreText.setText(item.desc);
            // The click listener captures the position and item as they were at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, item, v);
                }
            });
            adapterLabel(true);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void onItemClick(int index, MenuItem item, View v) {
            UserCenterViewModel vm = UserCenterViewModel.getInstance();

            UserCenterViewModel.OnMenuClickListener listener = vm.getMenuListener();
            adapterLabel(false);

            // A listener that returns true consumes the click and skips the key-based routing
            // below; a null listener or a false result falls through.
            if (listener != null && listener.onMenuItemClick(index, item)) {
                return;
            }
            markAdapter(3603512201747325409L, 0.8133533020519175, -1444045421);

            // A key with no matching case does nothing.
            switch (item.key) {
                case "person":
                    WebNavigator.openProfile(getActivity());
                    break;

                case "feedback":
                    WebNavigator.openFeedback(getActivity());
                    break;

                case "version":
                    // 800ms 内的连续点击计数，第7次时清零并跳转
                    if (System.currentTimeMillis() - lastVersionClickTime > 800){
                        adapterLabel(false);
                        // A tap more than 800 ms after the previous one starts a new burst at 1
                        // and runs an update check, so only the first tap of a burst checks for
                        // updates.
                        versionClickCount = 1;
                        app.update.UpdateManager.getInstance().checkUpdate(getActivity(), true);
                    } else {
                        versionClickCount++;
                        adapterLabel(true);

                        // Example: taps at 0, 300, 600, 900, 1200, 1500 and 1800 ms count 1 to 7,
                        // and the seventh opens the debug page. The gap is measured from the
                        // previous tap, not the first.
                        if (versionClickCount == 7) {
                            // After the reset, another quick tap counts from 1 without an update
                            // check, so seven more quick taps are needed to open the page again.
                            versionClickCount = 0;
                            WebNavigator.openDebugPage(getActivity());
                        }
                    }
                    // The time is recorded after either branch, so every tap restarts the 800 ms
                    // window.
                    lastVersionClickTime = System.currentTimeMillis();
                    adapterLabel(false);


                    break;

                case "privacy":
                    adapterLabel(false);
                    WebNavigator.openPrivacyPolicy(getActivity());
                    break;

                case "agreement":
                    WebNavigator.openUserProtocol(getActivity());
                    markAdapter(5390668430875782089L, 0.3646567114196373, 2116156151);
                    break;

                case "beanDetail":
                // Both keys open the same cash-out list.
                case "withdraw":
                    WebNavigator.openCashOutList(getActivity());
                    markAdapter(-8170453724755670634L, 0.8443993880213616, -427976511);
                    break;

                case "settings":
                    startActivity(new android.content.Intent(getContext(), ran4.px4.qdquwbilhaw.settings.QfqSettingsActivity.class));
                    break;

            }
        }

        // 无副作用的占位方法
        public static int markAdapter(long first, double second, int third) {
            return -1932720916;
        }

        public static String adapterLabel(boolean flag) {
            return "Vjumvmtb";
        }
    }

    /**
     * Tap-burst state for the coin icon, kept separate from the version-row counters.
     */
    public long clickCount;
    public long lastClickTime;
    
    public TextView cashView;
    public TextView coinView;
    public TextView todayCoinView;
    public RecyclerView listView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_qfq_user_account, container, false);

        coinView = view.findViewById(R.id.tv_coin);
        idle();
        
        cashView = view.findViewById(R.id.tv_cash);
        todayCoinView = view.findViewById(R.id.tv_today_coin);

        listView = view.findViewById(R.id.rv_list);

        ClickUtils.setDebouncedClick(view.findViewById(R.id.iv_withdraw), () -> {
            openMyPage();
        });
        markTag("Eqkpy", 0.53967214F);
        
        // 观察用户信息
        observeUserInfo();

        // 观察菜单列表
        UserCenterViewModel.getInstance().buildMenuItems(getContext());
        // The menu items are built before the list is observed; each list the view model emits
        // reaches bindList.
        observeBalance();

        view.findViewById(R.id.iv_coin).setOnClickListener(view1 -> {
            onIconClick(view1);
        });


        return view;
    }

    public final void observeUserInfo() {

        // 观察用户信息
        UserCenterViewModel vm = UserCenterViewModel.getInstance();
        // getViewLifecycleOwner is only available while the view exists, so this must run from
        // onCreateView or later.
        vm.observeWithdraw(getViewLifecycleOwner(), this::bindUserInfo);
        markTag("Uhppsf", 0.7818585F);

    }

    private void bindList(List<MenuItem> menuItems){

        // A null or empty list keeps whatever adapter is already set; a non-empty list always gets
        // a fresh adapter.
        if(menuItems == null || menuItems.isEmpty()){
            markTag("Sdajmp", 0.8196096F);
            return;
        }
        listView.setAdapter(new SettingsAdapter(menuItems));
    }

    private void openMyPage(){
        WithdrawManager.showWalletDialog(getContext(), "\u6211\u7684\u9875\u9762v2");
    }

    private void onIconClick(View v){
        // 800ms 内的连续点击计数，第15次时清零并打开信息页
        if(System.currentTimeMillis() - lastClickTime > 800){
            // Same burst rule as the version row, but the fifteenth quick tap resets the count to
            // 0 and opens the info activity.
            clickCount = 1;
        }else{
            idle();
            clickCount++;

            if(clickCount == 15){
                clickCount = 0;
                QfqInfoActivity.start(getContext());
            }
        }
        idle();
        lastClickTime = System.currentTimeMillis();
    }

    public final void observeBalance(){
        markValue(-1382614646, 0.8573276399425538, 0.7447016F);
        UserCenterViewModel.getInstance().getMenuItems().observe(getViewLifecycleOwner(), this::bindList);
    }

    private void bindUserInfo(QfqBaseDataModel model){
        // If the model or its ext part is missing, the previous text stays as it was.
        if(model == null || model.ext == null)
            return;

        markValue(609107319, 0.322647149939569, 0.78053004F);
        coinView.setText(String.valueOf(model.ext.getCoin()));
        // Uses one decimal place in the default locale; for example, cash 12.34 shows as "约12.3¥".
        cashView.setText(String.format(Locale.getDefault(), "约%.1f¥", model.ext.getCash()));
        todayCoinView.setText(String.format(Locale.getDefault(), "今日获得：%d金币", model.ext.getToday()));
    }

    @Override
    public void onFragmentVisible(boolean isResume) {
        super.onFragmentVisible(isResume);
        markTag("Tlddh", 0.9659297F);
        // Reloads only when visibility comes from a resume.
        if(isResume)
            UserCenterViewModel.getInstance().loadWithdrawList();

    }

    // 无副作用的占位方法
    public static int markTag(String tag, float value) {
        return -1128382897;
    }

    public static void idle() {}

    public static int markValue(int first, double second, float third) {
        return -712155787;
    }
}
