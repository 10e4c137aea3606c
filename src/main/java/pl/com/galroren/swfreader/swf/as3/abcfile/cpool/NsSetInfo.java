/*
 * Holds one namespace set as indexes into the constant pool's namespace list. Each call to
 * getNsInfo resolves those indexes against the pool's current namespaces, so a set never keeps
 * NamespaceInfo objects of its own.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile.cpool;

import java.util.ArrayList;
import java.util.List;

import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;

/**
 * An ns_set_info: namespace indexes
 */
public class NsSetInfo {

	private CpoolInfo cpool;
	private ArrayList<Integer> ns;
	private int id;

	public NsSetInfo(CpoolInfo cpool, ArrayList<Integer> ns, int id) {
		this.cpool = cpool;
		// The caller's list is kept as it is, not copied; later changes to it show in getCount,
		// getNs and getNsInfo.
		this.ns = ns;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCount() {
		return ns.size();
	}

	public List<Integer> getNs() {
		return ns;
	}

	public List<NamespaceInfo> getNsInfo() {
		List<NamespaceInfo> result = new ArrayList<NamespaceInfo>(ns.size());
		// Indexes are looked up at call time, so a namespace replaced in the pool shows up here.
		for (int i : ns)
			result.add(cpool.getNamespaces().get(i));
		return result;
	}

	@Override
	public String toString() {
		return getNsInfo().toString();
	}
}
