/*
 * Shows one script_info entry of a DoABC tag's ABC data in an internal frame and lets the user
 * edit it. init() loads the frame's combo boxes from the AbcFile lists: scripts, traits and
 * methods. Picking a script stores it in the shared field script and calls set(), which shows that
 * script's init method, trait count and traits. The top panel creates or deletes whole scripts.
 * The bottom panel changes the init method or the trait list of the selected script, depending on
 * which radio button is chosen, and can open a GUI_traits_info frame for the script's traits.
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
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.MethodInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.ScriptInfo;
import pl.com.galroren.swfreader.swf.as3.abcfile.structures.TraitInfo;
import pl.com.galroren.swfreader.swf.tags.DoABC;

/**
 * Every handler reads and writes the field script, so each edit applies to the script last picked
 * in comboBox_script_info.
 */
public class GUI_script_info extends JInternalFrame {

    public static final Logger LOGGER = LoggerFactory.getLogger(GUI_script_info.class);

    private JButton traitButton;
    private JLabel modyfikacjeLabel;
    private SpringLayout springLayout_2;
    private JPanel panel_1;
    private JLabel script_infoLabel;
    private JButton usunButton_1;
    private SpringLayout springLayout_1;
    private JButton dodajButton_1;
    private JPanel panel;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton initRadioButton;
    private JComboBox comboBox_init;
    private JComboBox comboBox_traits_info_1;
    private JRadioButton traits_infoRadioButton;
    private JButton dodajButton;
    private JButton zamienButton;
    private JButton usunButton;
    /**
     * The script_info entry now shown; set() and the edit buttons read it, and the script combo's
     * listener sets it.
     */
    private ScriptInfo script;
    private JComboBox comboBox_traits_info_2;
    private JComboBox comboBox_script_info;
    private JFormattedTextField textField_trait_count;
    private JFormattedTextField textField_init;
    private JLabel trait_countLabel;
    private SpringLayout springLayout;
    /**
     * Kept only to pass to the GUI_traits_info frame that the Trait button opens.
     */
    private AbstractSWF swf;
    /**
     * Source of the AbcFile; each method calls getAbcData() again rather than keeping the result.
     */
    private DoABC doabc;


    /**
     * Builds every widget with fixed SpringLayout offsets in pixels from the content pane or a
     * panel, wires the handlers, then calls init() so the frame opens with data loaded.
     */
    public GUI_script_info(AbstractSWF swff,final IGUIswfReader gui, final DoABC doab) {
        // Arguments are title, resizable, closable, maximizable and iconifiable, so the frame can
        // be closed and iconified but not resized or maximized.
        super("script_info", false, true, false, true);
        // When the frame is iconified, the listener brings it back to the front of the desktop.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameIconified(InternalFrameEvent e) {
                toFront();
            }
        });

        springLayout = new SpringLayout();
        this.swf=swff;
        this.doabc=doab;
        getContentPane().setLayout(springLayout);
        this.setSize(806, 565);

        trait_countLabel = new JLabel();
        trait_countLabel.setText("trait_count");
        getContentPane().add(trait_countLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, trait_countLabel, 178, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, trait_countLabel, 162, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, trait_countLabel, 87, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, trait_countLabel, 25, SpringLayout.WEST, getContentPane());

        textField_init = new JFormattedTextField();
        // Both text fields are display only; set() fills them, and dodajButton_1 reads them back.
        textField_init.setEditable(false);
        getContentPane().add(textField_init);
        springLayout.putConstraint(SpringLayout.EAST, textField_init, 395, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_init, 105, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, textField_init, 91, SpringLayout.NORTH, getContentPane());

        textField_trait_count = new JFormattedTextField();
        textField_trait_count.setEditable(false);
        getContentPane().add(textField_trait_count);
        springLayout.putConstraint(SpringLayout.EAST, textField_trait_count, 395, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, textField_trait_count, 105, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, textField_trait_count, 180, SpringLayout.NORTH, getContentPane());

        comboBox_traits_info_2 = new JComboBox();
        getContentPane().add(comboBox_traits_info_2);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_traits_info_2, 715, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_traits_info_2, 425, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, comboBox_traits_info_2, 240, SpringLayout.NORTH, getContentPane());
        
        traits_infoRadioButton = new JRadioButton();
        // Selecting traits_info enables add, remove and replace, since each has a traits branch.
        traits_infoRadioButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		zamienButton.setEnabled(true);
        		dodajButton.setEnabled(true);
        		usunButton.setEnabled(true);
        	}
        });
        // Both radio buttons share one ButtonGroup, so at most one mode is active; the edit
        // buttons check isSelected() to pick their branch.
        buttonGroup.add(traits_infoRadioButton);
        traits_infoRadioButton.setText("traits_info");
        getContentPane().add(traits_infoRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, traits_infoRadioButton, 0, SpringLayout.SOUTH, comboBox_traits_info_2);
        springLayout.putConstraint(SpringLayout.WEST, traits_infoRadioButton, 10, SpringLayout.WEST, getContentPane());
        
        comboBox_traits_info_1 = new JComboBox();
        getContentPane().add(comboBox_traits_info_1);
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_traits_info_1, 265, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.EAST, comboBox_traits_info_1, 290, SpringLayout.WEST, textField_trait_count);
        springLayout.putConstraint(SpringLayout.WEST, comboBox_traits_info_1, 0, SpringLayout.WEST, textField_trait_count);
        
        comboBox_init = new JComboBox();
        getContentPane().add(comboBox_init);
        springLayout.putConstraint(SpringLayout.EAST, comboBox_init, 715, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, comboBox_init, 425, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, comboBox_init, 94, SpringLayout.NORTH, getContentPane());
        
        initRadioButton = new JRadioButton();
        // In init mode, remove is disabled because usunButton's handler only has a traits_info
        // branch, and a script has exactly one init method to set.
        initRadioButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		zamienButton.setEnabled(true);
        		dodajButton.setEnabled(true);
        		usunButton.setEnabled(false);
        	}
        });
        buttonGroup.add(initRadioButton);
        initRadioButton.setText("init");
        getContentPane().add(initRadioButton);
        springLayout.putConstraint(SpringLayout.EAST, initRadioButton, 0, SpringLayout.EAST, trait_countLabel);
        springLayout.putConstraint(SpringLayout.WEST, initRadioButton, 5, SpringLayout.WEST, traits_infoRadioButton);
        springLayout.putConstraint(SpringLayout.SOUTH, initRadioButton, 93, SpringLayout.NORTH, getContentPane());

        
        panel = new JPanel();
        panel.setBackground(Color.ORANGE);
        springLayout_1 = new SpringLayout();
        panel.setLayout(springLayout_1);
        getContentPane().add(panel);
        springLayout.putConstraint(SpringLayout.EAST, panel, 791, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, panel, 5, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, panel, 40, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, panel, 5, SpringLayout.NORTH, getContentPane());

        dodajButton_1 = new JButton();
        // Builds a new script from what the fields show now: the init method held in
        // textField_init and, if the trait count is positive, every trait in
        // comboBox_traits_info_1.
        dodajButton_1.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// textField_init holds the MethodInfo object itself, set by set(), so getValue()
        		// returns the method and its id can be read.
        		int init_id = ((MethodInfo)textField_init.getValue()).getId();
        		// The count comes from the text set() wrote from getTrait_count(), not from the
        		// combo's item count.
        		int trait_count = Integer.parseInt(textField_trait_count.getText());
        		ArrayList<TraitInfo> tinfo = null;
        		// With a trait count of 0, tinfo stays null and the constructor gets null rather
        		// than an empty list; with a count of 3, all items of comboBox_traits_info_1 are
        		// copied.
        		if(trait_count > 0)
        		{
        			tinfo = new ArrayList<TraitInfo>();
        			for(int i=0; i<comboBox_traits_info_1.getItemCount(); i++)
        			{
        				tinfo.add((TraitInfo)comboBox_traits_info_1.getItemAt(i));
        			}
        		}
        		// The new object is not stored here; the init() call after it rebuilds the script
        		// list from ENscript_info, so the list shows whatever that list now holds.
        		new ScriptInfo(doabc.getAbcData(), init_id, tinfo);
        		init();
        	}
        });
        dodajButton_1.setText("Dodaj");
        dodajButton_1.setText(Internatiolizer.msgs.getString("add"));
        panel.add(dodajButton_1);
        springLayout_1.putConstraint(SpringLayout.SOUTH, dodajButton_1, 30, SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.NORTH, dodajButton_1, 4, SpringLayout.NORTH, panel);

        usunButton_1 = new JButton();
        usunButton_1.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// Removes the script now selected from the AbcFile's list, then rebuilds every
        		// combo so the removed entry disappears.
        		doabc.getAbcData().ENscript_info.remove(script);
        		init();
        	}
        });
        usunButton_1.setText("Usu\ufffd");
        usunButton_1.setText(Internatiolizer.msgs.getString("remove"));
        panel.add(usunButton_1);
        springLayout_1.putConstraint(SpringLayout.NORTH, usunButton_1, 4, SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.EAST, usunButton_1, 95, SpringLayout.EAST, dodajButton_1);
        springLayout_1.putConstraint(SpringLayout.WEST, usunButton_1, 5, SpringLayout.EAST, dodajButton_1);

        comboBox_script_info = new JComboBox();
        panel.add(comboBox_script_info);
        springLayout_1.putConstraint(SpringLayout.EAST, comboBox_script_info, 781, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, comboBox_script_info, 365, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.SOUTH, comboBox_script_info, 30, SpringLayout.NORTH, panel);
        // This listener also fires when init() clears and refills the combo. removeAllItems leaves
        // the selection null, which the null check skips, and adding the first item selects it,
        // which shows it through set().
        comboBox_script_info.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		script = (ScriptInfo)comboBox_script_info.getSelectedItem();
        		if(script != null) set();
        	}
        });

        script_infoLabel = new JLabel();
        script_infoLabel.setText("script_info");
        panel.add(script_infoLabel);
        springLayout_1.putConstraint(SpringLayout.EAST, dodajButton_1, 160, SpringLayout.WEST, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, dodajButton_1, 5, SpringLayout.EAST, script_infoLabel);
        springLayout_1.putConstraint(SpringLayout.SOUTH, script_infoLabel, 25, SpringLayout.NORTH, panel);
        springLayout_1.putConstraint(SpringLayout.WEST, script_infoLabel, 5, SpringLayout.WEST, panel);

        panel_1 = new JPanel();
        panel_1.setBackground(Color.GRAY);
        springLayout_2 = new SpringLayout();
        panel_1.setLayout(springLayout_2);
        getContentPane().add(panel_1);
        springLayout.putConstraint(SpringLayout.EAST, panel_1, 700, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.WEST, panel_1, 186, SpringLayout.WEST, getContentPane());
        springLayout.putConstraint(SpringLayout.SOUTH, panel_1, 525, SpringLayout.NORTH, getContentPane());
        springLayout.putConstraint(SpringLayout.NORTH, panel_1, 490, SpringLayout.NORTH, getContentPane());

        dodajButton = new JButton();
        panel_1.add(dodajButton);
        springLayout_2.putConstraint(SpringLayout.EAST, dodajButton, 195, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, dodajButton, 100, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.SOUTH, dodajButton, 31, SpringLayout.NORTH, panel_1);
        springLayout_2.putConstraint(SpringLayout.NORTH, dodajButton, 5, SpringLayout.NORTH, panel_1);
        // The three edit buttons start disabled and are enabled only when a radio button is
        // chosen, so their handlers always have a mode to branch on.
        dodajButton.setEnabled(false);
        dodajButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// In traits mode, appends the trait picked in the right combo. In init mode, the
        		// chosen index is used as the init method id: comboBox_init holds ENmethod_info in
        		// list order, so picking the third entry sets init 2, and set() then shows
        		// ENmethod_info.get(2).
        		if(traits_infoRadioButton.isSelected()) script.addTinfo((TraitInfo)comboBox_traits_info_2.getSelectedItem());
        		else if(initRadioButton.isSelected()) script.setInit(comboBox_init.getSelectedIndex());
        		set();
        	}
        });
        dodajButton.setText("Dodaj");
        dodajButton.setText(Internatiolizer.msgs.getString("add"));

        usunButton = new JButton();
        panel_1.add(usunButton);
        springLayout_2.putConstraint(SpringLayout.EAST, usunButton, 295, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.WEST, usunButton, 200, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.NORTH, usunButton, 5, SpringLayout.NORTH, panel_1);
        usunButton.setEnabled(false);
        usunButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// Removes the trait at the index picked in comboBox_traits_info_1; that combo is
        		// filled in getTinfo() order, so the two indexes match.
        		if(traits_infoRadioButton.isSelected()) script.removeTinfo(comboBox_traits_info_1.getSelectedIndex());
        		set();
        	}
        });
        usunButton.setText("Usu\ufffd");
        usunButton.setText(Internatiolizer.msgs.getString("remove"));

        zamienButton = new JButton();
        panel_1.add(zamienButton);
        springLayout_2.putConstraint(SpringLayout.SOUTH, zamienButton, 31, SpringLayout.NORTH, panel_1);
        springLayout_2.putConstraint(SpringLayout.EAST, zamienButton, 100, SpringLayout.EAST, usunButton);
        springLayout_2.putConstraint(SpringLayout.WEST, zamienButton, 5, SpringLayout.EAST, usunButton);
        zamienButton.setEnabled(false);
        zamienButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// In traits mode, replaces the trait at the left combo's index with the trait
        		// picked from the full list on the right. In init mode, this does the same as the
        		// add button.
        		if(traits_infoRadioButton.isSelected()) script.changeTinfo(comboBox_traits_info_1.getSelectedIndex(), (TraitInfo)comboBox_traits_info_2.getSelectedItem());
        		else if(initRadioButton.isSelected()) script.setInit(comboBox_init.getSelectedIndex());
        		set();
        	}
        });
        zamienButton.setText("Zamie\ufffd");
        zamienButton.setText(Internatiolizer.msgs.getString("replace"));

        modyfikacjeLabel = new JLabel();
        modyfikacjeLabel.setText("Modyfikacje");
        modyfikacjeLabel.setText(Internatiolizer.msgs.getString("modification"));
        panel_1.add(modyfikacjeLabel);
        springLayout_2.putConstraint(SpringLayout.EAST, modyfikacjeLabel, 75, SpringLayout.WEST, panel_1);
        springLayout_2.putConstraint(SpringLayout.NORTH, modyfikacjeLabel, 10, SpringLayout.NORTH, panel_1);

        traitButton = new JButton();
        traitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// Opens the traits editor only when the script has at least one trait; otherwise
            	// it only writes a log line.
            	if(script.getTinfo().size()>0)
            	{
            		// The frame is built later on the Swing event thread and added to the main
            		// window's content pane; any exception there is printed, not thrown to the
            		// button handler.
            		EventQueue.invokeLater(new Runnable() {
            			public void run() {
            				try {
            					
            					AbcFile abc = doabc.getAbcData();
                                // The editor gets the script's own trait list from getTinfo(), so
                                // changes made there go into that list.
                                GUI_traits_info frame = new GUI_traits_info(abc.getConstant_pool(), swf, script.getTinfo(), doabc);
            					gui.getFrame().getContentPane().add(frame);
            					frame.setVisible(true);
            					frame.toFront();
            				} catch (Exception e) {
            					e.printStackTrace();
            				}
            			}
            		});
            		
            	}
            	else
            	{
            		LOGGER.info("Blad");
            	}
            }
        });
        traitButton.setText("Trait");
        panel_1.add(traitButton);
        springLayout_2.putConstraint(SpringLayout.SOUTH, traitButton, 31, SpringLayout.NORTH, panel_1);
        springLayout_2.putConstraint(SpringLayout.NORTH, traitButton, 0, SpringLayout.NORTH, zamienButton);
        springLayout_2.putConstraint(SpringLayout.EAST, traitButton, 95, SpringLayout.EAST, zamienButton);
        springLayout_2.putConstraint(SpringLayout.WEST, traitButton, 5, SpringLayout.EAST, zamienButton);

        
        // Runs last, after every combo and listener exists, because filling comboBox_script_info
        // fires its listener, which calls set().
        init();
    }
    
    /**
     * Clears and refills the script, trait and method combos from the AbcFile lists in list order,
     * so a combo index equals the list index. The edit buttons and set() depend on this.
     */
    public void init() {
        AbcFile abc = doabc.getAbcData();
        // Clearing the script combo first fires its listener with a null selection, which it
        // ignores.
        comboBox_script_info.removeAllItems();
        comboBox_traits_info_2.removeAllItems();
        comboBox_init.removeAllItems();
        for(int i=0; i<abc.ENscript_info.size(); i++)
        {
        	comboBox_script_info.addItem(abc.ENscript_info.get(i));
        }
        // Selects the first script so that set() shows it.
        comboBox_script_info.setSelectedIndex(0);
        
        for(int i=0; i<abc.ENtrait_info.size(); i++)
        {
        	comboBox_traits_info_2.addItem(abc.ENtrait_info.get(i));
        }
        
        // comboBox_init gets the same order as ENmethod_info, so setInit(index) and
        // ENmethod_info.get(getInit()) point to the same method.
        for(int i=0; i<abc.ENmethod_info.size(); i++)
        {
        	comboBox_init.addItem(abc.ENmethod_info.get(i));
        }
    }

    /**
     * Fills the fields from the script field: the init method looked up by its index in
     * ENmethod_info, the trait count as text, and the traits in getTinfo() order. The caller must
     * set script first.
     */
    public void set() {
    	AbcFile abc = doabc.getAbcData();
    	// setValue keeps the MethodInfo object rather than just its text, which dodajButton_1
    	// needs to read its id.
    	textField_init.setValue(abc.ENmethod_info.get(script.getInit()));

    	// Shows getTrait_count() as given, which is not checked against the size of getTinfo().
    	textField_trait_count.setText(script.getTrait_count()+"");
    	
    	// Rebuilt after each edit, so the indexes used by remove and replace match getTinfo()
    	// positions.
    	comboBox_traits_info_1.removeAllItems();
    	for(int i=0; i<script.getTinfo().size(); i++)
        {
        	comboBox_traits_info_1.addItem(script.getTinfo().get(i));
        }
    }
}
