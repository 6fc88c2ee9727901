/*
 * Functional interface that tests a T and answers true or false.
 */
package util.functional;

public interface ValuePredicate<T> { boolean test(T value); }
