/*
 * Handles a successful app update info query. The flexible-update check comes first, and the
 * downloaded-install check runs only when it fails, so one callback leads to at most one of the
 * two actions.
 */
package listeners;

import android.content.IntentSender;
import android.util.Log;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Gets the app update info. An available flexible update is started for result with request code
 * 17326; an update already downloaded shows the update snackbar.
 */
public class ReviewRequestListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public ReviewRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Both conditions must hold: an available update that does not allow the flexible type
        // falls through to the install-status check.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 17326);
            } catch (IntentSender.SendIntentException e) {
                Log.e("InAppUpdate", "Update flow failed to start", e);
            }
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            MainActivity.showUpdateSnackbar(activity);
        }
    }
}
