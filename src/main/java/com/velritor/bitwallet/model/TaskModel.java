package com.velritor.bitwallet.model;

/**
 * One entry of a task list: type 1 is a task button, type 2 the submit button.
 */
public class TaskModel {

    public int type, taskType;
    public String text;

    /**
     * The parameter order is type, text, taskType, as in NotifyModel.
     */
    public TaskModel(int type, String text, int taskType) {
        this.type = type;
        this.text = text;
        this.taskType = taskType;
    }
}
