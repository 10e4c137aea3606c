/*
 * Builds an internal window for renaming strings in the constant pool of one DoABC tag's ABC data.
 * The combo box lists pool entries as "id. N text", filtered by the shared field co to all strings
 * from index 1, to strings matching method names, or to strings matching constant names, where
 * names are compared after cutting their namespace at "::". The user either types ids as a range
 * list or ticks the all box, then either types a name or ticks the random box. After a Yes
 * confirmation, a SwingWorker collects the ids and calls rename in the background, and then
 * disposes the frame and asks the main GUI to refresh. The filter buttons set co before refilling
 * the list, so a rename using the all box collects the same set of ids that the list shows.
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingWorker;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.gui.swfreader.IGUIswfReader;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.cpool.StringInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.CpoolInfo;
import pl.com.galroren.swfreader.swf.tags.DoABC;

public class GUI_cpool extends javax.swing.JInternalFrame {

	/**
	 * Id list read by getToChange, for example "1-5,10,24"; it is disabled while wszystkieCheckBox
	 * is ticked, because that path ignores it.
	 */
	private javax.swing.JTextField ktoreTextField;
	/**
	 * Base name read by rename; it is disabled while losoweCheckBox is ticked, because random
	 * names replace it.
	 */
	private javax.swing.JTextField zmienTextField;

	/**
	 * When ticked, the ids come from getToChangeAll for the current co filter instead of from the
	 * typed list.
	 */
	private javax.swing.JCheckBox wszystkieCheckBox;

	/**
	 * When ticked, rename discards the typed name and draws an unused random name for each id.
	 */
	JCheckBox losoweCheckBox;
	private JComboBox comboBox;
	private AbstractSWF swf;
	private DoABC doabc;
	private AbcFile abc;
	private IGUIswfReader gui;

	// co = 0 all, co = 1 for methods, co = 2 for variables
	private int co = 0;

	public GUI_cpool(AbstractSWF swf, IGUIswfReader gui, DoABC doab) {
		super(Internatiolizer.msgs.getString("names"), true, true, true, true);

		// Each time the frame is iconified, toFront is also called on it.
		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameIconified(InternalFrameEvent event) {
				toFront();
			}
		});
		this.swf = swf;
		this.gui = gui;
		doabc = doab;
		comboBox = new JComboBox<String>();

		// This cached AbcFile supplies methodsNames and constNames to setComboBox, while the other
		// methods fetch getAbcData again on each call.
		abc = doabc.getAbcData();

		// The first fill uses co 0, so the list shows every pool string except index 0.
		setComboBox(abc.getConstant_pool().getStrings_string(), co);

		javax.swing.JLabel nazwyLabel = new javax.swing.JLabel();
		nazwyLabel.setText("Nazwy");

		nazwyLabel.setText(Internatiolizer.msgs.getString("names"));
		this.zmienTextField = new javax.swing.JTextField();
		javax.swing.JButton zmienNaButton = new javax.swing.JButton();
		zmienNaButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Only YES_OPTION starts the work, so No or closing the dialog leaves the pool
				// unchanged.
				int n = JOptionPane.showConfirmDialog(null, Internatiolizer.msgs.getString("Qchange"),
						Internatiolizer.msgs.getString("question"), JOptionPane.YES_NO_OPTION);
				if (n == JOptionPane.YES_OPTION) {
					SwingWorker sw = new SwingWorker() {
						@Override
						protected Object doInBackground() {
							// The ids are computed here inside the background task, from the
							// checkbox state, the co filter and the id text as they are when the
							// task runs.
							rename(wszystkieCheckBox.isSelected() ? getToChangeAll() : getToChange());
							return null;
						}

						@Override
						protected void done() {
							// done runs on the event thread after doInBackground finishes, so the
							// frame is closed first and then gui.refreshGUI redraws from the
							// changed pool.
							getThis().dispose();

							gui.refreshGUI();

						}
					};
					sw.execute();
				}
			}
		});
		zmienNaButton.setText("Zmie\ufffd");
		// The localized resource text overwrites the literal set on the line before, so only the
		// resource string is shown; the same pattern repeats for the other labels.
		zmienNaButton.setText(Internatiolizer.msgs.getString("replace"));
		this.ktoreTextField = new javax.swing.JTextField();
		this.ktoreTextField
				.setToolTipText("np. 1-5,10,24 w przypadku wielu nazw np. 1-5 kolejne nazwy zostana zmienione na nazwa1,nazwa2 itd.");
		this.ktoreTextField.setToolTipText(Internatiolizer.msgs.getString("ktoreTextField"));
		javax.swing.JLabel idLabel = new javax.swing.JLabel();
		idLabel.setText("id");

		javax.swing.JLabel nazwaLabel = new javax.swing.JLabel();
		nazwaLabel.setText("nazwa");

		nazwaLabel.setText(Internatiolizer.msgs.getString("name"));

		javax.swing.JButton metodyButton = new javax.swing.JButton();
		metodyButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// co is set before refilling, so a later rename with the all box collects ids from
				// this same method-name filter.
				co = 1;
				AbcFile abc = doabc.getAbcData();
				setComboBox(abc.getConstant_pool().getStrings_string(), co);
			}
		});
		metodyButton.setText("Metody");
		metodyButton.setText(Internatiolizer.msgs.getString("methods"));

		javax.swing.JButton zmienneButton = new javax.swing.JButton();
		zmienneButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Filter 2 lists pool strings that match constNames entries.
				co = 2;
				AbcFile abc = doabc.getAbcData();
				setComboBox(abc.getConstant_pool().getStrings_string(), co);
			}
		});

		zmienneButton.setText("Zmienne");
		zmienneButton.setText(Internatiolizer.msgs.getString("vars"));

		javax.swing.JButton wszystkoButton = new javax.swing.JButton();
		wszystkoButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Filter 0 returns to listing every pool string from index 1.
				co = 0;
				AbcFile abc = doabc.getAbcData();
				setComboBox(abc.getConstant_pool().getStrings_string(), co);
			}
		});

		wszystkoButton.setText("Wszystko");
		wszystkoButton.setText(Internatiolizer.msgs.getString("all"));
		wszystkieCheckBox = new javax.swing.JCheckBox();
		wszystkieCheckBox.setToolTipText("Zostan\ufffd wybrane wszystkie elemnty z listy.");
		wszystkieCheckBox.setToolTipText(Internatiolizer.msgs.getString("Inames"));
		wszystkieCheckBox.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				// Ticking the all box disables the id field, because getToChangeAll never reads
				// it.
				if (wszystkieCheckBox.isSelected()) {
					ktoreTextField.setEnabled(false);
				} else {
					ktoreTextField.setEnabled(true);
				}
			}
		});

		wszystkieCheckBox.setText("wszystkie");
		wszystkieCheckBox.setText(Internatiolizer.msgs.getString("all"));
		this.losoweCheckBox = new JCheckBox();
		losoweCheckBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Ticking the random box disables the name field, because rename then replaces
				// each name with randomName.
				if (losoweCheckBox.isSelected()) {
					zmienTextField.setEnabled(false);
				} else {
					zmienTextField.setEnabled(true);
				}
			}
		});
		losoweCheckBox.setText("losowe");
		losoweCheckBox.setText(Internatiolizer.msgs.getString("random"));
		// The layout uses fixed gaps; the combo box and the two text fields are the parts that
		// stretch with the frame.
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addGroup(groupLayout.createSequentialGroup()
				.addGap(114, 114, 114)
				.addComponent(metodyButton, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(zmienneButton)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(wszystkoButton, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
				.addGap(114, 114, 114))
				.addGroup(groupLayout.createSequentialGroup().addGap(211, 211, 211)
						.addComponent(zmienNaButton, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE).addGap(210, 210, 210))
				.addGroup(groupLayout
						.createSequentialGroup()
						.addGap(49, 49, 49)
						.addComponent(nazwyLabel)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(
								groupLayout
										.createParallelGroup(Alignment.TRAILING)
										.addGroup(
												groupLayout.createSequentialGroup()
														.addGroup(
																groupLayout.createParallelGroup(Alignment.LEADING).addComponent(wszystkieCheckBox)
																		.addComponent(losoweCheckBox))
														.addPreferredGap(ComponentPlacement.RELATED)
														.addGroup(
																groupLayout
																		.createParallelGroup(Alignment.TRAILING)
																		.addGroup(groupLayout.createSequentialGroup().addGap(119, 119, 119)
																				.addComponent(idLabel))
																		.addGroup(groupLayout.createSequentialGroup().addGap(92, 92, 92)
																				.addComponent(nazwaLabel)))
														.addPreferredGap(ComponentPlacement.RELATED)
														.addGroup(
																groupLayout.createParallelGroup(Alignment.TRAILING, false)
																		.addComponent(zmienTextField)
																		.addComponent(ktoreTextField, GroupLayout.DEFAULT_SIZE, 162,
																				Short.MAX_VALUE)))
										.addComponent(comboBox, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)).addGap(84, 84, 84)));
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addGroup(
				groupLayout
						.createSequentialGroup()
						.addGap(63, 63, 63)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.BASELINE).addComponent(wszystkoButton).addComponent(zmienneButton)
										.addComponent(metodyButton))
						.addGap(33, 33, 33)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.BASELINE).addComponent(comboBox).addComponent(nazwyLabel))
						.addGap(25, 25, 25)
						.addGroup(
								groupLayout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(ktoreTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE).addComponent(idLabel).addComponent(wszystkieCheckBox))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.BASELINE)
										.addComponent(zmienTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(nazwaLabel).addComponent(losoweCheckBox)).addGap(20, 20, 20).addComponent(zmienNaButton)
						.addGap(65, 65, 65)));
		getContentPane().setLayout(groupLayout);

		this.swf = swf;
	}

	/**
	 * Gathers ids for the all box according to co. With co 0, every non-empty string from index 1
	 * is taken. With co 1 or 2, each method or constant name, minus its namespace, is mapped to
	 * the first pool index holding that text. Names that are not in the pool are dropped. Two
	 * names with the same short text, such as "a::run" and "b::run", add the same index twice.
	 */
	public Integer[] getToChangeAll() {
		ArrayList<Integer> al = new ArrayList<Integer>();
		AbcFile abc = doabc.getAbcData();
		ArrayList<String> strings = abc.getConstant_pool().getStrings_string();
		int j;
		if (co == 0) {
			int n = abc.getConstant_pool().getStrings().size();
			// Index 0 is skipped, matching the list shown by setComboBox for co 0.
			for (int i = 1; i < n; i++) {

				if (!strings.get(i).equals("")) {
					al.add(i);
				}
			}
		} else if (co == 1) {
			int n = abc.methodsNames.size();
			for (int i = 0; i < n; i++) {
				// indexOf gives only the first matching index, so later pool entries with the same
				// text are never chosen here.
				j = strings.indexOf(cutNamespace(abc.methodsNames.get(i)));
				if (j != -1 && !strings.get(j).equals("")) {
					al.add(j);
				}
			}
		} else if (co == 2) {
			int n = abc.constNames.size();
			for (int i = 0; i < n; i++) {
				j = strings.indexOf(cutNamespace(abc.constNames.get(i)));
				if (j != -1 && !strings.get(j).equals("")) {
					al.add(j);
				}
			}
		}
		Integer[] result = new Integer[al.size()];
		result = al.toArray(result);
		// Ids are sorted ascending, so the numbered suffixes in rename follow the order of the
		// ids.
		Arrays.sort(result);
		return result;
	}

	// Parses a list such as "1-5,10,24" into constant pool indices, skipping empty strings.
	public Integer[] getToChange() {
		AbcFile abc = doabc.getAbcData();
		ArrayList<String> li = abc.getConstant_pool().getStrings_string();
		ArrayList<Integer> al = new ArrayList<Integer>();

		String s = ktoreTextField.getText();

		// A lone entry such as "7" becomes "7,"; StringTokenizer drops the empty token after the
		// comma, so only "7" is read.
		if (!s.contains(",")) {
			s += ",";
		}
		StringTokenizer st = new StringTokenizer(s, ",");
		while (st.hasMoreTokens()) {
			String ss = st.nextToken();
			// A range such as "3-6" adds 3, 4, 5 and 6, skipping empty strings; if from is greater
			// than to, it adds nothing. Tokens are not trimmed, so " 3" makes parseInt throw
			// NumberFormatException, and an index past the pool size throws
			// IndexOutOfBoundsException.
			if (ss.contains("-")) {
				StringTokenizer st2 = new StringTokenizer(ss, "-");
				int from = Integer.parseInt(st2.nextToken());
				int to = Integer.parseInt(st2.nextToken());
				for (int i = from; i <= to; i++) {
					if (!li.get(i).equals("")) {
						al.add(i);
					}
				}
			} else {
				// A single id is added only if its string is non-empty, so the result can be
				// shorter than the typed list; an id given twice, as in "1-3,2", stays twice.
				if (!li.get(Integer.parseInt(ss)).equals("")) {
					al.add(Integer.parseInt(ss));
				}
			}

		}

		Integer[] result = new Integer[al.size()];
		result = al.toArray(result);
		Arrays.sort(result);
		return result;

	}

	/**
	 * renames the strings of the ids: to the typed name, when there are more to name1, name2 ..., or to random
	 * names that are not in the pool
	 */
	void rename(Integer[] ids) {
		// used is seeded with every current pool string, and Set.add returns false on a duplicate,
		// so each random name differs from the existing strings and from the earlier random names
		// in this call.
		CpoolInfo cpool = doabc.getAbcData().getConstant_pool();
		HashSet<String> used = new HashSet<String>(cpool.getStrings_string());
		Random random = new Random();
		for (int k = 0; k < ids.length; k++) {
			// For example, ids {4,7,9} with text "foo" become foo1, foo2 and foo3 in that order,
			// while a single id gets "foo" unchanged. An empty array changes nothing.
			String name = ids.length == 1 ? zmienTextField.getText() : zmienTextField.getText() + (k + 1);
			// This loop runs only when the random box is ticked, drawing names until one is new;
			// typed names are neither checked against used nor added to it.
			while (losoweCheckBox.isSelected() && !used.add(name = randomName(random)))
				;
			// The StringInfo at pool index ids[k] is replaced, so every reference to that index
			// now reads the new name.
			cpool.changeString(ids[k], new StringInfo(name));
		}
	}

	/**
	 * Builds eight lowercase letters, each drawn from 'a' to 'z', which gives 26^8 possible names.
	 */
	private static String randomName(Random random) {
		char[] name = new char[8];
		for (int i = 0; i < name.length; i++)
			name[i] = (char) ('a' + random.nextInt(26));
		return new String(name);
	}

	/**
	 * Returns the text after the first "::", so "pkg::foo" gives "foo"; null, or text without
	 * "::", is returned unchanged.
	 */
	String cutNamespace(String s) {

		if (s != null) {
			int i = s.indexOf("::");
			if (i != -1) {
				return s.substring(i + 2, s.length());
			}
		}
		return s;
	}

	/**
	 * The parameter co shadows the field, and every caller passes the field. For co 1 and 2, the
	 * shown id is the first pool index of the short name while the item text keeps the full name;
	 * for example, "ns::run" found at index 12 is shown as "id. 12 ns::run".
	 */
	public void setComboBox(ArrayList<String> al, int co) {
		comboBox.removeAllItems();
		// The name lists come from the abc cached in the constructor, not from a fresh getAbcData
		// call.
		LinkedHashMap<Integer, String> methodNames = abc.methodsNames;
		Collection values = methodNames.values();
		Iterator itr = values.iterator();
		int o = 0;
		if (co == 1) {

			while (itr.hasNext()) {
				String tmp = (String) itr.next();
				o = 0;

				if ((o = al.indexOf(cutNamespace(tmp))) != -1) {
					comboBox.addItem("id. " + o + " " + tmp);
				}

			}
		} else if (co == 0) {

			// Starts at index 1, matching the loop for co 0 in getToChangeAll.
			for (int i = 1; i < al.size(); i++) {

				comboBox.addItem("id. " + i + " " + al.get(i));
			}
		} else if (co == 2) {

			Vector<String> constNameList = abc.constNames;
			for (int i = 0; i < constNameList.size(); i++) {
				o = 0;
				if ((o = al.indexOf(cutNamespace(constNameList.get(i)))) != -1) {
					comboBox.addItem("id. " + o + " " + constNameList.get(i));
				}
			}

		}

	}

	/**
	 * Inside the anonymous SwingWorker, this refers to the worker, so done calls this method to
	 * reach the frame it disposes.
	 */
	GUI_cpool getThis() {
		return this;
	}

}
