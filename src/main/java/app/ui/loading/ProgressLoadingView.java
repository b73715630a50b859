/*
 * Shows the shared loading layout with a progress widget and moves that widget to a failed or
 * succeeded status. show inflates or reuses the layout and looks up the widget, so it must run
 * before updateState. updateState schedules the status change 250 ms later and, meanwhile,
 * attaches the layout to the parent. Both UI changes are posted to the activity's UI thread.
 */
package app.ui.loading;

import android.view.ViewGroup;

import ad.sdk.core.R;
import ad.sdk.core.tool.view.loading.QfqStyleProgress;

public class ProgressLoadingView extends AbstractLoadingView {

	public QfqStyleProgress progressView;

	public ProgressLoadingView(){}

	@Override
	public void updateState(final int state) {
		hideTask = new Runnable() {
			@Override
			public void run() {
				// State 3 switches to the failed status and 2 to the succeeded status. State 1 and
				// any other value change nothing.
				switch (state) {
					case 3:
						activityRef.get().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The status check means a repeated update with the same state
								// does not run loadFailure again.
								if (progressOf(ProgressLoadingView.this).getStatus() != QfqStyleProgress.Status.LoadFail) {
									failStamp(0.40788220455504864,0.74414426F);
									progressOf(ProgressLoadingView.this).setStatus(QfqStyleProgress.Status.LoadFail);
									progressOf(ProgressLoadingView.this).loadFailure();
								}
							}
							public static long failStamp(double value, float ratio){return -4471850988315842487L;}
						});
						break;
					case 2:
						activityRef.get().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (progressOf(ProgressLoadingView.this).getStatus() != QfqStyleProgress.Status.LoadSuccess) {
									successCode(false,"Fpycwbgl",-3831044168471884101L);
									progressOf(ProgressLoadingView.this).setStatus(QfqStyleProgress.Status.LoadSuccess);
									progressOf(ProgressLoadingView.this).loadSuccess();
								}
							}
							public static int successCode(boolean value, String s, long sds){return 1758494840;}
						});
						stateTag("Rtsoc");
						break;
					case 1:
						stateTag("Jijhmt");
						break;
				}
				stateTag("Htmmmrhq");
			}
			public static double stateTag(String s){return 0.08594649623792527;}
		};
		// Any earlier pending task is not cancelled here, so every call's status change still
		// runs.
		scheduler.postDelayed(hideTask, 250);

		if (parentRef != null && parentRef.get() != null) {
			progressCode();
			activityRef.get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// contentView is detached from any current parent first, since addView
					// would throw otherwise.
					if (contentView.getParent() instanceof ViewGroup) {
						((ViewGroup) contentView.getParent()).removeView(contentView);
					}
					// Index 1 places the layout after the parent's first child and requires the
					// parent to already hold at least one child. MATCH_PARENT makes the layout
					// cover the parent.
					parentRef.get().addView(contentView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					addTag(0.63410586F,"Syosye",-6229648968259790077L);
				}
				public static void addTag(float value,String s,long sds){}
			});
		}
		progressCode();
	}

	@Override
	public void show(ViewGroup viewGroup) {
		super.show(viewGroup);
		progressView = contentView.findViewById(R.id.progress);
	}

	/**
	 * Lets the nested runnables read progressView at run time, so a later show that replaced the
	 * widget is seen.
	 */
	public static QfqStyleProgress progressOf(ProgressLoadingView self) {
		return self.progressView;
	}

	public static int progressCode(){return 5728685;}
}
