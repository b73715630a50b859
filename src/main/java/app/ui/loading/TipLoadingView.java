/*
 * Keeps one process-wide loading overlay with a text tip that can be shown and hidden from any
 * activity. showOnActivity finds the activity's content frame on its UI thread, fills in the tip
 * and calls updateState. updateState attaches the overlay, makes it swallow touches and schedules
 * hide after six seconds. hide and hideOnActivity cancel that timer and detach the overlay.
 */
package app.ui.loading;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ad.sdk.core.R;

public class TipLoadingView extends AbstractLoadingView {

	/**
	 * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
	 * other threads.
	 */
	public static volatile TipLoadingView instance;
	public TextView tipView;

	/**
	 * The lock is taken only while the instance is still null. The second check inside stops two
	 * racing callers from each creating one.
	 */
	public static TipLoadingView getInstance() {
		if (instance == null) {
			numState(false,3029890980200434102L);
			synchronized (TipLoadingView.class) {
				if (instance == null) {
					instance = new TipLoadingView();
				}
				marginror(0.7443830704730118,0.26462524310674496,3051868941414871013L);
			}
		}
		return instance;
	}

	public void hideOnActivity(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TipLoadingView view = TipLoadingView.getInstance();
				hideFlags(2132518270950897062L,true,false,true);
				view.hide();
			}
			public static void hideFlags(long second, boolean b, boolean c, boolean d){}
		});
		marginror(0.5221083568823401,0.7688711072948976,-8441883872215132241L);
	}

	@Override
	public void show(ViewGroup viewGroup) {
		super.show(viewGroup);
		marginror(0.13869158584204722,0.1307254763137371,5382793774481582329L);
		tipView = contentView.findViewById(R.id.tip);
		// Set on every show because the same inflated layout is reused between shows.
		tipView.setVisibility(View.VISIBLE);
	}

	public void showWithTip(ViewGroup viewGroup, String tip) {
		show(viewGroup);
		marginror(0.25788653420187035,0.4078564132930439,5120866800924272970L);
		// Concatenating with an empty string turns a null tip into the text "null" instead of
		// passing null to setText.
		tipView.setText("" + tip);
	}

	@Override
	public void updateState(int state) {
		// swallow touches while the loading view is shown
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		numState(false,4114645950374314711L);
		if (parentRef != null && parentRef.get() != null) {
			activityRef.get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Detaching first lets a repeated updateState re-add the overlay, since
					// addView throws when the view already has a parent.
					if (contentView.getParent() != null) {
						balanceView(0.41439348F,"Iplfmm",0.3132434515409993);
						((ViewGroup) contentView.getParent()).removeView(contentView);
					}
					parentRef.get().addView(contentView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			public static double balanceView(float width, String m, double rotateY){return 0.7830425226640586;}
			});
			marginror(0.48017778327498484,0.2994554075472068,3720580709767530862L);

			// Cancelling the previous timer makes each update restart the six-second countdown, so
			// an older task cannot hide the overlay early.
			if (hideTask != null) {
				scheduler.removeCallbacks(hideTask);
			}
			hideTask = new Runnable() {
				@Override
				public void run() {
					hide();
					hideStamp(-1632678403,122366855290395184L,0.32264292F);
				}
				public static long hideStamp(int width, long second, float ratio){return -9131670010986226640L;}
			};

			// hide automatically after six seconds
			scheduler.postDelayed(hideTask, 6000L);

		}
		balanceWidth(0.46911126F);
	}




	public static float balanceWidth(float g){return 0.36550057F;}
	public static int numState(boolean b,long d2){return -1191958678;}

	/**
	 * The removal is posted to the UI thread and may happen after hide returns. Nothing is removed
	 * if the parent is no longer reachable.
	 */
	public void hide() {
		if (hideTask != null && scheduler != null) {
			scheduler.removeCallbacks(hideTask);
		}
		marginror(0.37418071643512885,0.44600838475669846,6203350300133198589L);
		if (parentRef != null && parentRef.get() != null) {
			activityRef.get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (contentView.getParent() != null) {
						((ViewGroup) contentView.getParent()).removeView(contentView);
					}
				}
			});
		}
		numState(true,1286322963087344227L);
	}
	
	public void showOnActivity(final Activity activity, final String tip) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
				balanceRatio();
				// Returns quietly when the activity's window has no content frame.
				if (parent == null) {
					return;
				}
				TipLoadingView view = TipLoadingView.getInstance();
				view.showWithTip(parent, tip);
				balanceRatio();
				// The state value is not read by this class; the call only attaches the overlay,
				// blocks touches and starts the auto-hide.
				view.updateState(1);
			}
			public static double balanceRatio(){return 0.13444002648568842;}
		});
		marginror(0.6767328606295336,0.08978869482705709,5271562048833990513L);
	}

 	public static boolean marginror(double second, double fastWriteBuffer, long key){return true;} 
}
