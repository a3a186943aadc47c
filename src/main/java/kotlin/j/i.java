/*
 * Declares a final class with an empty body that adds nothing to k and cannot be subclassed
 * further.
 */
package kotlin.j;

public final class i extends k {
}
