package il.co.ellevia.buyme.entities.groups;

import com.microsoft.clarity.os.a;
import com.microsoft.clarity.os.c;

import il.co.ellevia.buyme.entities.search.Meta;

import java.util.ArrayList;

public class MyGroupsResponse {

    @a
    @c("meta")
    private Meta meta;

    /**
     * Starts as null rather than empty, so callers must handle null. Entries are lobby summaries
     * without participant lists.
     */
    @a
    @c("items")
    private ArrayList<GroupLobby> groups = null;

    public ArrayList<GroupLobby> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<GroupLobby> groups) {
        this.groups = groups;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
