package pl.com.galroren.swfreader.memory;

import java.util.Arrays;
import java.util.List;

import com.sun.jna.Structure;

/**
 * psapi's PROCESS_MEMORY_COUNTERS in its 32-bit layout (SIZE_T as int), filled by GetProcessMemoryInfo
 */
public class PROCESS_MEMORY_COUNTERS extends Structure {

	public int cb;
	public int PageFaultCount;
	public int PeakWorkingSetSize;
	public int WorkingSetSize;
	public int QuotaPeakPagedPoolUsage;
	public int QuotaPagedPoolUsage;
	public int QuotaPeakNonPagedPoolUsage;
	public int QuotaNonPagedPoolUsage;
	public int PagefileUsage;
	public int PeakPagefileUsage;

	@Override
	protected List<String> getFieldOrder() {
		return Arrays.asList("cb", "PageFaultCount", "PeakWorkingSetSize", "WorkingSetSize", "QuotaPeakPagedPoolUsage",
				"QuotaPagedPoolUsage", "QuotaPeakNonPagedPoolUsage", "QuotaNonPagedPoolUsage", "PagefileUsage", "PeakPagefileUsage");
	}
}
