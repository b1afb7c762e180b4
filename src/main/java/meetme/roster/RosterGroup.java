package meetme.roster;

import java.util.List;

public class RosterGroup implements e.e.a.b.a {

    public String title;
    public List<RosterItemModel> members;

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public List<RosterItemModel> b() {
        // Returns the field itself, not a copy, and it is null until set.
        return members;
    }
}
