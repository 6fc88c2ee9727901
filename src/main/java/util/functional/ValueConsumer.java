/*
 * Functional interface that takes a T and returns nothing.
 */
package util.functional;

public interface ValueConsumer<T> { void accept(T value); }
