/*
 * Task queue contract, plus the cap on recorded waiting times.
 */
package com.cms.common.threads;

public interface Scheduler {


   static final int MAX_NUMBER_WAITING_INTERVALS = 20;

   void sheduleTask(Task t);
   int  getTaskCount();
   Task getNextTask();
   Task getTaskAt(int pos);
}
