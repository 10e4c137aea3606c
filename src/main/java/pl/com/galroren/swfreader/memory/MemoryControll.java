/*
 * A background thread that every five seconds shows free heap, as a percentage of the current heap
 * total, on a progress bar, and requests garbage collection below 5%.
 */
package pl.com.galroren.swfreader.memory;

import javax.swing.JProgressBar;

public class MemoryControll extends Thread {

	public JProgressBar memoryBar;

	public MemoryControll(JProgressBar memoryBar) {
		this.memoryBar = memoryBar;
	}

	@Override
	public void run() {
		Double memoryInParcent = 1.0;

		long total = 0l;
		long free = 0l;

		while (true) {

			try {
				sleep(5000);
				total = Runtime.getRuntime().totalMemory();
				free = Runtime.getRuntime().freeMemory();
				// For example, 8 MB free of 200 MB gives 4.0, so the bar shows 4 and System.gc is
				// called.
				memoryInParcent = ((double) free / (double) total) * 100;

				memoryBar.setValue(memoryInParcent.intValue());

				if (memoryInParcent < 5.0) {
					System.gc();
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
}
