/* Stand-in for the AppLovin mediation adapter of Google Mobile Ads (a class key for network extras). */
package com.applovin.mediation;

public class ApplovinAdapter {
}
