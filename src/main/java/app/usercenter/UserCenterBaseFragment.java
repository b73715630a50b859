/*
 * Abstract base for a user-center screen that inflates a subclass layout and fills a RecyclerView
 * with menu rows. It also shows a feed ad and an interaction ad, each with a cooldown, and loads
 * up to two task entries from the server. onCreateView fixes the order: inflate the root, read ad
 * gaps and codes, build the list, let the subclass set up views, then request ads and task tabs.
 * Menu rows come from the subclass's list or, when that is empty, from the shared
 * UserCenterViewModel LiveData. Row clicks go to the view model's listener before a built-in key
 * dispatch. Ad cooldowns are boolean flags, cleared when an ad is requested and set again by
 * runnables posted on the shared handler, which onDestroy clears.
 */
package app.usercenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import host.sdk.client.R;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.settings.QfqSettingsActivity;
import ran4.px4.qdquwbilhaw.storage.TabItemModel;

import app.ad.api.AdSdk;
import app.ad.api.BannerAdLoader;
import analytics.AdApi;
import app.ad.init.AdManager;
import analytics.AdUtils;
import app.update.UpdateManager;
import app.sdk.util.DensityUtil;
import app.sdk.util.WebNavigator;
import app.ui.fragment.VisibilityFragment;
import vipc.util.JsonUtils;

public abstract class UserCenterBaseFragment extends VisibilityFragment {

    /**
     * Set in onCreateView and read by findViewSafe, through which every view lookup here goes, so
     * it must exist before any other setup step.
     */
    public View rootView;
    public RecyclerView.Adapter<BaseViewHolder> adapter;
    /**
     * Timing state for the version row: a tap within 800 ms of the previous one extends the run
     * counted in clickCount, and a slower tap restarts it at 1.
     */
    public long lastClickTime = 0;
    public long clickCount = 0;
    /**
     * Backing list for the adapter; initRecyclerView and updateDataList replace it rather than
     * mutate it, each followed by notifyDataSetChanged.
     */
    public List<MenuItem> dataList = new ArrayList<>();

    /**
     * Cooldowns in milliseconds once loadArguments has run; a negative dialog gap means
     * interaction ads stay disabled.
     */
    public int feedAdGapTime = 0;
    public int dialogAdGapTime = 0;
    public String feedAdCode;
    public String interactionAdCode;
    /**
     * Cooldown gates: loadAdvert requests an ad only while its flag is true, and the schedule
     * methods turn the flag off and post a runnable that turns it back on.
     */
    public boolean feedAdShowable = true;
    public boolean dialogAdShowable = true;

    /**
     * Created with the looper of the thread that constructs the fragment; it carries the delayed
     * flag resets.
     */
    public Handler handler = new Handler();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because findViewSafe, used by every following step, returns null until
        // rootView is set.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Must run before loadAdvert, which uses the gaps and ad codes set here.
        loadArguments(savedInstanceState);
        initRecyclerView();
        setupViews();
        loadAdvert();
        loadOtherTabs();
        return rootView;
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler!=null) {
            // Removes every pending flag-reset runnable so none runs after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public abstract void setupViews();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Gaps are saved after conversion to milliseconds, and the feed flag is not saved, so
        // after recreation feedAdShowable starts true again.
        outState.putInt("feedAdGapTime", feedAdGapTime);
        outState.putInt("dialogAdGapTime", dialogAdGapTime);
        outState.putString("feedAdCode", feedAdCode);
        // This key spelling must match the one loadArguments reads, both from saved state and from
        // the arguments bundle.
        outState.putString("interationAdCode", interactionAdCode);
        super.onSaveInstanceState(outState);
    }

    public final void loadAdvert() {

        try {

            // Returns quietly when the fragment is not attached or the layout has no advertIv
            // container; any exception later in the method is printed and ignored.
            if (!isAdded() || rootView == null || findViewSafe(R.id.advertIv) == null) {
                return;
            }
            if (!AdManager.getInstance().isAdEnabled()) {
                return;
            }
            if (feedAdShowable) {
                FrameLayout advert = (FrameLayout) findViewSafe(R.id.advertIv);
                advert.setVisibility(View.VISIBLE);
                // The feed ad is as wide as the screen less 76 dp converted by DensityUtil, and
                // the height argument passed is 0.
                int width = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 76.0F);
                QfqAdLoaderUtil.loadFeedAd(getActivity(), advert, width, 0, feedAdCode, null);
                // Once requested, the feed flag stays off until feedAdGapTime has elapsed.
                scheduleFeedAd();
            }
            // 弹窗广告
            if (!visible || !dialogAdShowable) {
                // An interaction ad needs both the inherited visible flag and the dialog flag to
                // be true.
                return;
            }
            // The flag is cleared before the request so repeated calls cannot stack dialogs. It is
            // rearmed only through scheduleDialogAd on dismiss or error, because onAdShow and
            // onAdClicked do nothing.
            dialogAdShowable = false;
            QfqAdLoaderUtil.loadInteractionAd(getActivity(), 2, interactionAdCode, false, new BannerAdLoader.BannerAdListener() {
                @Override
                public void onDismiss() {
                    scheduleDialogAd();
                }

                @Override
                public void onError(int code, String msg) {
                    scheduleDialogAd();
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public final void initRecyclerView() {
        // The view model singleton serves both for click interception and as the fallback source
        // of rows.
        UserCenterViewModel viewModel = UserCenterViewModel.getInstance();
        RecyclerView recyclerView = (RecyclerView) findViewSafe(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The anonymous adapter reads the dataList field directly, so replacing that field and
        // notifying is enough to refresh.
        adapter = new RecyclerView.Adapter<BaseViewHolder>() {
            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_usercenter_setting_item,
                        parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

                // The row and its position are captured at bind time and used by the click lambda
                // below.
                MenuItem data = dataList.get(position);

                // 名称
                TextView infoView = (TextView) holder.getView(R.id.infoTv);
                infoView.setText(data.title);
                // 图标
                Drawable drawable = getResources().getDrawable(data.iconRes);
                // setCompoundDrawables needs explicit bounds; the drawable's minimum width and
                // height are used.
                drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                infoView.setCompoundDrawables(drawable, null, null, null);
                // 说明
                holder.getView(R.id.moreIv).setVisibility(TextUtils.isEmpty(data.desc) ? View.VISIBLE : View.GONE);
                holder.setText(R.id.moreTv, TextUtils.isEmpty(data.desc) ? "" : data.desc);
                holder.itemView.setOnClickListener(view -> {
                    UserCenterViewModel.OnMenuClickListener menuClickListener = viewModel.getMenuListener();
                    if (menuClickListener != null) {
                        // A listener that returns true consumes the click, and the built-in key
                        // handling below is skipped.
                        if (menuClickListener.onMenuItemClick(position, data)) {
                            return;
                        }
                    }
                    switch (data.key) {
                        case "beanDetail":
                        case "withdraw":
                            WebNavigator.openCashOutList(getActivity());
                            break;
                        case "person":
                            WebNavigator.openProfile(getActivity());
                            break;
                        case "feedback":
                            WebNavigator.openFeedback(getActivity());
                            break;
                        case "version":
                            // Example: a first tap, or one more than 800 ms after the last, sets
                            // clickCount to 1 and checks for updates. Six more taps, each within
                            // 800 ms of the previous one, bring the count to 7, which opens the
                            // debug page and resets the count to 0.
                            if (System.currentTimeMillis() - lastClickTime > 800L) {
                                clickCount = 1L;
                                UpdateManager.getInstance().checkUpdate(getActivity(), true);
                            } else {
                                clickCount++;
                                if (clickCount == 7) {
                                    clickCount = 0;
                                    WebNavigator.openDebugPage(getActivity());
                                }
                            }

                            // Recorded on every tap, so the 800 ms window is measured from the
                            // previous tap, not from the first tap of the run.
                            lastClickTime = System.currentTimeMillis();
                            break;
                        case "agreement":
                            WebNavigator.openUserProtocol(getActivity());
                            break;
                        case "privacy":
                            WebNavigator.openPrivacyPolicy(getActivity());
                            break;
                        case "settings":
                            startActivity(new Intent(getContext(), QfqSettingsActivity.class));
                            break;
                        default:
                            // Keys not handled here go to the subclass hook, which does nothing by
                            // default.
                            onOtherItemClick(data.key);
                            break;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // A non-empty subclass list is used as is; otherwise the LiveData is observed with the
        // view lifecycle, so updates stop once the view is destroyed.
        ArrayList<MenuItem> cacheList = getMenuItems();
        if (null == cacheList || cacheList.isEmpty()) {
            viewModel.getMenuItems().observe(getViewLifecycleOwner(), this::updateDataList);
        } else {
            dataList = cacheList;
            adapter.notifyDataSetChanged();
        }
    }

    private void updateDataList(List newData) {
        // Null emissions are ignored and the current rows stay.
        if (null == newData) return;
        this.dataList = newData;
        adapter.notifyDataSetChanged();
    }

    public abstract ArrayList<MenuItem> getMenuItems();

    public void onOtherItemClick(String key){}


    public void loadArguments(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Values come back already in milliseconds. The dialog flag is not restored; it is
            // turned off when the saved dialog gap is negative.
            feedAdGapTime = savedInstanceState.getInt("feedAdGapTime");
            dialogAdGapTime = savedInstanceState.getInt("dialogAdGapTime");
            if (dialogAdGapTime < 0) {
                dialogAdShowable = false;
            }
            feedAdCode = savedInstanceState.getString("feedAdCode");
            interactionAdCode = savedInstanceState.getString("interationAdCode");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                // Example: an argument of 30 becomes max(30, 60) * 1000 = 60000 ms, and 120
                // becomes 120000. A missing key reads as 0 and also yields 60000.
                feedAdGapTime = Math.max(args.getInt("feedAdGapTime"), 60) * 1000; // 秒
                // -1 is the default when the key is absent, and it marks interaction ads as off.
                dialogAdGapTime = args.getInt("dialogAdGapTime", -1);  // 秒
                feedAdCode = args.getString("feedAdCode");
                interactionAdCode = args.getString("interationAdCode");

                // A present value gets the same 60-second floor, so 10 or even -5 becomes 60000
                // ms; only exactly -1 disables the dialog.
                if (dialogAdGapTime != -1) {
                    dialogAdGapTime = Math.max(dialogAdGapTime, 60) * 1000; // 秒
                } else {
                    dialogAdShowable = false;
                }
            } else {
                // Without arguments both ads are on, with one-minute gaps and fixed ad codes.
                feedAdGapTime = 1 * 60 * 1000;
                dialogAdGapTime = 1 * 60 * 1000;
                feedAdCode = "usercenter_feed";
                interactionAdCode = "usercenter_interaction";
            }
        }
    }

    /**
     * Returns null before onCreateView has inflated rootView, so callers that cast the result must
     * run after that.
     */
    public View findViewSafe(int resId) {
        if (rootView != null) {
            return rootView.findViewById(resId);
        } else {
            return null;
        }
    }

    public final void scheduleDialogAd() {
        // With a negative gap the flag is left as it is and nothing is posted.
        if (dialogAdGapTime < 0) {
            return;
        }
        dialogAdShowable = false;
        // After dialogAdGapTime ms, allowDialogAd sets the flag again, and the next loadAdvert
        // call may then request another dialog.
        handler.postDelayed(this::allowDialogAd, dialogAdGapTime);
    }

    private void allowDialogAd() {
        dialogAdShowable = true;
    }
    public final void scheduleFeedAd() {
        feedAdShowable = false;
        // After feedAdGapTime ms (at least 60000 when it came from arguments), resetFeedAdShowable
        // lets the next loadAdvert call request a feed ad.
        handler.postDelayed(this::resetFeedAdShowable, feedAdGapTime);
    }

    private void resetFeedAdShowable() {
        feedAdShowable = true;
    }

    public final void loadOtherTabs() {
        // The task panel request is skipped entirely when ads are disabled.
        if (!AdManager.getInstance().isAdEnabled()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flags", "usercenter");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdk.getAdManager().fetchAdData(ApiUrls.getMainUrl(), "v1/OtherTabs", jsonObject, new AdApi.AdCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Expects the list at model.tabs.usercenter; a missing model object makes the
                    // chained optJSONObject call throw, which the catch below prints.
                    JSONObject tabs = response != null ? response.optJSONObject("model").optJSONObject("tabs") : null;
                    if (tabs != null && tabs.has("usercenter")) {
                        ArrayList<TabItemModel> tabModels = (ArrayList<TabItemModel>) JsonUtils.fromJsonType(tabs.opt("usercenter").toString(), new com.google.gson.reflect.TypeToken<ArrayList<TabItemModel>>(){}.getType());
                        // A null or empty list returns before taskPnl is cleared, so entries shown
                        // earlier stay in place.
                        if (tabModels == null || tabModels.isEmpty()) {
                            return;
                        }
                        LinearLayout taskPnl = (LinearLayout) findViewSafe(R.id.taskPnl);
                        taskPnl.removeAllViews();
                        for (TabItemModel tabModel : tabModels) {
                            // At most two entries are added; entries skipped for an installed
                            // package do not count toward the two.
                            if (taskPnl.getChildCount() >= 2) {
                                break;
                            }
                            int action = tabModel.action;
                            // Action 4 entries whose package is already installed are left out.
                            if (action == 4 && tabModel.actionSetting != null) {
                                // 应用下载
                                boolean installed = AdUtils.isPackageInstalled(getActivity(), tabModel.actionSetting.packageName, "{}");
                                if (installed) {
                                    continue;
                                }
                            }
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_usercenter_task_item, null);
                            ((TextView) view.findViewById(R.id.titleTv)).setText(tabModel.title);
                            ((TextView) view.findViewById(R.id.descTv)).setText(tabModel.desc);
                            ((TextView) view.findViewById(R.id.moreTv)).setText(action == 4 ? "下载领取" : "立即查看");
                            ImageLoadUtils.loadImage(getActivity(), tabModel.icon, (ImageView) view.findViewById(R.id.imageIv));
                            view.setOnClickListener(view1 -> {
                                // Entries without actionSetting do nothing when clicked, not even
                                // report.
                                if (tabModel.actionSetting == null) {
                                    return;
                                }
                                // Actions other than 4, 6 and 7 open nothing, but they are still
                                // reported below as usercenter_ followed by the tab id.
                                if (action == 4) {
                                    // 应用下载
                                    AdUtils.showAdDialog(getActivity(), tabModel.actionSetting.url, tabModel.actionSetting.name, "", "{}");
                                } else if (action == 6) {
                                    // h5
                                    WebNavigator.openWebPage(getActivity(), tabModel.actionSetting.url, tabModel.title);
                                } else if (action == 7) {
                                    AdUtils.showAdById(1, tabModel.actionSetting.url, null, getActivity());
                                }
                                // 上报
                                trackEvent("usercenter_" + tabModel.id, "");
                            });
                            taskPnl.addView(view);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A fetch error leaves the panel as it was.
            @Override
            public void onError(String message) {

            }
        });
    }
    public final void trackEvent(String statisticId, String eventName) {
        // An empty statistic id sends nothing.
        if (TextUtils.isEmpty(statisticId)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statisticid", statisticId);
            jsonObject.put("eventName", eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts the event to the main URL, and both callbacks ignore the outcome.
        AdSdk.getAdManager().fetchAdData(ApiUrls.getMainUrl(), "home/Recommend2Summary0602", jsonObject, new AdApi.AdCallback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onError(String err) {

            }

        });
    }

    @Override
    public void onFragmentVisible(boolean isFirstTime) {
        super.onFragmentVisible(isFirstTime);
        // Only the first visibility reloads ads, and loadAdvert's own cooldown and visibility
        // checks still decide whether a feed or dialog ad is requested.
        if (isFirstTime) {
            loadAdvert();
        }
    }
}
