/*
 * Describes a named, labelled, timed record that can report categorized messages with an attribute
 * map.
 */
package app.defaults2;

import app.time.Moment;

import java.util.Map;

public interface TimedRecord {

    String getName();

    Moment getTime();

    String getLabel();

    void report(String category, String name, String message, Map attributes);
}
