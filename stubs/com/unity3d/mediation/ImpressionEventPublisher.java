/* Stand-in for Unity Mediation's impression publisher: it keeps the subscribed listeners. */
package com.unity3d.mediation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImpressionEventPublisher {
    public static final List<IImpressionListener> listeners = new CopyOnWriteArrayList<>();

    public static void subscribe(IImpressionListener listener) {
        listeners.add(listener);
    }
}
