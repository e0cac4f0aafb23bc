package com.talrolio.ui.vo;

import java.io.Serializable;

/**
 * One of my messages. status: 0 unread, 1 read.
 */
public class MessageBean implements Serializable {
    public int id;
    public String title;
    public String body;
    public int status;
    public String createdTime;
    /**
     * Client-side: ticked in the multi-select list.
     */
    public boolean isChecked;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
