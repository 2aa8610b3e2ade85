/*
 * Whether the reading view shows plain text or an active text selection.
 */
package ir.evriren.reading;

public enum ReadMode {
    READING,
    SELECTING
}
