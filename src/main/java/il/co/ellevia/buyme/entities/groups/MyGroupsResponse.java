/*
 * Wraps a list response: Gson fills meta and maps the JSON array under items into groups as
 * GroupLobby summaries, not full Group objects. groups stays null when the payload has no items
 * key.
 */
package il.co.ellevia.buyme.entities.groups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.search.Meta;

import java.util.ArrayList;

public class MyGroupsResponse {

    @Expose
    @SerializedName("meta")
    private Meta meta;

    @Expose
    @SerializedName("items")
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
