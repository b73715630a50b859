/*
 * Holds the user center state as a process-wide singleton: withdraw data, menu items, a finished
 * flag and the HomeSettingLoader that feeds home settings. loadWithdrawList fires two independent
 * requests: "withdrawlist" fills the model half and "blank" fills the ext half of one
 * QfqBaseDataModel. Both halves merge into the same instance taken from getWithdrawModel, so each
 * reply keeps what the other set, and whichever arrives first does not matter. updateExt also
 * passes the coin and cash values to the ad manager. Menu items depend on ad turn and ad
 * permission and are pushed through menuItemsLiveData.
 */
package app.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rewards.module.app.R;
import ran4.px4.qdquwbilhaw.storage.QfqBaseDataModel;
import ran4.px4.qdquwbilhaw.storage.QfqExtModel;
import ran4.px4.qdquwbilhaw.storage.QfqHomeSettingModel;
import ran4.px4.qdquwbilhaw.storage.QfqWithdrawListModel;

import vipc.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import app.ad.api.AdSdk;
import analytics.AdApi;
import app.ad.loader.AdServiceLocator;
import analytics.AdUtils;

import app.sdk.util.AppInfoUtils;

public class UserCenterViewModel {
    /**
     * A single value carries both the withdraw list (model) and the balance (ext).
     */
    public final MutableLiveData<QfqBaseDataModel<QfqWithdrawListModel>> withdrawLiveData;
    public final HomeSettingLoader homeSettingLoader;
    /**
     * Created eagerly on class load; screens reach it through getInstance, though the public
     * constructor allows more instances.
     */
    public static final UserCenterViewModel instance = new UserCenterViewModel();
    /**
     * Plain field with no LiveData, so nothing is notified when it changes.
     */
    public UserInfo currentUser;
    /**
     * Set to true by HomeSettingLoader when the home setting flow ends without a newcomer dialog.
     */
    public MutableLiveData<Boolean> finishedLiveData;

    public UserCenterViewModel() {
        withdrawLiveData = new MutableLiveData<>();
        // The final field is declared further down but must be assigned here in the constructor.
        menuItemsLiveData = new MutableLiveData<>();
        finishedLiveData = new MutableLiveData<>();
        homeSettingLoader = new HomeSettingLoader();
    }

    public LiveData<QfqHomeSettingModel> getHomeSettingLiveData() {
        return homeSettingLoader.homeSettingLiveData;
    }

    public static UserCenterViewModel getInstance() {
        return instance;
    }

    public LiveData<QfqBaseDataModel<QfqWithdrawListModel>> getWithdraw() {
        return withdrawLiveData;
    }

    public void loadHomeSetting(Activity activity, int requestCode) {
        homeSettingLoader.fetchHomeSetting(activity, requestCode);
    }

    public void observeWithdraw(LifecycleOwner lifecycleOwner, Observer<? super QfqBaseDataModel<QfqWithdrawListModel>> observer) {
        withdrawLiveData.observe(lifecycleOwner, observer);
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    @NonNull
    public QfqBaseDataModel<QfqWithdrawListModel> getWithdrawModel() {
        // A fresh empty model is returned when nothing is stored yet; it is stored only when a
        // caller sets it back.
        QfqBaseDataModel<QfqWithdrawListModel> withdrawModel = withdrawLiveData.getValue();
        return null == withdrawModel ? new QfqBaseDataModel<QfqWithdrawListModel>() : withdrawModel;
    }

    public void updateExt(QfqExtModel ext) {
        if (null == ext) return;
        QfqBaseDataModel<QfqWithdrawListModel> model = getWithdrawModel();
        // The held instance is changed in place and then set again so observers are notified.
        model.ext = ext;
        // setValue is allowed only on the main thread; from other threads postValue delivers later
        // on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            withdrawLiveData.setValue(model);
        } else {
            withdrawLiveData.postValue(model);
        }
        AdSdk.getAdManager().updateCoin(ext.getCoin());
        AdSdk.getAdManager().updateBonusCash(ext.getCash());
    }

    public final MutableLiveData<List<MenuItem>> menuItemsLiveData;

    public OnMenuClickListener menuListener;

    public LiveData<List<MenuItem>> getMenuItems() {
        return menuItemsLiveData;
    }

    public OnMenuClickListener getMenuListener() {
        return menuListener;
    }

    public void postMenuItems(List<MenuItem> menuItems) {
        // A null or empty list is ignored, so the previous menu stays.
        if (null == menuItems || menuItems.isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            menuItemsLiveData.setValue(menuItems);
        } else {
            menuItemsLiveData.postValue(menuItems);
        }
    }

    public void buildMenuItems(Context context) {
        List<MenuItem> menuItems = new ArrayList<>();
        // With no ad turn and no ad permission the menu has four entries: feedback, privacy,
        // agreement and version.
        if(AdServiceLocator.getAdApi().hasTurn()) {
            menuItems.add(new MenuItem("个人资料", "person", R.drawable.user_coin_person, ""));
            menuItems.add(new MenuItem("提现明细", "withdraw", R.drawable.user_coin_withdraw, ""));
        }
        menuItems.add(new MenuItem("意见反馈", "feedback", R.drawable.user_coin_feedback, ""));
        menuItems.add(new MenuItem("隐私政策", "privacy", R.drawable.user_coin_privacy, ""));
        menuItems.add(new MenuItem("用户协议", "agreement", R.drawable.user_coin_agreement, ""));
        // The version entry shows "V" followed by the installed version name.
        menuItems.add(new MenuItem("当前版本", "version", R.drawable.user_coin_version, "V" + AppInfoUtils.getVersionName(context.getApplicationContext())));
        if (AdUtils.hasAdPermission()) {
            menuItems.add(new MenuItem("功能设置", "settings", R.drawable.user_coin_settings, ""));
        }

        postMenuItems(menuItems);
    }

    public void loadWithdrawList() {
        AdApi adApi = AdServiceLocator.getAdApi();
        adApi.fetchAdData(null, "withdrawlist", null, new AdApi.AdCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (null == result) return;
                String json = result.toString();
                // The whole reply is parsed with the full generic type, but only its model half is
                // copied, leaving ext from the "blank" reply untouched.
                QfqBaseDataModel<QfqWithdrawListModel> chapterList = JsonUtils.fromJsonType(json, new TypeToken<QfqBaseDataModel<QfqWithdrawListModel>>() {
                }.getType());
                if (null != chapterList && null != chapterList.model) {
                    QfqBaseDataModel<QfqWithdrawListModel> model = getWithdrawModel();
                    model.model = chapterList.model;
                    withdrawLiveData.setValue(model);
                }
            }

            // Failures are ignored; the LiveData keeps its previous value.
            @Override
            public void onError(String msg) {
            }
        });
        adApi.fetchAdData(null, "blank", null, new AdApi.AdCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // A reply without an ext object changes nothing.
                if (null == result || !result.has("ext")) return;
                JSONObject extJO = result.optJSONObject("ext");
                if (null == extJO) return;
                QfqExtModel extModel = JsonUtils.fromJson(extJO.toString(), QfqExtModel.class);
                updateExt(extModel);
            }
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Returns 0 until an ext has arrived.
     */
    public int getCoin() {
        QfqBaseDataModel<QfqWithdrawListModel> model = getWithdrawModel();
        int coin = 0;
        QfqExtModel ext = model.ext;
        if (null != ext) {
            coin = ext.getCoin();
        }
        return coin;
    }

    public interface OnMenuClickListener {
        /**
         * Receives the item's position and the item; the boolean result is left to the
         * implementer.
         */
        boolean onMenuItemClick(int index, MenuItem item);
    }

}
