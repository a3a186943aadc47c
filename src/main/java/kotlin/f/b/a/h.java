/*
 * Declares an interface that adds no members to the a_2 interface it extends.
 */
package kotlin.f.b.a;

public interface h extends a_2 {
}
