/*
 * Carries an integer code and an optional payload through the event bus; the one-argument
 * constructor leaves data null.
 */
package com.dalvira.yuntai.event;

public class CodeEvent {
    private int code;
    private Object data;

    public CodeEvent(int code) {
        this.code = code;
    }

    public CodeEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
