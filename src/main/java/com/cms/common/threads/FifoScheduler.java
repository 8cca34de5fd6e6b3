/*
 * Queues tasks first-in first-out by adding at the head and removing from the tail, so index 0 in
 * getTaskAt is the newest task.
 */
package com.cms.common.threads;

import java.util.LinkedList;

public class FifoScheduler implements Scheduler {

    private LinkedList tasks = new LinkedList();

    public Task getNextTask()
    {
        // Throws NoSuchElementException when the queue is empty.
        return (Task)tasks.removeLast();
    }

    public Task getTaskAt(int num)
    {
        if (num<getTaskCount())
            return (Task)tasks.get(num);
        else
            return null;
    }

    public int getTaskCount()
    {
        return tasks.size();
    }

    public void sheduleTask(Task task)
    {
        tasks.addFirst(task);
    }



}
