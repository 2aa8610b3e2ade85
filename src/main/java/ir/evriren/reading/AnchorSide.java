/*
 * Names which end of a text selection a handle or drag refers to.
 */
package ir.evriren.reading;

enum AnchorSide {
    START, END
}
