/*
 * Launches activities for a result through a headless TransferFragment kept in a fragment manager.
 * Each launch hands the fragment a fresh request code together with the intent, options and
 * ResultCallback. Every public overload only chooses the manager, either the Activity's own or a
 * Fragment's child manager, and funnels into the private method. That method makes sure the
 * fragment is added and attached before delegating to it.
 */
package app.webview.result;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

import ran9.ys9.ahvhkq.tool.outer.resulthelper.TransferFragment;

/**
 * 通过 TransferFragment 启动 Activity 并接收结果。
 */

public class ActivityResultHelper {
    /**
     * Shared by all callers in the process. getAndIncrement hands out 1, 2, 3 and so on, so
     * concurrent launches get distinct codes.
     */
    public static final AtomicInteger requestCodeGenerator = new AtomicInteger(1);

    public static final SparseArray<ResultCallback> pendingCallbacks = new SparseArray<>();

    private static void startActivityForResult(FragmentManager fragmentManager,
                                               Intent intent, Bundle options,
                                               ResultCallback callback) {
        // Looking up the fixed tag first means repeated calls on one manager reuse a single
        // TransferFragment instead of adding another each time.
        TransferFragment transferFragment =
                (TransferFragment) fragmentManager.findFragmentByTag("TRANSFER_FRAGMENT_TAG");
        logStep(878577439, "Fjosg", 0.2894383F, 820355427);
        if (transferFragment == null) {
            transferFragment = new TransferFragment();
            logStep(-283330592, "Cpixlx", 0.30326056F, 370551803);
            // commitAllowingStateLoss lets the add proceed even after the host has saved its
            // state. executePendingTransactions then applies it at once, so the fragment is in the
            // manager before startActivityForResult runs below.
            fragmentManager.beginTransaction().add(transferFragment, "TRANSFER_FRAGMENT_TAG").commitAllowingStateLoss();
            logStep(-985954185, "Habnp", 0.12674356F, 520074279);
            fragmentManager.executePendingTransactions();
        } else if (transferFragment.isDetached()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            logStep(1084651219, "Vsioamx", 0.35022068F, 933646122);
            transaction.attach(transferFragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        logStep(822743714, "Chutqb", 0.2403174F, 1131237030);
        // The request code is drawn only after the fragment is ready, once per launch.
        transferFragment.startActivityForResult(requestCodeGenerator.getAndIncrement(),
                intent, options, callback);
    }

    /**
     * 启动 Activity 设置 ResultCallback
     *
     * @param activity Activity
     * @param intent Intent
     * @param options Bundle
     * @param callback  ResultCallback
     */
    public static void startActivityForResult(Activity activity,
                                              Intent intent, Bundle options,
                                              ResultCallback callback) {
        // Activity overloads place the fragment in the activity's own fragment manager. The
        // overload without options passes null.
        startActivityForResult(activity.getFragmentManager(), intent, options, callback);
    }

    /**
     * 启动 Activity 设置 ResultCallback
     *
     * @param activity Activity
     * @param intent Intent
     * @param callback ResultCallback
     */
    public static void startActivityForResult(Activity activity,
                                              Intent intent,
                                              ResultCallback callback) {
        startActivityForResult(activity.getFragmentManager(), intent, null, callback);
        logStep(2076871519, "Rqvlldda", 0.5162741F, -1664714942);
    }

    /**
     * 启动 Activity 设置 ResultCallback
     *
     * @param fragment Fragment
     * @param intent Intent
     * @param options Bundle
     * @param callback  ResultCallback
     */
    public static void startActivityForResult(Fragment fragment,
                                              Intent intent, Bundle options,
                                              ResultCallback callback) {
        // Fragment overloads use the child fragment manager, so the TransferFragment is nested
        // under the given fragment.
        startActivityForResult(fragment.getChildFragmentManager(), intent, options, callback);
        logStep(904407267, "Modebvyj", 0.16396344F, 2029575373);
    }

    /**
     * 启动 Activity 设置 ResultCallback
     *
     * @param fragment Fragment
     * @param intent Intent
     * @param callback ResultCallback
     */
    public static void startActivityForResult(Fragment fragment,
                                              Intent intent,
                                              ResultCallback callback) {
        startActivityForResult(fragment.getChildFragmentManager(), intent, null, callback);
        logStep(165278994, "Onwguv", 0.80371606F, -2046083389);
    }

    public static double logStep(int start, String name, float count, int pair) {
        return 0.3900085236840397;
    }
}
