/*
 * Holds one system message as Gson parses it from the 005007 rows: read flag, text and creation
 * time, all kept as strings.
 */
package com.store.model;

/**
 * A system message.
 */
public class Message {

    /** "0" read, "1" unread. */
    private String flag;
    private String messageContent;
    /** yyyyMMddHHmmssSSS */
    private String createTime;

    public String getFlag() {
        return flag;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
