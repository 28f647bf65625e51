/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions), which no registry serves: only the
 * members the app calls. A dialog that sends the user to this app's page in the system settings;
 * the activity hears back in onActivityResult with DEFAULT_SETTINGS_REQ_CODE either way.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;

import java.lang.reflect.Method;

/**
 * The Builder resolves each text from a string resource, with the buttons defaulting to OK and
 * Cancel. show() presents a platform AlertDialog whose positive button opens this app's details
 * page in the system settings for a result.
 */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final String rationale;
    private final String title;
    private final String positive;
    private final String negative;

    private AppSettingsDialog(Builder b) {
        activity = b.activity;
        rationale = b.rationale;
        title = b.title;
        positive = b.positive;
        negative = b.negative;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelled();
                    }
                })
                .show();
    }

    /** Declining also comes back to the activity as a cancelled settings result. */
    private void cancelled() {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            // This stub calls the activity at once and reflectively, inside the click.
            // EasyPermissions instead delivers the cancelled result through its holder activity
            // after the dialog closes.
            m.invoke(activity, DEFAULT_SETTINGS_REQ_CODE, Activity.RESULT_CANCELED, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static class Builder {

        private final Activity activity;
        private String rationale;
        private String title;
        private String positive;
        private String negative;

        public Builder(Activity activity) {
            this.activity = activity;
            positive = activity.getString(android.R.string.ok);
            negative = activity.getString(android.R.string.cancel);
        }

        public Builder setRationale(@StringRes int resId) {
            rationale = activity.getString(resId);
            return this;
        }

        public Builder setTitle(@StringRes int resId) {
            title = activity.getString(resId);
            return this;
        }

        public Builder setPositiveButton(@StringRes int resId) {
            positive = activity.getString(resId);
            return this;
        }

        public Builder setNegativeButton(@StringRes int resId) {
            negative = activity.getString(resId);
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
