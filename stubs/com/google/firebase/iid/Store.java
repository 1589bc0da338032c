/* Stand-in for Firebase Instance ID's Store: Token is a cached token entry. */
package com.google.firebase.iid;

public class Store {
    public static class Token {
        public final String token;

        public Token(String token) {
            this.token = token;
        }
    }
}
