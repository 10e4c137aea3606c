/*
 * Edits the ABC model of one sample through the setters and add/remove calls the DoABC windows
 * use, then saves at level 9, reopens and checks that each change is in the written file. JUnit
 * builds a new instance per test, so the fields parse the sample afresh and each test starts from
 * the unedited file. The constant pool, instance, class, script, method and trait tables are each
 * covered. Entries refer to each other by index, so a removal shifts later entries and the
 * expected values follow that shift.
 */
package pl.com.galroren.swfreader.swf.as3.abcfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static pl.com.galroren.swfreader.TestSupport.sample;
import static pl.com.galroren.swfreader.TestSupport.saveAndOpen;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.MultinameKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NamespaceKindType;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.NsSetInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindMultiname;
import pl.com.galroren.swfreader.swf.as3.abcfile.multiname.MultinameKindRTQName;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ClassInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.InstanceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ScriptInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.ConstantKind;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_Slot_Const;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_class;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_method_getter_setter;

/**
 * Jobs 7-13: an edit made through the model as the DoABC windows make it is in the saved and reopened file
 */
public class AbcEditTest {

	/**
	 * Parsed once per test instance; swf, abc and cpool are the same objects that reopen saves.
	 */
	private SWF swf = new SWF(sample("video-js.swf"), null);
	private AbcFile abc = swf.getDoABC().get(0).getAbcData();
	private CpoolInfo cpool = abc.getConstant_pool();

	/**
	 * Saves the whole edited SWF at level 9 and returns the model of the first DoABC in the new
	 * file.
	 */
	private AbcFile reopen() throws Exception {
		return saveAndOpen(swf, 9).getDoABC().get(0).getAbcData();
	}

	@Test
	public void cpoolInfoAddsRemovesAndReplaces() throws Exception {
		// addInt returns the new entry's index. Removing entry 1 afterwards moves every later int
		// down by one, so -4242 is read at i - 1.
		int i = cpool.addInt(-4242);
		// The reopened uints are [0, -1], so the sample held only the entry at index 0 and -1
		// lands right after it.
		cpool.addUint(-1);
		cpool.changeDouble(1, 2.5);
		cpool.removeInt(1);
		// A copy of namespace 3 is appended, and its text must match the original after the
		// reopen.
		cpool.addNamespace(cpool.getNamespaces().get(3));
		int namespaces = cpool.getNamespace_count();
		CpoolInfo c = reopen().getConstant_pool();
		assertEquals(-4242, c.getInts(i - 1));
		assertEquals(Arrays.asList(0, -1), c.getUints());
		assertEquals(2.5, c.getDoubles(1), 0);
		assertEquals(namespaces, c.getNamespace_count());
		assertEquals(c.getNamespaces().get(3).toString(), c.getNamespaces().get(namespaces - 1).toString());
	}

	@Test
	public void namesEditsStringsNamespacesMultinamesAndNsSets() throws Exception {
		// addString returns the StringInfo whose id the namespace and both multinames then refer
		// to.
		int s = cpool.addString("renamed").getId();
		NamespaceInfo ns = cpool.getNamespaces().get(2);
		// Kind and name are set separately; the reopened kind is 0x05, the PrivateNs value.
		ns.setKind(NamespaceKindType.CONSTANT_PrivateNs);
		ns.setName(s);
		MultinameInfo m = cpool.getMultinames().get(5);
		// The data object and the kind byte are stored separately, so both must change for the
		// entry to read back as kind 0x10 with an RTQName name.
		m.setData(new MultinameKindRTQName(cpool, s));
		m.setKind(MultinameKindType.CONSTANT_RTQNameA.value);
		// The new set's id is the current size, so it goes at the end, and the multiname added
		// next points at it as ns_set_count - 1.
		cpool.addNsSetInfo(new NsSetInfo(cpool, new ArrayList<Integer>(Arrays.asList(2, 3)), cpool.getNsset().size()));
		cpool.addMultiname(new MultinameInfo(cpool, new MultinameKindMultiname(cpool, s, cpool.getNs_set_count() - 1),
				MultinameKindType.CONSTANT_Multiname));
		CpoolInfo c = reopen().getConstant_pool();
		assertEquals("renamed", c.getString(s));
		assertEquals(0x05, c.getNamespaces().get(2).getKind());
		assertEquals("renamed", c.getNamespaces().get(2).getName_string());
		assertEquals(0x10, c.getMultinames().get(5).getKind());
		assertEquals("renamed", c.getMultinames().get(5).getNameString(true));
		MultinameKindMultiname last = (MultinameKindMultiname) c.getMultinames().get(c.getMultiname_count() - 1).getData();
		assertEquals(Arrays.asList(2, 3), last.getNs_setInfo().getNs());
	}

	@Test
	public void instanceInfoChangesAndAdds() throws Exception {
		// Starts at index 1 and steps on until an instance has traits, since removeTinfo(0) below
		// needs one.
		InstanceInfo inst = abc.ENinstance_info.get(1);
		for (int i = 2; inst.getTrait_count() == 0; i++)
			inst = abc.ENinstance_info.get(i);
		int at = abc.ENinstance_info.indexOf(inst);
		inst.setSuper_name(inst.getName());
		// Flags are given as names joined by |. Final (0x02) and protected namespace (0x08) come
		// back as 0x0A.
		inst.setFlags("CONSTANT_ClassFinal|CONSTANT_ClassProtectedNs");
		inst.setProtectedNs(3);
		inst.addAl_interface(7);
		inst.setIinit(2);
		// The trait count is taken after the removal, so the reopen is checked against the edited
		// list.
		inst.removeTinfo(0);
		int traits = inst.getTrait_count();
		int count = abc.ENinstance_info.size();
		// The result isn't kept: the constructor registers the new instance with abc, and in the
		// saved file both the instance and class tables grow by one.
		new InstanceInfo(abc, inst.getName(), 0, "CONSTANT_ClassSealed", null, 0, null, 3, 0, null);
		AbcFile a = reopen();
		InstanceInfo again = a.ENinstance_info.get(at);
		assertEquals(inst.getName(), again.getSuper_name());
		assertEquals(0x0A, again.getFlags());
		assertEquals(3, again.getProtectedNs());
		assertEquals(Arrays.asList(7), again.getAl_interface());
		assertEquals(2, again.getIinit());
		assertEquals(traits, again.getTrait_count());
		assertEquals(count + 1, a.ENinstance_info.size());
		assertEquals(count + 1, a.ENclass_info.size());
		assertEquals(3, a.ENinstance_info.get(count).getIinit());
	}

	@Test
	public void classInfoChangesCinitAndTraits() throws Exception {
		ClassInfo cls = abc.ENclass_info.get(2);
		// The added trait goes at the end of the class's traits, which is where the reopen looks
		// for it by name.
		cls.setCinit(5);
		TraitInfo t = abc.ENtrait_info.get(0);
		cls.addTinfo(t);
		ClassInfo again = reopen().ENclass_info.get(2);
		assertEquals(5, again.getCinit());
		assertEquals(t.getName_string(), again.getTinfo().get(again.getTrait_count() - 1).getName_string());
	}

	@Test
	public void scriptInfoChangesInitAndTraits() throws Exception {
		ScriptInfo script = abc.ENscript_info.get(0);
		script.setInit(4);
		// Replaces the script's first trait in place instead of appending one.
		script.changeTinfo(0, abc.ENtrait_info.get(3));
		ScriptInfo again = reopen().ENscript_info.get(0);
		assertEquals(4, again.getInit());
		assertEquals(abc.ENtrait_info.get(3).getName_string(), again.getTinfo().get(0).getName_string());
	}

	@Test
	public void methodInfoChangesTypesNameFlagsOptionsAndParamNames() throws Exception {
		// The loop fetches index 0 a second time before moving on, and stops at the first method
		// with parameters, as changeParamType(0, ...) needs one.
		MethodInfo m = abc.ENmethod_info.get(0);
		for (int i = 0; m.getParam_count() == 0; i++)
			m = abc.ENmethod_info.get(i);
		m.setReturn_type(6);
		// The new type is appended, so param_count grows and the last type is 7, while
		// changeParamType edits the first.
		m.addParamType(7);
		m.changeParamType(0, 8);
		m.setName(9);
		// setFlags sets only NEED_ACTIVATION. The option info and the parameter names add
		// HAS_OPTIONAL and HAS_PARAM_NAMES, as the reopened string shows.
		m.setFlags("NEED_ACTIVATION");
		m.setOinfo(abc.ENoption_info.get(0));
		// Adds one name per parameter, 10, 11, and so on, in parameter order.
		for (int i = 0; i < m.getParam_count(); i++)
			m.addParamInfo(10 + i);
		MethodInfo again = reopen().ENmethod_info.get(m.getId());
		assertEquals(6, again.getReturn_type());
		assertEquals(8, (int) again.getParam_type().get(0));
		assertEquals(7, (int) again.getParam_type().get(m.getParam_count() - 1));
		assertEquals(9, again.getName());
		assertEquals("NEED_ACTIVATION|HAS_OPTIONAL|HAS_PARAM_NAMES", again.getFlags());
		assertEquals(abc.ENoption_info.get(0).toString(), again.getOinfo().toString());
		assertEquals(10, (int) again.getParam_info().get(0));
	}

	@Test
	public void traitsInfoChangesNameValueClassMethodAndAddsATrait() throws Exception {
		TraitInfo slot = null, cls = null, method = null;
		// Picks the first trait of each kind; because of the else chain, one trait fills at most
		// one of the three.
		for (TraitInfo t : abc.ENtrait_info) {
			if (t.getData() instanceof Trait_Slot_Const && slot == null)
				slot = t;
			else if (t.getData() instanceof Trait_class && cls == null)
				cls = t;
			else if (t.getData() instanceof Trait_method_getter_setter && method == null)
				method = t;
		}
		slot.setName(4);
		((Trait_Slot_Const) slot.getData()).setValue(ConstantKind.CONSTANT_Utf8, "v");
		((Trait_class) cls.getData()).setClassi(1);
		((Trait_method_getter_setter) method.getData()).setMethod(2);
		// The constructor appends the new trait to ENtrait_info, as assertSame checks. Existing
		// traits keep their indices and can be found by indexOf in the reopened file.
		TraitInfo copy = new TraitInfo(abc, method.getName(), method.getKind(), method.getData(), method.getMetadata_count(),
				method.getMetadata());
		assertSame(copy, abc.ENtrait_info.get(abc.ENtrait_info.size() - 1));
		// into the last traits list the file holds, as the method body window adds one
		abc.ENmethod_body_info.get(abc.ENmethod_body_info.size() - 1).addTrait(copy);
		AbcFile a = reopen();
		TraitInfo s = a.ENtrait_info.get(abc.ENtrait_info.indexOf(slot));
		assertEquals(4, s.getName());
		assertEquals("v", ((Trait_Slot_Const) s.getData()).getValue());
		assertEquals(1, ((Trait_class) a.ENtrait_info.get(abc.ENtrait_info.indexOf(cls)).getData()).getClassi());
		assertEquals(2, ((Trait_method_getter_setter) a.ENtrait_info.get(abc.ENtrait_info.indexOf(method)).getData()).getMethod());
		assertEquals(method.getName_string(), a.ENtrait_info.get(a.ENtrait_info.size() - 1).getName_string());
	}
}
