/*
 * Publishes the login flag as LiveData from a shared instance, and it can be written from any
 * thread.
 */
package wechat.auth;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class LoginState {
    public static LoginState instance = new LoginState();
    public final MutableLiveData<Boolean> loginState = new MutableLiveData<>();

    public static LoginState getInstance() {
        return instance;
    }

    public void setLoggedIn(boolean loggedIn) {
        // setValue updates observers at once on the main thread. postValue hands the update to the
        // main thread, where only the last of several quick posts is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loginState.setValue(loggedIn);
        } else {
            loginState.postValue(loggedIn);
        }
    }

    public LoginState() {}
}
