/*
 * Reads and writes another process's memory through JNA bindings to kernel32 and psapi, and scans
 * that memory for SWF headers. getPrograms maps process names to pids. findSWFProgress opens a
 * read handle, reads the address range in overlapping windows and passes each window to findSWF2,
 * which returns the absolute addresses of plausible headers. readSWF reads the length from a
 * header and copies the whole image, using cwsSize to measure compressed ones, and saveSWFs writes
 * each address's image to its own file. The methods that open a handle from a pid close it
 * themselves, except getProcess and getProcessWrite, which hand the handle to the caller.
 */
package pl.com.galroren.swfreader.memory;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.swing.JProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import win32.ProcWin32;

public class ReadMemory {

	public static final Logger LOGGER = LoggerFactory.getLogger(ReadMemory.class);

	/**
	 * Access-right flags for OpenProcess: reading uses query plus VM read, and writing uses query,
	 * VM operation and VM write.
	 */
	public static final int PROCESS_QUERY_INFORMATION = 0x0400;

	public static final int PROCESS_VM_READ = 0x10;

	public static final int PROCESS_VM_WRITE = 0x20;

	public static final int PROCESS_VM_OPERATION = 0x8;

	public static String lastSelectedProcess = "";

	public static long lastSelectedSWF = 0;

	public int pid = -1;

	public static interface Kernel32 extends StdCallLibrary {
		/**
		 * On Windows, JNA loads the binding from kernel32; on other platforms it comes from
		 * ProcWin32.
		 */
		Kernel32 INSTANCE = Platform.isWindows() ? Native.loadLibrary("kernel32", Kernel32.class) : ProcWin32.kernel32();

		Pointer OpenProcess(int dwDesiredAccess, boolean bInheritHandle, int dwProcessId);

		boolean ReadProcessMemory(Pointer hProcess, int inBaseAddress, Pointer outputBuffer, int nSize, IntByReference outNumberOfBytesRead);

		boolean WriteProcessMemory(Pointer p, int address, byte[] buffer, int size, IntByReference written);

		boolean CloseHandle(Pointer hObject);
	}

	/**
	 * WRAPPER DLA PSAPI.DLL
	 * 
	 */
	public static interface Psapi extends StdCallLibrary {
		Psapi INSTANCE = Platform.isWindows() ? Native.loadLibrary("psapi", Psapi.class) : ProcWin32.psapi();

		boolean EnumProcesses(int[] lpidProcess, int cb, IntByReference cbNeeded);

		boolean EnumProcessModules(Pointer hProcess, Pointer[] lphModule, int cb, int lpcbNeeded);

		boolean GetModuleBaseNameW(Pointer hProcess, Pointer[] hModule, char[] lpBaseName, int nSize);

		boolean GetProcessMemoryInfo(Pointer hProcess, PROCESS_MEMORY_COUNTERS ppsmemCounters, int size);
	}

	/**
	 * METODA ZWRACAJĄCA PROCESY JAKO HASHMAPĘ
	 * 
	 * @return HashMap[PROCESS_NAME , PID]
	 */
	public HashMap<String, Integer> getPrograms() {//zwraca nazwe programu i jego pid

		HashMap<String, Integer> result = new HashMap<String, Integer>();

		Psapi psapi = Psapi.INSTANCE;
		Kernel32 kernel32 = Kernel32.INSTANCE;

		int maxNumProcesses = 1024;

		int[] pids = new int[1024];
		IntByReference numProcesses = new IntByReference();

		// EnumProcesses takes the array size in bytes, so 1024 ids at 4 bytes per int.
		psapi.EnumProcesses(pids, maxNumProcesses * 4, numProcesses);

		for (Integer pid : pids) {//z pid wyciagamy nazwe procesu

			if (pid == null) {
				break;
			} else {
				// Ids that OpenProcess cannot open give null and are skipped.
				Pointer process = kernel32.OpenProcess(PROCESS_QUERY_INFORMATION | PROCESS_VM_READ, false, pid);

				if (process != null) {

					char[] lpBaseName = new char[1024];
					int nSize = 1024;

					// A null module handle asks for the base name of the process's executable,
					// written into a zero-filled 1024-char buffer.
					psapi.GetModuleBaseNameW(process, null, lpBaseName, nSize);
					String moduleName = new String(lpBaseName);
					// trim also removes the trailing NUL characters, since they are below space.
					moduleName = moduleName.trim();

					// Keyed by name, so when two processes share a name the later pid replaces the
					// earlier one.
					result.put(moduleName, pid);
					kernel32.CloseHandle(process);
				}
			}
		}
		return result;
	}

	public boolean writeMemory(Pointer process, int pos, byte[] date) {

		Kernel32 kernel32 = Kernel32.INSTANCE;

		IntByReference baseAddress = new IntByReference();
		baseAddress.setValue(pos);

		// Writes all of date at pos; the handle needs the rights from getProcessWrite, and the
		// count of bytes written is not requested.
		return kernel32.WriteProcessMemory(process, pos, date, date.length, null);
	}

	public byte[] readMemory(Pointer process, int pos, int buffer) {

		Kernel32 kernel32 = Kernel32.INSTANCE;
		IntByReference baseAddress = new IntByReference();
		baseAddress.setValue(pos);

		// Native buffer of the requested size; on success all of it is copied out, and a read that
		// fails gives null rather than a partial array.
		Pointer outputBuffer = new Memory(buffer);

		boolean it = kernel32.ReadProcessMemory(process, pos, outputBuffer, buffer, null);
		if (it) {
			return outputBuffer.getByteArray(0, buffer);
		} else {
			return null;
		}
	}

	public Pointer getProcessWrite(int pid) {

		Kernel32 kernel32 = Kernel32.INSTANCE;

		// Throws instead of returning null when the process cannot be opened; the caller owns the
		// returned handle and must close it.
		Pointer process = kernel32.OpenProcess(PROCESS_QUERY_INFORMATION | PROCESS_VM_OPERATION | PROCESS_VM_WRITE, false, pid);

		if (process == null) {// nie ma takiego procesu
			throw new RuntimeException("no such pid");
		}

		return process;
	}

	public Pointer getProcess(int pid) {

		Kernel32 kernel32 = Kernel32.INSTANCE;

		Pointer process = kernel32.OpenProcess(PROCESS_QUERY_INFORMATION | PROCESS_VM_READ, false, pid);

		if (process == null) {// nie ma takiego procesu
			throw new RuntimeException("no such pid");
		}

		return process;
	}

	/**
	 * METODA ZWRACAJĄCA ROZMIAR FLASHA
	 * 
	 * @return BYTES
	 */
	public int getProcessSize(Pointer p) {// Metoda zwraca rozmiar uzytej pamieci procesu

		Psapi psapi = Psapi.INSTANCE;
		Kernel32 kernel32 = Kernel32.INSTANCE;

		Pointer process = p;
		if (process == null) {// nie ma takiego procesu
			throw new RuntimeException("no such pid");
		}

		/**
		 * Wypisywanie danych
		 */
		PROCESS_MEMORY_COUNTERS ppsmemCounters = new PROCESS_MEMORY_COUNTERS();

		// Fills the counters for the caller's handle; they are logged and only PeakPagefileUsage
		// is returned.
		psapi.GetProcessMemoryInfo(process, ppsmemCounters, ppsmemCounters.size());

		LOGGER.info(ppsmemCounters.PageFaultCount + "");
		LOGGER.info(ppsmemCounters.PagefileUsage + "");
		LOGGER.info(ppsmemCounters.PeakPagefileUsage + "");
		LOGGER.info(ppsmemCounters.PeakWorkingSetSize + "");
		LOGGER.info(ppsmemCounters.QuotaNonPagedPoolUsage + "");
		LOGGER.info(ppsmemCounters.QuotaPagedPoolUsage + "");
		LOGGER.info(ppsmemCounters.QuotaPeakNonPagedPoolUsage + "");
		LOGGER.info(ppsmemCounters.QuotaPeakPagedPoolUsage + "");
		LOGGER.info(ppsmemCounters.WorkingSetSize + "");
		LOGGER.info(ppsmemCounters.QuotaPeakPagedPoolUsage + "");
		return ppsmemCounters.PeakPagefileUsage;
	}

	/**
	 * METODA PRZESZUKUJĄCA PAMIE WYSZUKIJĄC POCZĄTKÓW PLIKÓW SWF
	 * 
	 * @param pid
	 *            -(PROCESS ID)
	 * @param progressBar
	 * 
	 * @return HashTablę Z PUNKTAMI GDZIE ZNALEZIONO OCZĄTEK PLKU
	 */
	public Vector<Integer> findSWFProgress(int pid, JProgressBar progressBar, long from, long to, long minLen, long maxLen) {

		// offset is the next address to read; things tracks the same position as a long for the
		// loop bound and for progress.
		int offset = (int) from;

		long things = from;// pamiec do odczytania

		Pointer process = getProcess(pid);

		Vector<Integer> result = new Vector<Integer>();

		Double prog = 0.0d;

		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		while (things < to) {

			// Progress is measured against the whole int range, not from..to: at things =
			// 1,073,741,823 it gives 49.99, shown as 50 after the +1.
			prog = ((double) things / Integer.MAX_VALUE) * 100;// prog z integer
			progressBar.setValue(prog.intValue() + 1);

			// Windows that cannot be read are skipped without notice.
			byte[] procesMemory = readMemory(process, offset, 30000);

			if (procesMemory != null) {

				result.addAll(findSWF2(procesMemory, offset, minLen, maxLen));

			}

			// Steps 30 bytes less than the window, because findSWF2 tests starts only below length
			// - 30; the window at 0 tests starts 0 to 29969, the next window begins at 29970, so
			// every start is tested once with its bytes up to i + 30 in range.
			offset += 29970;

			things += 29970;
		}

		Kernel32.INSTANCE.CloseHandle(process);
		return result;
	}

	private ArrayList<Integer> findSWF2(byte[] date, int offset, long minLen, long maxLen) {
		ArrayList<Integer> result = new ArrayList<Integer>();

		/**
		 * 0, 1, 2 -> znaki "FWS" lub "CWS"
		 * 
		 * 3-> version 02...63
		 * 
		 * 4, 5, 6, 7 -> długość pliku = n
		 * 
		 * 28-30 -> znaki FWS (inicjalna wartość)
		 */

		for (int i = 0; i < date.length - 30; i++) { // -30 ponieważ sprawdzamy bajty do i + 30
			// 'F' or 'C' followed by 'W' and 'S', the uncompressed and compressed signatures.
			if ((date[i] == (byte) 0x46 || date[i] == (byte) 0x43) && date[i + 1] == (byte) 0x57 && date[i + 2] == (byte) 0x53) { // początek FWS / CWS

				// The version byte must be 2 to 63 (signed compare against 0x40), and a candidate
				// is rejected when 'FWS' appears again at i + 28.
				if (date[i + 3] < (byte) 0x40 && date[i + 3] > 0x1 && (!(date[i + 28] == (byte) 0x46 && date[i + 29] == (byte) 0x57 && date[i + 30] == (byte) 0x53))) { // 4 bajt wersja 02 - 63

					ByteBuffer bbuf = ByteBuffer.allocate(4); // wielkosc pliku

					bbuf.order(ByteOrder.LITTLE_ENDIAN);

					bbuf.put(date[i + 4]);
					bbuf.put(date[i + 5]);
					bbuf.put(date[i + 6]);
					bbuf.put(date[i + 7]);

					bbuf.rewind();

					// Little-endian length; for example 10 27 00 00 gives 10000. getInt is signed,
					// so values of 2^31 and above come out negative and fail a non-negative
					// minLen.
					long len = bbuf.getInt();

					if (len >= minLen && len <= maxLen) {
						// The window offset turns the index into an absolute address.
						result.add(i + offset);
					}

					// This happens for every header that passes the version test, even when its
					// length is out of range; with the loop's ++, scanning resumes at i + 8.
					i = i + 7; // +7 aby przeskoczyć i zwiekszyć szybkość
				}
			}
		}

		return result;
	}

	public byte[] readSWF(int pid, int position) {

		Pointer process = getProcess(pid);

		// Only the 8-byte header is read first; if it cannot be read, the handle is closed and
		// null returned.
		byte[] procesMemory = readMemory(process, position, 8);

		if (procesMemory == null) {
			Kernel32.INSTANCE.CloseHandle(process);
			return null;
		}

		byte[] swfFromMemory = null;

		ByteBuffer bbuf = ByteBuffer.allocate(8);

		bbuf.order(ByteOrder.LITTLE_ENDIAN);

		bbuf.put(procesMemory);

		// The length field is at bytes 4 to 7.
		bbuf.position(4);

		int swfSize = bbuf.getInt();

		// For 'C' the header length is the inflated size, which does not tell how many bytes the
		// compressed image takes, so cwsSize measures it; a -1 from it fails the next check and
		// the result is null.
		if (procesMemory[0] == 0x43 && swfSize > 0 && swfSize < 102610560) { // CWS: swfSize is the inflated length
			swfSize = cwsSize(process, position);
		}

		// Zero, negative and too-large sizes are refused, and a failed full read also ends in
		// null.
		if (swfSize > 0 && swfSize < 102610560) {
			swfFromMemory = readMemory(process, position, swfSize);
		}
		Kernel32.INSTANCE.CloseHandle(process);

		if (swfFromMemory != null) {
			return swfFromMemory;

		} else {
			return null;
		}

	}

	/**
	 * length of a CWS image in memory: its header and the zlib data, read page by page until the stream ends
	 * 
	 * @return -1 when the data is no zlib stream or runs into unreadable memory
	 */
	private int cwsSize(Pointer process, int position) {
		Inflater inflater = new Inflater();
		// Inflated output only drains into this buffer and is thrown away; what matters is the
		// count of compressed bytes consumed.
		byte[] sink = new byte[65536];
		// The zlib data starts after the 8-byte header.
		int pos = position + 8;
		try {
			while (!inflater.finished() && !inflater.needsDictionary()) {
				// Reads up to the next 4096-byte boundary, for example 4088 bytes from 0x1008, so
				// the first unreadable page returns -1 at that page.
				byte[] page = readMemory(process, pos, 4096 - (pos & 4095));
				if (page == null) {
					return -1;
				}
				pos += page.length;
				inflater.setInput(page);
				// Drains until inflate needs more input or the stream ends, so a page is consumed
				// fully unless the stream ends inside it.
				while (inflater.inflate(sink) > 0) {
				}
			}
			// getBytesRead counts only the compressed bytes consumed, not the page tail after the
			// stream ends, so a 5000-byte stream gives 5008.
			return inflater.finished() ? 8 + (int) inflater.getBytesRead() : -1;
		} catch (DataFormatException e) {
			return -1;
		} finally {
			// Releases the inflater's native memory on every path.
			inflater.end();
		}
	}

	public void saveSWFs(String uri, int pid, Object[] things) {

		for (int i = 0; i < things.length; i++) {

			// Each entry must be an Integer address; uri "out" with address 4096 gives
			// out_4096.swf.
			File f = new File(uri + "_" + Integer.valueOf(((Integer) things[i])) + ".swf");
			FileOutputStream fout = null;

			try {
				fout = new FileOutputStream(f);
			} catch (FileNotFoundException e) {

				e.printStackTrace();

			}

			// A file that cannot be opened is skipped; one whose image cannot be read is still
			// created and left empty.
			if (fout == null) {
				continue;
			}

			byte[] date = readSWF(pid, ((Integer) things[i]));

			try {
				if (date != null) {
					fout.write(date);
				}

			} catch (IOException e) {

				e.printStackTrace();

			} finally {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}// koniec for

	}// koniec metody zapisu do pliku
}// koniec klasy

/*
 * IntByReference baseAdress -> przesuniecie bajtow lpBuffer - pointer do bufora buffer, bufforSize -> wielkosc bufora outNumberBytes -> (out)liczba
 * przeczytanych bajtów BOOL ReadProcessMemory(HANDLE procHandle, const void* BaseAddress, LPVOID lpBuffer,int buffer, LPDWORD
 * outNumberOfBytesRead);
 */
