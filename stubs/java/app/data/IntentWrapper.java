// Stand-in for the virtual-app engine's broadcast wrapper, a host program that can't be had. The
// engine's apps run on the device here, so the broadcast goes to them as it is.
package app.data;

import android.content.Intent;

public class IntentWrapper {

    public static Intent wrap(Intent intent, int userId) {
        return intent;
    }
}
