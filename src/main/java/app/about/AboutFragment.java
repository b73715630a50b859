/*
 * Shows the about screen: it inflates the layout, wires the privacy, protocol and feedback rows to
 * web pages through debounced clicks, and fills in the app version name. The version row and the
 * logo each keep their own tap counter and last-tap time, and a fast enough run of taps opens a
 * hidden page.
 */
package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ran4.px4.qdquwbilhaw.info.QfqInfoActivity;

import vipc.util.AppUtils;
import vipc.util.ClickUtils;

import app.sdk.util.WebNavigator;

import vip.qqf.common_library.R;

public class AboutFragment extends Fragment {

	/**
	 * Timestamps are in milliseconds and start at zero, so the first tap on either view always
	 * falls outside the window and starts a fresh run.
	 */
	public long versionTapCount, versionLastTap, logoTapCount, logoLastTap;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);

		ClickUtils.setDebouncedClick(rootView.findViewById(R.id.ll_privacy), this::openPrivacy);
		ClickUtils.setDebouncedClick(rootView.findViewById(R.id.ll_protocol), this::openProtocol);
		ClickUtils.setDebouncedClick(rootView.findViewById(R.id.ll_feedback), this::openFeedback);
		rootView.findViewById(R.id.ll_version).setOnClickListener(this::onVersionClick);
		rootView.findViewById(R.id.iv_logo).setOnClickListener(this::onLogoClick);

		TextView versionText = rootView.findViewById(R.id.tv_version);
		versionText.setText("v" + AppUtils.getVersionName(getContext()));

		return rootView;
	}

	// seven quick taps on the version row open the debug page
	private void onVersionClick(View view) {
		// A tap more than 800 ms after the previous one restarts the run at 1, so only unbroken
		// quick taps add up. For example, taps at 0, 500 and 1500 ms leave the count at 1 after
		// the third tap.
		if (System.currentTimeMillis() - versionLastTap > 800) {
			versionTapCount = 1;
		} else {
			// Zeroing on the seventh tap means an eighth quick tap starts counting toward another
			// seven.
			if (++versionTapCount == 7) {
				versionTapCount = 0;
				WebNavigator.openDebugPage(getActivity());
			}
		}
		versionLastTap = System.currentTimeMillis();
	}

	// fifteen quick taps on the logo open the info page
	private void onLogoClick(View view) {
		if (System.currentTimeMillis() - logoLastTap > 800) {
			logoTapCount = 1;
		} else {
			// Same 800 ms rule as the version row, with its own counter and timestamp.
			if (++logoTapCount == 15) {
				logoTapCount = 0;
				QfqInfoActivity.start(getContext());
			}
		}
		logoLastTap = System.currentTimeMillis();
	}

	private void openFeedback() {
		WebNavigator.openFeedback(getActivity());
	}

	private void openPrivacy() {
		WebNavigator.openPrivacyPolicy(getActivity());
	}

	private void openProtocol() {
		WebNavigator.openUserProtocol(getActivity());
	}
}
