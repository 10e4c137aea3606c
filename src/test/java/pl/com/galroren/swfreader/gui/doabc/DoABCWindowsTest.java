/*
 * Edits the first ABC block of a sample file through the DoABC editing windows. The tests drive
 * the windows' fields and buttons by reflection, without the main window, and then save and parse
 * the file again to check the edit. Each window is built over the shared swf, doabc, abc and
 * cpool, so clicks change these objects in place and reopen reads back what was written from them.
 * Some tests also check in-memory state or combo item counts right after a click, to show that the
 * window refreshes its lists. The last two tests cover adding and removing top-level entries and
 * the index shifts that removal needs.
 */
package pl.com.galroren.swfreader.gui.doabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.com.galroren.swfreader.TestSupport.field;
import static pl.com.galroren.swfreader.TestSupport.sample;
import static pl.com.galroren.swfreader.TestSupport.saveAndOpen;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.IInstruction;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.Opcode;
import pl.com.galroren.swfreader.swf.as3.abcfile.instruction.object_creation.InstructionNewclass;
import pl.com.galroren.swfreader.swf.as3.instructions.container.ContainerInstructionV2;

import pl.com.galroren.swfreader.swf.SWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.InstanceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodBodyInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_Slot_Const;
import pl.com.galroren.swfreader.swf.as3.abcfile.trait.Trait_class;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * The DoABC windows driven as their user drives them (jobs 9, 8, 13 and 32): the edit is in the saved file
 */
public class DoABCWindowsTest {

	/**
	 * A fresh parse for each test, since JUnit creates a new instance per test method, so edits
	 * never carry over between tests.
	 */
	private SWF swf = new SWF(sample("video-js.swf"), null);
	private DoABC doabc = swf.getDoABC().get(0);
	private AbcFile abc = doabc.getAbcData();
	private CpoolInfo cpool = abc.getConstant_pool();

	/**
	 * Saves the edited swf and parses the result, so the checks read what was actually written.
	 */
	private AbcFile reopen() throws Exception {
		return saveAndOpen(swf, 9).getDoABC().get(0).getAbcData();
	}

	/**
	 * doClick(0) fires the listeners without the default press delay.
	 */
	private static void click(Object window, String button) throws Exception {
		((AbstractButton) field(window, button)).doClick(0);
	}

	private static JComboBox<?> combo(Object window, String name) throws Exception {
		return (JComboBox<?>) field(window, name);
	}

	@Test
	public void instanceInfoReplacesTheProtectedNamespaceOfASealedClass() throws Exception {
		GUI_instance_info w = new GUI_instance_info(swf, null, doabc);
		click(w, "protectednsRadioButton");
		// The radio button chooses which part zamienButton replaces; here the protected namespace
		// of instance 0 becomes entry 4.
		combo(w, "comboBox_protectedNs").setSelectedIndex(4);
		click(w, "zamienButton");
		assertEquals(4, reopen().ENinstance_info.get(0).getProtectedNs());
	}

	@Test
	public void instanceInfoAddsNoProtectedNamespaceForAnInstanceWithout() throws Exception {
		GUI_instance_info w = new GUI_instance_info(swf, null, doabc);
		combo(w, "comboBox_instance_info").setSelectedIndex(10);
		click(w, "dodajButton_1");
		// Checked in memory: the entry appended from instance 10 reports -1 for its protected
		// namespace.
		assertEquals(-1, abc.ENinstance_info.get(abc.ENinstance_info.size() - 1).getProtectedNs());
	}

	@Test
	public void namesAddsAnNsSetOfTheListedNamespaces() throws Exception {
		GUI_names w = new GUI_names(cpool);
		click(w, "ns_set_infoRadioButton");
		combo(w, "comboBox_ns_set_info").setSelectedIndex(2);
		combo(w, "comboBox_add_ns_set_info").setSelectedIndex(5);
		// dodajButton_1 is clicked and then dodajButton; the set saved last must list set 2's
		// namespaces followed by namespace 5.
		click(w, "dodajButton_1");
		click(w, "dodajButton");
		// Copied so that adding 5 leaves the pool's own list as it was.
		List<Integer> members = new ArrayList<Integer>(cpool.getNsset().get(2).getNs());
		members.add(5);
		CpoolInfo c = reopen().getConstant_pool();
		assertEquals(members, c.getNsset().get(c.getNs_set_count() - 1).getNs());
	}

	@Test
	public void traitsInfoReplacesASlotsValueAndTypeAfterAnAdd() throws Exception {
		GUI_traits_info w = new GUI_traits_info(cpool, swf, abc.ENtrait_info, doabc);
		click(w, "dodajButton_1");
		// After the add, both combos match the trait list and the multiname count.
		assertEquals(abc.ENtrait_info.size(), combo(w, "comboBox").getItemCount());
		assertEquals(cpool.getMultiname_count(), combo(w, "comboBox_type_name").getItemCount());
		// Taken before the replaces so the test can show that the name survives them.
		int name = abc.ENtrait_info.get(0).getName();
		// Two separate replaces on trait 0: vindex is set to 3 through the text field, then
		// type_name to 7 through its combo; both must be in the saved slot.
		click(w, "vindexRadioButton");
		((JTextField) field(w, "formattedTextField_vindex")).setText("3");
		click(w, "zamienButton");
		click(w, "type_nameRadioButton");
		combo(w, "comboBox_type_name").setSelectedIndex(7);
		click(w, "zamienButton");
		TraitInfo slot = reopen().ENtrait_info.get(0);
		assertEquals(name, slot.getName());
		assertEquals(7, ((Trait_Slot_Const) slot.getData()).getType_name());
		assertEquals(3, ((Trait_Slot_Const) slot.getData()).getVindex());
	}

	@Test
	public void traitsInfoKeepsAPooledValuesIndexAndListsThePoolOnce() throws Exception {
		GUI_traits_info w = new GUI_traits_info(cpool, swf, abc.ENtrait_info, doabc);
		// Selecting 384 and then 385 fills the vindex list twice; its count still equals the
		// string pool size, so the list is not appended to on each selection.
		combo(w, "comboBox").setSelectedIndex(384);
		combo(w, "comboBox").setSelectedIndex(385);
		assertEquals(cpool.getStrings().size(), combo(w, "comboBox_vindex").getItemCount());
		// Trait 385's value index is 258, and the combo shows that pool string.
		assertEquals(cpool.getStrings().get(258), combo(w, "comboBox_vindex").getSelectedItem());
		click(w, "vindexRadioButton");
		// A replace with the value left as shown must keep index 258, checked in memory.
		click(w, "zamienButton");
		assertEquals(258, ((Trait_Slot_Const) abc.ENtrait_info.get(385).getData()).getVindex());
	}

	@Test
	public void methodInfoSavesOneParameterNamePerParameterType() throws Exception {
		int id = 0;
		// Finds the first method with one parameter type and no parameter names; if there is none,
		// get throws and the test fails.
		while (abc.ENmethod_info.get(id).getParam_count() != 1 || !abc.ENmethod_info.get(id).getParam_info().isEmpty())
			id++;
		int type = abc.ENmethod_info.get(id).getParam_type().get(0);
		GUI_method_info m = new GUI_method_info(swf, doabc);
		combo(m, "comboBox_method_info").setSelectedIndex(id);
		click(m, "param_infoRadioButton");
		// Adds name 5 and then type 3. The saved method has types [old type, 3] and names [5, 0],
		// one name per type with the missing one filled by 0, and the body count is unchanged.
		combo(m, "comboBox_param_info").setSelectedIndex(5);
		click(m, "dodajButton");
		click(m, "param_typeRadioButton");
		combo(m, "comboBox_param_type2").setSelectedIndex(3);
		click(m, "dodajButton");
		AbcFile a = reopen();
		assertEquals(abc.ENmethod_body_info.size(), a.ENmethod_body_info.size());
		assertEquals(List.of(type, 3), a.ENmethod_info.get(id).getParam_type());
		assertEquals(List.of(5, 0), a.ENmethod_info.get(id).getParam_info());
	}

	@Test
	public void traitsInfoAddPutsTheCopyBesideTheChosenTrait() throws Exception {
		// The first trait of instance 3, chosen by object in the combo below.
		TraitInfo chosen = abc.ENinstance_info.get(3).getTinfo().get(0);
		GUI_traits_info w = new GUI_traits_info(cpool, swf, abc.ENtrait_info, doabc);
		combo(w, "comboBox").setSelectedItem(chosen);
		click(w, "dodajButton_1");
		List<TraitInfo> traits = reopen().ENinstance_info.get(3).getTinfo();
		// The original instance is read after the add, so this shows its trait count was raised to
		// match the saved list; there the copy sits at index 1, just after the chosen trait.
		assertEquals(abc.ENinstance_info.get(3).getTrait_count(), traits.size());
		assertEquals(chosen.getName(), traits.get(1).getName());
		assertEquals(chosen.getKind(), traits.get(1).getKind());
	}

	@Test
	public void topAddsAppendAClassWithItsInstanceAScriptAndAMethod() throws Exception {
		// Counts taken before the adds; each new entry is expected at these indexes.
		int classes = abc.ENclass_info.size(), scripts = abc.ENscript_info.size(), methods = abc.ENmethod_info.size();
		GUI_class_info c = new GUI_class_info(swf, null, doabc);
		// Class 2 is copied; the checks below show that the instance list grows with it and that
		// the copies of instance 2 and class 2 match.
		combo(c, "comboBox_class_info").setSelectedIndex(2);
		click(c, "dodajButton_1");
		assertEquals(classes + 1, combo(c, "comboBox_class_info").getItemCount());
		GUI_script_info s = new GUI_script_info(swf, null, doabc);
		// The script window's default selection is copied; the new saved script has the same init
		// as script 0.
		click(s, "dodajButton_1");
		assertEquals(scripts + 1, combo(s, "comboBox_script_info").getItemCount());
		GUI_method_info m = new GUI_method_info(swf, doabc);
		// Method 16 is copied; the param types, flags and optional values must match.
		combo(m, "comboBox_method_info").setSelectedIndex(16);
		click(m, "dodajButton_1");
		assertEquals(methods + 1, combo(m, "comboBox_method_info").getItemCount());
		AbcFile a = reopen();
		assertEquals(classes + 1, a.ENinstance_info.size());
		assertEquals(a.ENinstance_info.get(2).toString(), a.ENinstance_info.get(classes).toString());
		assertEquals(a.ENclass_info.get(2).getCinit(), a.ENclass_info.get(classes).getCinit());
		assertEquals(a.ENclass_info.get(2).getTinfo().toString(), a.ENclass_info.get(classes).getTinfo().toString());
		assertEquals(a.ENscript_info.get(0).getInit(), a.ENscript_info.get(scripts).getInit());
		MethodInfo copy = a.ENmethod_info.get(methods);
		assertEquals(a.ENmethod_info.get(16).getParam_type(), copy.getParam_type());
		assertEquals(a.ENmethod_info.get(16).getFlags(), copy.getFlags());
		assertEquals(a.ENmethod_info.get(16).getOinfo().toString(), copy.getOinfo().toString());
	}

	@Test
	public void topRemovesTakeTheChosenEntryOutAndShiftTheIndexesAbove() throws Exception {
		int classes = abc.ENclass_info.size(), scripts = abc.ENscript_info.size(), methods = abc.ENmethod_info.size();
		// Counts the Trait_class traits; two of them must go with the two removed classes.
		int classTraits = (int) abc.ENtrait_info.stream().filter(t -> t.getData() instanceof Trait_class).count();
		InstanceInfo kept = abc.ENinstance_info.get(3);
		TraitInfo gone = kept.getTinfo().get(0), class3 = null;
		// class3 ends up as the last Trait_class trait that points at class 3, and body4 as the
		// last body of method 4; both are checked after the removals to show that indexes above a
		// removed entry shift down.
		for (TraitInfo t : abc.ENtrait_info)
			if (t.getData() instanceof Trait_class && ((Trait_class) t.getData()).getClassi() == 3)
				class3 = t;
		MethodBodyInfo body4 = null;
		for (MethodBodyInfo b : abc.ENmethod_body_info)
			if (b.getMethod() == 4)
				body4 = b;
		GUI_class_info c = new GUI_class_info(swf, null, doabc);
		// The class window removes its default choice, then the instance window removes index 1.
		// The combo ends two short, so removing a class also removes its instance. The asserts
		// show that both were below 3, so instance 3 moves to 1 and class3's trait now points at
		// 1.
		click(c, "usunButton_1");
		GUI_instance_info i = new GUI_instance_info(swf, null, doabc);
		combo(i, "comboBox_instance_info").setSelectedIndex(1);
		click(i, "usunButton_1");
		assertEquals(classes - 2, combo(i, "comboBox_instance_info").getItemCount());
		click(new GUI_script_info(swf, null, doabc), "usunButton_1");
		GUI_method_info m = new GUI_method_info(swf, doabc);
		combo(m, "comboBox_method_info").setSelectedIndex(3);
		// Method 3 is removed, so body4's method index drops from 4 to 3.
		click(m, "usunButton_1");
		GUI_traits_info t = new GUI_traits_info(cpool, swf, abc.ENtrait_info, doabc);
		combo(t, "comboBox").setSelectedItem(gone);
		click(t, "usunButton_1");
		assertFalse(abc.ENtrait_info.contains(gone));
		assertEquals(1, ((Trait_class) class3.getData()).getClassi());
		assertEquals(3, body4.getMethod());
		AbcFile a = reopen();
		assertEquals(classes - 2, a.ENclass_info.size());
		assertEquals(kept.toString(), a.ENinstance_info.get(1).toString());
		assertEquals(kept.getTrait_count(), a.ENinstance_info.get(1).getTrait_count());
		assertEquals(scripts - 1, a.ENscript_info.size());
		assertEquals(methods - 1, a.ENmethod_info.size());
		assertEquals(classTraits - 2, a.ENtrait_info.stream().filter(x -> x.getData() instanceof Trait_class).count());
		// After the reload, every class trait, every method body and every newclass operand must
		// point below the new counts.
		for (TraitInfo trait : a.ENtrait_info)
			assertTrue(!(trait.getData() instanceof Trait_class) || ((Trait_class) trait.getData()).getClassi() < classes - 2);
		for (MethodBodyInfo b : a.ENmethod_body_info) {
			assertTrue(b.getMethod() < methods - 1);
			for (IInstruction ins : ContainerInstructionV2.czytajKod(b, a).getInstructions())
				if (ins.getOpcode() == Opcode.OP_newclass)
					assertTrue(((InstructionNewclass) ins).getIndex() < classes - 2);
		}
	}
}
