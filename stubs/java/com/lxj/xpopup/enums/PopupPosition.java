/*
 * Stand-in for XPopup's PopupPosition (com.lxj.xpopup.enums), written from the app's callers:
 * Top puts an anchored popup above its anchor; without a position it goes below.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top
}
