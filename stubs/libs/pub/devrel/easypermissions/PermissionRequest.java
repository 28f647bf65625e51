/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions), which no registry serves: only the
 * members the app calls. What to ask for, and the texts of the rationale dialog.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.support.annotation.StringRes;

/**
 * The Builder resolves each text from a string resource, with the buttons defaulting to OK and
 * Cancel, into fields that EasyPermissions reads.
 */
public final class PermissionRequest {

    final Activity activity;
    final int requestCode;
    final String[] perms;
    final String rationale;
    final String positiveButtonText;
    final String negativeButtonText;

    private PermissionRequest(Builder b) {
        activity = b.activity;
        requestCode = b.requestCode;
        perms = b.perms;
        rationale = b.rationale;
        positiveButtonText = b.positive;
        negativeButtonText = b.negative;
    }

    public static final class Builder {

        private final Activity activity;
        private final int requestCode;
        private final String[] perms;
        private String rationale;
        private String positive;
        private String negative;

        public Builder(Activity activity, int requestCode, String... perms) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.perms = perms;
            this.positive = activity.getString(android.R.string.ok);
            this.negative = activity.getString(android.R.string.cancel);
        }

        public Builder setRationale(@StringRes int resId) {
            rationale = activity.getString(resId);
            return this;
        }

        public Builder setPositiveButtonText(@StringRes int resId) {
            positive = activity.getString(resId);
            return this;
        }

        public Builder setNegativeButtonText(@StringRes int resId) {
            negative = activity.getString(resId);
            return this;
        }

        /**
         * An unset rationale stays null here, unlike the library's default text.
         */
        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
