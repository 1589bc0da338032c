package rpc;

/**
 * The client that sends registration requests.
 */
public class RegistrationClient {
}
