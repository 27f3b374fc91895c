/*
 * Callback for reporting status as error, notice or success strings, plus a dismiss call.
 */
package com.ads.admob;

public interface StatusListener {
    void dismiss();

    void showError(String str);

    void showNotice(String str);

    void showSuccess(String str);
}
