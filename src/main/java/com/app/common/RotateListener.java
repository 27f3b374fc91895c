package com.app.common;

/**
 * Implemented by the editor screen that opens the rotate tool; the tool's result callback hands
 * the rotated image back to it.
 */
public interface RotateListener {
}
