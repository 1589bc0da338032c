package listeners;

import android.view.View;

import com.dradalia.carsmodmcpe.ui.MainActivity;

/**
 * The RESTART action of the update snackbar: installs the downloaded update.
 */
public class RestartHandler implements View.OnClickListener {
    public final MainActivity activity;

    public RestartHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
