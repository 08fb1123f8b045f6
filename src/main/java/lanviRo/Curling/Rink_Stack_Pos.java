/*
 * Names the four rink corners where getStackPosition places stacked rocks.
 */
package lanviRo.Curling;

/**
 * Stack position
 *
 */
public enum Rink_Stack_Pos {
 Up_Left,Up_Right,Down_Left,Down_Right
 };
