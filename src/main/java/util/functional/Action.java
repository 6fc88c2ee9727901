/*
 * Functional interface for a task that takes and returns nothing.
 */
package util.functional;

public interface Action { void run(); }
