package app.core;

/**
 * What the ad loader hands back once a line item loads; an AdLoadContext.
 */
public interface AdCallback {
}
