/* Helper of the ad SDK stand-ins in stubs/ (not a vendor class): the plain placeholder that their
   ad views show, one solid shape with the word "Ad", and the main-thread post they share. */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdPlaceholder extends TextView {
    public AdPlaceholder(Context context, int widthDp, int heightDp) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF455A64);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
    }

    /** An ad request needs a unit id; an empty one is an invalid request. */
    public static boolean isValid(String unitId) {
        return unitId != null && !unitId.isEmpty();
    }

    public static void runOnMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
