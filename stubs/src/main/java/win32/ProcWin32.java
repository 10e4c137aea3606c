package win32;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import pl.com.galroren.swfreader.memory.PROCESS_MEMORY_COUNTERS;
import pl.com.galroren.swfreader.memory.ReadMemory;

/**
 * Stand-in for Windows' kernel32 and psapi (the calls ReadMemory makes), for hosts that are not Windows: it does them
 * over Linux's /proc. A process handle is a Pointer whose value is the pid; addresses are read as unsigned 32-bit, and
 * a read succeeds only when every byte lies in a readable region of /proc/pid/maps (as ReadProcessMemory does).
 */
public class ProcWin32 {

	// readable regions of each opened process as start,end pairs, read at the first read after OpenProcess
	private static final Map<Integer, long[]> regions = new ConcurrentHashMap<Integer, long[]>();

	public static ReadMemory.Kernel32 kernel32() {
		return new ReadMemory.Kernel32() {
			public Pointer OpenProcess(int dwDesiredAccess, boolean bInheritHandle, int dwProcessId) {
				String mode = (dwDesiredAccess & ReadMemory.PROCESS_VM_WRITE) != 0 ? "rw" : "r";
				try (RandomAccessFile mem = new RandomAccessFile(mem(dwProcessId), mode)) {
					regions.remove(dwProcessId);
					return new Pointer(dwProcessId);
				} catch (IOException e) {
					return null;
				}
			}

			public boolean ReadProcessMemory(Pointer hProcess, int inBaseAddress, Pointer outputBuffer, int nSize, IntByReference outNumberOfBytesRead) {
				int pid = (int) Pointer.nativeValue(hProcess);
				long from = inBaseAddress & 0xffffffffL, to = from + nSize;
				long[] r = regions.computeIfAbsent(pid, ProcWin32::readableRegions);
				for (int i = 0; i < r.length && from < to; i += 2)
					if (r[i] <= from && from < r[i + 1])
						from = r[i + 1];
				if (from < to)
					return false;
				byte[] bytes = new byte[nSize];
				try (RandomAccessFile mem = new RandomAccessFile(mem(pid), "r")) {
					mem.seek(inBaseAddress & 0xffffffffL);
					mem.readFully(bytes);
				} catch (IOException e) {
					return false;
				}
				outputBuffer.write(0, bytes, 0, nSize);
				if (outNumberOfBytesRead != null)
					outNumberOfBytesRead.setValue(nSize);
				return true;
			}

			public boolean WriteProcessMemory(Pointer p, int address, byte[] buffer, int size, IntByReference written) {
				try (RandomAccessFile mem = new RandomAccessFile(mem((int) Pointer.nativeValue(p)), "rw")) {
					mem.seek(address & 0xffffffffL);
					mem.write(buffer, 0, size);
				} catch (IOException e) {
					return false;
				}
				if (written != null)
					written.setValue(size);
				return true;
			}

			/** a handle here is the pid: nothing to release */
			public boolean CloseHandle(Pointer hObject) {
				return true;
			}
		};
	}

	public static ReadMemory.Psapi psapi() {
		return new ReadMemory.Psapi() {
			/** cb and cbNeeded (the bytes written) are in bytes, as on Windows */
			public boolean EnumProcesses(int[] lpidProcess, int cb, IntByReference cbNeeded) {
				List<Integer> pids = new ArrayList<Integer>();
				for (String name : new File("/proc").list())
					if (name.matches("\\d+"))
						pids.add(Integer.valueOf(name));
				pids.sort(null);
				int i;
				for (i = 0; i < pids.size() && i < cb / 4 && i < lpidProcess.length; i++)
					lpidProcess[i] = pids.get(i);
				cbNeeded.setValue(i * 4);
				return true;
			}

			public boolean EnumProcessModules(Pointer hProcess, Pointer[] lphModule, int cb, int lpcbNeeded) {
				if (lphModule.length > 0)
					lphModule[0] = hProcess;
				return true;
			}

			/** the name is the process's /proc/pid/comm */
			public boolean GetModuleBaseNameW(Pointer hProcess, Pointer[] hModule, char[] lpBaseName, int nSize) {
				String name;
				try {
					name = new String(Files.readAllBytes(Paths.get("/proc/" + Pointer.nativeValue(hProcess) + "/comm"))).trim();
				} catch (IOException e) {
					return false;
				}
				int n = Math.min(name.length(), Math.min(nSize, lpBaseName.length) - 1);
				name.getChars(0, n, lpBaseName, 0);
				lpBaseName[n] = 0;
				return n > 0;
			}

			/** from /proc/pid/status (VmSize, VmPeak, VmRSS, VmHWM) and /proc/pid/stat (page faults) */
			public boolean GetProcessMemoryInfo(Pointer a, PROCESS_MEMORY_COUNTERS b, int size) {
				String proc = "/proc/" + Pointer.nativeValue(a);
				try {
					for (String line : Files.readAllLines(Paths.get(proc + "/status"))) {
						String[] f = line.split("\\s+");
						if (f[0].equals("VmSize:"))
							b.PagefileUsage = bytes(f[1]);
						else if (f[0].equals("VmPeak:"))
							b.PeakPagefileUsage = bytes(f[1]);
						else if (f[0].equals("VmRSS:"))
							b.WorkingSetSize = bytes(f[1]);
						else if (f[0].equals("VmHWM:"))
							b.PeakWorkingSetSize = bytes(f[1]);
					}
					String stat = new String(Files.readAllBytes(Paths.get(proc + "/stat")));
					String[] f = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
					b.PageFaultCount = (int) (Long.parseLong(f[7]) + Long.parseLong(f[9]));
				} catch (IOException e) {
					return false;
				}
				b.cb = b.size();
				return true;
			}
		};
	}

	private static String mem(int pid) {
		return "/proc/" + pid + "/mem";
	}

	/** kB as bytes, held to an int */
	private static int bytes(String kB) {
		return (int) Math.min(Long.parseLong(kB) * 1024, Integer.MAX_VALUE);
	}

	private static long[] readableRegions(int pid) {
		List<Long> list = new ArrayList<Long>();
		try {
			for (String line : Files.readAllLines(Paths.get("/proc/" + pid + "/maps"))) {
				String[] f = line.split("\\s+");
				if (f[1].charAt(0) == 'r' && !line.endsWith("[vvar]") && !line.endsWith("[vsyscall]")) {
					String[] range = f[0].split("-");
					list.add(Long.parseUnsignedLong(range[0], 16));
					list.add(Long.parseUnsignedLong(range[1], 16));
				}
			}
		} catch (IOException e) {
			// no such process: nothing is readable
		}
		long[] r = new long[list.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = list.get(i);
		return r;
	}
}
