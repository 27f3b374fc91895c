/*
 * Maps a reflected Field to the name string used for it.
 */
package com.ads.admob;

import java.lang.reflect.Field;

public interface FieldNamer {
   String nameOf(Field field);
}
