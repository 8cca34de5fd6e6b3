package com.cms.common.threads;

import com.cms.common.util.Heap;

import java.util.LinkedList;

/**
 * Hands out tasks from a heap keyed by each task's nice value. It stamps the enqueue time when a
 * task is scheduled and records each dequeued task's wait in a window of the last 20 waits.
 */
public class PriorityScheduler implements Scheduler {


    Heap heap = new Heap(100);

    private LinkedList waitingTimes= new LinkedList();

    public Task getNextTask()
    {
        Task t = (Task)heap.pop();

        // Keep track of the waiting times
        long wait = t.getWaitingTime();
        synchronized (waitingTimes)
        {
            if (wait!=-1)
            {
                // The oldest wait is dropped once the window is full; waits of -1 are not
                // recorded.
                if (waitingTimes.size()== Scheduler.MAX_NUMBER_WAITING_INTERVALS)
                    waitingTimes.removeFirst(); // Clear the front one
                waitingTimes.addLast(wait);
            }
        }
        return t;
    }


    public int getTaskCount()
    {
        return heap.size();
    }

    public void sheduleTask(Task task)
    {
        task.setEnqueueTime();
        heap.insert(task,task.getNiceValue());
    }

    public Task getTaskAt(int num)
    {
        return (Task)heap.getItemAt(num);
    }

    public void cleanUp()
    {
        // Discards every queued task but keeps the waiting-time window.
        heap = new Heap(100);
    }

    public long averageWaitingTime()
    {
        long total = 0;
        synchronized (waitingTimes)
        {
            int size = waitingTimes.size();
            for (int i = 0; i < size; i++) {
                Long aLong = (Long)waitingTimes.get(i);
                total+=aLong.longValue();
            }
            if (size!=0)
                total/=size;
        }
        return total;
    }

}
