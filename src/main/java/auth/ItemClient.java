package auth;

/**
 * A client that issues item requests; each request completes its task through a
 * {@link TaskResultCallback}.
 */
interface ItemClient {
}
