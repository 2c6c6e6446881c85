// Stand-in for the analytics SDK's custom events, an analytics service that can't be had: it
// writes each event and its values to the log.
package app.data;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventReporter {

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        Log.d("EventReporter", eventId + " " + params);
    }
}
