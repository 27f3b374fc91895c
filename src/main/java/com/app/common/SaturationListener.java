package com.app.common;

/**
 * Implemented by the editor screen that opens the saturation tool; the tool's result callback
 * hands the edited image back to it.
 */
public interface SaturationListener {
}
