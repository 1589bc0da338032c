package app.core;

/**
 * A network adapter's initialisation state.
 */
public enum AdapterInitState {
    UNINITIALIZED, INITIALIZING, INITIALIZED
}
