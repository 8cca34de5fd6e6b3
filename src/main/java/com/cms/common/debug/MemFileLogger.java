/*
 * Samples JVM memory figures into a temporary file on a background thread until stopped. start
 * creates the file and launches the thread, which about every 250 ms appends total, free and max
 * memory and flushes; stop interrupts it, and the loop then ends and closes the writers. The
 * running flag is never reset, so an instance records one session only.
 */
package com.cms.common.debug;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class MemFileLogger
{
	Thread runner;
	private boolean running = false;

	public synchronized void start()
	{
		if (this.running) return;
		this.running = true;

		FileWriter fw = null;
		BufferedWriter bw = null;
		try
		{
			// The date text has ':' replaced by ',' and spaces by '-' so it fits in a file name;
			// createTempFile adds a unique part between prefix and suffix.
			File file = File.createTempFile("MemFileLogger_" + new Date().toString().replace(':', ',').replace(' ', '-') + "_", ".dat");
			fw = new FileWriter(file, false);
			bw = new BufferedWriter(fw);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		final BufferedWriter bwfinal = bw;
		final FileWriter fwfinal = fw;

		bw.hashCode();

		this.runner = new Thread(new Runnable()
		{
			public void run()
			{

				Runtime runtime = Runtime.getRuntime();
				while (!MemFileLogger.this.runner.isInterrupted())
				{
					// wait needs the caller to hold the runner's monitor, hence this block.
					synchronized (MemFileLogger.this.runner)
					{

						try
						{
							MemFileLogger.this.runner.wait(250);
						}
						catch (InterruptedException e1)
						{
							// The interrupted flag is cleared when wait throws, so it is set again
							// here for the loop condition to see; one last sample is still written
							// first.
							MemFileLogger.this.runner.interrupt();
						}

						try
						{
							bwfinal.newLine();
							bwfinal.write("Total: ");
							bwfinal.write(Long.toString(runtime.totalMemory()));
							bwfinal.newLine();
							bwfinal.write("Free : ");
							bwfinal.write(Long.toString(runtime.freeMemory()));
							bwfinal.newLine();
							bwfinal.write("Max  : ");
							bwfinal.write(Long.toString(runtime.maxMemory()));
							bwfinal.newLine();
							bwfinal.newLine();
							bwfinal.flush();
							fwfinal.flush();
						}
						catch (IOException e1)
						{
							e1.printStackTrace();
							MemFileLogger.this.runner.interrupt();
						}

					}

				}
				System.out.println("OK DONE!!!!!!!!!!!!!");
				try
				{
					bwfinal.flush();
					fwfinal.flush();
					bwfinal.close();
					fwfinal.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		});

		this.runner.start();

	}

	public synchronized void stop()
	{
		this.runner.interrupt();
	}

	public static void main(String[] args)
	{
		MemFileLogger mfl = new MemFileLogger();
		mfl.start();
		try
		{
			Thread.sleep(2000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		mfl.stop();

	}

}
