package com.selravo.wjz.task;

/**
 * Told when a {@link Task} has finished, with the task.
 */
public interface TaskCallback<T> {

    void finish(T task);
}
