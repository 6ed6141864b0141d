package com.selravo.wjz.task;

/**
 * A piece of work the app runs through {@link TaskRunner}: it starts in execute() and reports its
 * end to the callback set before.
 */
public interface Task {

    void execute();

    void setCallback(TaskCallback<Task> callback);
}
