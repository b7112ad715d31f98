/*
 * Mutable holder for three int values (taskView, sliceDice, status), each with a getter and
 * setter. The empty constructor leaves all three at 0 until they are set, while the other
 * constructor fills them in one call.
 */
package com.velritor.bitwallet.model;

public class AdView {

    private int taskView, sliceDice, status;

    public AdView(){}

    public AdView(int taskView, int sliceDice, int status) {
        this.taskView = taskView;
        this.sliceDice = sliceDice;
        this.status = status;
    }

    public int getTaskView() {
        return taskView;
    }

    public void setTaskView(int taskView) {
        this.taskView = taskView;
    }

    public int getSliceDice() {
        return sliceDice;
    }

    public void setSliceDice(int sliceDice) {
        this.sliceDice = sliceDice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
