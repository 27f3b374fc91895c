/*
 * Empty interface that extends the Android Menu, adding no members.
 */
package com.ads.admob;

import android.view.Menu;

public interface DuplicateMenu extends Menu {

}
