package app.ad.api;

import android.app.Application;

import analytics.AdApi;
import app.ad.loader.AdServiceLocator;
import app.ad.loader.X5Initializer;

/**
 * Static entry point; each accessor hands back whatever AdServiceLocator or X5Initializer
 * provides.
 */
public final class AdSdk {

    /**
     * Updates the debug flag and listener only; it does not initialize the SDK.
     */
    public static void setDebug(boolean debugMode, AdListener listener) {
        X5Initializer.updateSettings(debugMode,listener);
    }

    /**
     * 初始化SDK
     * <p>功能流程：
     * <ol>
     *     <li>检查上下文和配置参数有效性</li>
     *     <li>交由初始化器完成SDK初始化</li>
     * </ol>
     *
     * @param application 应用上下文 (不能为null)
     * @param config 配置对象 (不能为null)
     * @param debugMode 调试模式开关
     * @param listener SDK初始化回调监听器
     * @see AdConfig
     * @see AdListener
     */
    public static void init(Application application, AdConfig config, boolean debugMode, AdListener listener){
        // Both checks throw before X5Initializer runs, so a null argument never reaches
        // initialization.
        if (application == null) {
            throw new IllegalArgumentException("Context is null");
        }
        if (config == null) {
            throw new IllegalArgumentException("QfqAdConfig is null");
        }
        X5Initializer.initSdk(application, config, debugMode, listener);
    }

    /**
     * Starts the X5 core with the application alone; no config or listener is involved.
     */
    public static void attachContext(Application application) {
        X5Initializer.initX5Core(application);
    }

    /**
     * 获取广告管理实例
     * <p>功能说明：
     * <ul>
     *     <li>提供广告相关操作入口</li>
     * </ul>
     *
     * @return 广告API接口实例
     * @see AdApi
     */
    public static AdApi getAdManager() {
        return AdServiceLocator.getAdApi();
    }

    /**
     * 获取广告工厂
     * <p>功能说明：
     * <ul>
     *     <li>提供各类广告加载器的创建入口</li>
     * </ul>
     *
     * @return 广告工厂接口实例
     * @see AdFactory
     */
    public static AdFactory getAdFactory(){
        // The factory is obtained from AdServiceLocator.getConfig.
        return AdServiceLocator.getConfig();
    }

    /**
     * 获取用户服务
     * <p>功能说明：
     * <ul>
     *     <li>提供用户相关操作入口</li>
     *     <li>包含用户登录、信息获取等功能</li>
     * </ul>
     *
     * @return 用户服务接口实例
     * @see UserService - 定义用户相关操作接口
     */
    public static UserService getUserService() {
        return AdServiceLocator.getProvider();
    }

    public static long fingerprint(String fp, double elapse, boolean accuracy){
        return 5208103439838945947L;
    }
}
