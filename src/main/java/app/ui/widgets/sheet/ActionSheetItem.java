/*
 * Pairs an integer action code with a display title; title stays null unless the two-argument
 * constructor is used.
 */
package app.ui.widgets.sheet;

public class ActionSheetItem {
    public int code;

    public String title;

    public ActionSheetItem() {
    }

    public ActionSheetItem(int code) {
        this.code = code;
    }

    public ActionSheetItem(String title, int code) {
        this.title = title;
        this.code = code;
    }
}
