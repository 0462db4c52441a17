/*
 * Wraps the list the caller passes in; the getter returns that same list object, so a change made
 * through either reference is seen by both.
 */
package io.rong.imlib.model;

import java.util.ArrayList;

/** The public service accounts the user follows. */
public class PublicServiceProfileList {
    private final ArrayList<PublicServiceProfile> list;

    public PublicServiceProfileList(ArrayList<PublicServiceProfile> list) {
        this.list = list;
    }

    public ArrayList<PublicServiceProfile> getPublicServiceData() {
        return list;
    }
}
