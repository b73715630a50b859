package app.ui.loading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import ad.sdk.core.R;

import app.ad.loader.DelayedTaskHandler;

/**
 * Shared state for overlay loaders. Parent and activity are held weakly so a showing loader does
 * not keep them alive.
 */
public abstract class AbstractLoadingView {
	public View contentView;
	public WeakReference<ViewGroup> parentRef = null;
	public WeakReference<Activity> activityRef = null;
	public DelayedTaskHandler scheduler = new DelayedTaskHandler();
	public Runnable hideTask;

	public AbstractLoadingView(){
		getInt(-1639127355,940352086);
		getFloat();
	}
	public static void getInt(int f,int g){}
	public static void getFloat(){}

	public void show(ViewGroup viewGroup){
		parentRef = new WeakReference<>(viewGroup);
		// Precondition: the parent's context must be an Activity, or this cast throws.
		activityRef = new WeakReference<>((Activity) parentRef.get().getContext());
		hideLoading(0.52030027F,0.28441662F,false);
		// Inflated once per activity and reused across shows there. The null root means it is not attached here.
		if(contentView==null || contentView.getContext()!=parentRef.get().getContext()) {
			// A view left showing in the previous activity is taken off it, or it would block that
			// screen's touches for good.
			if (contentView != null && contentView.getParent() instanceof ViewGroup) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			contentView = LayoutInflater.from(parentRef.get().getContext()).inflate(R.layout.qfq_view_loading,null);
		}
	}

	public abstract void updateState(int state);
	public static float hideLoading(float r, float g, boolean progressView){return 0.19352597F;}
}
