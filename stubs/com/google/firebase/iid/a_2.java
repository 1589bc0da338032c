/* Stand-in for Firebase Instance ID's store as the app names it: a_3 is a cached token entry, a its
   token. */
package com.google.firebase.iid;

public class a_2 {
    public static class a_3 {
        public final String a;

        public a_3(String a) {
            this.a = a;
        }
    }
}
