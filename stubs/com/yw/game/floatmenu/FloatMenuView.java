package com.yw.game.floatmenu;

/**
 * Stand-in for the floating-menu library's view: only the listener that the app implements.
 */
public class FloatMenuView {
    /** Hears the menu: its logo was tapped, or an item (index, label). */
    public interface u780 {
        void ֏();

        void ֏(int index, String label);
    }
}
