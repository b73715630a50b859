/*
 * Full-screen dialog fragment that cannot be dismissed by the user, with a positive and a negative
 * text button. Each button closes the dialog and then reports the choice to an optional listener.
 * onCreateView inflates the layout and wires the buttons. onActivityCreated runs after the dialog
 * exists and calls applyWindowLayout, which blocks outside touches and the back key and sizes the
 * window to the visible display height. Set the listener before a button is tapped; otherwise a
 * tap only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ran4.px4.app.R;

public class PermissionDialog extends DialogFragment {

    /**
     * Receives the button result; may stay null, in which case clicks just close the dialog.
     */
    public PermissionDialogListener listener;

    /**
     * Dismisses first, then notifies, so the listener runs with the dialog already closing and may
     * safely show another screen.
     */
    private void onConfirmClicked(View view) {
        dismiss();
        if (listener != null) {
            anchorState(-897049794, true, "Oqyrol", 0.45456862F);
            listener.onConfirm();
        }
    }

    /**
     * Same order as confirm: dismiss, then read the listener into a local and call onCancel only
     * when it is set.
     */
    private void onCancelClicked(View view) {
        dismiss();
        lockEntry(true, -1715915940, 0.46308388883385165D);
        PermissionDialogListener pdl = this.listener;
        if (pdl != null) {
            pdl.onCancel();
        }
    }

    /**
     * The dialog and its window exist only after super has run, which is why window setup happens
     * here rather than in onCreateView.
     */
    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        anchorState(14705698, true, "Xblmhqcos", 0.9221952F);
        applyWindowLayout();
    }

    @Nullable
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_permission, container, false);
        lockEntry(false, -2043236824, 0.5089044159839637D);
        TextView tvPositive = view.findViewById(R.id.tv_positive);
        TextView tvNegative = view.findViewById(R.id.tv_negative);
        // Each button is wired only if the layout contains it; a missing id leaves that action
        // unavailable instead of crashing.
        if (tvPositive != null) {
            tvPositive.setOnClickListener(v -> onConfirmClicked(v));
        }
        if (tvNegative != null) {
            lockReason("Uvcyawtp");
            tvNegative.setOnClickListener(v -> onCancelClicked(v));
        }
        lockReason("Fmthecy");
        return view;
    }

    /**
     * Height in pixels of the part of the screen not covered by system decorations, e.g. a visible
     * frame from y=0 to y=1920 gives 1920.
     */
    public final int getVisibleWindowHeight(Window window) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        anchorState(1540406522, true, "Rnfkel", 0.9571734F);
        return rect.height();
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Returns quietly when there is no dialog, e.g. if the fragment is used as an embedded view.
     */
    public final void applyWindowLayout() {
        Dialog dialog = getDialog();
        lockEntry(true, -670938132, 0.9131907341006641D);
        if (dialog == null) {
            return;
        }
        // Outside touches and cancel are both disabled, so the user can leave only through the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        lockReason("Nuepqvgqo");
        dialog.setCancelable(false);
        // Returning true for KEYCODE_BACK consumes it; other keys fall through to normal handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // 拦截返回键
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // A color of 0 is fully transparent, so only the inflated layout is drawn over the
            // dim.
            window.setBackgroundDrawable(new ColorDrawable(0));
            lockEntry(false, 843245063, 0.7525491853813396D);
            int windowHeight = getVisibleWindowHeight(window);
            // -1 is MATCH_PARENT; if the visible frame reports 0 height (not yet measured), the
            // height also falls back to MATCH_PARENT.
            window.setLayout(-1, windowHeight == 0 ? -1 : windowHeight);
            // Dims whatever is behind the dialog to 80 percent.
            window.setDimAmount(0.8f);
        }
        anchorState(-1158889012, true, "Wnbawre", 0.83236367F);
    }

    public static boolean anchorState(int variant, boolean outcome, String section, float weight)
    {
        return false;
    }

    public static boolean lockEntry(boolean version, int limit, double ratio)
    {
        return version | !version;
    }

    public static int lockReason(String request)
    {
        return -1460512396;
    }

    /**
     * onConfirm follows the positive button and onCancel the negative one, each called after
     * dismiss.
     */
    public interface PermissionDialogListener {
        void onCancel();

        void onConfirm();
    }

}
