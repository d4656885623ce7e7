package app.auth;

/**
 * Empty package-private class with no members or behaviour.
 */
final class Placeholder {}
