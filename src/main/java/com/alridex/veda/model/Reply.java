/*
 * Mutable holder for one reply: message text, added date, author and seen status. All four are
 * strings that start null and change only through their setters.
 */
package com.alridex.veda.model;

public class Reply {
    private String replyMessage;
    private String replyAddedDate;
    private String replyBy;
    private String seenStatus;

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getReplyAddedDate() {
        return replyAddedDate;
    }

    public void setReplyAddedDate(String replyAddedDate) {
        this.replyAddedDate = replyAddedDate;
    }

    public String getReplyBy() {
        return replyBy;
    }

    public void setReplyBy(String replyBy) {
        this.replyBy = replyBy;
    }

    public String getSeenStatus() {
        return seenStatus;
    }

    public void setSeenStatus(String seenStatus) {
        this.seenStatus = seenStatus;
    }
}
