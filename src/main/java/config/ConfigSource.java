package config;

/**
 * A source of settings.
 */
public interface ConfigSource {
}
