/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package assets;

public interface Marker {

}
