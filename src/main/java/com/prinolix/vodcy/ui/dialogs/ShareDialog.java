package com.prinolix.vodcy.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.prinolix.vodcy.R;

/**
 * Shows the invite text and link; Share opens the system share sheet for result 256, which the
 * hosting page answers with a ShareResult event. shareType and mtId are not used here.
 */
public class ShareDialog extends AlertDialog {

    public ShareDialog(Activity activity, String shareText, String url, int shareType, String mtId) {
        super(activity);
        setTitle(activity.getString(R.string.dialog_share_title));
        setMessage(shareText + "\n" + url);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.dialog_share), (dialog, which) -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, shareText + "\n" + url);
            activity.startActivityForResult(Intent.createChooser(send, activity.getString(R.string.dialog_share)), 256);
        });
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (dialog, which) -> { });
    }
}
