/*
 * Marker type; extending Serializable lets implementations use Java serialization.
 */
package net.zalvara;

import java.io.Serializable;

public interface Challenge extends Serializable {
}
