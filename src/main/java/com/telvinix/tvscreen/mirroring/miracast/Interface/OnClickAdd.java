/*
 * Callback with no arguments that signals an item event through ItemClick.
 */
package com.telvinix.tvscreen.mirroring.miracast.Interface;

public interface OnClickAdd {
    void ItemClick();
}
