/*
 * Shows and edits the class_info entries of the ABC data held by one DoABC tag, in an internal
 * frame. The constructor builds the widgets and ends with init(), which fills the class selector
 * and the catalogs of all method_info and trait_info entries. Picking a class stores it in the
 * shared class_info field, and set() copies its cinit, trait count and traits into the fields. The
 * edit buttons change class_info or the AbcFile lists directly, then call set() or init() to
 * redraw from that data. The Trait button opens a separate traits editor for the current class's
 * traits.
 */
package pl.com.galroren.swfreader.gui.doabc;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.com.galroren.swfreader.localization.Internatiolizer;
import pl.com.galroren.swfreader.gui.swfreader.IGUIswfReader;
import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ClassInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.InstanceInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * Internal frame editor bound to one DoABC tag; the ABC data is fetched through doabc.getAbcData()
 * at each use rather than kept in a field.
 */
public class GUI_class_info extends JInternalFrame {

    public static final Logger LOGGER = LoggerFactory.getLogger(GUI_class_info.class);

    private JButton traitButton;
    private JLabel modyfikacjeLabel;
    private SpringLayout springLayout_2;
    private JPanel panel_1;
    private JButton usunButton_1;
    private JButton dodajButton_1;
    private JLabel class_infoLabel;
    private SpringLayout springLayout_1;
    private JPanel panel;
    private JFormattedTextField textField_cinit;
	/**
	 * The entry whose cinit and traits are shown. Only the class selector's listener sets it, and
	 * it is null until then, while set() and every edit button dereference it.
	 */
	private ClassInfo class_info;

    /**
     * Makes the cinit and traits_info radio buttons exclusive; neither starts selected, so the
     * three edit buttons stay disabled until one is picked.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JButton zamienButton;
	private JButton usunButton;
	private JButton dodajButton;
	/**
	 * Catalog of every trait_info entry of the ABC data, used as the source when adding or
	 * replacing a trait.
	 */
	private JComboBox comboBox_traits_info_2;
	/**
	 * Lists every method_info entry in list order, so a selected index equals the method index
	 * stored as cinit.
	 */
	private JComboBox comboBox_cinit_2;
	/**
	 * Traits of the current class_info in its own order; its selected index is the position that
	 * gets removed or replaced.
	 */
	private JComboBox comboBox_traits_info_1;
	private JFormattedTextField textField_trait_count;
	private JRadioButton traits_infoRadioButton;
	private JLabel trait_countLabel;
    private JRadioButton cinitRadioButton;
    private JComboBox comboBox_class_info;
    private SpringLayout springLayout;
    private AbstractSWF swf;
    private DoABC doabc;

	/**
	 * Builds the layout, wires the listeners and finally calls init(); the swf and gui arguments
	 * are used only when opening the trait editor.
	 */
	public GUI_class_info(AbstractSWF swfFile, final IGUIswfReader gui, final DoABC doAbc) {
		// Title, then the resizable, closable, maximizable and iconifiable flags, in the order
		// JInternalFrame's constructor takes them.
		super("class_info", true,true,true,true);
		addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameIconified(final InternalFrameEvent arg0) {
                // Minimizing the frame also brings it in front of the other frames.
                toFront();
            }
        });
		springLayout = new SpringLayout();
        doabc=doAbc;
        swf=swfFile;
		getContentPane().setLayout(springLayout);

		// Fixed size that fits the absolute offsets below, whose largest reach 791 to the right
		// and 525 down.
		setSize(806, 565);
		
		cinitRadioButton = new JRadioButton();
		cinitRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent arg0) {
				// cinit is a single value, so only replacing it applies; adding and removing are
				// disabled.
				dodajButton.setEnabled(false);
				usunButton.setEnabled(false);
				zamienButton.setEnabled(true);
			}
		});
		buttonGroup.add(cinitRadioButton);
		cinitRadioButton.setText("cinit");
		getContentPane().add(cinitRadioButton);
		// Every constraint is a fixed pixel offset from the content pane's west or north edge, so
		// widgets keep their place when the frame is resized.
		springLayout.putConstraint(SpringLayout.EAST, cinitRadioButton, 64, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, cinitRadioButton, 15, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, cinitRadioButton, 141, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, cinitRadioButton, 117, SpringLayout.NORTH, getContentPane());
		
		trait_countLabel = new JLabel();
		trait_countLabel.setText("trait_count");
		getContentPane().add(trait_countLabel);
		springLayout.putConstraint(SpringLayout.EAST, trait_countLabel, 77, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, trait_countLabel, 15, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, trait_countLabel, 258, SpringLayout.NORTH, getContentPane());
		
		traits_infoRadioButton = new JRadioButton();
		traits_infoRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// For traits_info all three edit actions apply to the current class's trait list.
				dodajButton.setEnabled(true);
				usunButton.setEnabled(true);
				zamienButton.setEnabled(true);
			}
		});
		buttonGroup.add(traits_infoRadioButton);
		traits_infoRadioButton.setText("traits_info");
		getContentPane().add(traits_infoRadioButton);
		springLayout.putConstraint(SpringLayout.EAST, traits_infoRadioButton, 105, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, traits_infoRadioButton, 15, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, traits_infoRadioButton, 391, SpringLayout.NORTH, getContentPane());
		
		textField_trait_count = new JFormattedTextField();
		// Read-only because the count comes from class_info; the add-class action later parses
		// this text back as an int.
		textField_trait_count.setEditable(false);
		getContentPane().add(textField_trait_count);
		springLayout.putConstraint(SpringLayout.EAST, textField_trait_count, 400, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, textField_trait_count, 110, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, textField_trait_count, 276, SpringLayout.NORTH, getContentPane());
		
		comboBox_traits_info_1 = new JComboBox();
		getContentPane().add(comboBox_traits_info_1);
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_traits_info_1, 416, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_traits_info_1, 391, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, comboBox_traits_info_1, 400, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_traits_info_1, 110, SpringLayout.WEST, getContentPane());
		
		comboBox_cinit_2 = new JComboBox();
		getContentPane().add(comboBox_cinit_2);
		springLayout.putConstraint(SpringLayout.EAST, comboBox_cinit_2, 760, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_cinit_2, 470, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_cinit_2, 142, SpringLayout.NORTH, getContentPane());
		
		comboBox_traits_info_2 = new JComboBox();
		getContentPane().add(comboBox_traits_info_2);
		springLayout.putConstraint(SpringLayout.SOUTH, comboBox_traits_info_2, 416, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, comboBox_traits_info_2, 391, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, comboBox_traits_info_2, 760, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, comboBox_traits_info_2, 470, SpringLayout.WEST, getContentPane());
		
		textField_cinit = new JFormattedTextField();
		getContentPane().add(textField_cinit);
		springLayout.putConstraint(SpringLayout.EAST, textField_cinit, 400, SpringLayout.WEST, getContentPane());
		// Aligns the cinit field's left edge with the trait count field.
		springLayout.putConstraint(SpringLayout.WEST, textField_cinit, 0, SpringLayout.WEST, textField_trait_count);
		springLayout.putConstraint(SpringLayout.NORTH, textField_cinit, 119, SpringLayout.NORTH, getContentPane());
		
		panel = new JPanel();
		panel.setBackground(Color.ORANGE);
		springLayout_1 = new SpringLayout();
		panel.setLayout(springLayout_1);
		getContentPane().add(panel);
		springLayout.putConstraint(SpringLayout.EAST, panel, 791, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel, 5, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, panel, 40, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel, 5, SpringLayout.NORTH, getContentPane());
		
		comboBox_class_info = new JComboBox();
		panel.add(comboBox_class_info);
		springLayout_1.putConstraint(SpringLayout.SOUTH, comboBox_class_info, 30, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.NORTH, comboBox_class_info, 5, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.EAST, comboBox_class_info, 780, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, comboBox_class_info, 355, SpringLayout.WEST, panel);
		// Selecting a class stores it and refreshes the fields. The null check matters because
		// removeAllItems in init() clears the selection, which fires this listener with no item.
		comboBox_class_info.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                class_info = (ClassInfo) comboBox_class_info.getSelectedItem();
                if (class_info != null) set();
            }

        });
		
		class_infoLabel = new JLabel();
		class_infoLabel.setText("class_info");
		panel.add(class_infoLabel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, class_infoLabel, 25, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, class_infoLabel, 5, SpringLayout.WEST, panel);
		
		dodajButton_1 = new JButton();
        dodajButton_1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent arg0) {
                // The field's value is the MethodInfo object put there by set(), so the new class
                // starts with the selected class's cinit.
                final MethodInfo cinit = (MethodInfo) textField_cinit.getValue();
                int cinit_id = cinit.getId();
                // Parses the displayed count; when it is zero the trait list stays null and no
                // traits are copied.
                int trait_count = Integer.parseInt(textField_trait_count.getText());
                ArrayList<TraitInfo> tinfo = null;
                if (trait_count>0){
                	tinfo = new ArrayList<TraitInfo>();
	                // Copies the traits shown for the selected class. For example, a class with
	                // trait_count 2 gives the new entry those same two traits.
	                for ( int i = 0; i<comboBox_traits_info_1.getItemCount(); i++ ){
	                	tinfo.add((TraitInfo) comboBox_traits_info_1.getItemAt(i));
	                }
                }
                // a class_info comes with an instance_info: a copy of the chosen one's
                AbcFile abc = doabc.getAbcData();
                // The instance_info at the selector's index is taken as the partner of the
                // selected class_info, so both lists are expected to share one order.
                InstanceInfo inst = abc.ENinstance_info.get(comboBox_class_info.getSelectedIndex());
                new InstanceInfo(abc, inst.getName(), inst.getSuper_name(), inst.getFlags_string(), inst.getProtectedNs(), inst.getIntrf_count(), inst.getAl_interface(), inst.getIinit(), inst.getTrait_count(), inst.getTinfo());
                // The last class_info is treated as the entry just created, so the cinit id and
                // the copied traits go onto it.
                ClassInfo added = abc.ENclass_info.get(abc.ENclass_info.size() - 1);
                added.setCinit(cinit_id);
                if (tinfo != null) added.getTinfo().addAll(tinfo);
                // Rebuilds all selectors so the new entry appears; init() then selects the first
                // class again.
                init();
            }

        });
		dodajButton_1.setText("Dodaj");
		dodajButton_1.setText(Internatiolizer.msgs.getString("add"));
		panel.add(dodajButton_1);
		springLayout_1.putConstraint(SpringLayout.EAST, dodajButton_1, 155, SpringLayout.WEST, panel);
		springLayout_1.putConstraint(SpringLayout.WEST, dodajButton_1, 5, SpringLayout.EAST, class_infoLabel);
		springLayout_1.putConstraint(SpringLayout.SOUTH, dodajButton_1, 30, SpringLayout.NORTH, panel);
		
		usunButton_1 = new JButton();
        usunButton_1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Removes the class at the selector's index; init() then reselects the first
                // remaining class, so at least one must be left.
                doabc.getAbcData().removeClass(comboBox_class_info.getSelectedIndex());
                init();
            }

        });
		usunButton_1.setText("Usu\ufffd");
		usunButton_1.setText(Internatiolizer.msgs.getString("remove"));
		panel.add(usunButton_1);
		springLayout_1.putConstraint(SpringLayout.SOUTH, usunButton_1, 30, SpringLayout.NORTH, panel);
		springLayout_1.putConstraint(SpringLayout.EAST, usunButton_1, 90, SpringLayout.EAST, dodajButton_1);
		springLayout_1.putConstraint(SpringLayout.WEST, usunButton_1, 5, SpringLayout.EAST, dodajButton_1);
		
		panel_1 = new JPanel();
		panel_1.setBackground(Color.GRAY);
		springLayout_2 = new SpringLayout();
		panel_1.setLayout(springLayout_2);
		getContentPane().add(panel_1);
		springLayout.putConstraint(SpringLayout.SOUTH, panel_1, 525, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, panel_1, 490, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, panel_1, 700, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, panel_1, 171, SpringLayout.WEST, getContentPane());
		
		dodajButton = new JButton();
		panel_1.add(dodajButton);
		springLayout_2.putConstraint(SpringLayout.EAST, dodajButton, 195, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, dodajButton, 95, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.SOUTH, dodajButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, dodajButton, 5, SpringLayout.NORTH, panel_1);
		dodajButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				if ( traits_infoRadioButton.isSelected() ) {
					// Appends the trait chosen in the catalog to the current class; set() then
					// redraws its trait list and count.
					class_info.addTinfo((TraitInfo) comboBox_traits_info_2.getSelectedItem());
				} else if ( cinitRadioButton.isSelected() ) {
				} 
				set();
			}
		});
		dodajButton.setEnabled(false);
		dodajButton.setText("Dodaj");
		dodajButton.setText(Internatiolizer.msgs.getString("add"));
		
		usunButton = new JButton();
		panel_1.add(usunButton);
		springLayout_2.putConstraint(SpringLayout.EAST, usunButton, 300, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, usunButton, 200, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.SOUTH, usunButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, usunButton, 5, SpringLayout.NORTH, panel_1);
		usunButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				if ( traits_infoRadioButton.isSelected() ) {
					// Removes the trait at the position selected in the current class's list, not
					// in the catalog.
					class_info.removeTinfo(comboBox_traits_info_1.getSelectedIndex());
				} else if ( cinitRadioButton.isSelected() ) {
				} 
				set();
			}
		});
		usunButton.setEnabled(false);
		usunButton.setText("Usu\ufffd");
		usunButton.setText(Internatiolizer.msgs.getString("remove"));
		
		zamienButton = new JButton();
		panel_1.add(zamienButton);
		springLayout_2.putConstraint(SpringLayout.EAST, zamienButton, 405, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, zamienButton, 305, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.SOUTH, zamienButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, zamienButton, 5, SpringLayout.NORTH, panel_1);
		zamienButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (traits_infoRadioButton.isSelected()) {
                    // Replaces the trait at the chosen position with the one chosen from the
                    // catalog.
                    class_info.changeTinfo(comboBox_traits_info_1.getSelectedIndex(), (TraitInfo) comboBox_traits_info_2.getSelectedItem());
                } else if (cinitRadioButton.isSelected()) {
                    // The catalog index is used directly as the method index. For example, picking
                    // the fourth method stores cinit 3, and set() then shows ENmethod_info.get(3).
                    class_info.setCinit(comboBox_cinit_2.getSelectedIndex());
                }
                set();
            }
		});
		zamienButton.setEnabled(false);
		zamienButton.setText("Zamie\ufffd");
		zamienButton.setText(Internatiolizer.msgs.getString("replace"));
		
		modyfikacjeLabel = new JLabel();
		modyfikacjeLabel.setText("Modyfikacje");
		modyfikacjeLabel.setText(Internatiolizer.msgs.getString("modification"));
		panel_1.add(modyfikacjeLabel);
		springLayout_2.putConstraint(SpringLayout.WEST, modyfikacjeLabel, 5, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.SOUTH, modyfikacjeLabel, 26, SpringLayout.NORTH, panel_1);
		
		traitButton = new JButton();
        traitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Opens the trait editor only when the class has at least one trait; otherwise it
                // just logs.
                if (class_info.getTinfo().size() > 0) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // Building and showing the child frame runs later on the event
                            // dispatch thread; any failure is printed, not rethrown.
                            try {
                                AbcFile abc = doabc.getAbcData();
                                GUI_traits_info frame = new GUI_traits_info(abc.getConstant_pool(), swf,
                                        class_info.getTinfo(), doabc);
                                // The new frame goes into the main window's content pane, beside
                                // this one.
                                gui.getFrame().getContentPane().add(frame);
                                frame.setVisible(true);
                                frame.toFront();
                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    };

                    EventQueue.invokeLater(r);
                } else {
                    LOGGER.info("nie ma trait");
                }
            }

        });
		traitButton.setText("Trait");
		panel_1.add(traitButton);
		springLayout_2.putConstraint(SpringLayout.SOUTH, traitButton, 31, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.NORTH, traitButton, 5, SpringLayout.NORTH, panel_1);
		springLayout_2.putConstraint(SpringLayout.EAST, traitButton, 505, SpringLayout.WEST, panel_1);
		springLayout_2.putConstraint(SpringLayout.WEST, traitButton, 415, SpringLayout.WEST, panel_1);
        
        // Runs last, because init() and the listeners it triggers use the combo boxes and text
        // fields created above.
        init();
        
	}

    /**
     * Rebuilds the class selector and both catalogs from the current ABC data. It needs at least
     * one class_info, since index 0 is selected; that selection runs the class listener, which
     * calls set().
     */
    public void init() {
		comboBox_class_info.removeAllItems();
		comboBox_cinit_2.removeAllItems();
		comboBox_traits_info_2.removeAllItems();
		for (final ClassInfo cla: doabc.getAbcData().ENclass_info) {
			comboBox_class_info.addItem(cla);
		}
		// Selecting here, before the catalogs are filled, means set() runs against the method list
		// directly and does not depend on comboBox_cinit_2.
		comboBox_class_info.setSelectedIndex(0);
		for (final MethodInfo method: doabc.getAbcData().ENmethod_info) {
			comboBox_cinit_2.addItem(method);
		}
		for (final TraitInfo trait: doabc.getAbcData().ENtrait_info) {
			comboBox_traits_info_2.addItem(trait);
		}
    }

    /**
     * Copies the current class_info into the fields. class_info must be non-null and its cinit a
     * valid index into ENmethod_info; that MethodInfo is stored as the field's value object.
     */
    public void set() {
        textField_cinit.setValue(doabc.getAbcData().ENmethod_info.get(class_info.getCinit()));
        // The count comes from getTrait_count(), read apart from the tinfo list, so the field
        // shows the stored count as it is.
        textField_trait_count.setText(class_info.getTrait_count() + "");
        // The current class's trait list is cleared and refilled, so after an add, remove or
        // replace it mirrors the edited class_info.
        comboBox_traits_info_1.removeAllItems();
        for (final TraitInfo tinfo: class_info.getTinfo()) {
            comboBox_traits_info_1.addItem(tinfo);
        }
    }
}
