/* Stand-in for Unity Mediation's impression data; a_2 is its builder as the app names it, whose
   fields the loader fills (ad unit id, name and format, instance id, currency, accuracy, revenue
   and micros, network, ad source instance, app version, line item id and name, priority,
   country). */
package com.unity3d.mediation;

public class ImpressionData {
    public static class a_2 {
        public String a, b, c, e, f, g, h, i, j, k, l, m, n, o, p;
    }
}
