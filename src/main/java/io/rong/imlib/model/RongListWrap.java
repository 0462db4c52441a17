package io.rong.imlib.model;

import java.util.List;

/** Carries a list result inside a RemoteModelWrap. */
public class RongListWrap {
    private final List list;

    public RongListWrap(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }
}
