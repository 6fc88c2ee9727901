package auth

/**
 * The backend's auth endpoints as the in-app review prompt holds them; it calls none of them yet.
 */
interface AuthApi
