/*
 * Declares no members; FacebookShare implements it as a type marker.
 */
package app.facebook;

public interface ShareHandler {
}
