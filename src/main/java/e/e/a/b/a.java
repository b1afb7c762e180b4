package e.e.a.b;

import java.util.List;

/**
 * A group row of an expandable list (the app's own small base for RosterAdapter2/RosterGroup):
 * a() tells whether the group starts expanded, b() gives its child items.
 */
public interface a {
    boolean a();

    List<?> b();
}
