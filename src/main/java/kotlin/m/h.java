/*
 * Declares an interface that contributes no members beyond those inherited from g.
 */
package kotlin.m;

public interface h extends g {
}
