/*
 * Functional interface mapping one value of type T to R.
 */
package util.functional;

public interface Mapper<T, R> { R apply(T value); }
