package com.drarino.gm.app.flux;

/**
 * A typed event sent through the Dispatcher: a type string the stores switch on, and an optional
 * payload.
 */
public class Action<T> {

    private final String type;
    private final T data;

    public Action(String type) {
        this(type, null);
    }

    public Action(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
