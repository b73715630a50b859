package sdkcore.lib.common.splash;

/**
 * Splash interceptor: a code it does not allow is dismissed instead of started.
 */
public interface SplashInterceptor {

    boolean allows(String code);
}
