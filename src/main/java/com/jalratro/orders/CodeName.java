/*
 * Pairs an integer code with a name; toString returns only the name, so the object displays as
 * that text.
 */
package com.jalratro.orders;

public class CodeName {
    private int code;
    private String name;
    public CodeName()
    {

    }
    public CodeName(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return this.code;
    }

    public String toString() {
        return this.name;
    }
}
