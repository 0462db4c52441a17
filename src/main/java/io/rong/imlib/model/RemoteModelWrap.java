package io.rong.imlib.model;

/** Carries one result object across the service boundary. */
public class RemoteModelWrap {
    private final Object content;

    public RemoteModelWrap(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }
}
