package listeners;

import android.content.DialogInterface;

import com.dradalia.carsmodmcpe.ui.MainActivity;

/**
 * "No" in the exit dialog: closes the dialog and stays.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
