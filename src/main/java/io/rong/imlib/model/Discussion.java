/*
 * Holds one discussion's id, name, creator, open flag and member ids, all set once in the
 * constructor and read through getters only.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/** A discussion: a named group chat that any member can invite to. */
public class Discussion {
    private String id;
    private String name;
    private String creatorId;
    private boolean isOpen;
    private List<String> memberIdList;

    public Discussion(String id, String name, String creatorId, boolean isOpen, List memberIdList) {
        this.id = id;
        this.name = name;
        this.creatorId = creatorId;
        this.isOpen = isOpen;
        // Copies the raw list, so later changes to the caller's list don't show here, and null
        // becomes an empty list. The elements are not checked to be strings.
        this.memberIdList = memberIdList == null ? new ArrayList<String>() : new ArrayList<String>(memberIdList);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Returns the internal copy itself, so changes made through it alter this discussion.
     */
    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
