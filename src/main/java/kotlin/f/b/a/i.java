/*
 * Declares an interface with no members of its own, extending b_2 unchanged.
 */
package kotlin.f.b.a;

public interface i extends b_2 {
}
