package com.velritor.bitwallet.model;

/**
 * One node under "message": the text shown to the user and its status.
 */
public class AnswerQuestion {

    private String message;
    private int status;

    /**
     * The message stays null and the status 0 until the database fills them.
     */
    public AnswerQuestion() {
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
