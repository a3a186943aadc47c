/*
 * Declares a final class with an empty body that only extends z.
 */
package kotlin.m;

public final class n extends z {
}
